/*
 * Gives typed access to every named view of the panel layout. inflate builds the tree from
 * ResourceIds2.panelLayout and passes its root to bind. bind checks each required id in a fixed
 * order, stops at the first id with no matching child and throws a NullPointerException naming it;
 * otherwise it hands all found views to the private constructor. Five of the ids belong to
 * included sub-layouts, which bind wraps in their own binding classes before storing them. The
 * root is stored twice, as rootView and as container, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class PanelLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, cast from bind's argument, so any root that is not a FrameLayout
   * cannot produce a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each Barrier field is a ConstraintLayout helper placed at the outermost edge of the views it
   * references. bind requires every one of them to exist, although callers may never touch them.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierCaption;

  @NonNull
  public final Barrier barrierContainer;

  @NonNull
  public final Barrier barrierFooter;

  @NonNull
  public final Barrier barrierInfo;

  @NonNull
  public final Barrier barrierMiddle;

  @NonNull
  public final Barrier barrierNote;

  @NonNull
  public final Barrier barrierSummary;

  @NonNull
  public final Barrier barrierSummaryEnd;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Barrier barrierTotal;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button summaryButton;

  /**
   * Same object as rootView: bind casts the root for this rather than finding a child by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View containerDivider;

  @NonNull
  public final TextView containerNote;

  @NonNull
  public final TextView containerTitle;

  /**
   * Each Group field is a ConstraintLayout helper whose visibility is applied to every view it
   * references, so one call can show or hide a whole set of views.
   */
  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  @NonNull
  public final Group groupC;

  @NonNull
  public final Group groupFooter;

  @NonNull
  public final Group groupSummary;

  @NonNull
  public final Group groupTotal;

  /**
   * Holds IconRowBinding.bind applied to the view found under ViewIds.footerSection, not that view
   * itself, so the footer's children are reached through this wrapper.
   */
  @NonNull
  public final IconRowBinding footerSection;

  /**
   * Holds ImageTilesBinding.bind applied to the view found under ViewIds.infoSection; in bind the
   * raw view's local is sectionInfo.
   */
  @NonNull
  public final ImageTilesBinding infoSection;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * sectionOne and sectionTwo share the NullableTextLayoutBinding type but are bound from separate
   * ids, so each points at its own subtree.
   */
  @NonNull
  public final NullableTextLayoutBinding sectionOne;

  @NonNull
  public final NullableTextLayoutBinding sectionTwo;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View noteDivider;

  @NonNull
  public final View sectionOneDivider;

  @NonNull
  public final View sectionTwoDivider;

  @NonNull
  public final View separator;

  @NonNull
  public final View spacer;

  @NonNull
  public final View totalDivider;

  /**
   * Holds FrameLayoutBinding.bind of the view under ViewIds.summarySection; in bind this wrapper's
   * local is named binding_section and the raw view is not kept.
   */
  @NonNull
  public final FrameLayoutBinding summarySection;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteValue;

  @NonNull
  public final TextView sectionOneTitle;

  @NonNull
  public final TextView sectionTwoTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryFour;

  @NonNull
  public final TextView summaryOne;

  @NonNull
  public final TextView summaryThree;

  @NonNull
  public final TextView summaryTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalNote;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  /**
   * Only bind calls this. It stores each reference as passed and checks nothing, so the non-null
   * guarantees all come from bind's lookups.
   */
  private PanelLayoutBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierCaption, @NonNull Barrier barrierContainer,
      @NonNull Barrier barrierFooter, @NonNull Barrier barrierInfo, @NonNull Barrier barrierMiddle,
      @NonNull Barrier barrierNote, @NonNull Barrier barrierSummary,
      @NonNull Barrier barrierSummaryEnd, @NonNull Barrier barrierTop, @NonNull Barrier barrierTotal,
      @NonNull Button actionButton, @NonNull Button footerButton, @NonNull Button secondaryButton,
      @NonNull Button summaryButton, @NonNull FrameLayout container,
      @NonNull View containerDivider, @NonNull TextView containerNote,
      @NonNull TextView containerTitle, @NonNull Group groupA, @NonNull Group groupB,
      @NonNull Group groupC, @NonNull Group groupFooter, @NonNull Group groupSummary,
      @NonNull Group groupTotal, @NonNull IconRowBinding footerSection,
      @NonNull ImageTilesBinding infoSection, @NonNull LinearLayout buttonRow,
      @NonNull NullableTextLayoutBinding sectionOne, @NonNull NullableTextLayoutBinding sectionTwo,
      @NonNull View divider, @NonNull View dividerBottom, @NonNull View dividerTwo,
      @NonNull View noteDivider, @NonNull View sectionOneDivider, @NonNull View sectionTwoDivider,
      @NonNull View separator, @NonNull View spacer, @NonNull View totalDivider,
      @NonNull FrameLayoutBinding summarySection, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull TextView headerText, @NonNull TextView labelOne,
      @NonNull TextView labelThree, @NonNull TextView labelTwo, @NonNull TextView noteText,
      @NonNull TextView noteValue, @NonNull TextView sectionOneTitle,
      @NonNull TextView sectionTwoTitle, @NonNull TextView subtitleText,
      @NonNull TextView summaryFour, @NonNull TextView summaryOne, @NonNull TextView summaryThree,
      @NonNull TextView summaryTwo, @NonNull TextView titleText, @NonNull TextView totalLabel,
      @NonNull TextView totalNote, @NonNull TextView totalValue, @NonNull TextView valueOne,
      @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierCaption = barrierCaption;
    this.barrierContainer = barrierContainer;
    this.barrierFooter = barrierFooter;
    this.barrierInfo = barrierInfo;
    this.barrierMiddle = barrierMiddle;
    this.barrierNote = barrierNote;
    this.barrierSummary = barrierSummary;
    this.barrierSummaryEnd = barrierSummaryEnd;
    this.barrierTop = barrierTop;
    this.barrierTotal = barrierTotal;
    this.actionButton = actionButton;
    this.footerButton = footerButton;
    this.secondaryButton = secondaryButton;
    this.summaryButton = summaryButton;
    this.container = container;
    this.containerDivider = containerDivider;
    this.containerNote = containerNote;
    this.containerTitle = containerTitle;
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.groupFooter = groupFooter;
    this.groupSummary = groupSummary;
    this.groupTotal = groupTotal;
    this.footerSection = footerSection;
    this.infoSection = infoSection;
    this.buttonRow = buttonRow;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.dividerTwo = dividerTwo;
    this.noteDivider = noteDivider;
    this.sectionOneDivider = sectionOneDivider;
    this.sectionTwoDivider = sectionTwoDivider;
    this.separator = separator;
    this.spacer = spacer;
    this.totalDivider = totalDivider;
    this.summarySection = summarySection;
    this.captionText = captionText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.noteText = noteText;
    this.noteValue = noteValue;
    this.sectionOneTitle = sectionOneTitle;
    this.sectionTwoTitle = sectionTwoTitle;
    this.subtitleText = subtitleText;
    this.summaryFour = summaryFour;
    this.summaryOne = summaryOne;
    this.summaryThree = summaryThree;
    this.summaryTwo = summaryTwo;
    this.titleText = titleText;
    this.totalLabel = totalLabel;
    this.totalNote = totalNote;
    this.totalValue = totalValue;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  /**
   * Returns the same FrameLayout that the public container field holds.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent-specific layout params are built for the root and
   * nothing is attached.
   */
  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params. Attaching is done
    // below by hand so bind always gets the inflated root itself. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(ResourceIds2.panelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already holds these ids, not only one from inflate. findChildViewById's
   * result is assigned to the declared type, so an id bound to an incompatible view class fails
   * with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static PanelLayoutBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    // Each failed check breaks out of this labeled block with id set to the id just tried. Leaving
    // the block therefore always means a miss, while a full pass returns from inside it.
    missingId: {
      // Lookups run in this order, which differs from the field and constructor order, and only
      // this order decides what gets reported. If barrierTop and containerNote are both absent,
      // barrierTop is checked first and is the one named.
      id = ViewIds.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // A lookup typed as View accepts any view class with this id; only the narrower types, such
      // as TextView, Button or Barrier, can fail on type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.barrierMiddle;
      Barrier barrierMiddle = ViewBindings.findChildViewById(rootView, id);
      if (barrierMiddle == null) {
        break missingId;
      }

      id = ViewIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.barrierCaption;
      Barrier barrierCaption = ViewBindings.findChildViewById(rootView, id);
      if (barrierCaption == null) {
        break missingId;
      }

      id = ViewIds.groupA;
      // A Group counts as present even if it references no views; bind checks only that the id
      // resolves to a child.
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = ViewIds.valueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ViewIds.valueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.barrierFooter;
      Barrier barrierFooter = ViewBindings.findChildViewById(rootView, id);
      if (barrierFooter == null) {
        break missingId;
      }

      id = ViewIds.groupB;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = ViewIds.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.barrierNote;
      Barrier barrierNote = ViewBindings.findChildViewById(rootView, id);
      if (barrierNote == null) {
        break missingId;
      }

      id = ViewIds.groupC;
      Group groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = ViewIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.noteDivider;
      View noteDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteDivider == null) {
        break missingId;
      }

      id = ViewIds.noteValue;
      TextView noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = ViewIds.barrierSummaryEnd;
      Barrier barrierSummaryEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierSummaryEnd == null) {
        break missingId;
      }

      id = ViewIds.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // The lookup above only proves the included view exists. The found view is then passed to
      // NullableTextLayoutBinding.bind, and anything that call throws leaves this method before
      // any later id is checked.
      NullableTextLayoutBinding binding_sectionOne = NullableTextLayoutBinding.bind(sectionOne);

      id = ViewIds.sectionOneDivider;
      View sectionOneDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneDivider == null) {
        break missingId;
      }

      id = ViewIds.sectionOneTitle;
      TextView sectionOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTitle == null) {
        break missingId;
      }

      id = ViewIds.infoSection;
      View sectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (sectionInfo == null) {
        break missingId;
      }
      // Same pattern with ImageTilesBinding: the raw view sits in sectionInfo, and infoSection is
      // the wrapper that reaches the constructor.
      ImageTilesBinding infoSection = ImageTilesBinding.bind(sectionInfo);

      id = ViewIds.barrierInfo;
      Barrier barrierInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierInfo == null) {
        break missingId;
      }

      id = ViewIds.barrierSummary;
      Barrier barrierSummary = ViewBindings.findChildViewById(rootView, id);
      if (barrierSummary == null) {
        break missingId;
      }

      id = ViewIds.groupSummary;
      Group groupSummary = ViewBindings.findChildViewById(rootView, id);
      if (groupSummary == null) {
        break missingId;
      }

      id = ViewIds.summaryOne;
      TextView summaryOne = ViewBindings.findChildViewById(rootView, id);
      if (summaryOne == null) {
        break missingId;
      }

      id = ViewIds.summaryTwo;
      TextView summaryTwo = ViewBindings.findChildViewById(rootView, id);
      if (summaryTwo == null) {
        break missingId;
      }

      id = ViewIds.summaryThree;
      TextView summaryThree = ViewBindings.findChildViewById(rootView, id);
      if (summaryThree == null) {
        break missingId;
      }

      id = ViewIds.summarySection;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // binding_section becomes the summarySection field; the raw view in section goes no further.
      FrameLayoutBinding binding_section = FrameLayoutBinding.bind(section);

      id = ViewIds.summaryFour;
      TextView summaryFour = ViewBindings.findChildViewById(rootView, id);
      if (summaryFour == null) {
        break missingId;
      }

      id = ViewIds.summaryButton;
      Button summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = ViewIds.barrierTotal;
      Barrier barrierTotal = ViewBindings.findChildViewById(rootView, id);
      if (barrierTotal == null) {
        break missingId;
      }

      id = ViewIds.groupTotal;
      Group groupTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupTotal == null) {
        break missingId;
      }

      id = ViewIds.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = ViewIds.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = ViewIds.totalDivider;
      View totalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDivider == null) {
        break missingId;
      }

      id = ViewIds.totalNote;
      TextView totalNote = ViewBindings.findChildViewById(rootView, id);
      if (totalNote == null) {
        break missingId;
      }

      id = ViewIds.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = ViewIds.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      // Second NullableTextLayoutBinding, built from its own id and independent of
      // binding_sectionOne, although both have the same type.
      NullableTextLayoutBinding binding_sectionTwo = NullableTextLayoutBinding.bind(sectionTwo);

      id = ViewIds.sectionTwoDivider;
      View sectionTwoDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoDivider == null) {
        break missingId;
      }

      id = ViewIds.sectionTwoTitle;
      TextView sectionTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTitle == null) {
        break missingId;
      }

      id = ViewIds.footerSection;
      View sectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }
      // As with the other included layouts, only the IconRowBinding wrapper is passed on;
      // sectionFooter is used just to build it.
      IconRowBinding footerSection = IconRowBinding.bind(sectionFooter);

      id = ViewIds.footerButton;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = ViewIds.groupFooter;
      Group groupFooter = ViewBindings.findChildViewById(rootView, id);
      if (groupFooter == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. A root that is not a FrameLayout gets through
      // all the earlier lookups and fails here with ClassCastException, not with the missing-view
      // message.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.barrierContainer;
      Barrier barrierContainer = ViewBindings.findChildViewById(rootView, id);
      if (barrierContainer == null) {
        break missingId;
      }

      id = ViewIds.containerTitle;
      TextView containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = ViewIds.containerDivider;
      View containerDivider = ViewBindings.findChildViewById(rootView, id);
      if (containerDivider == null) {
        break missingId;
      }

      id = ViewIds.containerNote;
      TextView containerNote = ViewBindings.findChildViewById(rootView, id);
      if (containerNote == null) {
        break missingId;
      }

      // Arguments are positional and many neighbours share a type. Swapping two of them, for
      // example labelThree and labelTwo, which sit in that order, still compiles but wires the
      // wrong view. rootView is cast again here for the private root field.
      return new PanelLayoutBinding((FrameLayout) rootView, barrierBottom, barrierCaption,
          barrierContainer, barrierFooter, barrierInfo, barrierMiddle, barrierNote, barrierSummary,
          barrierSummaryEnd, barrierTop, barrierTotal, actionButton, footerButton, secondaryButton,
          summaryButton, container, containerDivider, containerNote, containerTitle, groupA,
          groupB, groupC, groupFooter, groupSummary, groupTotal, footerSection, infoSection,
          buttonRow, binding_sectionOne, binding_sectionTwo, divider, dividerBottom, dividerTwo,
          noteDivider, sectionOneDivider, sectionTwoDivider, separator, spacer, totalDivider,
          binding_section, captionText, footerText, headerText, labelOne, labelThree, labelTwo,
          noteText, noteValue, sectionOneTitle, sectionTwoTitle, subtitleText, summaryFour,
          summaryOne, summaryThree, summaryTwo, titleText, totalLabel, totalNote, totalValue,
          valueOne, valueTwo);
    }
    // Reached only through a break. getResourceName turns the failed id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
