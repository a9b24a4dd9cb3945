/*
 * A ProcessExitDetailProvider that always reports no exit detail by returning null.
 */
package app.sensor;

public final class EmptyRecordingSource implements ProcessExitDetailProvider {
   @Override
   public final ProcessExitDetail getProcessExitDetail() {
      return null;
   }
}
