/*
 * Returns the JVM's current default locale from java.util.Locale.getDefault on each call.
 */
package com.meltatec.client.android.sdk.wrappers

class Locale {
   fun getDafault(): java.util.Locale = java.util.Locale.getDefault()
}
