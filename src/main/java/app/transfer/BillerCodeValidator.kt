package app.transfer

class BillerCodeValidator {

    private companion object {
        private const val SPECIAL_BILLER_CODE = "484-799"
    }

    /**
     * Checks the biller code/CRN combination
     * @param crn Customer Reference Number
     * @param billerCode Biller code identifier
     * @return true for the special biller code or a CRN that is not null or blank
     */
    fun isExemptFromValidation(crn: String?, billerCode: String?): Boolean {
        // The special biller code passes whatever the CRN is; any other code, including null,
        // needs a non-blank CRN.
        return SPECIAL_BILLER_CODE == billerCode || isCorrectCrn(crn)
    }

    /**
     * Checks if the CRN is valid (not null or blank)
     * @param crn Customer Reference Number
     * @return true if CRN is valid, false otherwise
     */
    private fun isCorrectCrn(crn: String?): Boolean {
        // Whitespace-only counts as blank, so "  " fails.
        return !crn.isNullOrBlank()
    }
}
