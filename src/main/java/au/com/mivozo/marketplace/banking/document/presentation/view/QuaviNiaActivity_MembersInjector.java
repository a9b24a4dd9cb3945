/*
 * Static setters that write a QuaviNiaPresenter and a SnackbarHelper straight into
 * QuaviNiaActivity fields, which therefore cannot be private.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

import app.quavinia.QuaviNiaPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class QuaviNiaActivity_MembersInjector {

    public static void injectPresenter(QuaviNiaActivity instance,
                                       QuaviNiaPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite its name, this sets the snackbarComponent field.
     */
    public static void injectNavigator(QuaviNiaActivity instance,
                                       SnackbarHelper snackbarComponent) {
        instance.snackbarComponent = snackbarComponent;
    }
}
