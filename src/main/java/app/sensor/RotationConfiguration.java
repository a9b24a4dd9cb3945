/*
 * Abstract rotation configuration whose subclasses supply a rate through getHertz.
 */
package app.sensor;

public abstract class RotationConfiguration extends TupleConfigurationBase {
    public RotationConfiguration() {
        super(0);
    }

    public RotationConfiguration(int i) {
        // The int is ignored; both constructors end in super(0).
        this();
    }

    public abstract double getHertz();
}
