/*
 * Gives typed access to the views of the one-time password layout. inflate builds that layout
 * without a parent and passes it to bind, which looks up each required view by id in a fixed order
 * and wraps the toolbar and service row in their own bindings. The first id that is not found
 * stops the lookup and throws NullPointerException naming it, so a built binding has every field
 * set. The root must be a LinearLayout, since bind casts it.
 */
package au.com.mivozo.marketplace.base.presentation.identity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.ui.binding.LinearButtonBinding;
import app.res.R;

/**
 * Binding of one_time_password_verification.xml, the one-time password screen.
 */
public final class OneTimePasswordVerificationBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding over the included toolbar, not a view itself.
     */
    @NonNull
    public final AppBarToolbarBinding toolbarLayout;
    @NonNull
    public final ScrollView verificationCodeScrollView;
    @NonNull
    public final TextView verificationCodeDescriptionText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final VerificationCodeEditText verificationCodeInput;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final Button resendCodeButton;
    @NonNull
    public final Button callUsButton;
    @NonNull
    public final TextView supportCentreDisclaimerText;
    /**
     * Also a nested binding, built from the service row's view.
     */
    @NonNull
    public final LinearButtonBinding payIdServiceLayout;

    /**
     * Private, so bind is the only way in, and it passes only views it has found.
     */
    private OneTimePasswordVerificationBinding(@NonNull LinearLayout rootView, @NonNull AppBarToolbarBinding toolbarLayout,
            @NonNull ScrollView verificationCodeScrollView, @NonNull TextView verificationCodeDescriptionText,
            @NonNull TextView phoneNumberText, @NonNull VerificationCodeEditText verificationCodeInput,
            @NonNull Button submitButton, @NonNull Button resendCodeButton, @NonNull Button callUsButton,
            @NonNull TextView supportCentreDisclaimerText, @NonNull LinearButtonBinding payIdServiceLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.verificationCodeScrollView = verificationCodeScrollView;
        this.verificationCodeDescriptionText = verificationCodeDescriptionText;
        this.phoneNumberText = phoneNumberText;
        this.verificationCodeInput = verificationCodeInput;
        this.submitButton = submitButton;
        this.resendCodeButton = resendCodeButton;
        this.callUsButton = callUsButton;
        this.supportCentreDisclaimerText = supportCentreDisclaimerText;
        this.payIdServiceLayout = payIdServiceLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneTimePasswordVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false the root is returned on its own; the caller
        // must add it to a container.
        return bind(inflater.inflate(R.layout.one_time_password_verification, null, false));
    }

    @NonNull
    public static OneTimePasswordVerificationBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a failed lookup it names the view that was
        // missing.
        int id;
        // Each failed check breaks out of this labelled block straight to the error path below,
        // skipping the construction.
        missingId: {
            id = R.id.otp_toolbar;
            // findChildViewById searches the root's children, not the root itself, so these ids
            // must belong to views inside the layout.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.otp_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.otp_description_text;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) break missingId;
            id = R.id.otp_phone_number_text;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) break missingId;
            id = R.id.otp_code_input;
            VerificationCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) break missingId;
            id = R.id.otp_submit_button;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) break missingId;
            id = R.id.otp_resend_button;
            Button resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) break missingId;
            id = R.id.otp_call_us_button;
            Button callUs = ViewBindings.findChildViewById(rootView, id);
            if (callUs == null) break missingId;
            id = R.id.otp_support_centre_text;
            TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
            if (disclaimer == null) break missingId;
            id = R.id.otp_service_layout;
            View service = ViewBindings.findChildViewById(rootView, id);
            if (service == null) break missingId;
            // The cast throws ClassCastException if the root is any other type; the toolbar and
            // service views are handed to their own bindings, which look up their own children.
            return new OneTimePasswordVerificationBinding((LinearLayout) rootView, AppBarToolbarBinding.bind(toolbar),
                    scrollView, description, phoneNumber, codeInput, submit, resend, callUs, disclaimer,
                    LinearButtonBinding.bind(service));
        }
        // getResourceName gives the package-qualified type/entry form, ending for example in
        // id/otp_code_input.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view, since the lookup stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
