/*
 * Declares a final class with no members, so it holds nothing.
 */
package au.com.mivozo.marketplace.common.data.location;

public final class LocationConstants {
}
