package brandresponse

/**
 * Outcome of a successful call that returns no body: OK when it was carried out, ACCEPTED (HTTP
 * 202) when the server took it to finish later.
 */
enum class ResponseStatus {
    OK,
    ACCEPTED,
}
