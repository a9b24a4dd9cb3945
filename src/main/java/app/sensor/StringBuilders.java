package app.sensor;

/**
 * Helpers for hand-written toString methods.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * Appends the last field's value and the closing character, and returns the text.
     */
    public static String finish(StringBuilder builder, long value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
