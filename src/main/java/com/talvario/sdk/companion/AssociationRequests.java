/*
 * Static helper that returns a new android.companion AssociationRequest.Builder on every call.
 */
package com.talvario.sdk.companion;

import android.companion.AssociationRequest;

public final class AssociationRequests {

    /**
     * @return A new AssociationRequest Builder.
     */
    public static AssociationRequest.Builder newAssociationRequestBuilder() {
        return new AssociationRequest.Builder();
    }
}
