/*
 * Binds the candidate PayID list layout in its constructor, passing each lookup to
 * DetailScreenBinding.find, which throws a NullPointerException naming any id the layout lacks.
 * The toolbar is wrapped in its own binding, while bind only casts the root and constructs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.shared.AppBarToolbarBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for candidate_pay_id_list, the list of PayIDs a customer can create: its toolbar, the
 * list of candidates and the PayID disclaimer under it.
 */
public final class CandidatePayIdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarToolbarBinding includedBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView disclaimerText;

  /**
   * Lookups run in the order toolbar, recycler view, disclaimer, so the first id missing in that
   * order is the one reported.
   */
  private CandidatePayIdListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.includedBar = AppBarToolbarBinding.bind(DetailScreenBinding.find(rootView, R.id.candidate_pay_id_list_toolbar));
    this.recyclerView = DetailScreenBinding.find(rootView, R.id.candidate_pay_id_list_recycler_view);
    this.disclaimerText = DetailScreenBinding.find(rootView, R.id.candidate_pay_id_list_disclaimer);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidatePayIdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidatePayIdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching uses addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.candidate_pay_id_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidatePayIdListBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with a ClassCastException before any lookup
    // runs.
    return new CandidatePayIdListBinding((LinearLayout) rootView);
  }
}
