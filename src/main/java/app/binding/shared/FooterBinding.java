package app.binding.shared;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import accessibility.MenuItemIds;

/**
 * Binding for the loading footer that many screens include. Callers name its loading view in a dozen ways (loadingView, progressBar, spinner, container, ...), so only the included root is bound here.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** Present only in layouts that have it. */
  public ProgressBar spinner;

  public View progressBar;

  public View retryLayout;

  public View progressLayout;

  private FooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException.
   */
  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FooterBinding binding = new FooterBinding((FrameLayout) rootView);
    binding.spinner = ViewBindings.findChildViewById(rootView, MenuItemIds.spinner);
    binding.progressBar = ViewBindings.findChildViewById(rootView, MenuItemIds.footerProgressBar);
    binding.retryLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.footerRetryLayout);
    binding.progressLayout = ViewBindings.findChildViewById(rootView, MenuItemIds.footerProgressLayout);
    return binding;
  }
}
