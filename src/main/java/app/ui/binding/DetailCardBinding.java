/*
 * Holds typed references to the views of the detail card layout: a linear root, two buttons, an
 * image, four text views and an included app-bar toolbar wrapped in its own binding. The inflate
 * overloads build the view tree from ResourceIds2.detailCard and hand it to bind. bind looks up
 * each child by ID in a fixed order and passes the results to the private constructor. The first
 * ID it cannot find ends the search in a NullPointerException, so a binding object exists only
 * when every required view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  /**
   * The same object as rootView, not a separate child; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  private DetailCardBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull Button button2,
      @NonNull AppBarToolbarBinding toolbar, @NonNull TextView text4) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.container = container;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.button2 = button2;
    this.toolbar = toolbar;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always with attach
    // false, since attaching is done by hand below; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(ResourceIds2.detailCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.detailCardButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.detailCardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a LinearLayout throws ClassCastException
      // here, after the button and image were already found.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.detailCardText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.detailCardText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.detailCardText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.detailCardButton2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.detailCardToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar1 = AppBarToolbarBinding.bind(toolbar);

      id = ViewIds.detailCardText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      return new DetailCardBinding((LinearLayout) rootView, button, image, container, text1, text2, text3, button2, toolbar1, text4);
    }
    // Reached only by a break, when id still holds the ID of the first view not found; for
    // example, with no text2 in the tree the message ends in the resource name of
    // ViewIds.detailCardText2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
