/*
 * Ten document type constants with a cached Kotlin entries list. As a Java enum it serializes by
 * constant name, so renaming a constant breaks values serialized earlier.
 */
package policy;

import java.io.Serializable;

public enum DocumentType implements Serializable {

    PORTABLE_DOCUMENT_FORMAT,
    CERTIFICATE_OF_CURRENCY,
    CERTIFICATE_OF_INSURANCE,
    PAID_RENEWAL,
    PAYMENT_RECEIPT,
    PRODUCT_DISCLOSURE_STATEMENT,
    POLICY_SCHEDULE,
    CONFIRMATION_OF_INSURANCE,
    TAX_INVOICE_CURRENT,
    TAX_INVOICE_PREVIOUS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<DocumentType> getEntries() {
        return $ENTRIES;
    }
}
