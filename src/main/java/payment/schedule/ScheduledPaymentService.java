package payment.schedule;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import payments2.ScheduledPayments;
import payments2.ScheduledPayments.ScheduledPayment;

/**
 * Posts return the ScheduledPayment through Single, while updates and deletes return Completable with no
 * payment type.
 */
public interface ScheduledPaymentService {

   Single<ScheduledPayments> getScheduledPayments();

   /**
    * Post new scheduled payment to self
    */
   Single<ScheduledPayment> postScheduledPaymentToSelf(ScheduledPayment _payment);

   /**
    * Post new scheduled payment to others
    */
   Single<ScheduledPayment> postScheduledPaymentToOthers(ScheduledPayment _payment);

   /**
    * Post new scheduled payment to biller
    */
   Single<ScheduledPayment> postScheduledPaymentToBiller(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to self
    */
   Completable updateScheduledPaymentToSelf(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to others
    */
   Completable updateScheduledPaymentToOthers(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to biller
    */
   Completable updateScheduledPaymentToBiller(ScheduledPayment _payment);

   /**
    * Delete scheduled payment by ID
    */
   Completable deletePayment(String _paymentId);

   /**
    * Invalidate all cached scheduled payment data.
    */
   void invalidateCache();
}
