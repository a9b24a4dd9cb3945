package app.sensor;

/**
 * Reports integer lower and upper bounds.
 */
public interface IntBounds {
    /**
     * The interface does not enforce that lower() is at most upper().
     */
    int lower();
    int upper();
}
