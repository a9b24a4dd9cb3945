/*
 * Contract for building a ClientEventData from a given event type.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

public interface ClientEventFactory2 {
    ClientEventData createEvent(ClientEventData.Companion.Type type);
}
