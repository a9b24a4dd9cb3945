package app.account.repository;

import app.verification2.AuthStepType;

import java.util.List;

/**
 * Use this service to retrieve the authentication steps required to access a feature.
 */
public interface FeatureAccessService {

    /**
     * Sets up the initial feature access control.
     */
    void setupFeatureAccessControl();

    /**
     * Returns a list of authentication steps that have to be performed to access the given feature.
     *
     * @param featureIdentifier - A unique [String] to identify the feature
     * @param featureDescriptor - Contextual information about the feature
     * @return List of authentication steps required to access the feature.
     */
    List<AuthStepType> getFeatureAccessRestrictions(String featureIdentifier, String featureDescriptor);
}
