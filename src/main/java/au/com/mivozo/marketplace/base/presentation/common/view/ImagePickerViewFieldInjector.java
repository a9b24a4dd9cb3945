/*
 * Writes ImagePickerView's presenter field directly, which needs that field reachable from this
 * package.
 */
package au.com.mivozo.marketplace.base.presentation.common.view;

import presentation.imagepicker.ImagePickerPresenter;

public final class ImagePickerViewFieldInjector {
  public static void injectField(ImagePickerView view, ImagePickerPresenter presenter) {
    view.presenter = presenter;
  }
}
