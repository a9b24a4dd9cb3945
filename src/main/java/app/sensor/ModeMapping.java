/*
 * Lookup table from RecordingMode ordinals to switch case numbers 1, 2 and 3 for NONE, RECORD and
 * PLAYBACK.
 */
package app.sensor;

import app.core.RecordingMode;

public final class ModeMapping {
   public static final int[] $SwitchMap$app$core$RecordingMode;

   static {
      int[] ordinals = new int[RecordingMode.values().length];
      try {
         // Each entry is guarded, so a constant missing from the runtime enum leaves its slot at 0
         // instead of failing class setup.
         ordinals[RecordingMode.NONE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[RecordingMode.RECORD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[RecordingMode.PLAYBACK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$core$RecordingMode = ordinals;
   }
}
