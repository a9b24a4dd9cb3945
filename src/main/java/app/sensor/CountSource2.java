package app.sensor;

public interface CountSource2 {
    /**
     * Returns the current count, and this interface sets no range on it.
     */
    int count();
}
