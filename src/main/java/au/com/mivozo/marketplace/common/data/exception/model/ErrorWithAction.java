/*
 * Error response that adds a MetaWithActions value to the five base string fields.
 */
package au.com.mivozo.marketplace.common.data.exception.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ErrorWithAction extends ErrorResponseBase {
  public static final int $stable = 8;
  private final MetaWithActions meta;

  /**
   * The first five arguments pass to the base constructor in the same order; meta is stored as
   * given.
   */
  public ErrorWithAction(String id, String code, String status, String title, String detail,
      MetaWithActions meta) {
    super(id, code, status, title, detail);
    this.meta = meta;
  }

  public final MetaWithActions getMeta() {
    return this.meta;
  }
}
