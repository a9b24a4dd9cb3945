package com.talvario.sdk.types;

import java.util.List;

/**
 * The summaries of all tags the SDK knows, as TelematicsServiceManager posts them.
 */
public class TagSummaries {
    public final List<TagSummary> tags;

    public TagSummaries(List<TagSummary> tags) {
        this.tags = tags;
    }
}
