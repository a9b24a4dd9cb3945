package image.options;

/**
 * Preferred {@link android.graphics.ColorSpace} to decode with.
 */
public enum ColorSpace {

    /**
     * A separate enum from android.graphics.ColorSpace, offering only these two choices.
     */
    SRGB,

    DISPLAY_P3
}
