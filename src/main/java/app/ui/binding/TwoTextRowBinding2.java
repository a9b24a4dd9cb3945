/*
 * Binds a row rooted in a LinearLayout that holds two TextViews, exposing the root a second time
 * as row. bind checks the two text ids in order and throws a NullPointerException naming the first
 * absent one. inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class TwoTextRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView secondText;

  /**
   * bind passes the same LinearLayout as rootView and row, so getRoot() and row are one view.
   */
  private TwoTextRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull LinearLayout row, @NonNull TextView secondText) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.row = row;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only gives layout params; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds2.twoTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextRowBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.twoTextFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If firstText is missing, the NullPointerException
      // comes first. A non-LinearLayout root that does have firstText throws ClassCastException
      // before secondText is checked.
      LinearLayout row = (LinearLayout) rootView;

      id = ViewIds.twoTextSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoTextRowBinding2((LinearLayout) rootView, firstText, row, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
