/*
 * Builds the reauth_welcome screen from one detached inflation and resolves its views with
 * findViewById in the constructor. Two nested holders group sub-trees. TabHeader searches only
 * inside the view with id tabHeader, and Details only inside the view with id details, so their
 * fields come from those sub-trees and not from the whole screen. There is no bind method, so the
 * only way to get this binding is a fresh inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for reauth_welcome, the re-authentication welcome screen; tabHeader and details are its
 * account summary and the loading view under it.
 */
public final class ReauthWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView captionText;
  /**
   * heroCard and detailCard are kept as plain View, so callers get only View members for them.
   */
  @NonNull public final View heroCard;
  @NonNull public final TabHeader tabHeader;
  @NonNull public final Details details;
  @NonNull public final View detailCard;
  /**
   * Three option buttons and two action buttons, each found by its own id under the root.
   */
  @NonNull public final Button firstOptionButton;
  @NonNull public final Button secondOptionButton;
  @NonNull public final Button thirdOptionButton;
  @NonNull public final Button primaryButton;
  @NonNull public final Button secondaryButton;

  private ReauthWelcomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    captionText = rootView.findViewById(R.id.captionText);
    heroCard = rootView.findViewById(R.id.heroCard);
    // The tabHeader view is found first and passed to TabHeader, whose own lookups then search
    // only beneath it.
    tabHeader = new TabHeader(rootView.findViewById(R.id.tabHeader));
    // Same pattern as tabHeader: Details receives the view with id details and searches within it
    // for loadingView.
    details = new Details(rootView.findViewById(R.id.details));
    detailCard = rootView.findViewById(R.id.detailCard);
    firstOptionButton = rootView.findViewById(R.id.firstOptionButton);
    secondOptionButton = rootView.findViewById(R.id.secondOptionButton);
    thirdOptionButton = rootView.findViewById(R.id.thirdOptionButton);
    primaryButton = rootView.findViewById(R.id.primaryButton);
    secondaryButton = rootView.findViewById(R.id.secondaryButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReauthWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent applies no parent layout params to the root; the result must be
    // a LinearLayout for the cast to succeed.
    return new ReauthWelcomeBinding((LinearLayout) inflater.inflate(R.layout.reauth_welcome, null, false));
  }

  /** The account summary: the account's name and icon and its two balances. */
  public static final class TabHeader {
    @NonNull public final View accountSummaryGroup;
    @NonNull public final ImageView productIconImage;
    @NonNull public final TextView accountNameText;
    @NonNull public final TextView availableBalanceLabel;
    @NonNull public final TextView availableBalanceText;
    @NonNull public final View balanceDivider;
    @NonNull public final TextView currentBalanceLabel;
    @NonNull public final TextView currentBalanceText;
    @NonNull public final View balanceFooter;

    /**
     * Package-private, so only this binding creates it. Each lookup searches within view, so an id
     * that sits elsewhere on the screen is not found here.
     */
    TabHeader(@NonNull View view) {
      accountSummaryGroup = view.findViewById(R.id.accountSummaryGroup);
      productIconImage = view.findViewById(R.id.productIconImage);
      accountNameText = view.findViewById(R.id.accountNameText);
      availableBalanceLabel = view.findViewById(R.id.availableBalanceLabel);
      availableBalanceText = view.findViewById(R.id.availableBalanceText);
      balanceDivider = view.findViewById(R.id.balanceDivider);
      currentBalanceLabel = view.findViewById(R.id.currentBalanceLabel);
      currentBalanceText = view.findViewById(R.id.currentBalanceText);
      balanceFooter = view.findViewById(R.id.balanceFooter);
    }
  }

  /** The loading view under the account summary. */
  public static final class Details {
    @NonNull public final View loadingView;

    /**
     * Searches only within the view passed in, which is the one found with R.id.details.
     */
    Details(@NonNull View view) {
      loadingView = view.findViewById(R.id.loadingView);
    }
  }
}
