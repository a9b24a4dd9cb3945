package policy;

public enum DriverType {
    MAIN_DRIVER,LISTED_DRIVER;

    /**
     * Built once from values(); every getEntries call returns the same instance.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<DriverType> getEntries() {
        return $ENTRIES;
    }
}
