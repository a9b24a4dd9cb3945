/*
 * Turns a body-less Retrofit response into a ResponseStatus: a failure throws HttpException, 202
 * gives ACCEPTED, and any other successful code gives OK.
 */
package brandresponse

import brandresponse.ResponseStatus
import retrofit2.HttpException

private fun statusForCode(code: Int?): ResponseStatus =
    when (code) {
        202 -> ResponseStatus.ACCEPTED
        else -> ResponseStatus.OK
    }

fun parseResponseStatus(httpResponse: retrofit2.Response<Void>): ResponseStatus {
    if (!httpResponse.isSuccessful) {
        throw HttpException(httpResponse)
    } else {
        return statusForCode(httpResponse.code())
    }
}
