package app.sensor;

import android.content.Intent;

/**
 * Returns a kotlinx.coroutines.flow.Flow of Intents for the given action strings.
 */
public interface IntentFlowProvider {
    kotlinx.coroutines.flow.Flow<Intent> observeIntents(String... actions);
}
