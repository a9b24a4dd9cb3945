/*
 * Maps a product type to the drawable ID of its icon, letting related types share one icon and
 * sending anything unrecognised to a generic icon. The nested WhenMappings class builds, once, a
 * table from each ProductType ordinal to a fixed case number, and drawableFor switches on that
 * case number rather than on the ordinal itself. The table and the switch must stay in step: a new
 * type needs its own try block with the next number, 45, and a case for that number, or it
 * silently gets the generic icon.
 */
package app.product.mapping;

import androidx.annotation.DrawableRes;

import product.ProductType;
import res.DrawableResources;

public final class InsuranceIconMapper {

    // Case index per product type; constants missing at runtime are skipped.
    public static final class WhenMappings {
        /**
         * Indexed by ProductType ordinal and holding a case number from 1 to 44; a slot that no
         * assignment below reaches stays 0, which drawableFor sends to its default branch.
         */
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized from values() at run time rather than from the 44 names listed, so every
            // constant of the loaded ProductType gets a slot and no ordinal reads past the end.
            int[] table = new int[ProductType.values().length];
            // One try per assignment means a single failing name leaves only its own slot at 0; a
            // single try around the whole block would abandon every later assignment and leave
            // those types on the generic icon.
            try {
                // Worked case: if BOAT has ordinal 3, this writes table[3] = 1, so
                // drawableFor(BOAT) reads 1 and returns iconBoat; case numbers follow listing
                // order here, not ordinals.
                table[ProductType.BOAT.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.CAR.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.CAR_ADVANTAGE.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.CARAVAN.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.MOTOR.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.MOTORCYCLE.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.MOTOR_HOME.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.COMPULSORY_THIRD_PARTY.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.HOME.ordinal()] = 9;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.HOME_AND_CONTENTS.ordinal()] = 10;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.APARTMENT_STYLE_RESIDENCE.ordinal()] = 11;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.VILLAGE_STYLE_RESIDENCE.ordinal()] = 12;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.ASSISTED_LIVING_RESIDENCE.ordinal()] = 13;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LANDLORD.ordinal()] = 14;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.STRATA.ordinal()] = 15;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.DEMAND_DEPOSIT.ordinal()] = 16;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.SAVINGS_DEPOSIT.ordinal()] = 17;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.TERM_DEPOSIT.ordinal()] = 18;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.MORTGAGE_LOAN.ordinal()] = 19;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.PERSONAL_LOAN.ordinal()] = 20;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.SMALL_BUSINESS_LOAN.ordinal()] = 21;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.COMMERCIAL_LOAN.ordinal()] = 22;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.CREDIT_CARD.ordinal()] = 23;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LINE_OF_CREDIT.ordinal()] = 24;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.INSTALLMENT_LOAN.ordinal()] = 25;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.BUY_NOW_PAY_LATER.ordinal()] = 26;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.OTHER.ordinal()] = 27;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.WEALTH_ACCOUNT.ordinal()] = 28;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.TRAVEL_INSURANCE.ordinal()] = 29;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.ACCIDENTAL_DEATH_INSURANCE.ordinal()] = 30;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.ACCIDENTAL_DEATH_PLAN.ordinal()] = 31;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.ACCIDENTAL_INJURY_INSURANCE.ordinal()] = 32;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.ACCIDENTAL_INJURY_PLAN.ordinal()] = 33;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.BILL_PROTECT.ordinal()] = 34;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.FUNERAL_INSURANCE.ordinal()] = 35;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.FUNERAL_PLAN.ordinal()] = 36;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.HOME_LOAN_PROTECT.ordinal()] = 37;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.INCOME_PROTECTION.ordinal()] = 38;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.INJURY_SUPPORT_PLAN.ordinal()] = 39;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LIFE_INSURANCE.ordinal()] = 40;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LIFE_INSURANCE_EXPRESS.ordinal()] = 41;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LIFE_PROTECT.ordinal()] = 42;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.LIFE_PROTECT_EXPRESS.ordinal()] = 43;
            } catch (NoSuchFieldError ignored) {}
            try {
                table[ProductType.PERSONAL_LOAN_PROTECT.ordinal()] = 44;
            } catch (NoSuchFieldError ignored) {}
            // Assigned once at the end of class initialization, and the JVM finishes the static
            // block before any thread can read the field, so no reader sees a half-filled table.
            $EnumSwitchMapping$0 = table;
        }
    }

    // A null product type falls through to the generic icon.
    @DrawableRes
    public static final int drawableFor(ProductType ptype) {
        // The ternary keeps a null ptype from touching WhenMappings, so the table is built only on
        // the first non-null call. Example: MOTOR reads 5 and returns iconCar, the same icon CAR
        // gets through case 2.
        switch (ptype == null ? -1 : WhenMappings.$EnumSwitchMapping$0[ptype.ordinal()]) {
            case 1:
                return DrawableResources.iconBoat;
            case 2:
                return DrawableResources.iconCar;
            case 3:
                return DrawableResources.iconCarAdvantage;
            case 4:
                return DrawableResources.iconCaravan;
            case 5:
                return DrawableResources.iconCar;
            case 6:
                return DrawableResources.iconMotorcycle;
            case 7:
                return DrawableResources.iconMotorHome;
            case 8:
                return DrawableResources.iconCompulsoryThirdParty;
            case 9:
                return DrawableResources.iconHome;
            case 10:
                return DrawableResources.iconHomeAndContents;
            // The three residence types reuse iconHome, the same icon HOME gets through case 9.
            case 11:
            case 12:
            case 13:
                return DrawableResources.iconHome;
            case 14:
                return DrawableResources.iconLandlord;
            case 15:
                return DrawableResources.iconStrata;
            case 16:
                return DrawableResources.iconDemandDeposit;
            case 17:
                return DrawableResources.iconSavingsDeposit;
            case 18:
                return DrawableResources.iconTermDeposit;
            case 19:
                return DrawableResources.iconMortgageLoan;
            case 20:
                return DrawableResources.iconPersonalLoan;
            // Small business and commercial loans share iconBusinessLoan.
            case 21:
            case 22:
                return DrawableResources.iconBusinessLoan;
            case 23:
                return DrawableResources.iconCreditCard;
            // LINE_OF_CREDIT reuses the demand deposit icon of case 16; OTHER at case 27 does the
            // same.
            case 24:
                return DrawableResources.iconDemandDeposit;
            // INSTALLMENT_LOAN reuses the personal loan icon of case 20.
            case 25:
                return DrawableResources.iconPersonalLoan;
            // BUY_NOW_PAY_LATER is the only type mapped to iconJalroBex.
            case 26:
                return DrawableResources.iconJalroBex;
            case 27:
                return DrawableResources.iconDemandDeposit;
            case 28:
                return DrawableResources.iconWealthAccount;
            case 29:
                return DrawableResources.iconTravelInsurance;
            case 30:
                return DrawableResources.iconAccidentalDeathInsurance;
            case 31:
                return DrawableResources.iconAccidentalDeathPlan;
            // Both accidental injury types share iconAccidentalInjury, which INJURY_SUPPORT_PLAN
            // also gets through case 39.
            case 32:
            case 33:
                return DrawableResources.iconAccidentalInjury;
            case 34:
                return DrawableResources.iconBillProtect;
            case 35:
            case 36:
                return DrawableResources.iconFuneral;
            case 37:
                return DrawableResources.iconHomeLoanProtect;
            case 38:
                return DrawableResources.iconIncomeProtection;
            case 39:
                return DrawableResources.iconAccidentalInjury;
            // All four life products, cases 40 to 43, share iconLife.
            case 40:
            case 41:
            case 42:
            case 43:
                return DrawableResources.iconLife;
            case 44:
                return DrawableResources.iconPersonalLoanProtect;
            // Taken for -1 from a null ptype, for 0 from a type the table never assigned, and for
            // any number the table holds without a matching case here.
            default:
                return DrawableResources.iconGenericProduct;
        }
    }
}
