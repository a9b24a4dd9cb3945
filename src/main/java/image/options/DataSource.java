package image.options;

/**
 * Indicates the origin of a piece of data: a local or remote source, or a cache in memory or on disk.
 */
public enum DataSource {

    /**
     * Adding or reordering constants changes ordinal() and values() order for every user.
     */
    LOCAL,

    REMOTE,

    DATA_DISK_CACHE,

    RESOURCE_DISK_CACHE,

    MEMORY_CACHE

}
