/*
 * BaseFormFieldTextInputLayout casts its generated component to this to inject the view.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation;

public interface FormFieldTextInputLayoutInjector {
  void injectFormFieldTextInputLayout(FormFieldTextInputLayout formFieldTextInputLayout);
}
