package app.io;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * File name helpers, as kotlin.io gives them.
 */
class FileNamesKt extends FileBlocksKt {
    // The name without its last extension: "report.final.pdf" gives "report.final".
    public static String nameWithoutExtension(File file) {
        return FilesKt.getNameWithoutExtension(file);
    }
}
