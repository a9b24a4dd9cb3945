/*
 * Declares a final class with no members, so it does nothing.
 */
package au.com.mivozo.marketplace.common.data.location;

public final class LocationUtils {
}
