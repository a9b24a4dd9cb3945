// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
