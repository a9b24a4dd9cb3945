// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile.edge.identity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IdentityMap {
    private final Map<String, List<IdentityItem>> items = new HashMap<>();

    public void addItem(IdentityItem item, String namespace) {
        List<IdentityItem> list = items.get(namespace);
        if (list == null) {
            list = new ArrayList<>();
            items.put(namespace, list);
        }
        list.add(item);
    }

    public List<IdentityItem> getIdentityItemsForNamespace(String namespace) {
        List<IdentityItem> list = items.get(namespace);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
