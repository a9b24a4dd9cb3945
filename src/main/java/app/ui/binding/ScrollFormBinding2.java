/*
 * Gives typed access to a scrolling form under a ScrollView root: a title, a label, a hint, a
 * footer, an image, a drop-down icon, a text input with its layout, a banner, a submit button and
 * a container. Both inflate overloads end in bind, which resolves eleven children by id in a fixed
 * order and takes scroll from the root by cast. The first missing child ends binding with a
 * NullPointerException naming its id, so no holder exists unless the layout has every one of these
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.dropDown.view.DropDownIcon;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final DropDownIcon dropDown;

  /**
   * Found by its own id, independently of input; bind does not relate the two.
   */
  @NonNull
  public final FormFieldTextInputLayout inputLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ValidatableTextInputEditText input;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView footer;

  @NonNull
  public final Button submit;

  /**
   * The root ScrollView under a second name; getRoot returns the same object.
   */
  @NonNull
  public final ScrollView scroll;

  private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull CircleBanner banner,
      @NonNull DropDownIcon dropDown, @NonNull FormFieldTextInputLayout inputLayout,
      @NonNull LinearLayout container, @NonNull ImageView image,
      @NonNull ValidatableTextInputEditText input, @NonNull TextView title, @NonNull TextView label,
      @NonNull TextView hint, @NonNull TextView footer, @NonNull Button submit,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.banner = banner;
    this.dropDown = dropDown;
    this.inputLayout = inputLayout;
    this.container = container;
    this.image = image;
    this.input = input;
    this.title = title;
    this.label = label;
    this.hint = hint;
    this.footer = footer;
    this.submit = submit;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; when attachToParent is true, addView attaches
    // instead and parent must then be non-null.
    View root = inflater.inflate(ResourceIds2.scrollForm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.scrollFormTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ScrollView fails with
      // ClassCastException once the title is found, before any later id is checked.
      ScrollView scroll = (ScrollView) rootView;

      id = ViewIds.scrollFormDropDown;
      DropDownIcon dropDown = ViewBindings.findChildViewById(rootView, id);
      if (dropDown == null) {
        break missingId;
      }

      id = ViewIds.scrollFormContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.scrollFormLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.scrollFormImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // input comes before inputLayout in the lookup order; if both are missing, the error names
      // the input id.
      id = ViewIds.scrollFormInput;
      ValidatableTextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.scrollFormInputLayout;
      FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollFormHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // banner is fetched as the CircleBanner widget itself, whereas the other holders that use
      // included layouts build nested bindings from them.
      id = ViewIds.scrollFormBanner;
      CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.scrollFormSubmit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.scrollFormFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order (banner, dropDown, inputLayout, container,
      // image, input, title, label, hint, footer, submit, scroll), which differs from the lookup
      // order; swapping two of the same-typed TextViews here would still compile but wire the
      // wrong view.
      return new ScrollFormBinding2((ScrollView) rootView, banner, dropDown, inputLayout, container,
          image, input, title, label, hint, footer, submit, scroll);
    }
    // id holds the last id assigned before the break; for example, if every view up to the hint is
    // found but the banner is not, the message names ViewIds.scrollFormBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
