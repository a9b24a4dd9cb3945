package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binds the action panel. Only the three-argument inflate exists, so callers must pass a parent,
 * or null, explicitly.
 */
public final class ActionPanelBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView iconOne;
    @NonNull public final Button btn1;
    @NonNull public final ImageView iconTwo;
    @NonNull public final TextView tv8;
    @NonNull public final TextView tv9;
    /**
     * Despite the similar names, btn1 is actionPanelButton1 and btnOne is actionPanelButton2.
     */
    @NonNull public final Button btnOne;

    private ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
            @NonNull Button btn1, @NonNull ImageView iconTwo, @NonNull TextView tv8,
            @NonNull TextView tv9, @NonNull Button btnOne) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.btn1 = btn1;
        this.iconTwo = iconTwo;
        this.tv8 = tv8;
        this.tv9 = tv9;
        this.btnOne = btnOne;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the parent supplies layout params. Passing attachToParent with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(ResourceIds2.actionPanelLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        // Lookups run in the order icon1, button1, icon2, text1, text2, button2, and only the
        // first missing ID is reported.
        int id;
        id = ViewIds.actionPanelIcon1;
        ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
        if (iconOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelButton1;
        Button btn1 = ViewBindings.findChildViewById(rootView, id);
        if (btn1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelIcon2;
        ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
        if (iconTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelText1;
        TextView tv8 = ViewBindings.findChildViewById(rootView, id);
        if (tv8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelText2;
        TextView tv9 = ViewBindings.findChildViewById(rootView, id);
        if (tv9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.actionPanelButton2;
        Button btnOne = ViewBindings.findChildViewById(rootView, id);
        if (btnOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast runs after all lookups, so a wrong root type surfaces only once every
        // child has been found.
        return new ActionPanelBinding((ConstraintLayout) rootView, iconOne, btn1, iconTwo, tv8, tv9, btnOne);
    }
}
