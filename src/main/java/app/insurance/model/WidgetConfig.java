/*
 * Holds a widget's display settings as resource ids for icon, title, subtitle and colours, plus
 * flags, a label and a margin. Every value is fixed at construction and read through getters, with
 * no validation or defaults applied.
 */
package app.insurance.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class WidgetConfig {
   private final Integer iconRes;
   private final Integer titleRes;
   private final Integer subtitleRes;
   private final boolean enabled;
   /**
    * Unlike enabled, visible and selected are boxed, so they can also hold null.
    */
   private final Boolean visible;
   private final Boolean selected;
   private final Integer accentColorRes;
   private final Integer colorRes;
   private final String label;
   private final Integer margin;

   public WidgetConfig(@ColorRes Integer colorRes, @StringRes Integer titleRes, @DrawableRes Integer iconRes, boolean enabled, @StringRes Integer subtitleRes, @ColorRes Integer accentColorRes, Integer margin, Boolean visible, Boolean selected, String label) {
      this.iconRes = iconRes;
      this.titleRes = titleRes;
      this.subtitleRes = subtitleRes;
      this.enabled = enabled;
      this.visible = visible;
      this.selected = selected;
      this.accentColorRes = accentColorRes;
      this.colorRes = colorRes;
      this.label = label;
      this.margin = margin;
   }

   public final Integer getIconRes() {
      return this.iconRes;
   }

   public final Integer getTitleRes() {
      return this.titleRes;
   }

   public final Integer getSubtitleRes() {
      return this.subtitleRes;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final Integer getAccentColorRes() {
      return this.accentColorRes;
   }

   public final String getLabel() {
      return this.label;
   }

   public final Integer getColorRes() {
      return this.colorRes;
   }

   public final Integer getMargin() {
      return this.margin;
   }

   public final Boolean getVisible() {
      return this.visible;
   }

   public final Boolean getSelected() {
      return this.selected;
   }
}
