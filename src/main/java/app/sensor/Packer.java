/*
 * Writes content into a MessagePack packer and reports the outcome as a PackResult.
 */
package app.sensor;

import org.msgpack.core.MessagePacker;

public interface Packer {

    PackResult pack(MessagePacker packer);
}
