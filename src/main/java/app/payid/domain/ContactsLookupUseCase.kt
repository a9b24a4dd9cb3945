/*
 * Looks up the email addresses and the phone numbers stored for one contact, each through its own
 * PayIdApi call returning a list.
 */
package app.payid.domain

import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class ContactsLookupUseCase(private val payIdRepository: PayIdApi) {

    fun getEmailsFromContacts(contactId: String?): Single<List<String>> =
        payIdRepository.getEmailIdFromContacts(contactId)

    fun getPhoneNumbersFromContacts(contactId: String?): Single<List<String>> =
        payIdRepository.getPhoneNumberFromContacts(contactId)

}
