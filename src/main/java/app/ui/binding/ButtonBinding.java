/*
 * Binds a layout whose root is a LinearLayout holding one required Button, and exposes that Button
 * as a typed field. Callers either call inflate, which passes the new root on to bind, or hand an
 * already inflated root to bind themselves; both routes end in the private constructor or in a
 * NullPointerException naming the child that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ButtonBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button pushButton;

	private ButtonBinding(@NonNull LinearLayout rootView, @NonNull Button pushButton) {
		this.rootView = rootView;
		this.pushButton = pushButton;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Looks up the child by id under rootView. The cast to LinearLayout assumes that the layout's
	 * root has that type, and throws ClassCastException if it does not.
	 */
	@NonNull
	public static ButtonBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.pushButton;
			Button pushButton = ViewBindings.findChildViewById(rootView, id);
			if (pushButton == null) break missingId;

			return new ButtonBinding((LinearLayout) rootView, pushButton);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false makes the returned view the layout root rather than
		// parent, while parent still supplies layout params. addView then attaches it when asked
		// to, which needs a non-null parent.
		View root = inflater.inflate(ResourceIds2.button, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
