/*
 * Creates a Material text view with the large text appearance; being a function object, it can be
 * passed directly as an AndroidView factory.
 */
package app.support.licences

import android.content.Context
import app.res.StyleResources
import com.google.android.material.textview.MaterialTextView

internal object LargeTextViewFactory : (Context) -> MaterialTextView {
    override fun invoke(context: Context): MaterialTextView = MaterialTextView(context).apply {
        setTextAppearance(StyleResources.largeTextAppearance)
    }
}
