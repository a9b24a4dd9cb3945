package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for card_list_row, one card of the manage-cards list: its icon, then the card's name
 * (thirdText), the optional subtitle (firstText, hidden until there is one) and its style
 * (secondText) in the right-hand container that carries the row's content description.
 */
public final class CardListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leadIcon;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private CardListRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.leadIcon = DetailScreenBinding.find(rootView, R.id.card_row_lead_icon);
    this.rightContainer = DetailScreenBinding.find(rootView, R.id.card_row_right_container);
    this.firstText = DetailScreenBinding.find(rootView, R.id.card_row_first_text);
    this.secondText = DetailScreenBinding.find(rootView, R.id.card_row_second_text);
    this.thirdText = DetailScreenBinding.find(rootView, R.id.card_row_third_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListRowBinding bind(@NonNull View rootView) {
    return new CardListRowBinding((LinearLayout) rootView);
  }
}
