/*
 * Returns events of the imported Play services ActivityTransitionEvent type, not the same-named
 * app.sensor interface.
 */
package app.sensor;

import com.google.android.gms.location.ActivityTransitionEvent;
import java.util.ArrayList;

public interface ActivityRecognitionResult2 {
    ArrayList<ActivityTransitionEvent> getEvents();
}
