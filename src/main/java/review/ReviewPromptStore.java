/*
 * Stores review-prompt state as a display count and two date-times: when the prompt was first
 * displayed and when it is next due.
 */
package review;

import java.time.LocalDateTime;

public interface ReviewPromptStore {
  /**
   * Returns a boxed Integer, so null is a possible result.
   */
  Integer getReviewPromptCount();

  void setReviewPromptCount(int count);

  void resetReviewPromptCount();

  LocalDateTime getReviewPromptFirstDisplayedDate();

  /**
   * Takes no argument, so the implementation chooses the stored date-time.
   */
  void setReviewPromptFirstDisplayedDate();

  void resetReviewPromptFirstDisplayedDate();

  LocalDateTime getReviewPromptNextDisplayDate();

  void setReviewPromptNextDisplayDate();

  void resetReviewPromptNextDisplayDate();
}
