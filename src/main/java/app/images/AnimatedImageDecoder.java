/*
 * Decodes animated WebP into AnimatedImageDrawable through the platform ImageDecoder, and on API
 * 31 and above also animated AVIF. The results are exposed as two Glide-style ResourceDecoders,
 * one for ByteBuffer input and one for InputStream input. Each adapter's handles() reads the image
 * header with the shared parser list. Its decode() builds an ImageDecoder.Source and delegates to
 * decodeAnimated, which wraps the drawable in a Resource. The constructor is private, so instances
 * come only from the two static factory methods, and each of those creates its own decoder
 * instance.
 */
package app.images;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import image.options.Options;
import image.options.ResourceDecoder;

import image.decode.HeaderDecodedListener;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes animations in formats only supported on API >= 28 using {@link
 * ImageDecoder}.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class AnimatedImageDecoder {
    private final List<ImageHeaderParser> parsers;
    /**
     * Passed to header parsing for stream input only; the ByteBuffer path parses without it.
     */
    private final ArrayPool bitmapPool;

    private AnimatedImageDecoder(List<ImageHeaderParser> parsers, ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.bitmapPool = bitmapPool;
    }

    /**
     * The target size and options go to HeaderDecodedListener for the header callback. Any
     * drawable that is not an AnimatedImageDrawable ends in an IOException rather than being
     * returned.
     */
    Resource<Drawable> decodeAnimated(@NonNull ImageDecoder.Source source, int width, int height, @NonNull Options options) throws IOException {
        Drawable decoded = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (!(decoded instanceof AnimatedImageDrawable)) {
            throw new IOException(
                    "Received unexpected drawable type for animated image, failing: " + decoded);
        }

        return new AnimatedDrawableResource((AnimatedImageDrawable) decoded);
    }

    public static ResourceDecoder<ByteBuffer, Drawable> createByteBufferDecoder(
            List<ImageHeaderParser> parsers, ArrayPool bitmapPool) {
        return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, bitmapPool));
    }

    /**
     * Animated WebP is accepted on every supported API level. Animated AVIF is accepted only when
     * SDK_INT is at least S (31), so on API 28 to 30 handles() declines it. Every other type,
     * including still WebP, returns false.
     */
    private boolean isAnimatedType(ImageHeaderParser.ImageType imageType) {
        return (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF));
    }

    public static ResourceDecoder<InputStream, Drawable> createStreamDecoder(
            List<ImageHeaderParser> parsers, ArrayPool bitmapPool) {
        return new StreamDecoder(new AnimatedImageDecoder(parsers, bitmapPool));
    }

    boolean isAnimatedStream(InputStream is) throws IOException {
        ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(parsers, is, bitmapPool);
        return isAnimatedType(imageType);
    }

    boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
        ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(parsers, byteBuffer);
        return isAnimatedType(imageType);
    }

    private static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        private final AnimatedImageDecoder decoder;
        ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(@NonNull ByteBuffer byteBuffer, int width, int height, @NonNull Options options) throws IOException {
            ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
            return decoder.decodeAnimated(source, width, height, options);
        }

        @Override
        public boolean handles(@NonNull ByteBuffer byteBuffer, @NonNull Options options) throws IOException {
            return decoder.isAnimatedBuffer(byteBuffer);
        }
    }

    private static final class StreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        private final AnimatedImageDecoder decoder;
        StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource<Drawable> decode(@NonNull InputStream is, int width, int height, @NonNull Options options) throws IOException {
            // The whole stream is read into memory, because decoding here goes through a
            // ByteBuffer source.
            ByteBuffer byteBuffer = ByteBufferUtil.fromStream(is);
            ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
            return decoder.decodeAnimated(source, width, height, options);
        }

        @Override
        public boolean handles(@NonNull InputStream is, @NonNull Options options) throws IOException {
            return decoder.isAnimatedStream(is);
        }
    }

    private static final class AnimatedDrawableResource implements Resource<Drawable> {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override @NonNull
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        /**
         * Returns the same instance on every call, unlike DrawableResource.get, which may hand out
         * copies.
         */
        @NonNull @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        /**
         * For a 100x50 image, 100 * 50 * 4 bytes per pixel * 2 gives 40000.
         */
        @Override
        public int getSize() {
            // Estimated as two ARGB_8888 copies of the image.
            return drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight()
                    * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888)
                    * 2;
        }

        /**
         * Only stops playback and drops the animation callbacks; the drawable itself is kept.
         */
        @Override
        public void recycle() {
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }
}
