/*
 * Coroutine-style contract for loading media: a thumbnail bitmap for a file type and path, the
 * text of a raw resource, and a path resolved from a URI.
 */
package media;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.RawRes;

import filetype.FileType;
import kotlin.coroutines.Continuation;

public interface MediaSource {
   /**
    * Each method takes a Continuation that receives its result and returns Object.
    */
   Object getThumbnail(FileType fileType, String path, Continuation<? super Bitmap> continuation);

   Object readResourceFile(@RawRes int resId, Continuation<? super String> continuation);

   Object getPath(Uri uri, Continuation<? super String> continuation);
}
