/*
 * Gives a RecyclerView a LinearLayoutManager, built with the default vertical orientation, whose
 * isAutoMeasureEnabled override returns true on every call.
 */
package au.com.mivozo.marketplace.common.presentation.base.view;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;

@StabilityInferred(parameters = 0)
public final class AutoMeasureEnabledLinearLayoutManager extends LinearLayoutManager {
  public AutoMeasureEnabledLinearLayoutManager(Context context) {
    super(context);
  }

  @Override
  public boolean isAutoMeasureEnabled() {
    return true;
  }
}
