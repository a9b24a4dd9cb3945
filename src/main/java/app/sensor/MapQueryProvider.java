package app.sensor;

import java.util.Map;

/**
 * flow returns a bt.m0_2 parameterised with String-keyed maps of Object.
 */
public interface MapQueryProvider {

    bt.m0_2<Map<String, Object>> flow();

}
