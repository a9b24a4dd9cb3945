package category;

public enum ProductCategory {

    BUSINESS, CAR_VEHICLE,HEALTH,HOME_PROPERTY,LIFE_INCOME,TRAVEL,PERSONAL_BANKING,BUSINESS_BANKING,SUPERANNUATION,CARAVAN,MOTOR_HOME;

    /**
     * Built once from values(); reordering constants changes what this holds.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<ProductCategory> getEntries() {
        return $ENTRIES;
    }
}
