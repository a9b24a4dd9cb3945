/*
 * Lists eleven product category constants and keeps a Kotlin EnumEntries list of them, built once
 * from values() and returned by getEntries.
 */
package category;

public enum ProductCategory {

    BUSINESS, CAR_VEHICLE,HEALTH,HOME_PROPERTY,LIFE_INCOME,TRAVEL,PERSONAL_BANKING,BUSINESS_BANKING,SUPERANNUATION,CARAVAN,MOTOR_HOME;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ProductCategory> getEntries() {
        return $ENTRIES;
    }
}
