/*
 * Gson type token whose subclass keeps the generic type List<? extends
 * ActivityRecognitionData.Predictions> available at runtime.
 */
package app.sensor;

import com.google.gson.reflect.TypeToken;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.List;

public final class ActivityPredictionsTypeToken
        extends TypeToken<List<? extends ActivityRecognitionData.Predictions>> {
}
