/*
 * Exception carrying only a message, visible only inside this module.
 */
package com.meltatec.client.android.sdk.collection.exceptions

internal class CollectorNotFoundException(message : String) : Exception(message)
