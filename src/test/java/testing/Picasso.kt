package testing

import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric

/**
 * Robolectric does not create the manifest's content providers at start, as the platform does:
 * this creates Picasso's, so screens that call Picasso.get() find their context.
 */
fun startPicassoProvider() {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "au.com.aami.marketplace.com.squareup.picasso")
}
