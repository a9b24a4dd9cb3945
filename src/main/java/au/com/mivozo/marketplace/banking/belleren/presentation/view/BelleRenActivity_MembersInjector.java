/*
 * Writes an already-built BelleRenPresenter straight into a BelleRenActivity field, so that field
 * cannot be private.
 */
package au.com.mivozo.marketplace.banking.belleren.presentation.view;

import belleren.BelleRenPresenter;

public final class BelleRenActivity_MembersInjector {

    public static void injectPresenter(BelleRenActivity instance, BelleRenPresenter presenter) {
        instance.presenter = presenter;
    }

}
