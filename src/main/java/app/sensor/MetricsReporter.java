/*
 * Receives a timestamp together with a map of named numeric metrics that keeps its insertion
 * order.
 */
package app.sensor;

import java.util.LinkedHashMap;

public interface MetricsReporter {
   void report(long timestamp, LinkedHashMap<String, Number> metrics);
}
