package com.talvario.sdk.tuple

/**
 * Bean for the `tag_whitelist' tuple.
 *
 */
data class TagWhitelistTuple(
    val whitelist: MutableSet<String>,
    val honorWhitelist: Boolean
) : WritableTuple("tag_whitelist")
