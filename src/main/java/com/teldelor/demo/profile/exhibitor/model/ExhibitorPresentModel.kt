/*
 * Wraps an exhibitor profile database model for display, copying its fields into properties and
 * deriving favourite, progress and analytics state from it. The favourite and in-progress flags
 * depend only on whether the model's favorite and progress values are non-null, and together they
 * build favoriteState. Properties marked with the exhibitor field annotation are collected by
 * reflection in mapProfileFields. checkWarning returns a data-class copy: constructor values carry
 * over, while body properties are computed again from the model.
 */
package com.teldelor.demo.profile.exhibitor.model

import com.teldelor.demo.app.EPApplication
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.interfaces.AccountFavouriteInterface
import com.teldelor.demo.models.User
import com.teldelor.demo.profile.customblock.AccountCustomFieldsInterface
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.helpers.AccountPresentModel
import com.teldelor.demo.tools.db.entity.helpers.handleCustomFieldValue
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.libraries.utils.annotations.ProfileFieldExhibitorAnnotation
import com.teldelor.libraries.utils.extension.getFieldExhibitorByAnnotation
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

data class ExhibitorPresentModel(
    val model: ExhibitorProfileDbModel,
    override val showPlaceholder: Boolean,
    override val imageBucket: String,
    val showIsNew: Boolean,
    val parentText: AppString?,
    val pavilionText: AppString?,
    val childText: AppString?,
    val childSText: AppString?,
    val teamMembers: List<AccountPresentModel> = emptyList(),
    /** Set by [checkWarning]: the user has not given the GDPR consent that contacting needs. */
    val isWarning: Boolean = false
) : Imaginable,
    AccountCustomFieldsInterface, AccountFavouriteInterface, FavouriteAnalyticInterface {
    override var initials: String? = null
        private set

    /**
     * True for any non-null favorite value; its content is not checked.
     */
    val isFavorite = model.favorite != null
    override val photoSuffix = model.photoSuffix
    override var isMember = false
        private set
    override var isSpeaker = false
        private set
    override var isModerator = false
        private set
    override var isPerson = false
        private set
    /**
     * Set whenever the model holds any progress value. With isFavorite, it feeds favoriteState
     * below, so both are fixed when the object is built.
     */
    val isInProgress = model.progress != null
    override val customFields = model.customFields

    override val idFavorite = model.accountId
    override val favoriteState = FavoriteState(isFavorite, isInProgress)

    /**
     * Built on first access. It uses exhibitorId and falls back to accountId only when exhibitorId
     * is null.
     */
    override val analyticActionInfo by lazy {
        AnalyticActionInfo(
            ObjectType.Exhibitor, model.exhibitorId ?: model.accountId
        )
    }

    @ProfileFieldExhibitorAnnotation("city")
    val city = model.city

    @ProfileFieldExhibitorAnnotation("country")
    val country = model.country

    @ProfileFieldExhibitorAnnotation("region")
    val region = model.region

    @ProfileFieldExhibitorAnnotation("mm_message")
    val matchmakingMessage = model.matchmakingMessage

    @ProfileFieldExhibitorAnnotation("address")
    val address = model.address

    @ProfileFieldExhibitorAnnotation("postal")
    val postcode = model.postcode

    @ProfileFieldExhibitorAnnotation("about")
    val about = model.about

    @ProfileFieldExhibitorAnnotation("products")
    val products = model.products

    @ProfileFieldExhibitorAnnotation("activityCategories")
    val activityCategories: List<CategoryEntity>? = model.activityCategories

    @ProfileFieldExhibitorAnnotation("interestCategories")
    val interestCategories: List<CategoryEntity>? = model.interestCategories

    @ProfileFieldExhibitorAnnotation("phone")
    val phone = model.phoneCrypt

    @ProfileFieldExhibitorAnnotation("fax")
    val fax = model.faxCrypt

    @ProfileFieldExhibitorAnnotation("email")
    val email = model.emailCrypt

    @ProfileFieldExhibitorAnnotation("website")
    val website = model.website

    /** The model with the warning that the signed-in user's [account] gives: no GDPR consent. */
    fun checkWarning(account: User.Account) = copy(isWarning = !account.account.gdpr)

    // Collects the annotated profile fields via reflection, keyed by their annotation name.
    override fun mapProfileFields(): Map<String, String?> {
        val profileFields = mutableMapOf<String, String?>()
        val epApp = EPApplication.epApp

        // Only fields declared on this class are scanned, so inherited fields are skipped. Kotlin
        // backing fields are private, so isAccessible must be set before get can read them.
        this::class.java.declaredFields.forEach {
            it.isAccessible = true
            // A field for which this lookup returns null is skipped; otherwise the result becomes
            // the map key.
            it.getFieldExhibitorByAnnotation()?.let { type ->
                it.get(this)?.let { value ->
                    val mapValue = value.handleCustomFieldValue(epApp)
                    // Null field values and null converted values are both left out, so the map
                    // never holds a null value even though its type allows it.
                    if (mapValue != null) profileFields[type] = mapValue
                }
            }
        }

        return profileFields
    }
}
