/*
 * MessagePack serializer variant that picks the number encoding by field name: fields listed in
 * DataTypeNames.coordinateKeys are packed as doubles, all others as longs; the shared FACTORY
 * creates one writer per packer.
 */
package app.sensor

import com.google.gson.JsonPrimitive
import org.msgpack.core.MessagePacker

class MessagePackNumberWriter
constructor(packer: MessagePacker) : MessagePackSerializer(packer) {

    override fun packNumber(packer: MessagePacker, fieldName: String?, number: JsonPrimitive) {
        if (fieldName in DataTypeNames.coordinateKeys) packer.packDouble(number.asDouble) else packer.packLong(number.asLong)
    }

    class MessagePackNumberWriterFactory : Packer {
        override fun pack(packer: MessagePacker): PackResult = MessagePackNumberWriter(packer)
    }

    companion object {
        @JvmField val FACTORY: MessagePackNumberWriterFactory = MessagePackNumberWriterFactory()
    }
}
