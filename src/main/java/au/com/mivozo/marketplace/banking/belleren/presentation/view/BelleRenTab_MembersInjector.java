package au.com.mivozo.marketplace.banking.belleren.presentation.view;

import belleren.SummaryTabPresenter;

public final class BelleRenTab_MembersInjector {

    /**
     * Direct field write, so BelleRenTab.presenter must stay non-private.
     */
    public static void injectPresenter(BelleRenTab instance,
                                       SummaryTabPresenter presenter) {
        instance.presenter = presenter;
    }

}
