/*
 * Gives typed access to the five required child views of the amount input layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up every child
 * by ID and creates the holder only when all of them are found; otherwise it throws. After
 * construction the holder does not change, and it exposes the views through its public fields and
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;

/**
 * ViewBinding implementation for {@link ResourceIds2#amount_input}.
 */
public final class AmountInputBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AmountEditText amountInput;
    @NonNull
    public final BankingTextInputLayout amountLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final TextView detailText;

    private AmountInputBinding(
        @NonNull ConstraintLayout root,
        @NonNull AmountEditText amountInput,
        @NonNull BankingTextInputLayout amountLayout,
        @NonNull TextView primaryText,
        @NonNull LinearLayout detailsLayout,
        @NonNull TextView detailText
    ) {
        this.root = root;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.primaryText = primaryText;
        this.detailsLayout = detailsLayout;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AmountInputBinding bind(@NonNull View view) {
        // Each step assigns the ID before searching, so after a break this variable names the
        // first child that was not found, and the later lookups never run.
        int id;
        // Labeled block: a failed lookup breaks to the error path below, and the only normal exit
        // is the return at its end.
        missingId: {
            id = ViewIds.amount_input_field;
            // findChildViewById searches the descendants of view, not view itself, and yields null
            // when nothing matches.
            AmountEditText amountInput = ViewBindings.findChildViewById(view, id);
            if (amountInput == null) {
                break missingId;
            }
            id = ViewIds.amount_input_layout;
            BankingTextInputLayout amountLayout = ViewBindings.findChildViewById(view, id);
            if (amountLayout == null) {
                break missingId;
            }
            id = ViewIds.amount_primary_text;
            TextView primaryText = ViewBindings.findChildViewById(view, id);
            if (primaryText == null) {
                break missingId;
            }
            id = ViewIds.amount_details_layout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = ViewIds.amount_detail_text;
            TextView detailText = ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                break missingId;
            }
            return new AmountInputBinding((ConstraintLayout) view, amountInput, amountLayout,
                primaryText, detailsLayout, detailText);
        }
        // Turns the numeric ID into its resource name so the message identifies the absent view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AmountInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive the root's layout params from it, while false
        // keeps the view detached until the optional addView below; attachToParent true therefore
        // requires a non-null parent.
        View root = inflater.inflate(ResourceIds2.amount_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
