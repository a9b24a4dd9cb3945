/*
 * Holds typed references to the views of the activity_scrolling layout, rooted in a
 * NestedScrollView. inflate builds the tree and passes its root to bind. bind looks up each
 * required child by ID in field order, wraps the three included sections in their own binding
 * objects, and hands all of it to the private constructor. bind either returns a binding with
 * every field set or throws, so no partly filled instance escapes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class ActivityScrollingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout articleBody;

  @NonNull
  public final TextView authorHeader;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final TextView docTypeHeader;

  /**
   * Holds the binding of the included section rather than its raw view, so the section's own
   * children are reached through this object.
   */
  @NonNull
  public final BrandSelectionFooterBinding headerSection;

  @NonNull
  public final CardGridBinding includeRecyclerView2;

  @NonNull
  public final AppBarToolbarBinding includeToolBar3;

  private ActivityScrollingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout articleBody, @NonNull TextView authorHeader,
      @NonNull TextView dateHeader, @NonNull TextView docTypeHeader,
      @NonNull BrandSelectionFooterBinding headerSection,
      @NonNull CardGridBinding includeRecyclerView2,
      @NonNull AppBarToolbarBinding includeToolBar3) {
    this.rootView = rootView;
    this.articleBody = articleBody;
    this.authorHeader = authorHeader;
    this.dateHeader = dateHeader;
    this.docTypeHeader = docTypeHeader;
    this.headerSection = headerSection;
    this.includeRecyclerView2 = includeRecyclerView2;
    this.includeToolBar3 = includeToolBar3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrollingBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw below. At that point id still
    // holds the ID that was being looked up when it failed.
    missingId:
    {
      id = ViewIds.articleBody;

      LinearLayout articleBody = ViewBindings.findChildViewById(rootView, id);

      if (articleBody == null) {
        break missingId;
      }

      id = ViewIds.authorHeader;

      TextView authorHeader = ViewBindings.findChildViewById(rootView, id);

      if (authorHeader == null) {
        break missingId;
      }

      id = ViewIds.dateHeader;

      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);

      if (dateHeader == null) {
        break missingId;
      }

      id = ViewIds.docTypeHeader;

      TextView docTypeHeader = ViewBindings.findChildViewById(rootView, id);

      if (docTypeHeader == null) {
        break missingId;
      }

      id = ViewIds.headerSection;

      // Included layouts are found as a plain View and then wrapped. If the wrapping bind call
      // throws, that exception leaves this method directly rather than through the missing-ID
      // message.
      View headerSection = ViewBindings.findChildViewById(rootView, id);

      if (headerSection == null) {
        break missingId;
      }

      BrandSelectionFooterBinding binding_headerSection = BrandSelectionFooterBinding.bind(headerSection);

      id = ViewIds.includeRecyclerView2;

      View includeRecyclerView2 = ViewBindings.findChildViewById(rootView, id);

      if (includeRecyclerView2 == null) {
        break missingId;
      }

      CardGridBinding binding_includeRecyclerView2 = CardGridBinding.bind(includeRecyclerView2);

      id = ViewIds.includeToolBar3;

      View includeToolBar3 = ViewBindings.findChildViewById(rootView, id);

      if (includeToolBar3 == null) {
        break missingId;
      }

      AppBarToolbarBinding binding_includeToolBar3 = AppBarToolbarBinding.bind(includeToolBar3);

      // The cast throws ClassCastException if the root passed in is not a NestedScrollView, even
      // when every child was found.
      return new ActivityScrollingBinding((NestedScrollView) rootView, articleBody, authorHeader,
          dateHeader, docTypeHeader, binding_headerSection, binding_includeRecyclerView2,
          binding_includeToolBar3);
    }

    // Worked case: if authorHeader is absent, id still holds ViewIds.authorHeader. The message
    // names that resource, and dateHeader and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than the parent. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(ResourceIds2.activity_scrolling, parent, false);

    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
