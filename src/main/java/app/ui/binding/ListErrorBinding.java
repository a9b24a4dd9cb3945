/*
 * Gives typed access to a LinearLayoutCompat-rooted screen with an error layout, a toolbar
 * include, a title, a recycler view, a footer include, a footer layout and a nested scroll view.
 * inflate builds the view tree and passes its root to bind, which looks up each child by ID in
 * order and wraps each of the two includes in its own binding. bind either returns an instance or
 * throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

public final class ListErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ErrorLayout errorLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * Binding for the view found under listToolbar, not a direct view reference.
   */
  @NonNull
  public final ToolbarBinding stateBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding for the view found under listFooter, built with ConstraintTextBinding4.bind.
   */
  @NonNull
  public final ConstraintTextBinding4 footerBinding;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  private ListErrorBinding(@NonNull LinearLayoutCompat rootView, @NonNull ErrorLayout errorLayout,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ToolbarBinding stateBinding,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintTextBinding4 footerBinding, @NonNull LinearLayout footerLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.contentLayout = contentLayout;
    this.stateBinding = stateBinding;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, not parent, so bind
    // receives the right view. Attachment happens through addView, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.listError, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out leaves the missing ID for the
    // message. If the recycler view is absent, listRecyclerView is reported and the footer views
    // are never searched.
    missingId: {
      id = ViewIds.listErrorLayout;
      ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // This cast runs after the error layout is found, so a missing error layout is reported
      // before a wrong root type can throw ClassCastException.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = ViewIds.listToolbar;
      View stateBinding = ViewBindings.findChildViewById(rootView, id);
      if (stateBinding == null) {
        break missingId;
      }
      // The trailing underscore separates the nested binding from the raw view of the same name;
      // the raw view is needed only to build it.
      ToolbarBinding stateBinding_ = ToolbarBinding.bind(stateBinding);

      id = ViewIds.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.listFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ConstraintTextBinding4 footerBinding_ = ConstraintTextBinding4.bind(footerBinding);

      id = ViewIds.listFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.listScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ListErrorBinding((LinearLayoutCompat) rootView, errorLayout, contentLayout,
          stateBinding_, titleText, recyclerView, footerBinding_, footerLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
