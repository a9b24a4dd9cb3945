/*
 * Holds typed references to the views of a biller entry form whose root is a ScrollView: an action
 * button, three text fields with their input layouts, a switch and a banner. Callers either
 * inflate the biller_form layout, which hands the new root to bind, or call bind on a root they
 * already hold. bind resolves every child by ID and builds an instance only once all nine are
 * found, so each public field is non-null for the binding's whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.bankingcommon.widget.validation.BillerCodeEditText;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.BillerCustomReferenceNumberEditText;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.BillerNickNameEditText;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class BillerFormBinding implements ViewBinding {
    /**
     * Backing value for getRoot; bind passes the same ScrollView here and to scrollView, so the
     * two fields are always one object.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final BillerCodeEditText billerCodeEditText;

    @NonNull
    public final BankingTextInputLayout billerCodeInputLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final BillerNickNameEditText nickNameEditText;

    @NonNull
    public final FormFieldTextInputLayout nickNameInputLayout;

    @NonNull
    public final BillerCustomReferenceNumberEditText customReferenceNumberEditText;

    @NonNull
    public final FormFieldTextInputLayout customReferenceNumberInputLayout;

    @NonNull
    public final SwitchCompat optionSwitch;

    @NonNull
    public final CircleBanner circleBanner;

    private BillerFormBinding(@NonNull ScrollView rootView, @NonNull Button actionButton, @NonNull BillerCodeEditText billerCodeEditText, @NonNull BankingTextInputLayout billerCodeInputLayout, @NonNull ScrollView scrollView, @NonNull BillerNickNameEditText nickNameEditText, @NonNull FormFieldTextInputLayout nickNameInputLayout, @NonNull BillerCustomReferenceNumberEditText customReferenceNumberEditText, @NonNull FormFieldTextInputLayout customReferenceNumberInputLayout, @NonNull SwitchCompat optionSwitch, @NonNull CircleBanner circleBanner) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.billerCodeEditText = billerCodeEditText;
        this.billerCodeInputLayout = billerCodeInputLayout;
        this.scrollView = scrollView;
        this.nickNameEditText = nickNameEditText;
        this.nickNameInputLayout = nickNameInputLayout;
        this.customReferenceNumberEditText = customReferenceNumberEditText;
        this.customReferenceNumberInputLayout = customReferenceNumberInputLayout;
        this.optionSwitch = optionSwitch;
        this.circleBanner = circleBanner;
    }

    @NonNull
    public static BillerFormBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so when a lookup returns null and
        // control falls through to the throw, the message names that ID; with several views
        // absent, only the first in this order is reported.
        int i = ViewIds.biller_form_action_button;
        // findChildViewById returns null when nothing below view carries the ID; if a view of
        // another type carries it, the cast throws ClassCastException instead.
        Button actionButton = (Button) ViewBindings.findChildViewById(view, i);
        if (actionButton != null) {
            i = ViewIds.biller_code_edit_text;
            BillerCodeEditText billerCodeEditText = (BillerCodeEditText) ViewBindings.findChildViewById(view, i);
            if (billerCodeEditText != null) {
                i = ViewIds.biller_code_input_layout;
                BankingTextInputLayout billerCodeInputLayout = (BankingTextInputLayout) ViewBindings.findChildViewById(view, i);
                if (billerCodeInputLayout != null) {
                    // The root is cast, not looked up; because this follows three lookups, a root
                    // of the wrong type only shows up as a ClassCastException once the button and
                    // biller code pair are found.
                    ScrollView scrollView = (ScrollView) view;
                    i = ViewIds.biller_nick_name_edit_text;
                    BillerNickNameEditText nickNameEditText = (BillerNickNameEditText) ViewBindings.findChildViewById(view, i);
                    if (nickNameEditText != null) {
                        i = ViewIds.biller_nick_name_input_layout;
                        FormFieldTextInputLayout nickNameInputLayout = (FormFieldTextInputLayout) ViewBindings.findChildViewById(view, i);
                        if (nickNameInputLayout != null) {
                            i = ViewIds.biller_custom_reference_number_edit_text;
                            BillerCustomReferenceNumberEditText customReferenceNumberEditText = (BillerCustomReferenceNumberEditText) ViewBindings.findChildViewById(view, i);
                            if (customReferenceNumberEditText != null) {
                                i = ViewIds.biller_custom_reference_number_input_layout;
                                FormFieldTextInputLayout customReferenceNumberInputLayout = (FormFieldTextInputLayout) ViewBindings.findChildViewById(view, i);
                                if (customReferenceNumberInputLayout != null) {
                                    i = ViewIds.biller_form_option_switch;
                                    SwitchCompat optionSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, i);
                                    if (optionSwitch != null) {
                                        i = ViewIds.biller_form_circle_banner;
                                        CircleBanner circleBanner = (CircleBanner) ViewBindings.findChildViewById(view, i);
                                        if (circleBanner != null) {
                                            return new BillerFormBinding(scrollView, actionButton, billerCodeEditText, billerCodeInputLayout, scrollView, nickNameEditText, nickNameInputLayout, customReferenceNumberEditText, customReferenceNumberInputLayout, optionSwitch, circleBanner);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if the button and biller code
        // field are found but the input layout is not, i is biller_code_input_layout and the
        // message ends with that ID's resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BillerFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but not attaching lets viewGroup supply layout params for the
        // root while still returning the inflated root, which bind needs; attaching here would
        // return viewGroup instead.
        View root = layoutInflater.inflate(ResourceIds2.biller_form, viewGroup, false);
        // A true flag needs a non-null viewGroup, since addView is called on it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillerFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // own layout attributes are not applied at inflation.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
