/*
 * Immutable configuration holding one flag, isDataCustodianEnabled, with value equality, a
 * matching hash and a readable string form.
 */
package app.sensor;

public final class DataFinalizationConfiguration extends BaseConfig {
    public final boolean isDataCustodianEnabled;
    
    public DataFinalizationConfiguration(boolean isDataCustodianEnabled) {
        super(0);
        this.isDataCustodianEnabled = isDataCustodianEnabled;
    }

    /**
     * Chains to the int constructor, which ignores its argument and passes false, so a default
     * instance has the flag off.
     */
    public DataFinalizationConfiguration() {
        this(0);
    }

    public DataFinalizationConfiguration(int defaultParam) {
        this(false);
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataFinalizationConfiguration)) return false;
        return isDataCustodianEnabled == ((DataFinalizationConfiguration) other).isDataCustodianEnabled;
    }

    /**
     * Returns 1 for true and 0 for false, which stays consistent with equals because equals
     * compares only this flag.
     */
    public final int hashCode() {
        return isDataCustodianEnabled ? 1 : 0;
    }

    public final String toString() {
        return "DataFinalizationConfiguration(isDataCustodianEnabled=" + isDataCustodianEnabled + ")";
    }
}
