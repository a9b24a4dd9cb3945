/*
 * Binds one suggested_question view: a FrameLayout root holding the Button for a suggested
 * question. inflate builds the view and hands it to bind. With only one child to check, bind uses
 * a plain null test rather than a labelled block. It throws NullPointerException naming the
 * missing id, or returns a binding holding both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * View binding for the suggested_question layout: one suggested question chip of the chatbot.
 */
public final class SuggestedQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single required child; bind will not build a binding unless it is found beneath the root.
   */
  @NonNull
  public final Button questionButton;

  private SuggestedQuestionBinding(@NonNull FrameLayout rootView, @NonNull Button questionButton) {
    this.rootView = rootView;
    this.questionButton = questionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.suggested_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedQuestionBinding bind(@NonNull View rootView) {
    // For example, a layout with no questionButton child makes the lookup return null, and the
    // message becomes "Missing required view with ID: " followed by that id's resource name.
    int id = R.id.questionButton;
    Button questionButton = ViewBindings.findChildViewById(rootView, id);
    if (questionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only once the button is found. A root that is not a FrameLayout then fails this cast
    // with ClassCastException.
    return new SuggestedQuestionBinding((FrameLayout) rootView, questionButton);
  }
}
