// Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView (chrisbanes/PhotoView), which the
// registry does not serve. Only what the app's code uses: an image view that layouts can hold and bindings
// can cast to.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
