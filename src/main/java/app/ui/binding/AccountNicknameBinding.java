/*
 * Wraps an inflated LinearLayout and keeps direct references to its image and nickname input so
 * callers skip repeated view lookups. Either inflate overload loads ResourceIds2.accountNickname
 * and hands the root to bind. bind finds both children by id, image first and then input, and
 * builds the immutable holder; a missing child stops binding with a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.bankingcommon.widget.validation.AccountNicknameEditText;

public final class AccountNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountNicknameEditText nickname;

  @NonNull
  public final ImageView image;

  private AccountNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull AccountNicknameEditText nickname, @NonNull ImageView image) {
    this.rootView = rootView;
    this.nickname = nickname;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params; the addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds2.accountNickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNicknameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.accountNicknameImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.accountNicknameInput;
      AccountNicknameEditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the view passed in has another root
      // type, even after both children were found.
      return new AccountNicknameBinding((LinearLayout) rootView, nickname, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
