package chatbinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for activity_chat_help: the help chat's legacy screen, a host for the live chat's
 * navigation graph.
 */
public final class ActivityChatHelpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityChatHelpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityChatHelpBinding(inflater.inflate(R.layout.activity_chat_help, null, false));
  }
}
