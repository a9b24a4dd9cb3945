/*
 * Declares an empty final class with no members or behavior.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view;

public final class ActivationChecklistViewHelpers {}
