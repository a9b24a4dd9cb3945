/*
 * Holds three int constants and inherits the members of the R.layout class it extends.
 */
package app.resourceids2;

public final class ResourceIdsD extends au.com.aami.marketplace.R.layout {

    public static final int firstId = 2131492960;
    public static final int secondId = 2131493188;
    public static final int thirdId = 2131493456;

}
