/*
 * Turns Lottie Font descriptions into Android Typefaces and caches them at two levels. getTypeface
 * first checks a cache keyed by the (family, style) pair. On a miss, loadTypeface supplies a base
 * typeface for the family, and applyStyle derives the bold or italic variant that the style string
 * asks for. Every lookup reuses the single lookupKey instance, which getTypeface overwrites before
 * reading the map.
 */
package app.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.FontAssetDelegate;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

public class FontTypefaceManager {
    private final MutablePair<String> lookupKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefacesByKey = new HashMap<>();
    private final Map<String, Typeface> typefacesByFamily = new HashMap<>();
    private final AssetManager assets;
    private String fileExtension = ".ttf";

    public FontTypefaceManager(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }

    }

    /**
     * A family already in the cache wins over the Font's own typeface. A Font's own typeface is
     * returned without being cached. Otherwise the path is built from the current extension, so
     * family "Roboto" with ".ttf" loads "fonts/Roboto.ttf" and caches it under "Roboto".
     */
    private Typeface loadTypeface(Font font) {
        String family = font.getFamily();
        Typeface typeface = typefacesByFamily.get(family);
        if (typeface != null) {
            return typeface;
        } else {
            font.getStyle();
            font.getName();
            if (font.getTypeface() != null) {
                return font.getTypeface();
            }
            String fontPath = "fonts/" + family + fileExtension;
            Typeface customTypeface = Typeface.createFromAsset(assets, fontPath);
            typefacesByFamily.put(family, customTypeface);
            return customTypeface;
        }
    }

    /**
     * The matching is case-sensitive and by substring: "Bold Italic" gives BOLD_ITALIC, "SemiBold"
     * gives BOLD, and "bold" or "Regular" give NORMAL. The input typeface is returned unchanged
     * when it already has that style.
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        boolean italicBool = style.contains("Italic");
        boolean boldBool = style.contains("Bold");
        int styleInt = Typeface.NORMAL;
        if (italicBool && boldBool) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (italicBool) {
            styleInt = Typeface.ITALIC;
        } else if (boldBool) {
            styleInt = Typeface.BOLD;
        }

        if (typeface.getStyle() == styleInt) {
            return typeface;
        }
        return Typeface.create(typeface, styleInt);
    }

    public Typeface getTypeface(Font font) {
        lookupKey.set(font.getFamily(), font.getStyle());
        Typeface existing = typefacesByKey.get(lookupKey);
        if (existing != null) {
            return existing;
        }
        Typeface typeface = loadTypeface(font);
        typeface = applyStyle(typeface, font.getStyle());
        typefacesByKey.put(lookupKey, typeface);

        return typeface;
    }

    /**
     * Only affects families loaded after the call, because cached families are never reloaded.
     */
    public void setFileExtension(String extension) {
        fileExtension = extension;
    }

    public void setDelegate(@Nullable FontAssetDelegate assetDelegate) {
    }
}
