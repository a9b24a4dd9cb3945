/*
 * Binds an already inflated ConstraintLayout-rooted view that holds three buttons, a header image
 * and two text views, one of them a SpannableTextView. Only bind is provided here, so callers
 * inflate the layout themselves and pass its root. bind looks up six children by id and returns a
 * binding whose spannableLayout field is the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableButtonsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final Button button3;

	@NonNull
	public final Button button4;

	@NonNull
	public final ImageView header;

	@NonNull
	public final SpannableTextView msg1Text;

	@NonNull
	public final TextView msgView;

	/**
	 * Not searched by id; bind assigns the root ConstraintLayout here.
	 */
	@NonNull
	public final ConstraintLayout spannableLayout;

	/**
	 * Declared as a Button, so the view found under ViewIds.textView15 must be a Button or the
	 * lookup's cast fails.
	 */
	@NonNull
	public final Button textView15;

	private SpannableButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button3,
			@NonNull Button button4, @NonNull ImageView header,
			@NonNull SpannableTextView msg1Text, @NonNull TextView msgView,
			@NonNull ConstraintLayout spannableLayout, @NonNull Button textView15) {
		this.rootView = rootView;
		this.button3 = button3;
		this.button4 = button4;
		this.header = header;
		this.msg1Text = msg1Text;
		this.msgView = msgView;
		this.spannableLayout = spannableLayout;
		this.textView15 = textView15;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SpannableButtonsBinding bind(@NonNull View rootView) {
		// Keeps the id of the lookup in progress, so a missing child is named in the exception.
		int id;
		missingId: {
			id = ViewIds.button3;
			Button button3 = ViewBindings.findChildViewById(rootView, id);
			if (button3 == null) break missingId;

			id = ViewIds.button4;
			Button button4 = ViewBindings.findChildViewById(rootView, id);
			if (button4 == null) break missingId;

			// The header field is taken from ViewIds.spannableHeader and is typed as an ImageView.
			id = ViewIds.spannableHeader;
			ImageView header = ViewBindings.findChildViewById(rootView, id);
			if (header == null) break missingId;

			id = ViewIds.msg1Text;
			SpannableTextView msg1Text = ViewBindings.findChildViewById(rootView, id);
			if (msg1Text == null) break missingId;

			id = ViewIds.msgView;
			TextView msgView = ViewBindings.findChildViewById(rootView, id);
			if (msgView == null) break missingId;

			// The cast happens after five lookups, so a root that is not a ConstraintLayout throws
			// ClassCastException only once those five children were found.
			ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

			id = ViewIds.textView15;
			Button textView15 = ViewBindings.findChildViewById(rootView, id);
			if (textView15 == null) break missingId;

			// constraintLayout2 fills both rootView and spannableLayout.
			return new SpannableButtonsBinding(constraintLayout2, button3, button4,
			header, msg1Text, msgView,
			constraintLayout2, textView15);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
