/*
 * Collects the network interfaces into a LinkedList, wrapping each java.net.NetworkInterface in
 * this package's NetworkInterface type.
 */
package com.meltatec.client.android.sdk.wrappers

import java.net.SocketException
import java.util.LinkedList

class NetworkInterfaceFactory {
    /**
     * Enumeration errors propagate to the caller as SocketException.
     */
    @Throws(SocketException::class)
    fun getNetworkInterfaces(): LinkedList<NetworkInterface> = LinkedList<NetworkInterface>().apply {
        val interfaces = java.net.NetworkInterface.getNetworkInterfaces()

        while (interfaces.hasMoreElements()) {
            val ni = interfaces.nextElement()
            // List order follows the platform enumeration order.
            add(NetworkInterface(ni))
        }
    }
}
