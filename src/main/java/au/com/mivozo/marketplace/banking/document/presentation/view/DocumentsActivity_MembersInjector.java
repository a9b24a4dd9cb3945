/*
 * Writes a DocumentsPresenter and a SnackbarHelper directly into DocumentsActivity fields, one
 * static method for each, so neither field may be private.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

import app.quavinia.DocumentsPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class DocumentsActivity_MembersInjector {

    public static void injectPresenter(DocumentsActivity instance, DocumentsPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Sets the snackbarComponent field, whatever the method name suggests.
     */
    public static void injectNavigator(DocumentsActivity instance,
                                       SnackbarHelper snackbarComponent) {
        instance.snackbarComponent = snackbarComponent;
    }
}
