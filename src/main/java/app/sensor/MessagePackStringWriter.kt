/*
 * Packs strings with MessagePack, writing the exact text "NaN" as a double NaN and any other
 * string as-is; the nested factory builds one writer for each packer.
 */
package app.sensor

import org.msgpack.core.MessagePacker

class MessagePackStringWriter(packer: MessagePacker) : MessagePackSerializer(packer) {

    override fun packString(packer: MessagePacker, value: String) {
        if (value == "NaN") {
            packer.packDouble(Double.NaN)
        } else {
            packer.packString(value)
        }
    }

    class PackerFactory : Packer {
        override fun pack(packer: MessagePacker): PackResult {
            return MessagePackStringWriter(packer)
        }
    }

    companion object {
        @JvmField val FACTORY = PackerFactory()
    }
}
