package app.io;

import java.io.File;
import java.io.IOException;

import os.BlockAction;

/**
 * Static entry points that only forward to the Kt helper classes.
 */
public final class FileUtils2 extends FileNamesKt {
    public static void forEachBlock(File file, int i, BlockAction action) throws IOException {
        FileBlocksKt.forEachBlock(file, i, action);
    }

    public static String nameWithoutExtension(File file) {
        return FileNamesKt.nameWithoutExtension(file);
    }
}
