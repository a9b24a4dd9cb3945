/*
 * Binds a LinearLayout row that is already inflated, made of a plain label and a
 * SpannableTextView, with the root also exposed as the container. bind looks up the label and then
 * the spannable text, and throws NullPointerException naming the first missing id. There is no
 * inflate.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView label;

    @NonNull
    public final SpannableTextView spannableText;

    /**
     * This is the same object as the root.
     */
    @NonNull
    public final LinearLayout container;

    private SpannableTextBinding(@NonNull LinearLayout root, @NonNull TextView label,
            @NonNull SpannableTextView spannableText, @NonNull LinearLayout container) {
        this.root = root;
        this.label = label;
        this.spannableText = spannableText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpannableTextBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // A break leaves id at the view that failed. For example, id is
        // ViewIds.spannableTextContent when only the spannable text is absent.
        missingId: {
            id = ViewIds.spannableTextLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.spannableTextContent;
            SpannableTextView spannableText = ViewBindings.findChildViewById(rootView, id);
            if (spannableText == null) {
                break missingId;
            }

            // The cast comes only after both lookups, so a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            return new SpannableTextBinding((LinearLayout) rootView, label, spannableText,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
