/*
 * A final class that declares no fields, methods or constructors.
 */
package au.com.mivozo.marketplace.base.data.identity;

public final class IdentityConstants {
}
