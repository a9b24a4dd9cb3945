package com.talvario.sdk.internal.types;

/**
 * What ImpactManager does with a phone-detected impact while the user drives with a tag (server
 * setting "phone_impact_behavior_in_tag_mode"; the names are the setting's values).
 */
public enum CrashDetectorSimultaneousCrashesPolicy {
    /** Phone impacts are reported as well as tag impacts. */
    allow_phone_impacts,
    /** Phone impacts are muted in tag mode. */
    suppress_phone_impacts,
    /** A tag impact ends a running phone impact, and a phone impact is dropped while a tag impact runs. */
    tag_impacts_preempt_phone_impacts
}
