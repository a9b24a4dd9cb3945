/*
 * Text span that paints the covered text in the given colour int and fakes bold strokes, keeping
 * the current typeface.
 */
package au.com.mivozo.marketplace.common.application;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ColorBoldCharacterStyle extends CharacterStyle {
  private final int color;

  public ColorBoldCharacterStyle(int color) {
    this.color = color;
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    // A null paint is skipped rather than causing an exception.
    if (tp != null) {
      tp.setColor(color);
    }
    if (tp != null) {
      tp.setFakeBoldText(true);
    }
  }
}
