/*
 * Binds the title-row layout. inflate builds it from LayoutIds.titleRow, and bind finds a title
 * text and a buttons container below the root. bind returns them with the root cast to
 * LinearLayout, or throws a NullPointerException that names the first missing id.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout buttonsView;

  private TitleRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout buttonsView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.buttonsView = buttonsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(LayoutIds.titleRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field titleView is filled from the id sectionTitle, and buttonsView from
      // sectionButtons. The error message therefore names these ids, not the field names.
      id = ViewIds.sectionTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.sectionButtons;
      LinearLayout buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      return new TitleRowBinding((LinearLayout) rootView, titleView, buttonsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
