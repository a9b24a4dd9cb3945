/*
 * Binds a LinearLayout screen with a header section, a RecyclerView list, an empty section, and
 * body and footer sections. inflate creates the tree from ResourceIds.IconAlert and calls bind,
 * which finds header, list, empty, body and footer in that order. Section roots go to their own
 * binding's bind: ConstraintBinding for the header, ImageTilesBinding for empty, and FooterBinding
 * and FrameLayoutBinding for body and footer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintBinding header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageTilesBinding empty;

  @NonNull
  public final FooterBinding body;

  @NonNull
  public final FrameLayoutBinding footer;

  private RecyclerBinding(@NonNull LinearLayout rootView, @NonNull ConstraintBinding header,
      @NonNull RecyclerView list, @NonNull ImageTilesBinding empty, @NonNull FooterBinding body,
      @NonNull FrameLayoutBinding footer) {
    this.root = rootView;
    this.header = header;
    this.list = list;
    this.empty = empty;
    this.body = body;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless attachToParent is true. In that case parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(ResourceIds.IconAlert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is found by ViewIds.listHeader, not ViewIds.header. ConstraintBinding.bind then
      // casts it to ConstraintLayout and requires image, text, label, button and content under it.
      id = ViewIds.listHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ConstraintBinding headerBinding = ConstraintBinding.bind(header);

      id = ViewIds.list;
      // The assignment casts the found view to RecyclerView, so a view under this ID of another
      // type throws ClassCastException rather than reaching the null check.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      ImageTilesBinding emptyBinding = ImageTilesBinding.bind(empty);

      id = ViewIds.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      FooterBinding bodyBinding = FooterBinding.bind(body);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footer);

      // Unlike LinearContainerBinding, no container field is kept; the root is reachable only
      // through getRoot.
      return new RecyclerBinding((LinearLayout) rootView, headerBinding, list, emptyBinding,
          bodyBinding, footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
