/*
 * Returns a new list ordered by title, issuer or expiration date. The sort is stable, so items
 * with equal keys keep their input order.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.sort.SortingType
import com.evtavio.common.utils.convertToDate
import javax.inject.Inject

class SortCredentialsUseCase @Inject constructor() {

    operator fun invoke(
        sortingType: SortingType,
        credentials: List<IDUIModel>,
    ): List<IDUIModel> = when (sortingType) {
        SortingType.ALPHABETICAL -> credentials.sortedBy {
            it.title.lowercase()
        }
        SortingType.ISSUER -> credentials.sortedBy {
            // Credentials without an issuer sort first, because sortedBy places null keys before
            // any non-null value.
            it.issuer?.lowercase()
        }
        SortingType.EXPIRY_DATE -> credentials.sortedBy {
            // Missing expiration dates, or null conversion results, likewise sort first.
            it.expirationDate?.convertToDate("dd MMM, yyyy")?.time
        }
    }


}
