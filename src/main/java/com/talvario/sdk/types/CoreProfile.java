package com.talvario.sdk.types;

import java.util.Date;

/**
 * The user's profile as the server sends and takes it, as a server response. Subclasses may add fields of their own;
 * the SDK reads and stores the ones here.
 */
public class CoreProfile extends AppServerResponse {
    public String accountId;
    public String email;
    public String firstName;
    public Date registrationDate;
    public long shortUserId;
    /** Null when the server says nothing about tag use. */
    public Boolean tagUser;
    public Date startRecordingDate;
    public Date expirationDate;
    /** Whether the account records on a fleet schedule; null counts as false. */
    public Boolean getDriveRecordingSchedule;

    @Override
    public String toString() {
        return "CoreProfile [shortUserId=" + shortUserId + ", tagUser=" + tagUser
                + ", startRecordingDate=" + startRecordingDate + ", expirationDate=" + expirationDate
                + ", registrationDate=" + registrationDate + "]";
    }
}
