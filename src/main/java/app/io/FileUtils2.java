/*
 * Exposes FileBlocksKt.forEachBlock and FileNamesKt.nameWithoutExtension as static methods of one
 * class, passing arguments through unchanged; IOException from forEachBlock propagates to the
 * caller.
 */
package app.io;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileUtils2 extends FileNamesKt {
    public static void forEachBlock(File file, int i, Function2<? super byte[], ? super Integer, Unit> action) throws IOException {
        FileBlocksKt.forEachBlock(file, i, action);
    }

    public static String nameWithoutExtension(File file) {
        return FileNamesKt.nameWithoutExtension(file);
    }
}
