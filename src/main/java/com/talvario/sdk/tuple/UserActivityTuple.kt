package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivity

/**
 * Bean for the `user_activity' tuple.
 *
 */
class UserActivityTuple(val userActivity: UserActivity) : WritableTuple("user_activity")
