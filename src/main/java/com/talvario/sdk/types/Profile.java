package com.talvario.sdk.types;

import java.util.Date;

/**
 * The user's full profile as the app server keeps it: the core profile plus the drivewell
 * settings AccountManager stores locally (terms handle, Facebook sharing, TW scoring, customer
 * type) and the policy's effective date, which the trip list starts from.
 */
public class Profile extends CoreProfile {
    public Date effectiveDate;
    public String handleSuffix;
    public Boolean sharingWithFbAutoFriends;
    public Boolean hasFacebook;
    public Boolean twScoring;
    public CustomerType customerType;
}
