/*
 * Binds a layout whose FrameLayout root holds a RecyclerView, a NestedScrollView, two text views
 * and four included sub-layouts. inflate inflates the resource and passes the tree to bind. bind
 * resolves children in a fixed order and turns each included view into its own binding straight
 * after finding it. The first missing child ends binding with an exception that names its id;
 * otherwise the private constructor stores all eight references.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

import app.theme2.LayoutResourceIds;
import theme2.ViewResourceIds;

import app.ui.binding.ScrollImageTextBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * headerLayout through actionLayout are bindings of included layouts rather than raw views.
   */
  @NonNull
  public final ScrollImageTextBinding headerLayout;

  /**
   * Found under the contentLayout id, so the field name and the id differ.
   */
  @NonNull
  public final ImageTilesBinding summaryLayout;

  @NonNull
  public final FooterBinding emptyLayout;

  @NonNull
  public final FrameLayoutBinding actionLayout;

  private RecyclerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull ScrollImageTextBinding headerLayout, @NonNull ImageTilesBinding summaryLayout,
      @NonNull FooterBinding emptyLayout, @NonNull FrameLayoutBinding actionLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.headerLayout = headerLayout;
    this.summaryLayout = summaryLayout;
    this.emptyLayout = emptyLayout;
    this.actionLayout = actionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so layout params come from parent, then attaches the root
   * manually when requested. In that case parent must be non-null.
   */
  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.HeaderLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with the id last looked up.
    int id;
    // id is set before every lookup, so on a break it holds the id of the first absent child.
    missingId: {
      id = ViewResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewResourceIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewResourceIds.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binding the included view here also checks its inner required views before the rest of
      // this layout is searched.
      ScrollImageTextBinding binding = ScrollImageTextBinding.bind(headerLayout);

      id = ViewResourceIds.contentLayout;
      View summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }
      ImageTilesBinding binding_1 = ImageTilesBinding.bind(summaryLayout);

      id = ViewResourceIds.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      FooterBinding binding_2 = FooterBinding.bind(emptyLayout);

      id = ViewResourceIds.actionLayout;
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }
      FrameLayoutBinding binding_3 = FrameLayoutBinding.bind(actionLayout);

      // Casting the root to FrameLayout fails with a ClassCastException if the tree has a
      // different root type.
      return new RecyclerLayoutBinding((FrameLayout) rootView, recyclerView, scrollView,
          primaryText, secondaryText, binding, binding_1, binding_2, binding_3);
    }
    // The numeric id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
