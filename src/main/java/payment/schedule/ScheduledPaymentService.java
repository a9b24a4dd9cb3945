package payment.schedule;

import io.reactivex.rxjava3.core.b_2;
import io.reactivex.rxjava3.core.y_2;

import payments2.ScheduledPayments;
import payments2.ScheduledPayments.ScheduledPayment;

/**
 * Posts return the ScheduledPayment through y_2, while updates and deletes return b_2 with no
 * payment type.
 */
public interface ScheduledPaymentService {

   y_2<ScheduledPayments> getScheduledPayments();

   /**
    * Post new scheduled payment to self
    */
   y_2<ScheduledPayment> postScheduledPaymentToSelf(ScheduledPayment _payment);

   /**
    * Post new scheduled payment to others
    */
   y_2<ScheduledPayment> postScheduledPaymentToOthers(ScheduledPayment _payment);

   /**
    * Post new scheduled payment to biller
    */
   y_2<ScheduledPayment> postScheduledPaymentToBiller(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to self
    */
   b_2 updateScheduledPaymentToSelf(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to others
    */
   b_2 updateScheduledPaymentToOthers(ScheduledPayment _payment);

   /**
    * Update existing scheduled payment to biller
    */
   b_2 updateScheduledPaymentToBiller(ScheduledPayment _payment);

   /**
    * Delete scheduled payment by ID
    */
   b_2 deletePayment(String _paymentId);

   /**
    * Invalidate all cached scheduled payment data.
    */
   void invalidateCache();
}
