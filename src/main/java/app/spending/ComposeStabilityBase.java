/*
 * Empty abstract base class carrying Compose's inferred-stability marker with no parameters.
 */
package app.spending;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class ComposeStabilityBase {
}
