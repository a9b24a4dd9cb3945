// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
