/*
 * A single-method contract for objects that can be told to refresh.
 */
package app.lorvivel;

public interface Refreshable {
    void refresh();
}
