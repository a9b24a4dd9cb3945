/*
 * Binds a LinearLayout that stacks an included header, bound as IncludedChartBinding, above a
 * RecyclerView. inflate loads ResourceIds2.recyclerList8, and bind resolves the header first and
 * then the list. Whichever is missing first is named in the NullPointerException that ends
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class RecyclerListBinding8 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, not a view; its children come from IncludedChartBinding.bind.
   */
  @NonNull
  public final IncludedChartBinding header;

  @NonNull
  public final RecyclerView list;

  private RecyclerListBinding8(@NonNull LinearLayout rootView, @NonNull IncludedChartBinding header,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recyclerList8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding8 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.recyclerListHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the list is checked, so a failure inside it surfaces even when
      // the list would also be missing.
      IncludedChartBinding headerBinding = IncludedChartBinding.bind(header);

      id = ViewIds.recyclerListItems;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is reported only after both children were
      // found.
      return new RecyclerListBinding8((LinearLayout) rootView, headerBinding, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
