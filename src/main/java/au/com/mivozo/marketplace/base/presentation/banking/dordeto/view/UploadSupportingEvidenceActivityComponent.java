/*
 * Contract the activity component is cast to; inject receives the upload activity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view;

public interface UploadSupportingEvidenceActivityComponent  {
   void inject(UploadSupportingEvidenceActivity activity) ;
}
