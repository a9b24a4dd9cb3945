/*
 * Abstract TupleConfigurationBase whose two constructors both pass 0 to the parent and ignore
 * marker.
 */
package app.sensor;

public abstract class FallbackBase extends TupleConfigurationBase {
  public FallbackBase() {
    super(0);
  }

  public FallbackBase(int marker) {
    this();
  }
}
