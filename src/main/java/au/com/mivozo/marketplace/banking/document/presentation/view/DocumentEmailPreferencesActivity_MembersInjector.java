/*
 * Static setters that write an EmailPreferencesPresenter and a SnackbarHelper directly into a
 * DocumentEmailPreferencesActivity, so neither field can be private.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

import app.quavinia.EmailPreferencesPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class DocumentEmailPreferencesActivity_MembersInjector {

    public static void injectPresenter(DocumentEmailPreferencesActivity instance,
                                       EmailPreferencesPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite the method name, this sets the snackbarComponent field and does not touch a
     * navigator.
     */
    public static void injectNavigator(DocumentEmailPreferencesActivity instance,
                                       SnackbarHelper snackbarComponent) {
        instance.snackbarComponent = snackbarComponent;
    }
}
