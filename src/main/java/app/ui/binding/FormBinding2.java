/*
 * Binds a form layout holding one ValidatableTextInputEditText inside a FormFieldTextInputLayout,
 * with labels, an error text, a submit button and a scroll view. inflate expands
 * ResourceIds2.form2, and bind collects thirteen child views. Two of these are containers for
 * included layouts, which bind wraps with FrameLayoutBinding and AppBarToolbarBinding. The root
 * RelativeLayout is cast directly rather than searched for. bind stops at the first missing id and
 * throws a NullPointerException naming it, so only a fully resolved set of views reaches the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FrameLayoutBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    /**
     * Wraps the child found under ViewIds.frameLayout. The lookup is scoped to this layout's root,
     * so it resolves among this tree's children only.
     */
    @NonNull
    public final FrameLayoutBinding sectionOne;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView helperText;

    /**
     * Wraps the child found under ViewIds.appBarToolbar with AppBarToolbarBinding.
     */
    @NonNull
    public final AppBarToolbarBinding sectionTwo;

    /**
     * Cast to the custom edit-text class in bind. A view with this id but of another type fails
     * with ClassCastException rather than a NullPointerException.
     */
    @NonNull
    public final ValidatableTextInputEditText inputField;

    /**
     * Same rule as inputField: the view under ViewIds.formInputLayout must be a
     * FormFieldTextInputLayout.
     */
    @NonNull
    public final FormFieldTextInputLayout inputLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Reachable only from bind, after every argument has been found or built. It only stores the
     * references.
     */
    private FormBinding2(@NonNull RelativeLayout rootView,
                         @NonNull View separatorView,
                         @NonNull TextView titleText,
                         @NonNull Button submitButton,
                         @NonNull TextView subtitleText,
                         @NonNull TextView labelText,
                         @NonNull FrameLayoutBinding sectionOne,
                         @NonNull TextView hintText,
                         @NonNull TextView helperText,
                         @NonNull AppBarToolbarBinding sectionTwo,
                         @NonNull ValidatableTextInputEditText inputField,
                         @NonNull FormFieldTextInputLayout inputLayout,
                         @NonNull TextView errorText,
                         @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.sectionOne = sectionOne;
        this.hintText = hintText;
        this.helperText = helperText;
        this.sectionTwo = sectionTwo;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and without a parent, so the caller must add getRoot() to a container and
     * the root gets no parent layout params.
     */
    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutId = ResourceIds2.form2;
        // attachToRoot stays false so the returned view is the RelativeLayout root that bind
        // casts. With true, LayoutInflater would return parent instead.
        final View view = inflater.inflate(layoutId, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Resolves the thirteen children in a fixed order and returns only if all are present. Any
     * null result skips the remaining checks and falls through to the throw.
     */
    @NonNull
    public static FormBinding2 bind(@NonNull View view) {
        int i = ViewIds.formSeparator;
        int j = ViewIds.formTitle;
        int k = ViewIds.formSubmitButton;
        int l = ViewIds.formSubtitle;
        int m = ViewIds.formLabel;
        int n = ViewIds.frameLayout;
        int o = ViewIds.formHint;
        int p = ViewIds.formHelper;
        int q = ViewIds.appBarToolbar;
        int r = ViewIds.formInputField;
        int s = ViewIds.formInputLayout;
        int t = ViewIds.formError;
        int u = ViewIds.formScroll;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        View separatorView;
        TextView titleText;
        Button submitButton;
        TextView subtitleText;
        TextView labelText;
        // Included-layout containers are held as plain View locals and wrapped into their bindings
        // only once found.
        View sectionOneView;
        TextView hintText;
        TextView helperText;
        View sectionTwoView;
        ValidatableTextInputEditText inputField;
        FormFieldTextInputLayout inputLayout;
        TextView errorText;
        ScrollView scrollView;
        // For example, if separatorView, titleText and submitButton resolve but
        // ViewIds.formSubtitle does not, id is ViewIds.formSubtitle at the throw, and the message
        // names that resource.
        if ((separatorView = ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((titleText = (TextView) ViewBindings.findChildViewById(view, id = j)) != null) {
                if ((submitButton = (Button) ViewBindings.findChildViewById(view, id = k)) != null) {
                    if ((subtitleText = (TextView) ViewBindings.findChildViewById(view, id = l)) != null) {
                        if ((labelText = (TextView) ViewBindings.findChildViewById(view, id = m)) != null) {
                            if ((sectionOneView = ViewBindings.findChildViewById(view, id = n)) != null) {
                                // Built before the later lookups. An exception from
                                // FrameLayoutBinding.bind leaves this method at once.
                                final FrameLayoutBinding sectionOne = FrameLayoutBinding.bind(sectionOneView);
                                if ((hintText = (TextView) ViewBindings.findChildViewById(view, id = o)) != null) {
                                    if ((helperText = (TextView) ViewBindings.findChildViewById(view, id = p)) != null) {
                                        if ((sectionTwoView = ViewBindings.findChildViewById(view, id = q)) != null) {
                                            // The toolbar section is wrapped the same way, after
                                            // hintText and helperText are found and before the
                                            // input lookups.
                                            final AppBarToolbarBinding sectionTwo = AppBarToolbarBinding.bind(sectionTwoView);
                                            if ((inputField = (ValidatableTextInputEditText) ViewBindings.findChildViewById(view, id = r)) != null) {
                                                if ((inputLayout = (FormFieldTextInputLayout) ViewBindings.findChildViewById(view, id = s)) != null) {
                                                    if ((errorText = (TextView) ViewBindings.findChildViewById(view, id = t)) != null) {
                                                        if ((scrollView = (ScrollView) ViewBindings.findChildViewById(view, id = u)) != null) {
                                                            // The root is cast here, after all lookups, so a
                                                            // root that is not a RelativeLayout fails with
                                                            // ClassCastException only when every child was
                                                            // found.
                                                            return new FormBinding2((RelativeLayout) view,
                                                                    separatorView,
                                                                    titleText,
                                                                    submitButton,
                                                                    subtitleText,
                                                                    labelText,
                                                                    sectionOne,
                                                                    hintText,
                                                                    helperText,
                                                                    sectionTwo,
                                                                    inputField,
                                                                    inputLayout,
                                                                    errorText,
                                                                    scrollView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last id tried into its resource name for the message.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
