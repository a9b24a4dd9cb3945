/*
 * Cache key contract: each key writes its identity into a MessageDigest, using CHARSET (UTF-8)
 * when turning strings into bytes.
 */
package image.options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
