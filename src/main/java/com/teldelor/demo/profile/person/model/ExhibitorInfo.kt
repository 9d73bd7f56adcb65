/*
 * Describes an exhibitor for display and favouriting. Constructor values fill most of the
 * overrides. The body fixes the account-role flags and derives the favourite and analytic
 * identifiers.
 */
package com.teldelor.demo.profile.person.model

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.interfaces.AccountFavouriteInterface
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

data class ExhibitorInfo(
    val id: Long,
    val exhibitorAccountId: Long,
    val title: String?,
    val extraInfo: AppString?,
    val isNew: Boolean,
    val enableConnection: Boolean,
    override val favoriteState: FavoriteState,
    val sectors: List<StandHallPresenter>,
    val tags: List<TagPresenter>,
    override val photoSuffix: String?,
    override val imageBucket: String,
    override val showPlaceholder: Boolean,
    val isParentOrPavilion: Boolean
) : Imaginable, FavouriteAnalyticInterface, AccountFavouriteInterface {
    /**
     * These body properties are left out of data-class equals, hashCode, toString and component
     * functions. Private setters keep them read-only outside this class.
     */
    override var initials: String? = null
        private set
    override var isMember: Boolean = false
        private set
    override var isModerator: Boolean = false
        private set
    override var isPerson: Boolean = false
        private set
    override var isSpeaker: Boolean = false
        private set
    /**
     * The favourite key is exhibitorAccountId, not id. For example, id 5 with exhibitorAccountId 9
     * gives idFavorite 9.
     */
    override val idFavorite: Long = exhibitorAccountId
    /**
     * Built once per instance with ObjectType.Exhibitor and the exhibitor id.
     */
    override val analyticActionInfo = AnalyticActionInfo(ObjectType.Exhibitor, id)
}
