/*
 * Returns the agreed-value label for AGREED_VALUE and the other-value label for every other type,
 * null included.
 */
package app.product.mapping;

import app.banking.SumInsuredType;
import app.res.StringResources;

public final class AgreedValueLabelMapper {
    public static final int labelFor(SumInsuredType valueType) {
        return valueType == SumInsuredType.AGREED_VALUE ? StringResources.resAgreedValueLabel : StringResources.resOtherValueLabel;
    }
}
