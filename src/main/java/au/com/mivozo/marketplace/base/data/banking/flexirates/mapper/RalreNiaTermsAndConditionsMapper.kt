/*
 * Converts a terms and conditions response body into the domain model. Missing optional parts
 * become empty values, so the domain object holds no null title or document list.
 */
package au.com.mivozo.marketplace.base.data.banking.flexirates.mapper

import au.com.mivozo.marketplace.bankingcommon.data.flexirates.model.RalreNiaTermsAndConditionsResponse
import au.com.mivozo.marketplace.base.data.banking.common.model.mapper.mapDocumentType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import ralrenia.model.RalreNiaTermsAndConditions

/**
 * A null list yields an empty list; each document's type is converted by mapDocumentType, and its
 * name and link are copied.
 */
private fun List<RalreNiaTermsAndConditionsResponse.Document>?.mapRalreNiaTermsAndConditionsDocuments(): List<RalreNiaTermsAndConditions.Document> =
    this?.map {
        RalreNiaTermsAndConditions.Document(
            type = mapDocumentType(it.type),
            name = it.name,
            link = it.link
        )
    } ?: emptyList()

internal fun mapToRalreNiaTermsAndConditions(ralreNiaTermsAndConditions: ResponseBody<RalreNiaTermsAndConditionsResponse>): RalreNiaTermsAndConditions =
    ralreNiaTermsAndConditions.mapAttributes {
        RalreNiaTermsAndConditions(
            statementsTitle = statementsTitle,
            statements = statements,
            documentsTitle = documentsTitle.orEmpty(),
            documents = documents.mapRalreNiaTermsAndConditionsDocuments(),
            actionName = actionName
        )
    }
