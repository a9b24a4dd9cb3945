/*
 * An empty final class whose only content is Compose's StabilityInferred annotation.
 */
package app.insurance.model2;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StabilityMarker {
}
