package au.com.mivozo.marketplace.base.presentation.common.view;

/**
 * Hilt_ImagePickerView casts generatedComponent() to this type, so that cast fails otherwise.
 */
public interface ImagePickerViewInjector {
  void inject(ImagePickerView view);
}
