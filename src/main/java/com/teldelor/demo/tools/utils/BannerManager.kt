/*
 * Keeps, for each banner list type, an ordered list of sponsor containers and a rotation index.
 * Setting sponsorships rebuilds all lists and resets the indexes; follow feeds it from the
 * database, and getNext and getNextAndRotate read and advance the index under the same lock as the
 * setter.
 */
package com.teldelor.demo.tools.utils

import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo.ListType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** The sponsors of each list's banner, taken in turn: each list keeps its own place in the rotation. */
class BannerManager(sponsorships: List<SponsorshipPojo>) {

    /**
     * One sponsor's banner data, built from a SponsorshipPojo; the same instance is shared by
     * every list the sponsorship appears in.
     */
    class SponsorImageContainer(val sponsor: Long, val link: String?, val images: List<Image>) {
        var imageReady = false

        class Image(val imageType: SponsorshipPojo.ImageType, val imageLink: String?)
    }

    private var containers: Map<SponsorshipPojo.ListType, List<SponsorImageContainer>> = emptyMap()
    /**
     * No entry means the list has not rotated yet.
     */
    private val positions = mutableMapOf<SponsorshipPojo.ListType, Int>()

    /** The event's sponsorships; a new set starts every rotation again. */
    var sponsorships: List<SponsorshipPojo> = emptyList()
        @Synchronized set(value) {
            field = value
            val all = value.associateWith { s -> SponsorImageContainer(s.sponsor, s.link, s.images.map { SponsorImageContainer.Image(it.type, it.link) }) }
            // Every ListType gets an entry, empty when no sponsorship names it, in the
            // sponsorships' order.
            containers = SponsorshipPojo.ListType.entries.associateWith { type -> value.filter { type in it.lists }.map { all.getValue(it) } }
            positions.clear()
        }

    /**
     * Runs after containers and positions are initialised, which the setter needs; it must stay
     * below their declarations.
     */
    init {
        this.sponsorships = sponsorships
    }

    /**
     * Follows the sponsorships that the download stored (the cover ones): each list's banner shows those
     * linked to its kind of session, with the sponsor's website and its logo under [bucket]. The stored ones
     * are read at once, so that the first banner has them; a changed set replaces them.
     */
    fun follow(db: AppDatabase, bucket: () -> String) {
        val stored = combine(db.sponsorshipDAO().sponsorShips(), db.sponsorDAO().getAll()) { shipped, sponsors ->
            shipped.mapNotNull { info ->
                val sponsor = sponsors.find { it.id == info.sponsorship.sponsor_id } ?: return@mapNotNull null
                // Only flags that are true become lists, so a sponsorship with none set appears in
                // no banner. A sponsorship whose sponsor is not found is dropped.
                val lists = mapOf(ListType.Exhibitors to info.show_in_exhibitors, ListType.Products to info.show_in_products,
                    ListType.Speakers to info.show_in_session, ListType.Visitors to info.show_in_attendees, ListType.Sessions to info.show_in_session)
                SponsorshipPojo(info.sponsorship.id, sponsor.id, sponsor.web, lists.filterValues { it }.keys.toList(),
                    listOfNotNull(sponsor.logo?.let { SponsorshipPojo.Image(SponsorshipPojo.ImageType.Portrait, bucket() + it) }))
            }
        }
        // Blocks the calling thread until both tables have emitted once.
        sponsorships = runBlocking { stored.first() }
        // Only a set unequal to the current one replaces it, so repeated emissions keep the
        // rotation where it is.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { stored.collect { if (it != sponsorships) sponsorships = it } }
    }

    /** The sponsor the banner of [type] shows now (the first one before any rotation). */
    @Synchronized
    fun getNext(type: SponsorshipPojo.ListType): SponsorImageContainer? =
        containers[type]?.getOrNull((positions[type] ?: 0).coerceAtLeast(0))

    /** Moves the banner of [type] on to its next sponsor and returns it. */
    @Synchronized
    fun getNextAndRotate(type: SponsorshipPojo.ListType): SponsorImageContainer? {
        val list = containers[type].orEmpty()
        if (list.isEmpty()) return null
        // Starts at 0 and wraps: with 3 sponsors the calls return 0, 1, 2, 0.
        val position = ((positions[type] ?: -1) + 1) % list.size
        positions[type] = position
        return list[position]
    }
}
