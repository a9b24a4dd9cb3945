/*
 * The widget's generated component is cast to this contract to inject a PinVerificationWidget.
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view;

public interface WidgetInjector {
  void injectPinVerificationWidget(PinVerificationWidget widget);
}
