package image.decode;

import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import image.options.ColorSpace;
import image.options.DecodeFormat;
import image.options.Option;
import image.options.Options;

/**
 * Applies the requested size and the decode options to an {@link ImageDecoder} once the image
 * header is known: the image is scaled so it covers the requested box, RGB_565 requests use the
 * low-memory policy, and a Display P3 request keeps a wide-gamut source in Display P3.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {

    /** Requested width or height that means "use the image's own size". */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.keyAndValue("image.decode.DecodeFormat", DecodeFormat.DEFAULT);

    public static final Option<ColorSpace> PREFERRED_COLOR_SPACE =
            Option.keyAndValue("image.decode.PreferredColorSpace", ColorSpace.SRGB);

    private final int requestedWidth;
    private final int requestedHeight;
    private final DecodeFormat decodeFormat;
    private final ColorSpace preferredColorSpace;

    public HeaderDecodedListener(int requestedWidth, int requestedHeight, @NonNull Options options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.decodeFormat = options.get(DECODE_FORMAT);
        this.preferredColorSpace = options.get(PREFERRED_COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
            @NonNull ImageDecoder.Source source) {
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        Size size = info.getSize();
        int sourceWidth = size.getWidth();
        int sourceHeight = size.getHeight();
        int targetWidth = requestedWidth == SIZE_ORIGINAL ? sourceWidth : requestedWidth;
        int targetHeight = requestedHeight == SIZE_ORIGINAL ? sourceHeight : requestedHeight;
        if (sourceWidth > 0 && sourceHeight > 0 && targetWidth > 0 && targetHeight > 0) {
            // The larger factor, so the decoded image covers the whole requested box.
            float scale = Math.max(
                    targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
            int resizeWidth = Math.round(scale * sourceWidth);
            int resizeHeight = Math.round(scale * sourceHeight);
            if (resizeWidth != sourceWidth || resizeHeight != sourceHeight) {
                decoder.setTargetSize(resizeWidth, resizeHeight);
            }
        }

        android.graphics.ColorSpace.Named named =
                preferredColorSpace == ColorSpace.DISPLAY_P3
                        && info.getColorSpace() != null
                        && info.getColorSpace().isWideGamut()
                        ? android.graphics.ColorSpace.Named.DISPLAY_P3
                        : android.graphics.ColorSpace.Named.SRGB;
        decoder.setTargetColorSpace(android.graphics.ColorSpace.get(named));
    }
}
