/*
 * Typed view holder for the Layouts.screen layout: inflate builds the view tree and passes it to
 * bind, which looks up every required child by ID and packs them into one immutable instance.
 * Nested sections are wrapped in their own binding classes rather than stored as raw views. A
 * missing child aborts the whole bind with a NullPointerException naming the absent ID, so this
 * class and the layout must stay in step when either changes.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.BasicInputField;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ToolbarBinding;

import resources.Layouts;
import resources.ViewIds;

public final class ScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind also stores this same object in bodyLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CheckedTextView firstOption;

  @NonNull
  public final BasicInputField firstSection;

  @NonNull
  public final FooterBinding secondSection;

  @NonNull
  public final CheckedTextView secondOption;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Not looked up by ID: bind casts the root view itself, so this is the same object as the root
   * layout.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final FrameLayoutBinding thirdSection;

  @NonNull
  public final CheckedTextView thirdOption;

  @NonNull
  public final CheckedTextView fourthOption;

  @NonNull
  public final CheckedTextView fifthOption;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ToolbarBinding actionSection;

  /**
   * Private so instances come only from bind, after every view has been found and cast.
   */
  private ScreenBinding(@NonNull LinearLayout rootLayout, @NonNull CheckedTextView firstOption,
      @NonNull BasicInputField firstSection, @NonNull FooterBinding secondSection,
      @NonNull CheckedTextView secondOption, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull ScrollView scrollContainer, @NonNull FrameLayoutBinding thirdSection,
      @NonNull CheckedTextView thirdOption, @NonNull CheckedTextView fourthOption,
      @NonNull CheckedTextView fifthOption, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView statusText, @NonNull ToolbarBinding actionSection) {
    this.rootLayout = rootLayout;
    this.firstOption = firstOption;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.secondOption = secondOption;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.scrollContainer = scrollContainer;
    this.thirdSection = thirdSection;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.toggleSwitch = toggleSwitch;
    this.statusText = statusText;
    this.actionSection = actionSection;
  }

  /**
   * Returns the root LinearLayout, meeting ViewBinding with a narrower return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the XML root's own layout_ attributes get no
   * parent LayoutParams.
   */
  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the parent only
    // supplies LayoutParams; a true flag with a null parent fails at addView.
    View root = inflater.inflate(Layouts.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a check breaks out, it still names the missing view for
    // the error below.
    int id;
    // Labeled block: each failed lookup breaks here to skip the return and fall through to the
    // throw, so reaching the return means all views were found.
    missingId: {
      id = ViewIds.firstOption;
      // These casts are not checked against the layout: a view with this ID but another widget
      // type throws ClassCastException, not the missing-view error.
      CheckedTextView firstOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = ViewIds.firstSection;
      // Included layouts are found as plain views and then handed to their own binding class's
      // bind.
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      BasicInputField firstSectionBinding = BasicInputField.bind(firstSection);

      id = ViewIds.secondSection;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      FooterBinding secondSectionBinding = FooterBinding.bind(secondSection);

      id = ViewIds.secondOption;
      CheckedTextView secondOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root needs no lookup or null check; if it is not a LinearLayout this cast throws, as
      // does the one in the constructor call.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = ViewIds.scrollContainer;
      ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.thirdSection;
      View thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }
      FrameLayoutBinding thirdSectionBinding = FrameLayoutBinding.bind(thirdSection);

      id = ViewIds.thirdOption;
      CheckedTextView thirdOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = ViewIds.fourthOption;
      CheckedTextView fourthOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId;
      }

      id = ViewIds.fifthOption;
      CheckedTextView fifthOption = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthOption == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.actionSection;
      View actionSection = ViewBindings.findChildViewById(rootView, id);
      if (actionSection == null) {
        break missingId;
      }
      ToolbarBinding actionSectionBinding = ToolbarBinding.bind(actionSection);

      // Lookup order only decides which missing ID is reported first; e.g. with both titleText and
      // statusText absent, the error names titleText.
      return new ScreenBinding((LinearLayout) rootView, firstOption, firstSectionBinding,
          secondSectionBinding, secondOption, titleText, contentLayout, divider, footerLayout,
          bodyLayout, scrollContainer, thirdSectionBinding, thirdOption, fourthOption, fifthOption,
          toggleSwitch, statusText, actionSectionBinding);
    }
    // Turns the ID of the first missing view into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing hard rather than returning null keeps every public field non-null, matching their
    // @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
