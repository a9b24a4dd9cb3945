/*
 * Holds typed references to the nine required children of a card layout whose root is a CardView:
 * a CircleBanner plus several TextViews and LinearLayouts. inflate loads the layout and passes its
 * root to bind. bind resolves each child by id in a fixed order and either builds the binding or
 * throws at the first child it cannot find. Every field is final and is set once in the private
 * constructor, so an instance keeps the views that were found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class CircleBannerCardBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final TextView burstMultiplierText;

	@NonNull
	public final LinearLayout circularProgressNickImage;

	@NonNull
	public final TextView details;

	@NonNull
	public final LinearLayout DtipSummeryLayout;

	@NonNull
	public final LinearLayout DtipView;

	@NonNull
	public final CircleBanner imageChart;

	@NonNull
	public final TextView infoAlertText;

	@NonNull
	public final LinearLayout infoButtonContainer;

	@NonNull
	public final TextView msApiOrderstatus;

	private CircleBannerCardBinding(@NonNull CardView rootView, @NonNull TextView burstMultiplierText,
			@NonNull LinearLayout circularProgressNickImage, @NonNull TextView details,
			@NonNull LinearLayout DtipSummeryLayout, @NonNull LinearLayout DtipView,
			@NonNull CircleBanner imageChart, @NonNull TextView infoAlertText,
			@NonNull LinearLayout infoButtonContainer, @NonNull TextView msApiOrderstatus) {
		this.rootView = rootView;
		this.burstMultiplierText = burstMultiplierText;
		this.circularProgressNickImage = circularProgressNickImage;
		this.details = details;
		this.DtipSummeryLayout = DtipSummeryLayout;
		this.DtipView = DtipView;
		this.imageChart = imageChart;
		this.infoAlertText = infoAlertText;
		this.infoButtonContainer = infoButtonContainer;
		this.msApiOrderstatus = msApiOrderstatus;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CircleBannerCardBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so that after a break it still holds the id of the
		// lookup that failed. That is why it is reassigned just before each lookup.
		int id;
		// Each null result breaks out of the block, so later children are never searched once one
		// is absent. For example, if details is missing, id equals ViewIds.details and the
		// exception names that resource.
		missingId: {
			id = ViewIds.burstMultiplierText;
			TextView burstMultiplierText = ViewBindings.findChildViewById(rootView, id);
			if (burstMultiplierText == null) break missingId;

			id = ViewIds.circularProgressNickImage;
			LinearLayout circularProgressNickImage = ViewBindings.findChildViewById(rootView, id);
			if (circularProgressNickImage == null) break missingId;

			id = ViewIds.details;
			TextView details = ViewBindings.findChildViewById(rootView, id);
			if (details == null) break missingId;

			id = ViewIds.dtipSummeryLayout;
			LinearLayout DtipSummeryLayout = ViewBindings.findChildViewById(rootView, id);
			if (DtipSummeryLayout == null) break missingId;

			id = ViewIds.dtipView;
			LinearLayout DtipView = ViewBindings.findChildViewById(rootView, id);
			if (DtipView == null) break missingId;

			id = ViewIds.imageChart;
			// The generic lookup is cast to the assigned type, so a view with this id that is not
			// a CircleBanner raises ClassCastException here instead of the missing-view error.
			CircleBanner imageChart = ViewBindings.findChildViewById(rootView, id);
			if (imageChart == null) break missingId;

			id = ViewIds.infoAlertText;
			TextView infoAlertText = ViewBindings.findChildViewById(rootView, id);
			if (infoAlertText == null) break missingId;

			id = ViewIds.infoButtonContainer;
			LinearLayout infoButtonContainer = ViewBindings.findChildViewById(rootView, id);
			if (infoButtonContainer == null) break missingId;

			id = ViewIds.msApiOrderstatus;
			TextView msApiOrderstatus = ViewBindings.findChildViewById(rootView, id);
			if (msApiOrderstatus == null) break missingId;

			// Reached only when all nine lookups succeed. The cast assumes that the root is a
			// CardView.
			return new CircleBannerCardBinding((CardView) rootView, burstMultiplierText,
			circularProgressNickImage, details,
			DtipSummeryLayout, DtipView,
			imageChart, infoAlertText,
			infoButtonContainer, msApiOrderstatus);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static CircleBannerCardBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates without attaching so that bind receives the card root rather than parent. The
		// optional addView afterwards needs a non-null parent.
		View root = inflater.inflate(ResourceIds2.circleBannerCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
