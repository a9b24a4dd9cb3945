/*
 * Gives typed access to a cell holding a custom title radio button and two dividers. inflate
 * creates the cell and calls bind, which finds the radio button and then each divider, and throws
 * a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.common.presentation.widget.CellTitleRadioButtonView;

/** Generated ViewBinding wrapper for the layout {@code ResourceIds2.radioCell}. */
public final class RadioCellBinding2 implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final CellTitleRadioButtonView radioButton;
    /**
     * Plain View fields; no cast is applied, so a view of any type under the divider ids is
     * accepted.
     */
    @NonNull public final View firstDivider;
    @NonNull public final View secondDivider;

    private RadioCellBinding2(
            @NonNull LinearLayout root,
            @NonNull CellTitleRadioButtonView radioButton,
            @NonNull View firstDivider,
            @NonNull View secondDivider) {
        this.root = root;
        this.radioButton = radioButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @NonNull
    public static RadioCellBinding2 bind(@NonNull View rootView) {
        // id changes before each lookup so the throw names the missing view; with the button and
        // first divider found, it names ViewIds.radioCellSecondDivider.
        int id = ViewIds.radioCellButton;
        CellTitleRadioButtonView radioButton = (CellTitleRadioButtonView) ViewBindings.findChildViewById(rootView, id);
        if (radioButton != null) {
            id = ViewIds.radioCellFirstDivider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider != null) {
                id = ViewIds.radioCellSecondDivider;
                View secondDivider = ViewBindings.findChildViewById(rootView, id);
                if (secondDivider != null) {
                    // The root is cast to LinearLayout only here, after all three children were
                    // found.
                    return new RadioCellBinding2(
                            (LinearLayout) rootView,
                            radioButton,
                            firstDivider,
                            secondDivider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static RadioCellBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the cell root; attaching is done by hand
        // below and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(ResourceIds2.radioCell, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
