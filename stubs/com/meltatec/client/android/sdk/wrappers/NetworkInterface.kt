// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.wrappers.NetworkInterface (not served by the registry).
package com.meltatec.client.android.sdk.wrappers

/**
 * Wraps a java.net.NetworkInterface.
 */
class NetworkInterface(val networkInterface: java.net.NetworkInterface)
