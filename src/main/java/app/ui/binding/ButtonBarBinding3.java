/*
 * Holds direct references to the three buttons, three labels and the icon of a button bar layout
 * whose root is a FrameLayout. The three-argument inflate inflates the layout resource and hands
 * the root to bind, and the one-argument overload calls it with no parent. bind looks up each
 * child by id and either builds the holder or throws a NullPointerException naming the first id it
 * could not find. The root is also exposed as container, so both fields point to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ButtonBarBinding3 implements ViewBinding {
  @NonNull
  public final Button firstButton;

  /**
   * Same object as rootView: bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView thirdLabel;

  private ButtonBarBinding3(@NonNull FrameLayout rootView, @NonNull Button firstButton,
      @NonNull FrameLayout container, @NonNull Button secondButton, @NonNull TextView firstLabel,
      @NonNull Button thirdButton, @NonNull TextView secondLabel, @NonNull ImageView iconImage,
      @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.container = container;
    this.secondButton = secondButton;
    this.firstLabel = firstLabel;
    this.thirdButton = thirdButton;
    this.secondLabel = secondLabel;
    this.iconImage = iconImage;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order (first button, second button, first label, third button, second
   * label, icon, third label) and stop at the first miss, so if both the icon and the third label
   * are absent the message names only the icon id.
   */
  @NonNull
  public static ButtonBarBinding3 bind(@NonNull View view) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonBarFirstButton;
      Button firstButton = ViewBindings.findChildViewById(view, id);
      if (firstButton == null) {
        break missingId;
      }

      // The cast runs after the first button is found, so a root that is not a FrameLayout and
      // lacks the first button fails with the missing-id exception rather than ClassCastException.
      FrameLayout container = (FrameLayout) view;

      id = ViewIds.buttonBarSecondButton;
      Button secondButton = ViewBindings.findChildViewById(view, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.buttonBarFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.buttonBarThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(view, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.buttonBarSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(view, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.buttonBarIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.buttonBarThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(view, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new ButtonBarBinding3((FrameLayout) view, firstButton, container, secondButton,
          firstLabel, thirdButton, secondLabel, iconImage, thirdLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static ButtonBarBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so bind always receives the inflated layout root
    // rather than the parent.
    View root = inflater.inflate(ResourceIds2.buttonBar3, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonBarBinding3.bind(root);
  }
}
