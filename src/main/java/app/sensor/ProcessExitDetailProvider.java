/*
 * Exposes a ProcessExitDetail through a single getter.
 */
package app.sensor;

public interface ProcessExitDetailProvider {

  public ProcessExitDetail getProcessExitDetail();
}
