/*
 * A static setter that writes a PostalDeliveryPresenter into a SwitchToPaperlessActivity's
 * presenter field.
 */
package au.com.mivozo.marketplace.shared.pelsanor.presentation.view;

import pelsanor.PostalDeliveryPresenter;

public final class SwitchToPaperlessActivity_MembersInjector {
  public static void injectPresenter(SwitchToPaperlessActivity instance,
      PostalDeliveryPresenter presenter) {
    instance.presenter = presenter;
  }
}
