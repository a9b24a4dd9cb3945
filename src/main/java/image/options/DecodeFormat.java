package image.options;

/**
 * Preferred bitmap configuration to decode with.
 */
public enum DecodeFormat {

    PREFER_ARGB_8888,

    PREFER_RGB_565;

    /**
     * Every reader of DEFAULT gets PREFER_ARGB_8888; changing it changes them all.
     */
    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
