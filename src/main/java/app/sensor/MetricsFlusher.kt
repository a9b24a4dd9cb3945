/*
 * Logs a metrics snapshot at verbose level. It copies the map so the caller's map is left
 * untouched, appends flush_timestamp, and converts every value to a string.
 */
package app.sensor

class MetricsFlusher : MetricsReporter  {

    override fun report(flushTimestamp: Long, metrics: LinkedHashMap<String, Number>) {

        val metricsMap = LinkedHashMap<String, Number>()
        metricsMap.putAll(metrics)
        metricsMap["flush_timestamp"] = flushTimestamp
        val map: Map<String, String> = metricsMap.mapValues { it.value.toString() }
        Logger.logVerbose(
            this::class.java.simpleName,
            "Flushing Metrics",
            map,
            null
        )
    }
}
