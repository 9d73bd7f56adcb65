/*
 * Sealed set of person-list selections; Any carries the PersonType to page.
 */
package com.teldelor.demo.tools.db.repository.paged

import com.teldelor.demo.feature.list.persons.core.PersonType

/** Which persons a list pages through. */
sealed class PersonPagedRepositoryInfo {
    data class Any(val type: PersonType) : PersonPagedRepositoryInfo()
}
