package com.talvario.sdk.types;

/**
 * How a network task may be held back by the SDK's task scheduler.
 */
public enum Delay {
    /** Skip the task if the same task ran recently. */
    OK,
    /** Run the task unless the same task is already active or queued. */
    NONE,
    /** Always queue the task. */
    FORCED
}
