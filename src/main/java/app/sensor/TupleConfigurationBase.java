/*
 * Stateless abstract base whose int constructor discards its argument.
 */
package app.sensor;

public abstract class TupleConfigurationBase {
    public TupleConfigurationBase(int i) {
        this();
    }

    public TupleConfigurationBase() {
    }
}
