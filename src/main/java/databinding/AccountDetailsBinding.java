/*
 * Maps the account_details layout onto typed fields grouped by section. inflate builds the tree
 * and passes its root to bind, whose constructor looks up each section's root by id with find and
 * wraps it in a nested class. Each nested constructor then calls find again, searching only inside
 * that section's subtree, for its own views. find is the one lookup used throughout and throws on
 * the first id it cannot find, so a binding is either complete or not created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.bankingcommon.presentation.account.view.LabelValueItemListView;
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.RalreNiaContainer;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for account_details, the bank account's details screen: the account banner, the payment
 * summary, the interest details, the term deposits, the carbon footprint, the loan term and the tax
 * paid sections, and the account settings button at the foot.
 */
public final class AccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Header header;

  @NonNull
  public final PaymentSummary paymentSummary;

  @NonNull
  public final Details details;

  @NonNull
  public final FlexiRates flexiRates;

  @NonNull
  public final CarbonFootprint carbonFootprint;

  @NonNull
  public final LoanDetails loanDetails;

  @NonNull
  public final TaxPaid taxPaid;

  @NonNull
  public final Button primaryButton;

  /**
   * This order fixes which missing id is reported. Sections are looked up top to bottom, and each
   * section's children are found inside its constructor before the next section is looked up. So a
   * layout lacking both payment_summary_date and tax_paid_amount reports payment_summary_date.
   */
  private AccountDetailsBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // find's type parameter is inferred from the nested constructor's LinearLayout parameter, so a
    // header view of another class fails with ClassCastException at this call, not inside find.
    this.header = new Header(find(rootView, R.id.header));
    this.paymentSummary = new PaymentSummary(find(rootView, R.id.payment_summary));
    this.details = new Details(find(rootView, R.id.details));
    this.flexiRates = new FlexiRates(find(rootView, R.id.flexi_rates));
    this.carbonFootprint = new CarbonFootprint(find(rootView, R.id.carbon_footprint));
    this.loanDetails = new LoanDetails(find(rootView, R.id.loan_details));
    this.taxPaid = new TaxPaid(find(rootView, R.id.tax_paid));
    // The primary button is looked up last, after every section and its children. It is searched
    // across the whole tree rather than inside a section.
    this.primaryButton = find(rootView, R.id.account_details_primary_button);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflated root. The root is added to the parent
    // only when attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // A root that is not a ScrollView fails this cast with ClassCastException before any lookup
    // runs.
    return new AccountDetailsBinding((ScrollView) rootView);
  }

  /**
   * Shared by the binding and its nested sections. It searches below the root it is given, so a
   * nested section finds only ids inside its own subtree. The result takes whatever type the
   * caller's assignment expects, and a wrong type fails at the caller's assignment.
   */
  static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the id's full name in package:type/entry form, so the message points
      // at the exact layout id that is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The account banner at the top, with the button that offers to copy the BSB and account number. */
  public static final class Header {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CircleBanner banner;

    @NonNull
    public final ImageButton infoButton;

    /**
     * Both ids are searched only inside the header LinearLayout, so views with these ids elsewhere
     * on the screen are not found here.
     */
    Header(@NonNull LinearLayout root) {
      this.root = root;
      this.banner = find(root, R.id.header_banner);
      this.infoButton = find(root, R.id.header_info_button);
    }
  }

  /** The loan payment summary: the amount owing, the next payment and the balance. */
  public static final class PaymentSummary {
    @NonNull
    public final LinearLayout root;

    /**
     * summarySection and emptyState are separate views, and both must be present in the layout.
     * This binding does not decide which one is visible.
     */
    @NonNull
    public final LinearLayout summarySection;

    @NonNull
    public final TextView emptyState;

    @NonNull
    public final LinearLayout summaryAmountRow;

    @NonNull
    public final TextView summaryAmount;

    @NonNull
    public final LinearLayout paymentSection;

    @NonNull
    public final LinearLayout dateRow;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout paymentRow;

    @NonNull
    public final TextView paymentValue;

    @NonNull
    public final LinearLayout balanceRow;

    @NonNull
    public final TextView balance;

    /**
     * Lookups run in field order. The first id missing from the payment_summary subtree stops
     * construction here, and no later section is looked up.
     */
    PaymentSummary(@NonNull LinearLayout root) {
      this.root = root;
      this.summarySection = find(root, R.id.payment_summary_summary_section);
      this.emptyState = find(root, R.id.payment_summary_empty_state);
      this.summaryAmountRow = find(root, R.id.payment_summary_summary_amount_row);
      this.summaryAmount = find(root, R.id.payment_summary_summary_amount);
      this.paymentSection = find(root, R.id.payment_summary_payment_section);
      this.dateRow = find(root, R.id.payment_summary_date_row);
      this.date = find(root, R.id.payment_summary_date);
      this.paymentRow = find(root, R.id.payment_summary_payment_row);
      this.paymentValue = find(root, R.id.payment_summary_payment_value);
      this.balanceRow = find(root, R.id.payment_summary_balance_row);
      this.balance = find(root, R.id.payment_summary_balance);
    }
  }

  /** The interest details: rates, interest paid this and last year, and the linked account rows. */
  public static final class Details {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final FlexboxLayout headerFlexbox;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FlexboxLayout footerFlexbox;

    @NonNull
    public final TextView footerNoteText;

    @NonNull
    public final TextView footerAmountText;

    /**
     * dividerOne, dividerTwo and dividerThree are typed as plain View, so a view of any class with
     * those ids is accepted.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final LinearLayout rowSeven;

    @NonNull
    public final TextView infoOne;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final TextView extraText;

    /**
     * detailList and itemList must both be LabelValueItemListView or a subclass of it, or their
     * assignments below throw ClassCastException.
     */
    @NonNull
    public final LabelValueItemListView detailList;

    @NonNull
    public final LabelValueItemListView itemList;

    @NonNull
    public final TextView rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final TextView infoTwo;

    @NonNull
    public final FlexboxLayout tagsFlexbox;

    @NonNull
    public final TextView infoThree;

    @NonNull
    public final TextView footerValueText;

    @NonNull
    public final TextView footerLabelText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final FlexboxLayout detailFlexbox;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout transactionListRow;

    /**
     * All 29 lookups must succeed under the details section root. A view with one of these ids
     * that sits elsewhere on the screen is not found.
     */
    Details(@NonNull LinearLayout root) {
      this.root = root;
      this.dateText = find(root, R.id.details_date_text);
      this.statusText = find(root, R.id.details_status_text);
      this.headerFlexbox = find(root, R.id.details_header_flexbox);
      this.subtitleText = find(root, R.id.details_subtitle_text);
      this.footerFlexbox = find(root, R.id.details_footer_flexbox);
      this.footerNoteText = find(root, R.id.details_footer_note_text);
      this.footerAmountText = find(root, R.id.details_footer_amount_text);
      this.dividerOne = find(root, R.id.details_divider_one);
      this.priceText = find(root, R.id.details_price_text);
      this.dividerTwo = find(root, R.id.details_divider_two);
      this.rowSeven = find(root, R.id.details_row_seven);
      this.infoOne = find(root, R.id.details_info_one);
      this.dividerThree = find(root, R.id.details_divider_three);
      this.extraText = find(root, R.id.details_extra_text);
      this.detailList = find(root, R.id.details_detail_list);
      this.itemList = find(root, R.id.details_item_list);
      this.rowOne = find(root, R.id.details_row_one);
      this.rowTwo = find(root, R.id.details_row_two);
      this.infoTwo = find(root, R.id.details_info_two);
      this.tagsFlexbox = find(root, R.id.details_tags_flexbox);
      this.infoThree = find(root, R.id.details_info_three);
      this.footerValueText = find(root, R.id.details_footer_value_text);
      this.footerLabelText = find(root, R.id.details_footer_label_text);
      this.amountText = find(root, R.id.details_amount_text);
      this.detailFlexbox = find(root, R.id.details_detail_flexbox);
      this.balanceText = find(root, R.id.details_balance_text);
      this.rowFive = find(root, R.id.details_row_five);
      this.actionText = find(root, R.id.details_action_text);
      this.transactionListRow = find(root, R.id.details_transaction_list_row);
    }
  }

  /** The term deposits (RalreNia) held on the account, with the buttons to open another and to retry. */
  public static final class FlexiRates {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout summarySection;

    @NonNull
    public final RalreNiaContainer list;

    @NonNull
    public final TextView emptyState;

    @NonNull
    public final TextView unavailable;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    /**
     * list must be a RalreNiaContainer. Each other lookup accepts the declared widget class or a
     * subclass of it.
     */
    FlexiRates(@NonNull LinearLayout root) {
      this.root = root;
      this.title = find(root, R.id.flexi_rates_title);
      this.summarySection = find(root, R.id.flexi_rates_summary_section);
      this.list = find(root, R.id.flexi_rates_list);
      this.emptyState = find(root, R.id.flexi_rates_empty_state);
      this.unavailable = find(root, R.id.flexi_rates_unavailable);
      this.secondaryButton = find(root, R.id.flexi_rates_secondary_button);
      this.tertiaryButton = find(root, R.id.flexi_rates_tertiary_button);
    }
  }

  /** The account's carbon footprint estimate. */
  public static final class CarbonFootprint {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView titleText;

    /**
     * The four lookups are scoped to the carbon_footprint root. titleText is looked up last, so if
     * both the subtitle and the title ids are missing, the subtitle id is the one reported.
     */
    CarbonFootprint(@NonNull LinearLayout root) {
      this.root = root;
      this.container = find(root, R.id.carbon_footprint_container);
      this.subtitleText = find(root, R.id.carbon_footprint_subtitle_text);
      this.detailText = find(root, R.id.carbon_footprint_detail_text);
      this.titleText = find(root, R.id.carbon_footprint_title_text);
    }
  }

  /** The loan's term: its length, its expiry and its description. */
  public static final class LoanDetails {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout section;

    @NonNull
    public final TextView placeholder;

    @NonNull
    public final TextView emptyState;

    @NonNull
    public final LinearLayout termLengthRow;

    @NonNull
    public final TextView termLengthText;

    @NonNull
    public final LinearLayout termExpiryRow;

    @NonNull
    public final TextView termExpiryText;

    @NonNull
    public final TextView descriptionLabel;

    @NonNull
    public final TextView description;

    /**
     * section, placeholder and emptyState must all exist in the loan_details subtree. Nothing here
     * chooses between them.
     */
    LoanDetails(@NonNull LinearLayout root) {
      this.root = root;
      this.section = find(root, R.id.loan_details_section);
      this.placeholder = find(root, R.id.loan_details_placeholder);
      this.emptyState = find(root, R.id.loan_details_empty_state);
      this.termLengthRow = find(root, R.id.loan_details_term_length_row);
      this.termLengthText = find(root, R.id.loan_details_term_length_text);
      this.termExpiryRow = find(root, R.id.loan_details_term_expiry_row);
      this.termExpiryText = find(root, R.id.loan_details_term_expiry_text);
      this.descriptionLabel = find(root, R.id.loan_details_description_label);
      this.description = find(root, R.id.loan_details_description);
    }
  }

  /** Withholding tax paid this and last financial year, with the number to call about it. */
  public static final class TaxPaid {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout taxPaidSection;

    @NonNull
    public final TextView emptyState;

    @NonNull
    public final LinearLayout amountRow;

    @NonNull
    public final TextView amount;

    @NonNull
    public final LinearLayout rangeRow;

    @NonNull
    public final TextView rangeLabel;

    @NonNull
    public final TextView rangeAmount;

    @NonNull
    public final LinearLayout previousRangeRow;

    @NonNull
    public final TextView previousRangeLabel;

    @NonNull
    public final TextView previousRangeAmount;

    @NonNull
    public final LinearLayout detailsSection;

    @NonNull
    public final LinearLayout yearAmountRow;

    @NonNull
    public final TextView yearAmountText;

    @NonNull
    public final LinearLayout disclaimerRow;

    @NonNull
    public final TextView disclaimer;

    @NonNull
    public final LinearLayout phoneRow;

    /**
     * phoneButton must be a Button or a subclass of it. A plain TextView with this id fails the
     * assignment.
     */
    @NonNull
    public final Button phoneButton;

    /**
     * A missing id here is reported only after every earlier section has been found in full.
     * primaryButton is looked up after this constructor returns.
     */
    TaxPaid(@NonNull LinearLayout root) {
      this.root = root;
      this.taxPaidSection = find(root, R.id.tax_paid_tax_paid_section);
      this.emptyState = find(root, R.id.tax_paid_empty_state);
      this.amountRow = find(root, R.id.tax_paid_amount_row);
      this.amount = find(root, R.id.tax_paid_amount);
      this.rangeRow = find(root, R.id.tax_paid_range_row);
      this.rangeLabel = find(root, R.id.tax_paid_range_label);
      this.rangeAmount = find(root, R.id.tax_paid_range_amount);
      this.previousRangeRow = find(root, R.id.tax_paid_previous_range_row);
      this.previousRangeLabel = find(root, R.id.tax_paid_previous_range_label);
      this.previousRangeAmount = find(root, R.id.tax_paid_previous_range_amount);
      this.detailsSection = find(root, R.id.tax_paid_details_section);
      this.yearAmountRow = find(root, R.id.tax_paid_year_amount_row);
      this.yearAmountText = find(root, R.id.tax_paid_year_amount_text);
      this.disclaimerRow = find(root, R.id.tax_paid_disclaimer_row);
      this.disclaimer = find(root, R.id.tax_paid_disclaimer);
      this.phoneRow = find(root, R.id.tax_paid_phone_row);
      this.phoneButton = find(root, R.id.tax_paid_phone_button);
    }
  }
}
