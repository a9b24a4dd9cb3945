/*
 * Three disk-cache choices; ResourceEncoder.getEncodeStrategy returns one of them.
 */
package image.options;

public enum DiskCacheStrategy {

    SOURCE,

    TRANSFORMED,

    NONE
}
