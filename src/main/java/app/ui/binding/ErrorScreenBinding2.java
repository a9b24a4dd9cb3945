/*
 * Holds typed references to an error screen whose root is a LinearLayout: an icon, title and
 * message text, a scroll view, an ErrorLayout widget, and close, retry and action buttons. inflate
 * builds the layout from its resource and passes the root to bind. bind finds each child by id and
 * fails at the first one absent. All fields are fixed in the private constructor, and
 * contentLayout is the root itself rather than a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ErrorScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ErrorLayout errorLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ErrorScreenBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull Button actionButton, @NonNull ErrorLayout errorLayout,
      @NonNull ImageButton closeButton, @NonNull Button retryButton, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.errorLayout = errorLayout;
    this.closeButton = closeButton;
    this.retryButton = retryButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach off still gives the root layout params suited to
    // that parent and returns the root itself; the view joins the parent only when attachToParent
    // is set.
    View root = inflater.inflate(ResourceIds2.opt_out_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScreenBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing;
    // the order of lookups decides which id is reported first.
    missingId: {
      id = ViewIds.errorCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.errorLayout;
      // The lookup result is assigned straight to this widget type, so a view with this id of
      // another class throws ClassCastException rather than returning null.
      ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.errorRetryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.errorScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.errorMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.errorIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken by cast from the root, not searched for, so it leaves id unchanged and can't trigger
      // the error; a root of another class throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.errorTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.errorActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and contentLayout, so getRoot() and contentLayout
      // are one view.
      return new ErrorScreenBinding2((LinearLayout) rootView, icon, contentLayout, scrollView,
          actionButton, errorLayout, closeButton, retryButton, messageText, titleText);
    }
    // getResourceName renders the recorded id as package:type/name, which the NullPointerException
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
