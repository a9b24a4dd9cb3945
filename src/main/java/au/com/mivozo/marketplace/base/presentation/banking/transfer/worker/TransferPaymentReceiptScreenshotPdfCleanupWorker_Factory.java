/*
 * Holds no state: create returns a new factory, and get passes its Context and WorkerParameters
 * straight to newInstance, which calls the worker's constructor.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * Builds TransferPaymentReceiptScreenshotPdfCleanupWorker from run-time Context and
 * WorkerParameters; the worker has no injected dependencies.
 */
public final class TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory {

  public static TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory create() {
    return new TransferPaymentReceiptScreenshotPdfCleanupWorker_Factory();
  }

  /**
   * Static, so a worker can be built without a factory instance; get only delegates here.
   */
  public static TransferPaymentReceiptScreenshotPdfCleanupWorker newInstance(Context context,
      WorkerParameters params) {
    return new TransferPaymentReceiptScreenshotPdfCleanupWorker(context, params);
  }

  public TransferPaymentReceiptScreenshotPdfCleanupWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params);
  }
}
