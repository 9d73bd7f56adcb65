/*
 * Builds the exhibitor card for a person profile, or returns null when there is no model or the
 * view permission check fails. Connection is enabled only if config allows it, a user id exists
 * and the GDPR check passes. Stands, tags and a one-line description are derived from the profile
 * before the card is assembled.
 */
package com.teldelor.demo.profile.person

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.profile.person.model.ConfigInfo
import com.teldelor.demo.profile.person.model.ExhibitorInfo
import com.teldelor.demo.profile.person.model.UserInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.demo.tools.extension.isEnableViewProfile
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.libraries.utils.helpers.AppString

suspend fun PersonProfileContentViewModel.buildExhibitorInfo(
    model: PersonProfileExhibitorDataModel?,
    configInfo: ConfigInfo,
    userInfo: UserInfo,
    translations: Map<TranslateKeyEnum, AppString?>
): ExhibitorInfo? {
    val profile = model?.takeIf { item -> item.isEnableViewProfile(configInfo.permissions) } ?: return null
    // False only when GDPR is enabled, the user is a person and has not accepted GDPR; otherwise
    // true.
    val isGdpr = !(configInfo.isEnableGDPR && userInfo.isPerson && !userInfo.gdpr)
    val enableConnection = configInfo.isEnableConnection && userInfo.id != null && isGdpr
    // City "Berlin" with a null country gives "Berlin"; both null gives null.
    val location = listOfNotNull(profile.city, profile.country).takeIf { it.isNotEmpty() }?.joinToString(", ")
    // Stands with a sector; falls back to the plain stand/hall names only when there are no stands at all
    val standHallInfo = profile.stands.takeIf { it.isNotEmpty() }
        ?.mapNotNull {
            val sector = it.sector?.let { sector -> SectorModel(sector.id, sector.title) }
            // A missing hall gets id -1.
            val hall = HallModel(it.hall?.id ?: -1, it.hall?.title)
            // If every stand lacks a sector, the result is an empty list and the name fallback is
            // not used.
            if (sector != null) StandHallPresenter(sector, hall) else null
        }
        ?.sortedWith(StandHallPresenter.comparator)
        ?: (if (profile.standName != null || profile.hallName != null) {
            listOf(
                StandHallPresenter(SectorModel(-1, profile.standName), HallModel(-1, profile.hallName))
            )
        } else null).orEmpty()
    // Tags are alphabetical by title and carry no second value.
    val tags = profile.categoriesList
        .sortedBy { it.title }
        .map { TagPresenter(it.title, null) }
    // A non-zero child count takes precedence over location; with neither, there is no extra line.
    val descInfo = when {
        profile.childCount != 0 -> AppString.AppStringWithPrefix(
            profile.childCount, translations[TranslateKeyEnum.ChildCompanySKey]
        )
        location != null -> AppString.Text(location)
        else -> null
    }
    // isNew needs both the permission and profile.isNew exactly true, so a null value counts as
    // not new.
    return ExhibitorInfo(
        id = profile.id,
        exhibitorAccountId = profile.accountId,
        title = profile.title,
        extraInfo = descInfo,
        isNew = configInfo.permissionShowNew && profile.isNew == true,
        enableConnection = enableConnection,
        favoriteState = FavoriteState(
            isFavorite = profile.isFavorite,
            inProgress = profile.progressUpdate
        ),
        sectors = standHallInfo,
        tags = tags,
        photoSuffix = profile.logo,
        imageBucket = configInfo.imageBucket,
        showPlaceholder = configInfo.showPlaceholder,
        isParentOrPavilion = profile.isParentOrPavilion
    )
}
