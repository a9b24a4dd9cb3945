/*
 * Binds a row layout with a LinearLayout root that holds an icon, an inner container and title and
 * subtitle texts, each looked up by id and kept in a final field. inflate creates it from
 * LayoutIds.info_row and delegates to bind, which throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

public final class InfoRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the icon_five id in bind.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private InfoRowBinding3(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Four lookups run in the order icon, container, title, subtitle. The root is cast only at the
   * constructor call, so a root of another type fails only after all four lookups succeed.
   */
  @NonNull
  public static InfoRowBinding3 bind(@NonNull View rootView) {
    // Each lookup leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = ViewIds.icon_five;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.row_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new InfoRowBinding3((LinearLayout) rootView, icon, container, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates unattached, then adds the root to parent if attachToParent is true, so parent must be
   * non-null in that case. This three-argument form is the only inflate here.
   */
  @NonNull
  public static InfoRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
