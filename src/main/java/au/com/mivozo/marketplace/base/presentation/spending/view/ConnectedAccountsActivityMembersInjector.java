/*
 * Writes the presenter into a ConnectedAccountsActivity's non-private field, unchecked,
 * overwriting any earlier value on each call.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import spending.category.ConnectedAccountsPresenter;

/**
 * Assigns the injected members of {@link ConnectedAccountsActivity}.
 */
public final class ConnectedAccountsActivityMembersInjector {
  public static void injectPresenter(ConnectedAccountsActivity activity, ConnectedAccountsPresenter presenter) {
    activity.presenter = presenter;
  }
}
