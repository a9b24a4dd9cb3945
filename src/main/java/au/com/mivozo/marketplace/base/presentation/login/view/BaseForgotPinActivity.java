/*
 * Overrides PinLoginActivity's injectOnce so the activity is passed to
 * ForgotPinActivitySubcomponent, reading the component by casting itself to
 * GeneratedComponentManager. Its constructor adds a context-available listener that calls
 * injectOnce.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import au.com.mivozo.marketplace.base.presentation.pin.view.PinLoginActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseForgotPinActivity extends PinLoginActivity {
    /**
     * Private to this class and separate from any superclass state; once true, injectOnce does
     * nothing.
     */
    private boolean injected = false;

    // Injects the activity's members once, through the generated component it holds.
    @Override
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ForgotPinActivitySubcomponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ForgotPinActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }


    /**
     * Package-private, so only same-package classes can extend it.
     */
    BaseForgotPinActivity() {
        super();
        registerContextListener();

    }

}
