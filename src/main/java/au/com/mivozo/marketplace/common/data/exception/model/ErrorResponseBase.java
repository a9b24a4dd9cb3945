/*
 * Immutable carrier for five string fields of an error response, set once in the constructor and
 * read through getters. ErrorWithAction extends it with extra metadata.
 */
package au.com.mivozo.marketplace.common.data.exception.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public class ErrorResponseBase {
  public static final int $stable = 0;
  private final String code;
  private final String detail;
  private final String id;
  private final String status;
  private final String title;

  /**
   * Argument order is id, code, status, title, detail, which differs from the field declaration
   * order. All five are String, so swapped arguments compile without error.
   */
  public ErrorResponseBase(String id, String code, String status, String title, String detail) {
    this.id = id;
    this.code = code;
    this.status = status;
    this.title = title;
    this.detail = detail;
  }

  public final String getCode() {
    return this.code;
  }

  public final String getDetail() {
    return this.detail;
  }

  public final String getId() {
    return this.id;
  }

  public final String getStatus() {
    return this.status;
  }

  public final String getTitle() {
    return this.title;
  }
}
