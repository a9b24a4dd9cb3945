/*
 * Supplies a list of strings through the single getNames method.
 */
package app.sensor;

import java.util.List;

public interface StringListSource {

    List<String> getNames();
}
