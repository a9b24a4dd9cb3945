/*
 * Adds no fields; the session, user id and profile come from LoginRegisterResponse.
 */
package com.talvario.sdk.types;

/**
 * Response of /mobile/v3/register.
 */
public class RegisterResponse<T extends CoreProfile> extends LoginRegisterResponse<T> {
    public RegisterResponse() {
    }
}
