package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

/**
 * The company id to write to a tag, and the log chunks the server still misses from it.
 */
public class TagCompanyIdResponse extends AppServerResponse {
    public short tagCompanyId;
    public List<LogChunkDesc> missingLogChunks;
}
