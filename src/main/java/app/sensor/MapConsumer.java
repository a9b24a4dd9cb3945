package app.sensor;

/**
 * The read side of a published string-keyed map (SharedMapState).
 */
public interface MapConsumer {
}
