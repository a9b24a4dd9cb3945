/*
 * Binds an already inflated LinearLayout-rooted view holding a SwitchCompat, a RecyclerView and a
 * nested LinearLayout, and provides bind only. bind finds three children by id and stores the root
 * LinearLayout both in rootView and in the imagereloderview field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SwitchListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout headerImage;

	@NonNull
	public final RecyclerView headerLayout;

	@NonNull
	public final LinearLayout imagereloderview;

	@NonNull
	public final SwitchCompat offerExpandableQuestion;

	/**
	 * The parameter order is root, switch, imagereloderview, headerLayout, headerImage. bind
	 * passes the root as imagereloderview, and passes the view found under ViewIds.headerImage as
	 * headerImage.
	 */
	private SwitchListBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat offerExpandableQuestion,
			@NonNull LinearLayout imagereloderview, @NonNull RecyclerView headerLayout,
			@NonNull LinearLayout headerImage) {
		this.rootView = rootView;
		this.headerImage = headerImage;
		this.headerLayout = headerLayout;
		this.imagereloderview = imagereloderview;
		this.offerExpandableQuestion = offerExpandableQuestion;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SwitchListBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ViewIds.offerExpandableQuestion;
			SwitchCompat offerExpandableQuestion = ViewBindings.findChildViewById(rootView, id);
			if (offerExpandableQuestion == null) break missingId;

			LinearLayout linearLayout2 = (LinearLayout) rootView;

			id = ViewIds.headerLayout;
			RecyclerView headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) break missingId;

			id = ViewIds.headerImage;
			// This local is named imagereloderview but is passed fifth, so it ends up in the
			// headerImage field.
			LinearLayout imagereloderview = ViewBindings.findChildViewById(rootView, id);
			if (imagereloderview == null) break missingId;

			return new SwitchListBinding(linearLayout2, offerExpandableQuestion, linearLayout2, headerLayout,
			imagereloderview);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
