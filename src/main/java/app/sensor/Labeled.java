package app.sensor;

/**
 * Item with an integer code, a label and a name.
 */
public interface Labeled {
    /** Integer code. */
    int code();

    /** Label text. */
    String label();

    /** Name of the item. */
    String getName();
}
