/*
 * Gives typed access to a keypad laid out in a GridLayout: ten digit buttons, a delete key that is
 * an ImageButton and a face ID key that is a plain Button. inflate builds the tree from
 * ResourceIds2.keypad and hands it to bind. bind finds the twelve keys by ID and passes them to
 * the private constructor. No field aliases the root, so the grid is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class KeypadBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Fields are declared as zero, face ID, then one to nine. The constructor and bind take the keys
   * as one to nine, zero, delete, then face ID, so only the names tie a field to its ID.
   */
  @NonNull
  public final Button zeroKey;

  @NonNull
  public final Button faceIdKey;

  @NonNull
  public final Button oneKey;

  @NonNull
  public final Button twoKey;

  @NonNull
  public final Button threeKey;

  @NonNull
  public final Button fourKey;

  @NonNull
  public final Button fiveKey;

  @NonNull
  public final Button sixKey;

  @NonNull
  public final Button sevenKey;

  @NonNull
  public final Button eightKey;

  @NonNull
  public final Button nineKey;

  /**
   * The only key typed as ImageButton; the view under ViewIds.delete_key must be an ImageButton or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final ImageButton deleteKey;

  private KeypadBinding(@NonNull GridLayout rootView, @NonNull Button oneKey, @NonNull Button twoKey,
      @NonNull Button threeKey, @NonNull Button fourKey, @NonNull Button fiveKey,
      @NonNull Button sixKey, @NonNull Button sevenKey, @NonNull Button eightKey,
      @NonNull Button nineKey, @NonNull Button zeroKey, @NonNull ImageButton deleteKey,
      @NonNull Button faceIdKey) {
    this.rootView = rootView;
    this.oneKey = oneKey;
    this.twoKey = twoKey;
    this.threeKey = threeKey;
    this.fourKey = fourKey;
    this.fiveKey = fiveKey;
    this.sixKey = sixKey;
    this.sevenKey = sevenKey;
    this.eightKey = eightKey;
    this.nineKey = nineKey;
    this.zeroKey = zeroKey;
    this.deleteKey = deleteKey;
    this.faceIdKey = faceIdKey;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for the grid, but attaching is done by hand below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is one to nine, then zero, delete and face ID, so when several keys are absent
    // the error names the first in that order; a tree lacking two_key and zero_key reports
    // two_key.
    missingId: {
      id = ViewIds.one_key;
      Button oneKey = ViewBindings.findChildViewById(rootView, id);
      if (oneKey == null) {
        break missingId;
      }

      id = ViewIds.two_key;
      Button twoKey = ViewBindings.findChildViewById(rootView, id);
      if (twoKey == null) {
        break missingId;
      }

      id = ViewIds.three_key;
      Button threeKey = ViewBindings.findChildViewById(rootView, id);
      if (threeKey == null) {
        break missingId;
      }

      id = ViewIds.four_key;
      Button fourKey = ViewBindings.findChildViewById(rootView, id);
      if (fourKey == null) {
        break missingId;
      }

      id = ViewIds.five_key;
      Button fiveKey = ViewBindings.findChildViewById(rootView, id);
      if (fiveKey == null) {
        break missingId;
      }

      id = ViewIds.six_key;
      Button sixKey = ViewBindings.findChildViewById(rootView, id);
      if (sixKey == null) {
        break missingId;
      }

      id = ViewIds.seven_key;
      Button sevenKey = ViewBindings.findChildViewById(rootView, id);
      if (sevenKey == null) {
        break missingId;
      }

      id = ViewIds.eight_key;
      Button eightKey = ViewBindings.findChildViewById(rootView, id);
      if (eightKey == null) {
        break missingId;
      }

      id = ViewIds.nine_key;
      Button nineKey = ViewBindings.findChildViewById(rootView, id);
      if (nineKey == null) {
        break missingId;
      }

      id = ViewIds.zero_key;
      Button zeroKey = ViewBindings.findChildViewById(rootView, id);
      if (zeroKey == null) {
        break missingId;
      }

      id = ViewIds.delete_key;
      ImageButton deleteKey = ViewBindings.findChildViewById(rootView, id);
      if (deleteKey == null) {
        break missingId;
      }

      // The face ID key is required like the digits, so a keypad layout without it cannot be bound
      // at all.
      id = ViewIds.face_id_key;
      Button faceIdKey = ViewBindings.findChildViewById(rootView, id);
      if (faceIdKey == null) {
        break missingId;
      }

      // The ten digit buttons and faceIdKey all share the type Button, so a swap among these
      // eleven arguments compiles and can only be caught by checking against the constructor.
      return new KeypadBinding((GridLayout) rootView, oneKey, twoKey, threeKey, fourKey, fiveKey,
          sixKey, sevenKey, eightKey, nineKey, zeroKey, deleteKey, faceIdKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
