package au.com.mivozo.marketplace.common.application

import app.lifecycle.toObservable
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import io.reactivex.rxjava3.core.q_2
import zr.a_2

class SessionExpirySubject {
    private val expirySubject: a_2<SessionExpiry> = a_2.d()

    fun observeSessionExpiry(): q_2<SessionExpiry> {
        // Serialized so the stream is thread safe
        return expirySubject.b().toObservable()
    }

    fun emitSessionExpiry(sessionExpiry: SessionExpiry) {
        // Emission is guarded by the subject's e() check. When it returns false, the value is
        // dropped.
        if (expirySubject.e()) {
            expirySubject.onNext(sessionExpiry)
        }
    }

}
