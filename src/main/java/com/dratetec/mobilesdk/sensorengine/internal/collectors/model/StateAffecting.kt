package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * A record that the active sensor source reads to decide on a state transition.
 */
interface StateAffecting
