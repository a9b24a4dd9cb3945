/*
 * Contract that maps an integer index to a String.
 */
package app.sensor;

public interface IndexedStringProvider {

  String getString(int index);
}
