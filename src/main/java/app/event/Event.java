/*
 * Generic event wrapper that pairs a payload with its Class token. toString formats both, and
 * prints null for any field that is unset.
 */
package app.event;

public class Event<T> {
    private T payload;
    private Class<T> payloadType;

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", payloadType, payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getPayloadType() {
        return payloadType;
    }
}
