/*
 * Holds two Android string resource ids, one for a screen title and one for a receipt title, as an
 * immutable value whose equality, hash and text form all depend on both ids.
 */
package app.payments.model;

import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TransferReceiptTitle {
   private final int screenTitleRes;
   private final int receiptTitleRes;

   public TransferReceiptTitle(@StringRes int screenTitleRes, @StringRes int receiptTitleRes) {
      this.screenTitleRes = screenTitleRes;
      this.receiptTitleRes = receiptTitleRes;
   }

   public final int getReceiptTitleRes() {
      return this.receiptTitleRes;
   }

   public final int getScreenTitleRes() {
      return this.screenTitleRes;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TransferReceiptTitle)) {
         return false;
      } else {
         TransferReceiptTitle title = (TransferReceiptTitle)other;
         // The screen id is compared first, and the receipt id decides the result only when the
         // screen ids match.
         if (this.screenTitleRes != title.screenTitleRes) {
            return false;
         } else {
            return this.receiptTitleRes == title.receiptTitleRes;
         }
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the int itself, so screen 2 and receipt 3 give 2*31+3 = 65, while
      // swapped ids give 3*31+2 = 95.
      return Integer.hashCode(this.screenTitleRes) * 31 + Integer.hashCode(this.receiptTitleRes);
   }

   @Override
   public String toString() {
      // Prints the raw resource ids, not the resolved strings.
      return "TransferReceiptTitle(screenTitle=" + this.screenTitleRes + ", receiptTitle=" + this.receiptTitleRes + ')';
   }
}
