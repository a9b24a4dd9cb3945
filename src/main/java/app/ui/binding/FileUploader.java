/*
 * Exposes an inflated layout's image and two text views as typed fields, with the root also stored
 * as innerLayout. bind looks up the children in order, aborts on the first missing id and reports
 * its resource name, so a returned instance holds every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FileUploader implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private FileUploader(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.image = image;
    this.innerLayout = innerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploader bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      id = ViewIds.uploader_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast sits between lookups: a missing uploader_image is reported before a wrong
      // root type, while a wrong root type fails with ClassCastException before either text lookup
      // runs.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = ViewIds.uploader_first_text;
      // firstText and secondText are both TextView, so reordering them in the constructor call
      // would compile but swap the fields.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.uploader_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new FileUploader((ConstraintLayout) rootView, image, innerLayout, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
