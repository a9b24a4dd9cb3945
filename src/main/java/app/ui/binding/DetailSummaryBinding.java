package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

/**
 * Binds the detail summary views of a term deposit receipt: the account it was opened from, its
 * rate, amount and term, the amounts section that the toggle expands, and the message about what
 * happens at the end of the term. There is no inflate here, so an instance only comes from bind on
 * a view that is already inflated.
 */
public final class DetailSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView expandToggle;
    @NonNull public final View detailsSection;
    @NonNull public final AccountDetails accountDetails;
    @NonNull public final TextView interestRate;
    @NonNull public final TextView amount;
    @NonNull public final TextView noteText;
    @NonNull public final TextView termDuration;
    @NonNull public final TextView termDates;
    @NonNull public final View amountsSection;
    @NonNull public final TextView baseAmount;
    @NonNull public final View baseAmountSection;
    @NonNull public final View totalSection;
    @NonNull public final TextView totalAmount;
    @NonNull public final View messageContainer;
    @NonNull public final TextView messageText;

    /** The account the deposit was opened from. */
    public static final class AccountDetails {
        @NonNull public final View accountDetailsIcon;
        @NonNull public final TextView accountName;
        @NonNull public final TextView accountNumberAndBsb;
        @NonNull public final View accountDetailsDivider;

        AccountDetails(@NonNull View rootView) {
            accountDetailsIcon = find(rootView, ViewIds.receiptAccountIcon);
            accountName = find(rootView, ViewIds.receiptAccountName);
            accountNumberAndBsb = find(rootView, ViewIds.receiptAccountNumberAndBsb);
            accountDetailsDivider = find(rootView, ViewIds.receiptAccountDivider);
        }
    }

    private DetailSummaryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        expandToggle = find(rootView, ViewIds.receiptExpandToggle);
        detailsSection = find(rootView, ViewIds.receiptDetailsSection);
        accountDetails = new AccountDetails(find(rootView, ViewIds.receiptAccountDetails));
        interestRate = find(rootView, ViewIds.receiptInterestRate);
        amount = find(rootView, ViewIds.receiptAmount);
        noteText = find(rootView, ViewIds.receiptNoteText);
        termDuration = find(rootView, ViewIds.receiptTermDuration);
        termDates = find(rootView, ViewIds.receiptTermDates);
        amountsSection = find(rootView, ViewIds.receiptAmountsSection);
        baseAmount = find(rootView, ViewIds.receiptBaseAmount);
        baseAmountSection = find(rootView, ViewIds.receiptBaseAmountSection);
        totalSection = find(rootView, ViewIds.receiptTotalSection);
        totalAmount = find(rootView, ViewIds.receiptTotalAmount);
        messageContainer = find(rootView, ViewIds.receiptMessageContainer);
        messageText = find(rootView, ViewIds.receiptMessageText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** A root that is not a LinearLayout throws ClassCastException. */
    @NonNull
    public static DetailSummaryBinding bind(@NonNull View rootView) {
        return new DetailSummaryBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
