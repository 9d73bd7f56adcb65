/*
 * Nests one sort-type enum per list inside a sealed class, so each view model names its own sort
 * type as a type argument, as the exhibitor list does with ExhibitorsSortType. None of the enums
 * declares any constants.
 */
package com.teldelor.demo.feature.list.core

/** The sort orders of each paged list. */
sealed class SortGroup {
    object Exhibitors : SortGroup() { enum class ExhibitorsSortType }
    object Participants : SortGroup() { enum class ParticipantsSortType }
    object Products : SortGroup() { enum class ProductsSortType }
    object Sponsors : SortGroup() { enum class SponsorsSortType }
}
