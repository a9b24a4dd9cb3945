/*
 * Maps connection type codes 1 through 7 to their fixed string names.
 */
package app.sensor;

public final class ConnectionTypeNames {
    public static String connectionTypeName(int i) {
        switch (i) {
            case 1:
                return "NONE";

            case 2:
                return "WIFI";

            case 3:
                return "CELL_2G";

            case 4:
                return "CELL_3G";

            case 5:
                return "CELL_4G";

            case 6:
                return "CELL_5G";

            case 7:
                return "UNKNOWN";
        }
        // Any code outside 1 to 7, such as 0 or 8, reaches throw null, which raises a
        // NullPointerException.
        throw null;
    }
}
