package com.talvario.sdk.internal.backendnotifier

/**
 * Helpers for BackendNotifier to determine if a dataset has been
 * uploaded, based on the creation times of the stored ticks.
 */

/**
 * @return The oldest tick creation time in the [tickCreationTimes] set.
 */
internal fun getOldestTickTimeStamp(tickCreationTimes: Set<String>): Long? {
    // Entries that don't parse as a Long are skipped; the smallest parsed entry is used,
    // and an empty or all-unparsable set gives null.
    return tickCreationTimes.mapNotNull { it.toLongOrNull() }.minOrNull()
}

/**
 * Given an event which happened at [dataset], and some
 * [oldestTickTimeStampMillis], determines if the event was uploaded.
 *
 * Events older than the oldest tick are treated as uploaded.
 */
internal fun isDatasetUploaded(
    dataset: String,
    oldestTickTimeStampMillis: Long?
): Boolean {
    if (oldestTickTimeStampMillis == null) {
        // If no oldest tick, all events are already uploaded
        return true
    }

    // With an oldest tick of 2000, dataset "1000" counts as uploaded, while "2000" or "3000" does
    // not.
    val datasetUnixTimeMillis = dataset.toLongOrNull()
    if (datasetUnixTimeMillis == null) {
        // Treat dates we can't parse as uploaded
        return true
    }

    // If some event is newer than the oldest tick, we can't be sure it was uploaded or not
    return datasetUnixTimeMillis < oldestTickTimeStampMillis
}
