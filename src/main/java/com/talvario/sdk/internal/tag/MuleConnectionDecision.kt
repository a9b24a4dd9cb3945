/*
 * Delay for a mule connection, negative when none is made, with its reason.
 */
package com.talvario.sdk.internal.tag

data class MuleConnectionDecision(val targetDelayMs: Long, val reason: MuleDelayReason)
