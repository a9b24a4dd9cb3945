package app.account.state;

import android.content.Context;

/**
 * Initializes a context for the given screen state.
 */
public interface ContextInitializer {
    /**
     * Returns nothing; any setup takes effect only through the given context.
     */
    void initialize(Context context, ScreenState state);
}
