/*
 * Declares an asynchronous fetch of authentication method references, emitted once as a list.
 */
package app.account.repository;

import app.auth7.AuthenticationMethodReference;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface AuthenticationMethodService {
    Single<List<AuthenticationMethodReference>> getAuthenticationMethodReferences();
}
