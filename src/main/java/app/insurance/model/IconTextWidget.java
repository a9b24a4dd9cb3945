/*
 * Builds an ItemDetails from an icon resource, text and subtitle, taking the icon tint and
 * background tint from WidgetColors. Every other argument is passed as false or null, so callers
 * can set only these three values.
 */
package app.insurance.model;

import androidx.compose.runtime.internal.StabilityInferred;
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails;
import res.WidgetColors;

@StabilityInferred(parameters = 0)
public final class IconTextWidget extends ItemDetails {
   public IconTextWidget(Integer iconRes, String text, ItemDetails.SubtitleItem subtitle) {
      // The parameters after the background tint keep ItemDetails' defaults
      super(iconRes, Integer.valueOf(WidgetColors.iconTint), text, false, subtitle, null, Integer.valueOf(WidgetColors.backgroundTint), null, null, null, null, null, false, false, null, null, false, null);
   }
}
