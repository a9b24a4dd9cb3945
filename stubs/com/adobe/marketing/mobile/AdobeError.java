// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile;

public class AdobeError {
    private final String errorName;

    public AdobeError(String errorName) {
        this.errorName = errorName;
    }

    public String getErrorName() {
        return errorName;
    }
}
