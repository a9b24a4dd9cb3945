/*
 * Wraps an error section whose FrameLayout root holds a container, a message text, a retry button
 * and a secondary button. bind is the entry point: it looks the four children up under the given
 * view, in that order, and stops at the first absent one. It then turns that id into a resource
 * name for the exception message. On success it casts the view to FrameLayout, so callers must
 * pass a view of that type.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Typed view references for an error section of LayoutIds.scrollableList: a container that shows
 * a message with a retry and a secondary button.
 */
public final class ErrorSectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button secondaryButton;

    private ErrorSectionBinding(@NonNull FrameLayout root, @NonNull LinearLayout errorContainer,
            @NonNull TextView messageText, @NonNull Button retryButton, @NonNull Button secondaryButton) {
        this.root = root;
        this.errorContainer = errorContainer;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ErrorSectionBinding bind(@NonNull View view) {
        // Holds the id currently being looked up; the labelled block below exits with it still set
        // to the absent view's id.
        int id;
        missingId:
        {
            id = ViewIds.errorSectionContainer;
            LinearLayout errorContainer = ViewBindings.findChildViewById(view, id);
            if (errorContainer == null) {
                // Leaving the block skips the return, so control reaches the throw with id naming
                // the container.
                break missingId;
            }

            id = ViewIds.errorSectionMessageText;
            TextView messageText = ViewBindings.findChildViewById(view, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.errorSectionRetryButton;
            Button retryButton = ViewBindings.findChildViewById(view, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds.errorSectionSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; a root that is not a FrameLayout fails
            // here with a ClassCastException instead of the missing-view error.
            return new ErrorSectionBinding((FrameLayout) view, errorContainer, messageText, retryButton,
                    secondaryButton);
        }
        // getResourceName turns the numeric id into its full resource name, for example a package,
        // type and entry name, for the message.
        Resources resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id)));
    }
}
