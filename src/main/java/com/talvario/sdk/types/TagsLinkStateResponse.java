/*
 * Holds each asked tag's link state; the list starts empty, so toString can count it even when no
 * tags were filled in.
 */
package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The link state of each asked tag.
 */
public class TagsLinkStateResponse extends AppServerResponse {
    public List<TagLinkState> tags = new ArrayList<>();

    public static class TagLinkState {
        public String tagMacAddress;
        public boolean canLink;
        public boolean isLinked;
        /**
         * Boxed, so these two may stay null when unset.
         */
        public Boolean supportsBlink;
        public Boolean supportsBeep;
    }

    @Override
    public String toString() {
        return "TagsLinkStateResponse{tags=" + tags.size() + ", " + super.toString() + "}";
    }
}
