/*
 * Gives typed access to a ScrollView-rooted detail layout with two buttons, three text views, a
 * plain divider view and an image. inflate builds the view tree and passes its root to bind, which
 * resolves the seven children in a fixed order. bind returns a binding with final fields, or
 * throws a NullPointerException naming the first ID it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailScrollBinding3 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Typed as plain View, so a view of any class under detailDivider satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button secondButton;

  private DetailScrollBinding3(@NonNull ScrollView rootView, @NonNull Button firstButton,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View dividerView, @NonNull ImageView imageView, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root rather than
    // parent, which is what bind needs. The optional addView attaches it afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(ResourceIds2.detail_scroll3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding3 bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, and a null result breaks out of this block to the
    // throw. So if firstText is missing, the message names detailFirstText and the later five
    // lookups never run.
    missingId: {
      id = ViewIds.detailFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.detailFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.detailSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.detailThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.detailDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.detailImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.detailSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after every child was
      // found.
      return new DetailScrollBinding3((ScrollView) rootView, firstButton, firstText, secondText,
          thirdText, dividerView, imageView, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
