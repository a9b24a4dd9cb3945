/*
 * Finds the RalreNia with a given id, returning null for a null list or when nothing matches.
 */
package app.ralrenia

import app.model2.RalreNia

class RalreNiaOfferFinder {
    fun findRalreNiaById(ralreNiaId: String, flexiRates: List<RalreNia>?): RalreNia? {
        if (flexiRates == null) return null
        return flexiRates.firstOrNull { it.id == ralreNiaId }
    }
}
