/*
 * Holds typed references to the views of the detail scroll layout and builds them from a view
 * tree. The inflate overloads inflate ResourceIds2.detailScroll and pass the new root to bind.
 * bind looks up each required child by its ViewIds constant in a fixed order, wraps the two
 * included rows in IconRowBinding, and passes everything to the private constructor. If any lookup
 * returns null, bind stops there and throws with that view's resource name, so a binding that is
 * returned has every field filled. The root must be a ScrollView, and it is exposed both through
 * getRoot and through the sv field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Implements ViewBinding so callers reach the root through getRoot. Every view field is final and
 * set once in the constructor, so the binding keeps pointing at the views it was bound to even if
 * the tree is later changed.
 */
public final class DetailScrollBinding2 implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; the same object is also
   * published as sv.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Barrier fields like this one are ConstraintLayout helpers whose position follows the views
   * they reference; they hold no content of their own.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Plain View fields like this divider are typed only as View, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View cardDivider;

  /**
   * TextView fields are bound exactly as found, and bind sets no text, so they show what the
   * layout supplies until the holder of the binding updates them.
   */
  @NonNull
  public final TextView cardPolicyNumber;

  @NonNull
  public final TextView cardPolicyStatus;

  /**
   * Button fields are only looked up by ID; no click listener is set here, so any action has to be
   * wired by the code holding the binding.
   */
  @NonNull
  public final Button cardPrimaryAction;

  /**
   * Group fields are ConstraintLayout helpers; changing a Group's visibility applies to every view
   * it references, so one call can show or hide a whole row.
   */
  @NonNull
  public final Group cardSummaryGroup;

  @NonNull
  public final View coverDetailsDivider;

  @NonNull
  public final Barrier coverDetailsValueBarrier;

  @NonNull
  public final View excessDivider;

  @NonNull
  public final TextView excessLabel;

  @NonNull
  public final TextView excessValue;

  @NonNull
  public final Barrier firstRegistrationDateBarrier;

  @NonNull
  public final Group firstRegistrationDateGroup;

  @NonNull
  public final TextView firstRegistrationDateLabel;

  @NonNull
  public final TextView firstRegistrationDateValue;

  @NonNull
  public final View formerNameDivider;

  @NonNull
  public final TextView formerNameLabel;

  @NonNull
  public final Group formerNameGroup;

  @NonNull
  public final TextView formerNameValue;

  @NonNull
  public final TextView groupStatementLabel;

  @NonNull
  public final Barrier groupStatementValueBarrier;

  @NonNull
  public final Group groupStatementGroup;

  @NonNull
  public final TextView groupStatementValue;

  @NonNull
  public final View industryStatusDivider;

  @NonNull
  public final TextView industryStatusLabel;

  @NonNull
  public final Barrier industryDivider2Barrier;

  /**
   * Included row held as its own IconRowBinding rather than a raw View; its child views are
   * reached through this object.
   */
  @NonNull
  public final IconRowBinding industryStatusRowInclude;

  @NonNull
  public final View modificationsDivider;

  @NonNull
  public final TextView modificationsValue;

  @NonNull
  public final Barrier modificationsValueBarrier;

  @NonNull
  public final Button noClaimsDiscountPrimaryAction;

  @NonNull
  public final Barrier noIdentifierStatusBarrier;

  @NonNull
  public final TextView noIdentifierStatusLabel;

  @NonNull
  public final TextView noIdentifierStatusValue;

  @NonNull
  public final TextView noIdentifierStatusValueName;

  @NonNull
  public final Barrier pluralGroupMembersBarrier;

  @NonNull
  public final Group pluralGroupMembersGroup;

  @NonNull
  public final View pluralGroupMembersGroupDiscountTopDivider;

  @NonNull
  public final TextView pluralGroupMembersLabel;

  @NonNull
  public final TextView pluralGroupMembersValue;

  @NonNull
  public final TextView secondValue;

  /**
   * Same ScrollView object as the private root, not a separate child; bind fills both from a
   * single cast.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Barrier vewTopBarrier;

  @NonNull
  public final Group vewTopGroup;

  @NonNull
  public final TextView vewTopLabel;

  @NonNull
  public final TextView vewTopValue;

  @NonNull
  public final View vewTopDivider;

  @NonNull
  public final TextView voluntaryExcessLabel;

  @NonNull
  public final Barrier voluntaryExcessValueBarrier;

  @NonNull
  public final View voluntaryExcessDivider;

  @NonNull
  public final TextView vewTopGroupDiscountLabel;

  /**
   * Second included row, also wrapped in IconRowBinding, so its child views are reached through
   * this object and not through fields here.
   */
  @NonNull
  public final IconRowBinding vewTopGroupDiscountRowInclude;

  @NonNull
  public final Group vewTopGroupDiscountGroup;

  @NonNull
  public final Barrier vewTopGroupDiscountPercentageBarrier;

  @NonNull
  public final Barrier vewTopGroupDivider2Barrier;

  @NonNull
  public final TextView vewTopGroupStatement;

  @NonNull
  public final View window;

  @NonNull
  public final TextView windowDefaultNote;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * parameter order must match the call in bind exactly: many neighbouring parameters share a
   * type, so a swap would still compile but would put views in the wrong fields.
   */
  private DetailScrollBinding2(@NonNull ScrollView rootView, @NonNull Barrier barrier,
      @NonNull View cardDivider, @NonNull TextView cardPolicyNumber,
      @NonNull TextView cardPolicyStatus, @NonNull Button cardPrimaryAction,
      @NonNull Group cardSummaryGroup, @NonNull View coverDetailsDivider,
      @NonNull Barrier coverDetailsValueBarrier, @NonNull View excessDivider,
      @NonNull TextView excessLabel, @NonNull TextView excessValue,
      @NonNull Barrier firstRegistrationDateBarrier, @NonNull Group firstRegistrationDateGroup,
      @NonNull TextView firstRegistrationDateLabel, @NonNull TextView firstRegistrationDateValue,
      @NonNull View formerNameDivider, @NonNull TextView formerNameLabel,
      @NonNull Group formerNameGroup, @NonNull TextView formerNameValue,
      @NonNull TextView groupStatementLabel, @NonNull Barrier groupStatementValueBarrier,
      @NonNull Group groupStatementGroup, @NonNull TextView groupStatementValue,
      @NonNull View industryStatusDivider, @NonNull TextView industryStatusLabel,
      @NonNull Barrier industryDivider2Barrier, @NonNull IconRowBinding industryStatusRowInclude,
      @NonNull View modificationsDivider, @NonNull TextView modificationsValue,
      @NonNull Barrier modificationsValueBarrier, @NonNull Button noClaimsDiscountPrimaryAction,
      @NonNull Barrier noIdentifierStatusBarrier, @NonNull TextView noIdentifierStatusLabel,
      @NonNull TextView noIdentifierStatusValue, @NonNull TextView noIdentifierStatusValueName,
      @NonNull Barrier pluralGroupMembersBarrier, @NonNull Group pluralGroupMembersGroup,
      @NonNull View pluralGroupMembersGroupDiscountTopDivider,
      @NonNull TextView pluralGroupMembersLabel, @NonNull TextView pluralGroupMembersValue,
      @NonNull TextView secondValue, @NonNull ScrollView sv, @NonNull Barrier vewTopBarrier,
      @NonNull Group vewTopGroup, @NonNull TextView vewTopLabel, @NonNull TextView vewTopValue,
      @NonNull View vewTopDivider, @NonNull TextView voluntaryExcessLabel,
      @NonNull Barrier voluntaryExcessValueBarrier, @NonNull View voluntaryExcessDivider,
      @NonNull TextView vewTopGroupDiscountLabel,
      @NonNull IconRowBinding vewTopGroupDiscountRowInclude, @NonNull Group vewTopGroupDiscountGroup,
      @NonNull Barrier vewTopGroupDiscountPercentageBarrier,
      @NonNull Barrier vewTopGroupDivider2Barrier, @NonNull TextView vewTopGroupStatement,
      @NonNull View window, @NonNull TextView windowDefaultNote) {
    // Each assignment copies one looked-up view into its field; because the fields are final,
    // these are the only writes they ever get.
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardDivider = cardDivider;
    this.cardPolicyNumber = cardPolicyNumber;
    this.cardPolicyStatus = cardPolicyStatus;
    this.cardPrimaryAction = cardPrimaryAction;
    this.cardSummaryGroup = cardSummaryGroup;
    this.coverDetailsDivider = coverDetailsDivider;
    this.coverDetailsValueBarrier = coverDetailsValueBarrier;
    this.excessDivider = excessDivider;
    this.excessLabel = excessLabel;
    this.excessValue = excessValue;
    this.firstRegistrationDateBarrier = firstRegistrationDateBarrier;
    this.firstRegistrationDateGroup = firstRegistrationDateGroup;
    this.firstRegistrationDateLabel = firstRegistrationDateLabel;
    this.firstRegistrationDateValue = firstRegistrationDateValue;
    this.formerNameDivider = formerNameDivider;
    this.formerNameLabel = formerNameLabel;
    this.formerNameGroup = formerNameGroup;
    this.formerNameValue = formerNameValue;
    this.groupStatementLabel = groupStatementLabel;
    this.groupStatementValueBarrier = groupStatementValueBarrier;
    this.groupStatementGroup = groupStatementGroup;
    this.groupStatementValue = groupStatementValue;
    this.industryStatusDivider = industryStatusDivider;
    this.industryStatusLabel = industryStatusLabel;
    this.industryDivider2Barrier = industryDivider2Barrier;
    this.industryStatusRowInclude = industryStatusRowInclude;
    this.modificationsDivider = modificationsDivider;
    this.modificationsValue = modificationsValue;
    this.modificationsValueBarrier = modificationsValueBarrier;
    this.noClaimsDiscountPrimaryAction = noClaimsDiscountPrimaryAction;
    this.noIdentifierStatusBarrier = noIdentifierStatusBarrier;
    this.noIdentifierStatusLabel = noIdentifierStatusLabel;
    this.noIdentifierStatusValue = noIdentifierStatusValue;
    this.noIdentifierStatusValueName = noIdentifierStatusValueName;
    this.pluralGroupMembersBarrier = pluralGroupMembersBarrier;
    this.pluralGroupMembersGroup = pluralGroupMembersGroup;
    this.pluralGroupMembersGroupDiscountTopDivider = pluralGroupMembersGroupDiscountTopDivider;
    this.pluralGroupMembersLabel = pluralGroupMembersLabel;
    this.pluralGroupMembersValue = pluralGroupMembersValue;
    this.secondValue = secondValue;
    // sv receives the same ScrollView instance as rootView above.
    this.sv = sv;
    this.vewTopBarrier = vewTopBarrier;
    this.vewTopGroup = vewTopGroup;
    this.vewTopLabel = vewTopLabel;
    this.vewTopValue = vewTopValue;
    this.vewTopDivider = vewTopDivider;
    this.voluntaryExcessLabel = voluntaryExcessLabel;
    this.voluntaryExcessValueBarrier = voluntaryExcessValueBarrier;
    this.voluntaryExcessDivider = voluntaryExcessDivider;
    this.vewTopGroupDiscountLabel = vewTopGroupDiscountLabel;
    this.vewTopGroupDiscountRowInclude = vewTopGroupDiscountRowInclude;
    this.vewTopGroupDiscountGroup = vewTopGroupDiscountGroup;
    this.vewTopGroupDiscountPercentageBarrier = vewTopGroupDiscountPercentageBarrier;
    this.vewTopGroupDivider2Barrier = vewTopGroupDivider2Barrier;
    this.vewTopGroupStatement = vewTopGroupStatement;
    this.window = window;
    this.windowDefaultNote = windowDefaultNote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root that bind already narrowed to ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root element are not turned into layout
    // params, and the root is left detached until the caller adds getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only supplies layout
    // params for the root, the explicit addView below does the attaching, and bind runs on the new
    // root either way.
    View root = inflater.inflate(ResourceIds2.detailScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing tree whose root is the layout's ScrollView. No inflation happens here, so
   * any tree works as long as every required ID is found beneath the root.
   */
  @NonNull
  public static DetailScrollBinding2 bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. It is assigned before each lookup so that after a
    // break it still names the view that was not found.
    int id;
    // Labelled block used as a single exit. Each failed lookup breaks to the error path after the
    // block, and the only normal exit is the return at its end, so the code after the block runs
    // only on failure.
    missingId: {
      id = ViewIds.barrier;
      // findChildViewById returns null when no view with this ID is found under the root. The
      // target type comes from the variable, so a view of another class with this ID fails with
      // ClassCastException rather than taking the null path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.cardDivider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = ViewIds.cardPolicyNumber;
      TextView cardPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardPolicyNumber == null) {
        break missingId;
      }

      id = ViewIds.cardPolicyStatus;
      TextView cardPolicyStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardPolicyStatus == null) {
        break missingId;
      }

      id = ViewIds.cardPrimaryAction;
      Button cardPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimaryAction == null) {
        break missingId;
      }

      id = ViewIds.cardSummaryGroup;
      Group cardSummaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardSummaryGroup == null) {
        break missingId;
      }

      id = ViewIds.coverDetailsDivider;
      View coverDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (coverDetailsDivider == null) {
        break missingId;
      }

      id = ViewIds.coverDetailsValueBarrier;
      Barrier coverDetailsValueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (coverDetailsValueBarrier == null) {
        break missingId;
      }

      id = ViewIds.excessDivider;
      View excessDivider = ViewBindings.findChildViewById(rootView, id);
      if (excessDivider == null) {
        break missingId;
      }

      id = ViewIds.excessLabel;
      TextView excessLabel = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order, so only the first missing view is reported. Example: if a
      // tree lacks both excessLabel and window, this break fires first, id still holds
      // ViewIds.excessLabel, the exception names excessLabel, and window is never checked.
      if (excessLabel == null) {
        break missingId;
      }

      id = ViewIds.excessValue;
      TextView excessValue = ViewBindings.findChildViewById(rootView, id);
      if (excessValue == null) {
        break missingId;
      }

      id = ViewIds.firstRegistrationDateBarrier;
      Barrier firstRegistrationDateBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstRegistrationDateBarrier == null) {
        break missingId;
      }

      id = ViewIds.firstRegistrationDateGroup;
      Group firstRegistrationDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstRegistrationDateGroup == null) {
        break missingId;
      }

      id = ViewIds.firstRegistrationDateLabel;
      TextView firstRegistrationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstRegistrationDateLabel == null) {
        break missingId;
      }

      id = ViewIds.firstRegistrationDateValue;
      TextView firstRegistrationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (firstRegistrationDateValue == null) {
        break missingId;
      }

      id = ViewIds.formerNameDivider;
      View formerNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (formerNameDivider == null) {
        break missingId;
      }

      id = ViewIds.formerNameLabel;
      TextView formerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (formerNameLabel == null) {
        break missingId;
      }

      id = ViewIds.formerNameGroup;
      Group formerNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (formerNameGroup == null) {
        break missingId;
      }

      id = ViewIds.formerNameValue;
      TextView formerNameValue = ViewBindings.findChildViewById(rootView, id);
      if (formerNameValue == null) {
        break missingId;
      }

      id = ViewIds.groupStatementLabel;
      TextView groupStatementLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupStatementLabel == null) {
        break missingId;
      }

      id = ViewIds.groupStatementValueBarrier;
      Barrier groupStatementValueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (groupStatementValueBarrier == null) {
        break missingId;
      }

      id = ViewIds.groupStatementGroup;
      Group groupStatementGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupStatementGroup == null) {
        break missingId;
      }

      id = ViewIds.groupStatementValue;
      TextView groupStatementValue = ViewBindings.findChildViewById(rootView, id);
      if (groupStatementValue == null) {
        break missingId;
      }

      id = ViewIds.industryStatusDivider;
      View industryStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (industryStatusDivider == null) {
        break missingId;
      }

      id = ViewIds.industryStatusLabel;
      TextView industryStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (industryStatusLabel == null) {
        break missingId;
      }

      id = ViewIds.industryDivider2Barrier;
      Barrier industryDivider2Barrier = ViewBindings.findChildViewById(rootView, id);
      if (industryDivider2Barrier == null) {
        break missingId;
      }

      id = ViewIds.industryStatusRowInclude;
      // Found as a plain View because it is the root of an included layout; it is then wrapped
      // just below.
      View industryStatusRowInclude = ViewBindings.findChildViewById(rootView, id);
      if (industryStatusRowInclude == null) {
        // A missing include breaks out like any other view, before IconRowBinding.bind is reached.
        break missingId;
      }
      // Runs only after the null check above, so IconRowBinding.bind is never handed null from
      // here.
      IconRowBinding binding_industryStatusRowInclude = IconRowBinding.bind(industryStatusRowInclude);

      id = ViewIds.modificationsDivider;
      View modificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (modificationsDivider == null) {
        break missingId;
      }

      id = ViewIds.modificationsValue;
      TextView modificationsValue = ViewBindings.findChildViewById(rootView, id);
      if (modificationsValue == null) {
        break missingId;
      }

      id = ViewIds.modificationsValueBarrier;
      Barrier modificationsValueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (modificationsValueBarrier == null) {
        break missingId;
      }

      id = ViewIds.noClaimsDiscountPrimaryAction;
      Button noClaimsDiscountPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (noClaimsDiscountPrimaryAction == null) {
        break missingId;
      }

      id = ViewIds.noIdentifierStatusBarrier;
      Barrier noIdentifierStatusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (noIdentifierStatusBarrier == null) {
        break missingId;
      }

      id = ViewIds.noIdentifierStatusLabel;
      TextView noIdentifierStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (noIdentifierStatusLabel == null) {
        break missingId;
      }

      id = ViewIds.noIdentifierStatusValue;
      TextView noIdentifierStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (noIdentifierStatusValue == null) {
        break missingId;
      }

      id = ViewIds.noIdentifierStatusValueName;
      TextView noIdentifierStatusValueName = ViewBindings.findChildViewById(rootView, id);
      if (noIdentifierStatusValueName == null) {
        break missingId;
      }

      id = ViewIds.pluralGroupMembersBarrier;
      Barrier pluralGroupMembersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pluralGroupMembersBarrier == null) {
        break missingId;
      }

      id = ViewIds.pluralGroupMembersGroup;
      Group pluralGroupMembersGroup = ViewBindings.findChildViewById(rootView, id);
      if (pluralGroupMembersGroup == null) {
        break missingId;
      }

      id = ViewIds.pluralGroupMembersGroupDiscountTopDivider;
      View pluralGroupMembersGroupDiscountTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (pluralGroupMembersGroupDiscountTopDivider == null) {
        break missingId;
      }

      id = ViewIds.pluralGroupMembersLabel;
      TextView pluralGroupMembersLabel = ViewBindings.findChildViewById(rootView, id);
      if (pluralGroupMembersLabel == null) {
        break missingId;
      }

      id = ViewIds.pluralGroupMembersValue;
      TextView pluralGroupMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (pluralGroupMembersValue == null) {
        break missingId;
      }

      id = ViewIds.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      // The root scroll view is exposed both as the root and as a field.
      ScrollView scrollView = (ScrollView) rootView;

      // The cast of rootView just above runs before this lookup. If the root is not a ScrollView,
      // that cast throws ClassCastException, and no later view is checked or named in a missing-ID
      // message.
      id = ViewIds.vewTopBarrier;
      Barrier vewTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vewTopBarrier == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroup;
      Group vewTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroup == null) {
        break missingId;
      }

      id = ViewIds.vewTopLabel;
      TextView vewTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (vewTopLabel == null) {
        break missingId;
      }

      id = ViewIds.vewTopValue;
      TextView vewTopValue = ViewBindings.findChildViewById(rootView, id);
      if (vewTopValue == null) {
        break missingId;
      }

      id = ViewIds.vewTopDivider;
      View vewTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vewTopDivider == null) {
        break missingId;
      }

      id = ViewIds.voluntaryExcessLabel;
      TextView voluntaryExcessLabel = ViewBindings.findChildViewById(rootView, id);
      if (voluntaryExcessLabel == null) {
        break missingId;
      }

      id = ViewIds.voluntaryExcessValueBarrier;
      Barrier voluntaryExcessValueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (voluntaryExcessValueBarrier == null) {
        break missingId;
      }

      id = ViewIds.voluntaryExcessDivider;
      View voluntaryExcessDivider = ViewBindings.findChildViewById(rootView, id);
      if (voluntaryExcessDivider == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroupDiscountLabel;
      TextView vewTopGroupDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupDiscountLabel == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroupDiscountRowInclude;
      // Included root found as a plain View; a null here breaks out before it is wrapped.
      View vewTopGroupDiscountRowInclude = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupDiscountRowInclude == null) {
        break missingId;
      }
      // Wrapped only once the include is known to exist, just like the industry status row.
      IconRowBinding binding_vewTopGroupDiscountRowInclude = IconRowBinding.bind(vewTopGroupDiscountRowInclude);

      id = ViewIds.vewTopGroupDiscountGroup;
      Group vewTopGroupDiscountGroup = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupDiscountGroup == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroupDiscountPercentageBarrier;
      Barrier vewTopGroupDiscountPercentageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupDiscountPercentageBarrier == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroupDivider2Barrier;
      Barrier vewTopGroupDivider2Barrier = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupDivider2Barrier == null) {
        break missingId;
      }

      id = ViewIds.vewTopGroupStatement;
      TextView vewTopGroupStatement = ViewBindings.findChildViewById(rootView, id);
      if (vewTopGroupStatement == null) {
        break missingId;
      }

      // Looked up as a plain View, matching the field's type, so any view class with this ID is
      // accepted.
      id = ViewIds.window;
      View window = ViewBindings.findChildViewById(rootView, id);
      if (window == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every constructor argument below is non-null.
      id = ViewIds.windowDefaultNote;
      TextView windowDefaultNote = ViewBindings.findChildViewById(rootView, id);
      if (windowDefaultNote == null) {
        break missingId;
      }

      // scrollView appears twice: first as the root and again in the sv position after
      // secondValue. The argument order mirrors the constructor's parameter list one to one.
      return new DetailScrollBinding2(scrollView, barrier, cardDivider, cardPolicyNumber,
          cardPolicyStatus, cardPrimaryAction, cardSummaryGroup, coverDetailsDivider,
          coverDetailsValueBarrier, excessDivider, excessLabel, excessValue,
          firstRegistrationDateBarrier, firstRegistrationDateGroup, firstRegistrationDateLabel,
          firstRegistrationDateValue, formerNameDivider, formerNameLabel, formerNameGroup,
          formerNameValue, groupStatementLabel, groupStatementValueBarrier, groupStatementGroup,
          groupStatementValue, industryStatusDivider, industryStatusLabel, industryDivider2Barrier,
          binding_industryStatusRowInclude, modificationsDivider, modificationsValue,
          modificationsValueBarrier, noClaimsDiscountPrimaryAction, noIdentifierStatusBarrier,
          noIdentifierStatusLabel, noIdentifierStatusValue, noIdentifierStatusValueName,
          pluralGroupMembersBarrier, pluralGroupMembersGroup,
          pluralGroupMembersGroupDiscountTopDivider, pluralGroupMembersLabel,
          pluralGroupMembersValue, secondValue, scrollView, vewTopBarrier, vewTopGroup, vewTopLabel,
          vewTopValue, vewTopDivider, voluntaryExcessLabel, voluntaryExcessValueBarrier,
          voluntaryExcessDivider, vewTopGroupDiscountLabel, binding_vewTopGroupDiscountRowInclude,
          vewTopGroupDiscountGroup, vewTopGroupDiscountPercentageBarrier,
          vewTopGroupDivider2Barrier, vewTopGroupStatement, window, windowDefaultNote);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name for the message, and throws Resources.NotFoundException itself if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the @NonNull result of bind holds; a caller that may
    // bind an incomplete tree has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
