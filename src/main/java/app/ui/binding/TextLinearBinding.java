package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class TextLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView radioCommon;

  /**
   * The root itself, passed to the constructor as both rootView and this field.
   */
  @NonNull
  public final LinearLayout containerLayout;

  private TextLinearBinding(@NonNull LinearLayout rootView, @NonNull TextView radioCommon,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.radioCommon = radioCommon;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.radioCommon;

      TextView radioCommon = ViewBindings.findChildViewById(rootView, id);

      if (radioCommon == null) {
        break missingId;
      }

      // The cast happens only after the text view is found, so a missing child is reported ahead
      // of a wrong root type.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new TextLinearBinding(containerLayout, radioCommon, containerLayout);
    }

    // getResourceName throws Resources.NotFoundException for an ID it does not know, in place of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
