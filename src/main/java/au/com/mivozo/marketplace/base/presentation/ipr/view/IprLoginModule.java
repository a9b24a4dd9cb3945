/*
 * Declares an empty final class with no members, state or behaviour.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.view;

public final class IprLoginModule {
}
