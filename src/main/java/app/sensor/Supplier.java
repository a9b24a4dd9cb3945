/*
 * Exposes a raw kotlinx Flow that declares no element type.
 */
package app.sensor;

public interface Supplier {

    kotlinx.coroutines.flow.Flow getFlow();
}
