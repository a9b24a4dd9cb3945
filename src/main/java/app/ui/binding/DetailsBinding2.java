/*
 * Binds a LinearLayout-rooted details layout with sixteen children that are looked up by id: text
 * views, image views, a RelativeLayout background and a plain View divider. inflate loads the
 * layout and passes the root to bind. bind resolves each child in turn and stops at the first
 * absent one with a NullPointerException naming its resource. The root LinearLayout is stored
 * twice, as rootView and as the public summaryLayout field, so both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailsBinding2 implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView address;

	@NonNull
	public final TextView assetCode;

	@NonNull
	public final TextView assetName;

	@NonNull
	public final RelativeLayout backgroundLayout;

	/**
	 * A plain View, so the view found under the divider id may be of any view class.
	 */
	@NonNull
	public final View divider;

	@NonNull
	public final ImageView driveImage;

	@NonNull
	public final TextView file;

	@NonNull
	public final TextView filename;

	@NonNull
	public final TextView textView5;

	@NonNull
	public final TextView textView6;

	@NonNull
	public final TextView textView7;

	/**
	 * Declared as an ImageView, so the view with this id must be an ImageView or the lookup's cast
	 * throws ClassCastException.
	 */
	@NonNull
	public final ImageView textView9;

	@NonNull
	public final ImageView tipIcon;

	@NonNull
	public final TextView tipSummery;

	/**
	 * Never searched by id; bind fills it with the root view itself.
	 */
	@NonNull
	public final LinearLayout summaryLayout;

	@NonNull
	public final ImageView textImg;

	@NonNull
	public final TextView textText;

	private DetailsBinding2(@NonNull LinearLayout rootView, @NonNull TextView address,
			@NonNull TextView assetCode, @NonNull TextView assetName,
			@NonNull RelativeLayout backgroundLayout, @NonNull View divider,
			@NonNull ImageView driveImage, @NonNull TextView file,
			@NonNull TextView filename, @NonNull TextView textView5,
			@NonNull TextView textView6, @NonNull TextView textView7,
			@NonNull ImageView textView9, @NonNull ImageView tipIcon,
			@NonNull TextView tipSummery, @NonNull LinearLayout summaryLayout,
			@NonNull ImageView textImg, @NonNull TextView textText) {
		this.rootView = rootView;
		this.address = address;
		this.assetCode = assetCode;
		this.assetName = assetName;
		this.backgroundLayout = backgroundLayout;
		this.divider = divider;
		this.driveImage = driveImage;
		this.file = file;
		this.filename = filename;
		this.textView5 = textView5;
		this.textView6 = textView6;
		this.textView7 = textView7;
		this.textView9 = textView9;
		this.tipIcon = tipIcon;
		this.tipSummery = tipSummery;
		this.summaryLayout = summaryLayout;
		this.textImg = textImg;
		this.textText = textText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DetailsBinding2 bind(@NonNull View rootView) {
		// Keeps the id of the lookup being tried, so the error path can report which child was
		// absent.
		int id;
		missingId: {
			id = ViewIds.address;
			TextView address = ViewBindings.findChildViewById(rootView, id);
			if (address == null) break missingId;

			id = ViewIds.assetCode;
			TextView assetCode = ViewBindings.findChildViewById(rootView, id);
			if (assetCode == null) break missingId;

			id = ViewIds.assetName;
			TextView assetName = ViewBindings.findChildViewById(rootView, id);
			if (assetName == null) break missingId;

			id = ViewIds.backgroundLayout;
			RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
			if (backgroundLayout == null) break missingId;

			// The divider field comes from ViewIds.detailsDivider, and that is the name a missing
			// divider is reported under.
			id = ViewIds.detailsDivider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) break missingId;

			id = ViewIds.driveImage;
			ImageView driveImage = ViewBindings.findChildViewById(rootView, id);
			if (driveImage == null) break missingId;

			id = ViewIds.file;
			TextView file = ViewBindings.findChildViewById(rootView, id);
			if (file == null) break missingId;

			id = ViewIds.filename;
			TextView filename = ViewBindings.findChildViewById(rootView, id);
			if (filename == null) break missingId;

			id = ViewIds.textView5;
			TextView textView5 = ViewBindings.findChildViewById(rootView, id);
			if (textView5 == null) break missingId;

			id = ViewIds.textView6;
			TextView textView6 = ViewBindings.findChildViewById(rootView, id);
			if (textView6 == null) break missingId;

			id = ViewIds.textView7;
			TextView textView7 = ViewBindings.findChildViewById(rootView, id);
			if (textView7 == null) break missingId;

			id = ViewIds.textView9;
			ImageView textView9 = ViewBindings.findChildViewById(rootView, id);
			if (textView9 == null) break missingId;

			id = ViewIds.tipIcon;
			ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
			if (tipIcon == null) break missingId;

			id = ViewIds.tipSummery;
			TextView tipSummery = ViewBindings.findChildViewById(rootView, id);
			if (tipSummery == null) break missingId;

			// The cast follows fourteen lookups. If an earlier child is missing, the
			// NullPointerException is thrown before a wrongly typed root could raise
			// ClassCastException here.
			LinearLayout linearLayout2 = (LinearLayout) rootView;

			// textImg and textText are the last lookups; a failure here still reports through the
			// same labeled-break path.
			id = ViewIds.textImg;
			ImageView textImg = ViewBindings.findChildViewById(rootView, id);
			if (textImg == null) break missingId;

			id = ViewIds.textText;
			TextView textText = ViewBindings.findChildViewById(rootView, id);
			if (textText == null) break missingId;

			// linearLayout2 appears both as the first argument and as the summaryLayout argument,
			// which makes the two fields identical.
			return new DetailsBinding2(linearLayout2, address, assetCode,
			assetName, backgroundLayout, divider,
			driveImage, file, filename,
			textView5, textView6, textView7,
			textView9, tipIcon,
			tipSummery, linearLayout2, textImg,
			textText);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static DetailsBinding2 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates ResourceIds2.details without attaching, so bind receives that layout's root. A
		// true attachToParent needs a non-null parent for addView.
		View root = inflater.inflate(ResourceIds2.details, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
