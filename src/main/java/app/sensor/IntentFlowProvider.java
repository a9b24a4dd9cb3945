package app.sensor;

import android.content.Intent;

/**
 * Returns a bt.g of Intents for the given action strings.
 */
public interface IntentFlowProvider {
    bt.g<Intent> observeIntents(String... actions);
}
