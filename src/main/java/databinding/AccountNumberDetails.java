/*
 * Maps chatbot_fragment onto typed fields. inflate builds the tree, and the private constructor
 * fills every field with lookups below the LinearLayout root, pairing the error and the transfer
 * panels with their start-over buttons in small holder classes. There is only the three-argument
 * inflate and no bind, so a binding is created only from a fresh inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.shared.AppBarToolbarBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for chatbot_fragment: the help chat's chatbot, with its toolbar, error and transfer panels.
 */
public final class AccountNumberDetails implements ViewBinding {
  @NonNull public final LinearLayout chatbotFragmentLayout;
  @NonNull public final AppBarToolbarBinding toolbarInclude;
  @NonNull public final RecyclerView chatList;
  @NonNull public final RecyclerView suggestedQuestionsList;
  @NonNull public final ErrorState errorState;
  @NonNull public final TransferState transferState;
  @NonNull public final View newChatButton;
  @NonNull public final View feedbackButton;
  @NonNull public final View attachmentContainer;
  @NonNull public final ImageView attachmentPreview;
  @NonNull public final ImageView attachmentIcon;
  @NonNull public final TextView attachmentName;
  @NonNull public final View inputLayout;
  @NonNull public final View clearButton;
  @NonNull public final EditText messageInput;
  @NonNull public final View sendButton;

  private AccountNumberDetails(@NonNull LinearLayout root) {
    chatbotFragmentLayout = root;
    // The view with id toolbar is passed to AppBarToolbarBinding.bind, and toolbarInclude holds
    // the nested binding that call returns.
    toolbarInclude = AppBarToolbarBinding.bind(root.findViewById(R.id.toolbar));
    // findViewById searches the whole tree below root and gives null when no view matches. The
    // results are assigned as returned, so each id here must be in chatbot_fragment for its field
    // to be set.
    chatList = root.findViewById(R.id.chatList);
    suggestedQuestionsList = root.findViewById(R.id.suggestedQuestionsList);
    // Each panel's two views are looked up by their own ids on the whole tree and handed in as
    // plain Views. The holder does no lookup itself.
    errorState = new ErrorState(root.findViewById(R.id.errorStateLayout), root.findViewById(R.id.errorStartOverButton));
    transferState = new TransferState(root.findViewById(R.id.transferStateLayout),
        root.findViewById(R.id.transferStartOverButton));
    newChatButton = root.findViewById(R.id.newChatButton);
    feedbackButton = root.findViewById(R.id.feedbackButton);
    attachmentContainer = root.findViewById(R.id.attachmentContainer);
    attachmentPreview = root.findViewById(R.id.attachmentPreview);
    attachmentIcon = root.findViewById(R.id.attachmentIcon);
    attachmentName = root.findViewById(R.id.attachmentName);
    inputLayout = root.findViewById(R.id.inputLayout);
    clearButton = root.findViewById(R.id.clearButton);
    messageInput = root.findViewById(R.id.messageInput);
    sendButton = root.findViewById(R.id.sendButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return chatbotFragmentLayout;
  }

  @NonNull
  public static AccountNumberDetails inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding to it happens below and needs a
    // non-null parent when attachToParent is set.
    View root = inflater.inflate(R.layout.chatbot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires chatbot_fragment's root to be a LinearLayout, and all lookups happen
    // inside this constructor call.
    return new AccountNumberDetails((LinearLayout) root);
  }

  /** The error panel and its start-over button. */
  public static final class ErrorState {
    @NonNull public final View errorStateLayout;
    @NonNull public final View errorStartOverButton;

    ErrorState(@NonNull View errorStateLayout, @NonNull View errorStartOverButton) {
      this.errorStateLayout = errorStateLayout;
      this.errorStartOverButton = errorStartOverButton;
    }
  }

  /** The transfer panel and its start-over button. */
  public static final class TransferState {
    @NonNull public final View transferStateLayout;
    @NonNull public final View transferStartOverButton;

    TransferState(@NonNull View transferStateLayout, @NonNull View transferStartOverButton) {
      this.transferStateLayout = transferStateLayout;
      this.transferStartOverButton = transferStartOverButton;
    }
  }
}
