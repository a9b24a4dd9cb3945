package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Bean for the `device_event' tuple: one [DeviceEvent] with its time on the filter-engine clock
 * and an optional map of details. DeviceEventsManager also keeps it in its local table: [rowId]
 * is the row's id there, and a row that stands for several equal events in a row carries their
 * [count] and the time of the last one in [lastEventEndTs].
 */
class DeviceEventTuple(
    @Transient val rowId: Long,
    val ts: Long,
    val event: DeviceEvent,
    val lastEventEndTs: Long?,
    val count: Int?,
    val blob: Map<String, Any>?,
) : WritableTuple("device_event") {

    /** The event now, with no details. */
    constructor(event: DeviceEvent) : this(0L, Clock.getFilterEngineClock(), event, null, null, null)

    /** The event at the given filter-engine time, with no details. */
    constructor(event: DeviceEvent, ts: Long) : this(0L, ts, event, null, null, null)

    /** The event now, with details. */
    constructor(event: DeviceEvent, blob: Map<String, Any>?) :
        this(0L, Clock.getFilterEngineClock(), event, null, null, blob)

    override fun toString(): String =
        "DeviceEventTuple(rowId=$rowId, ts=$ts, event=$event, lastEventEndTs=$lastEventEndTs, count=$count, blob=$blob)"
}
