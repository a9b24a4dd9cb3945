package au.com.mivozo.marketplace.base.presentation.common.view;

/**
 * ImagePreviewActivityBase casts generatedComponent() to this type, so that cast fails otherwise.
 */
public interface ImagePreviewActivityInjector {
  void inject(ImagePreviewActivity activity);
}
