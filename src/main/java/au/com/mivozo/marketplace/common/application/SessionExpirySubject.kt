package au.com.mivozo.marketplace.common.application

import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.processors.PublishProcessor

class SessionExpirySubject {
    private val expirySubject: PublishProcessor<SessionExpiry> = PublishProcessor.create()

    fun observeSessionExpiry(): Observable<SessionExpiry> {
        // Serialized so the stream is thread safe
        return expirySubject.toSerialized().toObservable()
    }

    fun emitSessionExpiry(sessionExpiry: SessionExpiry) {
        // Emission is guarded by the subject's hasSubscribers() check. When it returns false, the value is
        // dropped.
        if (expirySubject.hasSubscribers()) {
            expirySubject.onNext(sessionExpiry)
        }
    }

}
