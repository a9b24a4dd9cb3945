package app.sensor;

public final class EmptyRecordingSource implements ProcessExitDetailSource {
   @Override
   public final ProcessExitDetail getProcessExitDetail() {
      return null;
   }
}
