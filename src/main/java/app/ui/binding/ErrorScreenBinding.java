/*
 * Binds a LinearLayout-rooted screen that contains a close ImageButton, an ErrorLayout, two
 * Buttons, a ScrollView, and text and image views. inflate loads ResourceIds2.opt_out_screen and
 * passes its root to bind. bind resolves eight children by id, casts the root, and builds the
 * binding, reusing the root as the topLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

public final class ErrorScreenBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageButton close;

	@NonNull
	public final ErrorLayout errorScreen;

	@NonNull
	public final Button loginButton;

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final TextView title;

	@NonNull
	public final ImageView titleIcon;

	/**
	 * Not looked up by id. bind fills it with the root LinearLayout, so it is the same object
	 * getRoot returns.
	 */
	@NonNull
	public final LinearLayout topLayout;

	@NonNull
	public final TextView topText;

	@NonNull
	public final Button topUpdateButton;

	private ErrorScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
			@NonNull ErrorLayout errorScreen, @NonNull Button loginButton,
			@NonNull ScrollView scrollView, @NonNull TextView title,
			@NonNull ImageView titleIcon, @NonNull LinearLayout topLayout,
			@NonNull TextView topText, @NonNull Button topUpdateButton) {
		this.rootView = rootView;
		this.close = close;
		this.errorScreen = errorScreen;
		this.loginButton = loginButton;
		this.scrollView = scrollView;
		this.title = title;
		this.titleIcon = titleIcon;
		this.topLayout = topLayout;
		this.topText = topText;
		this.topUpdateButton = topUpdateButton;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ErrorScreenBinding bind(@NonNull View rootView) {
		// Updated before every lookup so that a break leaves it pointing at the child that was not
		// found.
		int id;
		missingId: {
			id = ViewIds.close;
			ImageButton close = ViewBindings.findChildViewById(rootView, id);
			if (close == null) break missingId;

			id = ViewIds.errorScreen;
			// The result is cast to ErrorLayout at assignment, so another view type under this id
			// throws ClassCastException rather than the missing-view error.
			ErrorLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
			if (errorScreen == null) break missingId;

			id = ViewIds.loginButton;
			Button loginButton = ViewBindings.findChildViewById(rootView, id);
			if (loginButton == null) break missingId;

			id = ViewIds.scrollView;
			ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) break missingId;

			id = ViewIds.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) break missingId;

			id = ViewIds.titleIcon;
			ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
			if (titleIcon == null) break missingId;

			// The root cast sits after six lookups and before the last two. A missing close,
			// errorScreen, loginButton, scrollView, title or titleIcon is therefore reported
			// before a wrongly typed root.
			LinearLayout linearLayout2 = (LinearLayout) rootView;

			id = ViewIds.topText;
			TextView topText = ViewBindings.findChildViewById(rootView, id);
			if (topText == null) break missingId;

			id = ViewIds.topUpdateButton;
			Button topUpdateButton = ViewBindings.findChildViewById(rootView, id);
			if (topUpdateButton == null) break missingId;

			// linearLayout2 is passed as both rootView and topLayout.
			return new ErrorScreenBinding(linearLayout2, close, errorScreen, loginButton, scrollView,
			title, titleIcon, linearLayout2,
			topText, topUpdateButton);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Loads the opt_out_screen resource unattached so that bind sees its root. Attaching
		// afterwards needs a non-null parent.
		View root = inflater.inflate(ResourceIds2.opt_out_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
