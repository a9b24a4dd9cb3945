/*
 * Gives typed access to a layout containing a WebView, with a LinearLayout root. inflate builds it
 * from ResourceIds2.y1, and bind resolves eight children by id. Four of them are included sections
 * wrapped in their own binding classes. The other four, including webView and its ConstraintLayout
 * container, are stored directly. Lookups run once, in bind, in field order, and the first missing
 * id ends bind with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageTilesBinding statusSection;

  @NonNull
  public final FooterBinding summarySection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayoutBinding bottomSection;

  /**
   * This is the nested binding for the view found under ViewIds.Sz.
   */
  @NonNull
  public final ToolbarBinding progressSection;

  @NonNull
  public final ConstraintLayout webContainer;

  /**
   * This class only locates the WebView; it applies no settings or content to it.
   */
  @NonNull
  public final WebView webView;

  private WebContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageTilesBinding statusSection, @NonNull FooterBinding summarySection,
      @NonNull ProgressBar progressBar, @NonNull View dividerView,
      @NonNull FrameLayoutBinding bottomSection, @NonNull ToolbarBinding progressSection,
      @NonNull ConstraintLayout webContainer, @NonNull WebView webView) {
    this.rootLayout = rootView;
    this.statusSection = statusSection;
    this.summarySection = summarySection;
    this.progressBar = progressBar;
    this.dividerView = dividerView;
    this.bottomSection = bottomSection;
    this.progressSection = progressSection;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; addView attaches it only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(ResourceIds2.y1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lf, yj and Lm are wrapped in the same binding classes as in ActionListBinding, and are
      // looked up in the same relative order.
      id = ViewIds.lf;
      View statusSectionView = ViewBindings.findChildViewById(rootView, id);
      if (statusSectionView == null) {
        break missingId;
      }
      ImageTilesBinding statusSection = ImageTilesBinding.bind(statusSectionView);

      id = ViewIds.yj;
      View summarySectionView = ViewBindings.findChildViewById(rootView, id);
      if (summarySectionView == null) {
        break missingId;
      }
      FooterBinding summarySection = FooterBinding.bind(summarySectionView);

      id = ViewIds.zj;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.xk;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.Lm;
      View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionView == null) {
        break missingId;
      }
      FrameLayoutBinding bottomSection = FrameLayoutBinding.bind(bottomSectionView);

      id = ViewIds.Sz;
      View progressSectionView = ViewBindings.findChildViewById(rootView, id);
      if (progressSectionView == null) {
        break missingId;
      }
      ToolbarBinding progressSection = ToolbarBinding.bind(progressSectionView);

      // webContainer is checked before webView, so when both are absent the message names WD.
      id = ViewIds.WD;
      ConstraintLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = ViewIds.XD;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens last, after all eight lookups; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new WebContentBinding((LinearLayout) rootView, statusSection, summarySection,
          progressBar, dividerView, bottomSection, progressSection, webContainer, webView);
    }
    // This runs only after a break; getResourceName maps the failing id to the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
