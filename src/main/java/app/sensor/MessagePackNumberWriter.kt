package app.sensor

import com.google.gson.o_2
import org.msgpack.core.MessagePacker

internal class MessagePackNumberWriter
constructor(packer: MessagePacker) : MessagePackSerializer(packer) {

    override fun packNumber(packer: MessagePacker, fieldName: String?, number: o_2) {
        // Coordinate fields keep their fractions as doubles. Every other number, including one
        // with no field name, is packed as a long.
        if (fieldName in DataTypeNames.coordinateKeys) packer.packDouble(number.e()) else packer.packLong(number.t())
    }

    class MessagePackNumberWriterFactory : Packer {
        override fun pack(packer: MessagePacker): JsonFieldWriter = MessagePackNumberWriter(packer)
    }

    companion object {
        val FACTORY: MessagePackNumberWriterFactory = MessagePackNumberWriterFactory()
    }
}
