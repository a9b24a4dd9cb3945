/*
 * Creates a BrandedItem through its no-argument constructor, adding nothing of its own.
 */
package app.insurance.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DefaultWidgetConfig extends BrandedItem {
   public DefaultWidgetConfig() {
      super();
   }
}
