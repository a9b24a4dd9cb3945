package app.sensor;

/**
 * Appends a long and a character to a builder and returns the resulting text.
 */
public final class StringBuilding {
  /**
   * Mutates the passed builder: "t=" with 42 and 's' gives "t=42s".
   */
  public static String appendLongAndChar(StringBuilder builder, long value, char character) {
    builder.append(value);
    builder.append(character);
    return builder.toString();
  }
}
