/*
 * Binds the chat_file_upload layout: a LinearLayout with the file container, thumbnail, file icon,
 * name, upload progress bar, a status container, delivered and failed icons, and status text.
 * inflate always inflates detached, optionally adds the result to parent, then calls bind. bind
 * wraps the root and lets the constructor fetch every child through AccountDetailsBinding.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/** Binding for chat_file_upload: a file the customer sent in the chat: its thumbnail or icon, name and upload status. */
public final class FileUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileContainer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView fileIconImage;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView deliveredIcon;

  @NonNull
  public final ImageView failedIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Every lookup is handed rootView, not a nested container such as fileContainer or
   * statusContainer.
   */
  private FileUploadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.fileContainer = AccountDetailsBinding.find(rootView, R.id.fileContainer);
    this.thumbnailImage = AccountDetailsBinding.find(rootView, R.id.thumbnailImage);
    this.fileIconImage = AccountDetailsBinding.find(rootView, R.id.fileIconImage);
    this.fileNameText = AccountDetailsBinding.find(rootView, R.id.fileNameText);
    this.uploadProgress = AccountDetailsBinding.find(rootView, R.id.uploadProgress);
    this.statusContainer = AccountDetailsBinding.find(rootView, R.id.statusContainer);
    this.deliveredIcon = AccountDetailsBinding.find(rootView, R.id.deliveredIcon);
    this.failedIcon = AccountDetailsBinding.find(rootView, R.id.failedIcon);
    this.statusText = AccountDetailsBinding.find(rootView, R.id.statusText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_file_upload, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static FileUploadBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException before any lookup runs if the root is not a LinearLayout.
    return new FileUploadBinding((LinearLayout) rootView);
  }
}
