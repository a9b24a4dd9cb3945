// Stand-in for the Adobe Experience Platform Mobile SDK's com.adobe.marketing.mobile.AdobeCallback (not served by the registry).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
