/*
 * Maps a ProductType to an insurance category: vehicle types go to MOTOR and dwelling types go to
 * HOME.
 */
package app.product.api;

import product.ProductType;

import policy.InsuranceType;

public final class ProductTypeMapper {
    public static final InsuranceType toProductCategory(ProductType productType) {
        // Null input returns null, and so does any type outside the two case groups, so callers
        // must treat null as having no category.
        if (productType == null) {
            return null;
        }
        switch (productType) {
            case BOAT:
            case CAR:
            case CAR_ADVANTAGE:
            case CARAVAN:
            case MOTORCYCLE:
            case MOTOR_HOME:
            case MOTOR:
            case COMPULSORY_THIRD_PARTY:
                return InsuranceType.MOTOR;
            case HOME:
            case HOME_AND_CONTENTS:
            case LANDLORD:
            case STRATA:
            case APARTMENT_STYLE_RESIDENCE:
            case VILLAGE_STYLE_RESIDENCE:
            case ASSISTED_LIVING_RESIDENCE:
                return InsuranceType.HOME;
            default:
                return null;
        }
    }
}
