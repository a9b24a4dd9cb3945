/*
 * Two static setters for a PolicyDocumentsActivity. One stores an InAppReviewManager in its
 * inAppReviewManager field, and the other stores a PolicyDocumentsPresenter in its presenter
 * field. Each assigns the argument as given, null included, and the two can be called in either
 * order.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

import inappreview.InAppReviewManager;
import app.creditcard.addproduct.PolicyDocumentsPresenter;

public final class PolicyDocumentsMembersInjector {
    public static void setDocumentsHelper(PolicyDocumentsActivity instance,
                                          InAppReviewManager documentsHelper) {
        instance.inAppReviewManager = documentsHelper;
    }

    public static void setDocumentsPresenter(
            PolicyDocumentsActivity instance, PolicyDocumentsPresenter documentsPresenter) {
        instance.presenter = documentsPresenter;
    }
}
