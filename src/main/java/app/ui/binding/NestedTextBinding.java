/*
 * Exposes a LinearLayout root holding a bullet and a text view, with the root also stored as
 * innerLayout. bind finds the bullet, casts the root, then finds the text, throwing a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class NestedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstBullet;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final TextView firstText;

  private NestedTextBinding(@NonNull LinearLayout rootView, @NonNull TextView firstBullet,
      @NonNull LinearLayout innerLayout, @NonNull TextView firstText) {
    this.rootView = rootView;
    this.firstBullet = firstBullet;
    this.innerLayout = innerLayout;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedTextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      id = ViewIds.first_bullet;
      TextView firstBullet = ViewBindings.findChildViewById(rootView, id);
      if (firstBullet == null) {
        break missingId;
      }

      // The cast comes after the bullet lookup, so a missing first_bullet is reported even when
      // the root is not a LinearLayout.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = ViewIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // firstBullet and firstText are both TextView, so their positions here decide which field
      // each view lands in.
      return new NestedTextBinding((LinearLayout) rootView, firstBullet, innerLayout, firstText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
