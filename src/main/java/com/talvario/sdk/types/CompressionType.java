package com.talvario.sdk.types;

/**
 * How a stored file is compressed (FileUtils): gzip (".gz"), bzip2 (".bz2", written after a "BZ"
 * header), none, or UNKNOWN when a reader should probe for whichever of the three exists.
 */
public enum CompressionType {
    NONE,
    GZIP,
    BZIP2,
    UNKNOWN
}
