/*
 * Wraps a CardView-rooted layout holding six required children, among them a CircleBanner and an
 * AnimatedClaimProgressBar, as public final fields. inflate loads the layout and hands its root to
 * bind. bind looks up each child by id in turn and either builds the binding or throws a
 * NullPointerException naming the first id it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.claim.AnimatedClaimProgressBar;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class ClaimProgressCardBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final CircleBanner cd;

	@NonNull
	public final ConstraintLayout contentLayout;

	/**
	 * Typed as a plain View, so any kind of view carrying the matching id is accepted.
	 */
	@NonNull
	public final View divider;

	@NonNull
	public final ImageView imageview;

	@NonNull
	public final AnimatedClaimProgressBar progress;

	@NonNull
	public final TextView registeredText;

	/**
	 * Parameters follow bind's lookup order (imageview, cd, contentLayout, registeredText,
	 * progress, divider) rather than the order the fields are declared in. Any change here must be
	 * matched in the constructor call inside bind.
	 */
	private ClaimProgressCardBinding(@NonNull CardView rootView, @NonNull ImageView imageview,
			@NonNull CircleBanner cd, @NonNull ConstraintLayout contentLayout,
			@NonNull TextView registeredText, @NonNull AnimatedClaimProgressBar progress,
			@NonNull View divider) {
		this.rootView = rootView;
		this.cd = cd;
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.imageview = imageview;
		this.progress = progress;
		this.registeredText = registeredText;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static ClaimProgressCardBinding bind(@NonNull View rootView) {
		// Holds the id of the lookup in progress, so after a break it identifies the missing child
		// for the error message.
		int id;
		missingId: {
			id = ViewIds.imageview;
			ImageView imageview = ViewBindings.findChildViewById(rootView, id);
			if (imageview == null) break missingId;

			id = ViewIds.cd;
			// The lookup's generic result is cast to CircleBanner at this assignment, so a view of
			// another type under this id throws ClassCastException.
			CircleBanner cd = ViewBindings.findChildViewById(rootView, id);
			if (cd == null) break missingId;

			id = ViewIds.contentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) break missingId;

			id = ViewIds.registeredText;
			TextView registeredText = ViewBindings.findChildViewById(rootView, id);
			if (registeredText == null) break missingId;

			id = ViewIds.progress;
			AnimatedClaimProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) break missingId;

			// The divider field is filled from ViewIds.claimDivider, so when that view is absent
			// the message names claimDivider's resource.
			id = ViewIds.claimDivider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) break missingId;

			// Runs only after all six lookups return non-null. The cast requires the root to be a
			// CardView.
			return new ClaimProgressCardBinding((CardView) rootView, imageview, cd,
			contentLayout, registeredText, progress, divider);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ClaimProgressCardBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates unattached so the returned view is the card root that bind expects. A true
		// attachToParent then calls addView and needs a non-null parent.
		View root = inflater.inflate(ResourceIds2.claimProgressCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
