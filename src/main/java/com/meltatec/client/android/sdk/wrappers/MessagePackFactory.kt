/*
 * Creates MessagePack buffer packers; each call returns a new packer with default configuration.
 */
package com.meltatec.client.android.sdk.wrappers

import org.msgpack.core.MessageBufferPacker
import org.msgpack.core.MessagePack

class MessagePackFactory {
    fun newDefaultBufferPacker(): MessageBufferPacker {
        return MessagePack.newDefaultBufferPacker()
    }

}
