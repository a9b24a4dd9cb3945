/*
 * Final, empty subclass of AppFailure marked with Compose's inferred-stability annotation.
 */
package compose;

import androidx.compose.runtime.internal.StabilityInferred;

import app.error.AppFailure;

@StabilityInferred(parameters = 0)
public final class ComposeStabilityImpl extends AppFailure {
}
