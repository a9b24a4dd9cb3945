package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivityTransition

/**
 * Bean for the `user_activity_transition' tuple.
 *
 */
class UserActivityTransitionTuple(val userActivityTransition: UserActivityTransition) :
    WritableTuple("user_activity_transition")
