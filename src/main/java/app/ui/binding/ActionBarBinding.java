/*
 * Holds typed references to the views of the action bar layout, so callers can use fields instead
 * of looking up ids. inflate builds the view tree from ResourceIds2.actionBar and passes it to
 * bind. bind resolves each child by id and either returns a filled binding or throws, naming the
 * first id it could not find. The root LinearLayout is reachable both through getRoot and through
 * the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    /**
     * This is the same object as root: bind fills it by casting the root view, not by an id
     * lookup.
     */
    @NonNull
    public final LinearLayout container;

    private ActionBarBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
            @NonNull Button actionButton, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull TextView subtitleText,
            @NonNull LinearLayout container) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up the five children in a fixed order. Each failed lookup breaks to one shared throw,
     * with id holding the id that failed, so only the first missing view is reported and later
     * ones are not checked. A root that is not a LinearLayout fails with ClassCastException only
     * after all five lookups succeed.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.actionBarBack;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.actionBarButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.actionBarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.actionBarIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.actionBarSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            return new ActionBarBinding((LinearLayout) rootView, backButton, actionButton,
                    titleText, iconImage, subtitleText, container);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, a missing back button reports the name behind ViewIds.actionBarBack rather than
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. The add happens below only when asked, and in that case parent
        // must not be null, since addView is called on it.
        View root = inflater.inflate(ResourceIds2.actionBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
