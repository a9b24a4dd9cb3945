/*
 * Wraps a single VerificationStatus value, and two holders are equal only if they are the same
 * object.
 */
package app.auth7

import app.verification2.VerificationStatus

class AssuranceLevelHolder(val assuranceLevel: VerificationStatus)
