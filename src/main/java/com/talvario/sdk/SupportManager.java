package com.talvario.sdk;

import com.talvario.sdk.types.EmailSupportRequest;
import com.talvario.sdk.types.EmailSupportResponse;
import com.talvario.sdk.types.MapFeedbackRequest;
import com.talvario.sdk.types.MapFeedbackResponse;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SupportManager extends AbstractManager {
    final UserManager userManager;

    /**
     * The user manager is looked up once, when this manager is built.
     */
    SupportManager(Model model) {
        super(model);
        userManager = UserManager.get(model.getContext());
    }

    /**
     * Asynchronously send a support email request.
     *
     * @param req a valid {@link EmailSupportRequest} object
     * @param callback a {@link QueuedNetworkCallback} object to handle the request response
     */
    public void emailSupportRequest(EmailSupportRequest req, QueuedNetworkCallback<EmailSupportResponse> callback) {
        // Runs before the request is read or changed.
        checkPreconditions();

        // Only a null address is replaced; the caller's request object is changed in place.
        if (req.email == null) {
            // If the incoming request does not have an email address, fill in the user's email
            // address.
            req.email = userManager.getUserEmail();
        }
        EmailSupportTask task = new EmailSupportTask(req, callback, model);
        model.getTaskScheduler().runUniqueTask(task, callback);
    }

    /**
     * Serialize a {@link MapFeedbackRequest} to JSON and send it as an {@link EmailSupportRequest}
     * carrying the user's email address.
     *
     * @param map_feedback a valid {@link MapFeedbackRequest} object
     * @param callback a {@link QueuedNetworkCallback} object to handle the request response
     */
    public void mapFeedbackRequest(MapFeedbackRequest map_feedback, QueuedNetworkCallback<MapFeedbackResponse> callback) {
        checkPreconditions();

        Type stringType = new TypeToken<MapFeedbackRequest>(){}.getType();
        // The JSON text becomes the body of an ordinary support email request.
        String serialized = model.getGson().toJson(map_feedback, stringType);
        EmailSupportRequest req = new EmailSupportRequest(serialized);

        // The user's address is always set here; the feedback itself travels only as serialized
        // JSON in the request.
        req.email = userManager.getUserEmail();

        MapFeedbackTask task = new MapFeedbackTask(req, callback, model);
        model.getTaskScheduler().runUniqueTask(task, callback);
    }


    /**
     * Both tasks post to the same endpoint with the same request type; they differ only in
     * response type and task name.
     */
    class MapFeedbackTask extends AppServerAsyncTask<EmailSupportRequest, MapFeedbackResponse>
    {
        public MapFeedbackTask(EmailSupportRequest req, QueuedNetworkCallback<MapFeedbackResponse> callback, Model model)
        {
            super(HttpMethod.POST, "/mobile/v3/email_support", req,
                new TypeToken<EmailSupportRequest>(){}.getType(),
                new TypeToken<MapFeedbackResponse>(){}.getType(),
                callback, "MapFeedbackRequestTask", model);
        }
    }

    class EmailSupportTask extends AppServerAsyncTask<EmailSupportRequest, EmailSupportResponse>
    {
        public EmailSupportTask(EmailSupportRequest req, QueuedNetworkCallback<EmailSupportResponse> callback, Model model)
        {
            super(HttpMethod.POST, "/mobile/v3/email_support", req,
                new TypeToken<EmailSupportRequest>(){}.getType(),
                new TypeToken<EmailSupportResponse>(){}.getType(),
                callback, "EmailSupportRequestTask", model);
        }
    }

}
