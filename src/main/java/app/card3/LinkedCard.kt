/*
 * Card reference whose value may be null; as a java.io.Serializable, each instance can be written
 * out whole with its three fields.
 */
package app.card3

import java.io.Serializable

data class LinkedCard(val value: String?, val display: String, val provider: String) : Serializable
