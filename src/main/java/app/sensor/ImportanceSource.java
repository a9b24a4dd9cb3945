/*
 * Supplies the current ProcessImportance value through a single getter.
 */
package app.sensor;

public interface ImportanceSource {
    ProcessImportance getImportance();
}
