package com.talvario.sdk.types;

import java.util.Collections;
import java.util.List;

/**
 * Asks the server whether the tags with these MAC addresses can be linked to a vehicle.
 */
public class TagsLinkStateRequest {
    public final List<String> tagMacAddresses;

    public TagsLinkStateRequest(String tagMacAddress) {
        this.tagMacAddresses = Collections.singletonList(tagMacAddress);
    }
}
