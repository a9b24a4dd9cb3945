package app.io;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

/**
 * Reads a file block by block, as kotlin.io's File.forEachBlock does: each block is handed to the
 * action with the number of bytes read into it.
 */
class FileBlocksKt {
    public static void forEachBlock(File file, int blockSize, Function2<? super byte[], ? super Integer, Unit> action) throws IOException {
        FilesKt.forEachBlock(file, blockSize, action);
    }
}
