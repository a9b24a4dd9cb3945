package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * A record about a collector itself rather than a reading; it is never stored.
 */
interface CollectorData
