package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

/**
 * The server's answer to a data-upload notice.
 */
public class NotifyDataUploadResponse extends AppServerResponse {
}
