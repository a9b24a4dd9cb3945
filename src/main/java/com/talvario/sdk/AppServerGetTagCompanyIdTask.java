/*
 * Looks up the company id for one vehicle tag through /mobile/v3/get_tag_company_id, passing the
 * tag's MAC address as the tag_mac_address query parameter; both outcomes are only logged.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.TagCompanyIdResponse;
import com.talvario.sdk.types.NetworkException;
import com.google.gson.reflect.TypeToken;

class AppServerGetTagCompanyIdTask extends AppServerTask<Void, TagCompanyIdResponse> {
    /**
     * Kept only so both handlers can log which tag the request was for.
     */
    private final String tagMacAddress;

    AppServerGetTagCompanyIdTask(CoreEnv coreEnv, String tagMacAddress) {
        super(coreEnv, null,null,new TypeToken<TagCompanyIdResponse>() {}.getType(),"AppServerGetTagCompanyIdTask");
        this.tagMacAddress = tagMacAddress;
        // Added in the constructor, so the parameter is set before the task can run.
        addParameter("tag_mac_address", tagMacAddress);
    }

    @Override
    protected void handleNetworkError(NetworkException networkException) {
        CLog.w("AppServerGetTagCompanyIdTask", "handleResult response NOT OK request=" + tagMacAddress + " code=" + httpCode);
    }

    @Override
    protected NetworkResultStatus handleResult(TagCompanyIdResponse response) {
        CLog.v("AppServerGetTagCompanyIdTask", "handleResult response OK request=" + tagMacAddress);
        return NetworkResultStatus.SUCCESS;
    }

    @Override
    protected String getPath() {
        return "/mobile/v3/get_tag_company_id";
    }

    @Override
    protected String getTag() {
        return "AppServerGetTagCompanyIdTask";
    }

}
