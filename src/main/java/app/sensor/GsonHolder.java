/*
 * Holds one Gson that writes NaN and infinite floating-point values instead of rejecting them.
 */
package app.sensor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
   public final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
}
