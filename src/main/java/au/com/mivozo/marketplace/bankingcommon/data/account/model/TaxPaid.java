/*
 * Immutable pair of an account's resident and non-resident withholding tax values. Both are set
 * once by the constructor and read back through the getters; nothing checks them, so either may be
 * null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TaxPaid {

    public static final int $stable = 8;

    private final ResidentialWithholdingTax residentWithholdingTax;
    private final NonResidentialWithholdingTax nonResidentWithholdingTax;

    public TaxPaid(ResidentialWithholdingTax residentWithholdingTax, NonResidentialWithholdingTax nonResidentWithholdingTax) {
        this.residentWithholdingTax = residentWithholdingTax;
        this.nonResidentWithholdingTax = nonResidentWithholdingTax;
    }

    public final NonResidentialWithholdingTax getNonResidentWithholdingTax() {
        return nonResidentWithholdingTax;
    }

    public final ResidentialWithholdingTax getResidentWithholdingTax() {
        return residentWithholdingTax;
    }
}
