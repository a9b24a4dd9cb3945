/*
 * Gives typed access to the LayoutIds.buttonsForm layout, whose root is a LinearLayout. inflate
 * builds that tree and bind fills six fields from it: three buttons and a TextView looked up by
 * ID, plus the root itself, held both as rootView and as footerLayout. bind checks the views in
 * order and throws at the first one it cannot find, naming that view's resource.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class ButtonsFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Button thirdButton;

    private ButtonsFormBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull TextView textView,
            @NonNull LinearLayout footerLayout, @NonNull Button thirdButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textView = textView;
        this.footerLayout = footerLayout;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonsFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching; the caller must add getRoot() to a view hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonsFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.buttonsForm, parent, false);
        // addView is called on parent here, so parent must not be null when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonsFormBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id always holds the ID of the lookup in progress; a break therefore leaves it pointing
        // at the missing view for the message below.
        missingId: {
            id = MenuItemIds.firstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = MenuItemIds.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The textView field is filled from the formText ID, not from an ID named after the
            // field.
            id = MenuItemIds.formText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // footerLayout is the root itself. The cast runs before thirdButton is looked up, so a
            // root that is not a LinearLayout fails with ClassCastException even if thirdButton is
            // also missing.
            LinearLayout footerLayout = (LinearLayout) rootView;

            id = MenuItemIds.thirdButton;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            // Only reached when all three lookups returned non-null views, which is what lets
            // every field be final and non-null.
            return new ButtonsFormBinding((LinearLayout) rootView, firstButton, secondButton,
                    textView, footerLayout, thirdButton);
        }
        // Builds the error text from the resource name of the ID that failed; for example, a
        // missing thirdButton reports thirdButton's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
