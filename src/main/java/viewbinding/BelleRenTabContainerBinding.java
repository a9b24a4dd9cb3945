/*
 * Wraps one inflated tab. inflate always creates the root unattached and adds it to the parent
 * only when asked. The constructor then resolves every required view through find, which throws
 * with the missing id's name. The four cards share the Section holder, which looks up a fixed set
 * of text ids inside its own root. A card without one of those ids holds null in that field, so
 * only root and container are guaranteed non-null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.MivozoSpinner;

/**
 * View binding for belle_ren_tab_container, one interest summary tab: the period spinner, the
 * account rows (leftLayout), the totals cards and the empty states. Each card is a section whose
 * root is also its container.
 */
public final class BelleRenTabContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final MivozoSpinner sortSpinner;

  @NonNull
  public final Section issuerCard;

  @NonNull
  public final Section amountDetails;

  @NonNull
  public final Section amountSection;

  @NonNull
  public final Section totalInterestWithIssuer;

  @NonNull
  public final EmptyState emptyState;

  @NonNull
  public final ColumnHeadings rightLayoutColumnHeadings;

  private BelleRenTabContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.leftLayout = find(rootView, R.id.belle_ren_left_layout);
    this.rightLayout = find(rootView, R.id.belle_ren_right_layout);
    this.sortSpinner = find(rootView, R.id.belle_ren_sort_spinner);
    // Each card id goes through find before Section is built. A missing card therefore fails here,
    // naming its own id, rather than inside Section.
    this.issuerCard = new Section(find(rootView, R.id.belle_ren_issuer_card));
    this.amountDetails = new Section(find(rootView, R.id.belle_ren_amount_details));
    this.amountSection = new Section(find(rootView, R.id.belle_ren_amount_section));
    this.totalInterestWithIssuer = new Section(find(rootView, R.id.belle_ren_total_interest));
    this.emptyState = new EmptyState(find(rootView, R.id.belle_ren_empty_state));
    this.rightLayoutColumnHeadings = new ColumnHeadings(find(rootView, R.id.belle_ren_column_headings));
  }

  /** A card of the tab: its title, amount, label and footer texts, where the card has them. */
  public static final class Section {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    public final TextView title;

    public final TextView interestName;

    public final TextView totalAmount;

    public final TextView amountText;

    public final TextView labelText;

    public final TextView footerText;

    Section(@NonNull LinearLayout root) {
      this.root = root;
      // container and root are the same view, so either field can be used to reach the card's
      // content.
      this.container = root;
      // These lookups search only inside this card, so the same section ids can repeat across the
      // four cards without clashing. Any id the card lacks gives null.
      this.title = root.findViewById(R.id.belle_ren_section_title);
      this.interestName = root.findViewById(R.id.belle_ren_section_interest_name);
      this.totalAmount = root.findViewById(R.id.belle_ren_section_total_amount);
      this.amountText = root.findViewById(R.id.belle_ren_section_amount);
      this.labelText = root.findViewById(R.id.belle_ren_section_label);
      this.footerText = root.findViewById(R.id.belle_ren_section_footer);
    }
  }

  /** The message shown when the selected period has no accounts. */
  public static final class EmptyState {
    @NonNull
    public final TextView emptyStateView;

    EmptyState(@NonNull TextView emptyStateView) {
      this.emptyStateView = emptyStateView;
    }
  }

  /** The column headings over the account rows. */
  public static final class ColumnHeadings {
    @NonNull
    public final LinearLayout headingsView;

    ColumnHeadings(@NonNull LinearLayout headingsView) {
      this.headingsView = headingsView;
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelleRenTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's root, not the parent. Adding it afterwards needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.belle_ren_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BelleRenTabContainerBinding((LinearLayout) root);
  }

  /**
   * find is generic over the expected type, so each call site's field type decides the cast. A
   * view of the wrong type fails with ClassCastException at that assignment, not inside find.
   * getResourceName gives the package:type/name form used in the message.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
