package app.sensor;

/**
 * Project-local single-method interface; it is unrelated to java.util.function.Supplier.
 */
public interface Supplier {

    bt.y_2 getFlow();
}
