/*
 * Collects the views of a scrolling detail layout, whose root is a NestedScrollView, into final
 * fields so callers can use its icons, labels, dividers and title and subtitle texts directly.
 * inflate creates the layout from LayoutIds.detail_scroll and hands it to bind; bind can also be
 * called on a view tree inflated elsewhere. bind resolves every child by id in one fixed sequence
 * and calls the private constructor only when all are found, so a binding never holds a null view.
 * The root is stored twice: as the private root and as the public scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

public final class DetailScrollBinding4 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * When a view is added or removed, change all of these together: the field, the constructor
   * parameter and its assignment, the lookup in bind, and the argument in the constructor call.
   * The constructor takes every view by position.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final View seventhDivider;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView titleText;

  /**
   * Same object as the root. bind casts rootView into this field instead of looking up a child, so
   * getRoot() and scrollView return one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View eighthDivider;

  @NonNull
  public final ImageView iconNine;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final ImageView iconTen;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final View ninthDivider;

  @NonNull
  public final ImageView iconEleven;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final View tenthDivider;

  @NonNull
  public final ImageView iconTwelve;

  @NonNull
  public final TextView labelTwelve;

  /**
   * Only bind calls this, passing the root plus 36 non-null views. The arguments are positional,
   * so two values of the same type, such as two TextViews, can trade places and still compile.
   */
  private DetailScrollBinding4(@NonNull NestedScrollView rootView, @NonNull View firstDivider,
      @NonNull ImageView iconOne, @NonNull TextView labelOne, @NonNull View secondDivider,
      @NonNull ImageView iconTwo, @NonNull TextView labelTwo, @NonNull View thirdDivider,
      @NonNull ImageView iconThree, @NonNull TextView labelThree, @NonNull View fourthDivider,
      @NonNull ImageView iconFour, @NonNull TextView labelFour, @NonNull ImageView iconFive,
      @NonNull View fifthDivider, @NonNull View sixthDivider, @NonNull ImageView iconSix,
      @NonNull TextView labelSix, @NonNull ImageView iconSeven, @NonNull TextView labelSeven,
      @NonNull View seventhDivider, @NonNull ImageView iconEight, @NonNull TextView labelEight,
      @NonNull TextView titleText, @NonNull NestedScrollView scrollView,
      @NonNull TextView subtitleText, @NonNull View eighthDivider, @NonNull ImageView iconNine,
      @NonNull TextView labelNine, @NonNull ImageView iconTen, @NonNull TextView labelTen,
      @NonNull View ninthDivider, @NonNull ImageView iconEleven, @NonNull TextView labelEleven,
      @NonNull View tenthDivider, @NonNull ImageView iconTwelve, @NonNull TextView labelTwelve) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.secondDivider = secondDivider;
    this.iconTwo = iconTwo;
    this.labelTwo = labelTwo;
    this.thirdDivider = thirdDivider;
    this.iconThree = iconThree;
    this.labelThree = labelThree;
    this.fourthDivider = fourthDivider;
    this.iconFour = iconFour;
    this.labelFour = labelFour;
    this.iconFive = iconFive;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.iconSix = iconSix;
    this.labelSix = labelSix;
    this.iconSeven = iconSeven;
    this.labelSeven = labelSeven;
    this.seventhDivider = seventhDivider;
    this.iconEight = iconEight;
    this.labelEight = labelEight;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.eighthDivider = eighthDivider;
    this.iconNine = iconNine;
    this.labelNine = labelNine;
    this.iconTen = iconTen;
    this.labelTen = labelTen;
    this.ninthDivider = ninthDivider;
    this.iconEleven = iconEleven;
    this.labelEleven = labelEleven;
    this.tenthDivider = tenthDivider;
    this.iconTwelve = iconTwelve;
    this.labelTwelve = labelTwelve;
  }

  /**
   * Returns the NestedScrollView that was passed to bind, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Searches the views under rootView for 35 ids in a fixed order and stores each result in a
   * typed local. The type comes from the local's declaration, so a view with the right id but a
   * different class fails with a ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static DetailScrollBinding4 bind(@NonNull View rootView) {
    // Each lookup leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      // The id is assigned before every lookup because the code after the block reads it to name
      // the failing view; a lookup without that assignment would report the previous id.
      id = ViewIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.fourth_divider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.fifth_divider;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = ViewIds.sixth_divider;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_six;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = ViewIds.label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.icon_seven;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = ViewIds.label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.seventh_divider;
      View seventhDivider = ViewBindings.findChildViewById(rootView, id);
      if (seventhDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_eight;
      ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = ViewIds.label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      // title_text is the last lookup before the root cast, so a missing title is reported before
      // the root's type is ever checked.
      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a NestedScrollView throws
      // ClassCastException here, after the first 23 lookups have passed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups resume after the cast, so from subtitle_text on, a missing view is reported only
      // when the root already is a NestedScrollView.
      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.eighth_divider;
      View eighthDivider = ViewBindings.findChildViewById(rootView, id);
      if (eighthDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_nine;
      ImageView iconNine = ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      id = ViewIds.label_nine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.icon_ten;
      ImageView iconTen = ViewBindings.findChildViewById(rootView, id);
      if (iconTen == null) {
        break missingId;
      }

      id = ViewIds.label_ten;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ViewIds.ninth_divider;
      View ninthDivider = ViewBindings.findChildViewById(rootView, id);
      if (ninthDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_eleven;
      ImageView iconEleven = ViewBindings.findChildViewById(rootView, id);
      if (iconEleven == null) {
        break missingId;
      }

      id = ViewIds.label_eleven;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ViewIds.tenth_divider;
      View tenthDivider = ViewBindings.findChildViewById(rootView, id);
      if (tenthDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_twelve;
      ImageView iconTwelve = ViewBindings.findChildViewById(rootView, id);
      if (iconTwelve == null) {
        break missingId;
      }

      id = ViewIds.label_twelve;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned views. The root is cast again for the private
      // field, and that cast cannot fail here because the same cast already succeeded above.
      return new DetailScrollBinding4((NestedScrollView) rootView, firstDivider, iconOne, labelOne,
          secondDivider, iconTwo, labelTwo, thirdDivider, iconThree, labelThree, fourthDivider,
          iconFour, labelFour, iconFive, fifthDivider, sixthDivider, iconSix, labelSix, iconSeven,
          labelSeven, seventhDivider, iconEight, labelEight, titleText, scrollView, subtitleText,
          eighthDivider, iconNine, labelNine, iconTen, labelTen, ninthDivider, iconEleven,
          labelEleven, tenthDivider, iconTwelve, labelTwelve);
    }
    // Worked case: first_divider and icon_one are found but label_one is not. id still holds
    // ViewIds.label_one, getResourceName turns it into a name of the form package:id/label_one,
    // and the message is "Missing required view with ID: " followed by that name. Only the first
    // missing id in lookup order is reported, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching, so the root's layout parameters come from parent when one is
   * given, then adds the root itself if asked. parent must be non-null whenever attachToParent is
   * true, because addView is called on it. With a null parent and false, the root is returned
   * unattached inside the binding.
   */
  @NonNull
  public static DetailScrollBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
