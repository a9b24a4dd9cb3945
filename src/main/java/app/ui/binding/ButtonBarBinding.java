/*
 * Holds typed references to a LinearLayout button bar with a title text and five buttons. inflate
 * builds the button_bar layout and passes its root to bind, which resolves each child by ID and
 * throws if any is absent, so no field is null once an instance exists.
 */
package app.ui.binding;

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

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ButtonBarBinding implements ViewBinding {
    /**
     * rootView and buttonBarLayout are always the same LinearLayout, since bind passes one cast
     * object to both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonBarLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonBarLayout, @NonNull TextView titleText, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton, @NonNull Button fifthButton) {
        this.rootView = rootView;
        this.buttonBarLayout = buttonBarLayout;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when every child is present.
        LinearLayout linearLayout = (LinearLayout) view;
        // i tracks the ID being looked up; the throw below uses it, so the message names the first
        // absent view in the order title, then first to fifth button.
        int i = ViewIds.button_bar_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = ViewIds.button_bar_first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(view, i);
            if (firstButton != null) {
                i = ViewIds.button_bar_second_button;
                Button secondButton = (Button) ViewBindings.findChildViewById(view, i);
                if (secondButton != null) {
                    i = ViewIds.button_bar_third_button;
                    Button thirdButton = (Button) ViewBindings.findChildViewById(view, i);
                    if (thirdButton != null) {
                        i = ViewIds.button_bar_fourth_button;
                        Button fourthButton = (Button) ViewBindings.findChildViewById(view, i);
                        if (fourthButton != null) {
                            i = ViewIds.button_bar_fifth_button;
                            Button fifthButton = (Button) ViewBindings.findChildViewById(view, i);
                            if (fifthButton != null) {
                                return new ButtonBarBinding(linearLayout, linearLayout, titleText, firstButton, secondButton, thirdButton, fourthButton, fifthButton);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title and first two buttons are found but the third is not, i is
        // button_bar_third_button and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the new root rather than
        // viewGroup, while viewGroup still shapes the root's layout params.
        View root = layoutInflater.inflate(ResourceIds2.button_bar, viewGroup, false);
        if (attachToParent) {
            // Attachment is done by hand here, which requires viewGroup to be non-null whenever
            // attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the root's layout attributes have no parent to be
        // resolved against.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
