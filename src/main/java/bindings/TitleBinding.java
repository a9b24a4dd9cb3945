/*
 * Binds the title layout. bind finds the heading's text view by the id title, exposes it as the
 * text field and throws if it is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for title: a heading row whose text view is the one with the id title.
 */
public final class TitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private TitleBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, so that flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    TextView text = rootView.findViewById(R.id.title);
    if (text == null) {
      // The message names the id as fixed text rather than looking up its resource name.
      throw new NullPointerException("Missing required view with ID: title");
    }
    return new TitleBinding(rootView, text);
  }
}
