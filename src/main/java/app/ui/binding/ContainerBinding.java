/*
 * Binds a LinearLayout-rooted layout that contains two included sub-layouts, wrapped by
 * ItemBinding and PermissionChecker, alongside two LinearLayout children. bind casts the root
 * first, then resolves the children in order and calls a nested bind on each included view. The
 * same root object is stored both as rootView and as the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ContainerBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout about;

	@NonNull
	public final ItemBinding contact;

	@NonNull
	public final LinearLayout header;

	@NonNull
	public final PermissionChecker mainFromIdScanner;

	@NonNull
	public final LinearLayout root;

	private ContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout about,
			@NonNull ItemBinding contact, @NonNull PermissionChecker mainFromIdScanner,
			@NonNull LinearLayout header, @NonNull LinearLayout root) {
		this.rootView = rootView;
		this.about = about;
		this.contact = contact;
		this.mainFromIdScanner = mainFromIdScanner;
		this.header = header;
		this.root = root;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ContainerBinding bind(@NonNull View rootView) {
		// The cast comes before any lookup, so a root of another type fails with
		// ClassCastException before any child is searched.
		LinearLayout linearLayout2 = (LinearLayout) rootView;

		int id;
		missingId: {
			id = ViewIds.about;
			LinearLayout about = ViewBindings.findChildViewById(rootView, id);
			if (about == null) break missingId;

			id = ViewIds.contact;
			// Fetched as a plain View and passed to ItemBinding.bind to build the nested binding.
			// Any exception from that call propagates out of this bind unchanged.
			View viewContact = ViewBindings.findChildViewById(rootView, id);
			if (viewContact == null) break missingId;
			ItemBinding contact = ItemBinding.bind(viewContact);

			id = ViewIds.mainFromIdScanner;
			View viewMain_from_id_scanner = ViewBindings.findChildViewById(rootView, id);
			if (viewMain_from_id_scanner == null) break missingId;
			// The same pattern as contact: a null check first, then a nested bind on the found
			// view.
			PermissionChecker mainFromIdScanner = PermissionChecker.bind(viewMain_from_id_scanner);

			// The header field is resolved from ViewIds.containerHeader, so a missing header
			// reports that resource's name.
			id = ViewIds.containerHeader;
			LinearLayout header = ViewBindings.findChildViewById(rootView, id);
			if (header == null) break missingId;

			// linearLayout2 is passed twice, so getRoot() and the public root field return the
			// same view.
			return new ContainerBinding(linearLayout2, about, contact, mainFromIdScanner,
			header, linearLayout2);
		}
		// Reached when a required child view is missing
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates unattached so that bind gets the layout root itself. When attachToParent is
		// true, parent must be non-null for addView.
		View root = inflater.inflate(ResourceIds2.container, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
