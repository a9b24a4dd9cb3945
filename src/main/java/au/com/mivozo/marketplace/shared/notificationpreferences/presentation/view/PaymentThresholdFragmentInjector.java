/*
 * Declares the entry point that fills a PaymentThresholdFragment's injected members.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

public interface PaymentThresholdFragmentInjector {
  void inject(PaymentThresholdFragment paymentThresholdFragment);
}
