/*
 * Shows one blocked-time slot: its title, formatted date and time, description, a team members
 * list, and a card for the account that created it, drawn either as a person or as an exhibitor.
 * The view model is built from the launching intent and exposes a flow of (model, label) pairs.
 * initObservers collects that flow while the activity is at least STARTED and passes each pair to
 * fillViews, so the screen is redrawn on every emission. The team members list is a child fragment
 * that reports back through onChangeEmptyState. Companion helpers open the screen either from a
 * ready model or by loading one by id from the database.
 */
package com.teldelor.demo.feature.profile.schedule.blockedTime

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.R
import com.teldelor.demo.activities.BaseCheckAuthActivity
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.ActivityBlockedTimeProfileBinding
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.feature.list.core.PagedLiteCountInterface
import com.teldelor.demo.feature.list.persons.lite.MemberPagedFragmentLite
import com.teldelor.demo.feature.profile.schedule.model.ScheduleBlockedTimeProfileModel
import com.teldelor.demo.floorplan.FloorplanHelper
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.SessionDateTimeFormatter
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.analytics.socket.interfaces.AnalyticsTimingInfoInterface
import com.teldelor.demo.tools.extension.isNotNullOrEmpty
import com.teldelor.demo.ui.activityBinding
import com.teldelor.demo.ui.inflateStandHallPresenter
import com.teldelor.demo.ui.inflateTagPresenter
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.extension.getDpToPx
import com.teldelor.libraries.utils.extension.weak
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements PagedLiteCountInterface so the embedded member list can report whether it is empty,
 * and AnalyticsTimingInfoInterface so onResume can name this screen in timing analytics.
 */
class BlockedTimeProfileActivity : BaseCheckAuthActivity(), PagedLiteCountInterface, AnalyticsTimingInfoInterface {
    companion object {
        private const val TAG = "BlockedTimeProfileActivity"

        /**
         * Intent extra key for the profile model, built from TAG as
         * "BlockedTimeProfileActivity.profile".
         */
        const val TAG_BLOCKED_TIME_PROFILE = "${TAG}.profile"

        internal fun Activity.showBlockedTimeProfile(model: ScheduleBlockedTimeProfileModel) {
            val intent = Intent(this, BlockedTimeProfileActivity::class.java).apply {
                putExtra(TAG_BLOCKED_TIME_PROFILE, model)
                // onOptionsItemSelected reads this flag to decide whether the Up button navigates
                // back.
                putExtra("is_hierarchy", true)
            }
            // Per the platform contract, a negative request code means no result is delivered back
            // to the caller.
            startActivityForResult(intent, -1, null)
        }

        fun Activity.showBlockedTimeProfileById(id: Long) {
            // Held weakly so the pending database lookup does not keep the caller alive; if the
            // caller is collected first, nothing is opened.
            val weakSelf by weak(this)

            // This scope is not tied to any lifecycle, so the lookup finishes even after the
            // caller is destroyed.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                // The read runs on the IO dispatcher; a null repository yields null, just like an
                // unknown id.
                val blockedTimeProfileModel = withContext(Dispatchers.IO) {
                    AppDelegate.instance.dbRepository?.blockedTimeById(id)
                }
                // When no model is found, the screen is not opened and no error is shown.
                if (blockedTimeProfileModel != null) {
                    weakSelf?.showBlockedTimeProfile(blockedTimeProfileModel)
                }
            }
        }
    }

    //region binding
    private val binding: ActivityBlockedTimeProfileBinding by activityBinding(R.layout.activity_blocked_time_profile)
    //endregion

    //region viewmodel
    val viewModel: BlockedTimeViewModel by viewModels {
        val appDelegate = AppDelegate.instance
        // The factory receives the launching intent along with the delegate and its repositories;
        // viewModels creates the model lazily on first access, which happens in initObservers
        // during onCreate.
        BlockedTimeViewModel.ViewModelFactory(intent, appDelegate, appDelegate.dbRepository, appDelegate.updateRepository)
    }
    //endregion

    //region formatter
    private val formatter: SessionDateTimeFormatter by lazy {
        // Lazy, so the binding is ready and the event zone id is read only on first use. Each wrap
        // field gets the same view as its title, so no separate container surrounds these texts.
        SessionDateTimeFormatter({
            zoneId = AppDelegate.instance.eventZoneId
            timeTitle = binding.timeTitle
            timeWrap = binding.timeTitle
            timeLocalTitle = binding.timeLocalTitle
            timeLocalWrap = binding.timeLocalTitle
            zoneTextPattern = R.string.zone_abbr
            zoneLocalTextPattern = R.string.zone_local_offset
            isUseOffset = false
            alertDateTitle = binding.dayAlertText
            alertDateWrapView = binding.dayAlertText
            dateTitle = binding.dateTitle
            dateWrap = binding.dateTitle
        })
    }
    //endregion

    //region timing analytics
    override val timingAnalyticName: TimingAnalyticDestination.BlockTime = TimingAnalyticDestination.BlockTime
    //endregion

    //region initObservers
    private fun initObservers() {
        lifecycleScope.launch {
            // Collection is cancelled whenever the activity drops below STARTED and restarts on
            // the next start. fillViews can therefore run repeatedly for the same model, which is
            // why it checks for an existing fragment and an image tag.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.blockedProfile.onEach { model ->
                    fillViews(model.first, model.second)
                }.launchIn(this)
            }
        }
    }
    //endregion

    //region fill views
    internal fun fillViews(slot: ScheduleBlockedTimeProfileModel, translateLabel: AppString?): Unit = with(slot) {
        // Title and description are assigned only when non-null; a null leaves whatever text the
        // view already had.
        entity.title?.let { binding.blockedTitle.text = it }

        formatter.format(timeContainer)

        entity.description?.let { binding.description.text = it }

        // The team members' list reports its empty state through onChangeEmptyState; without ids the section hides.
        if (teamMemberIds.isEmpty()) binding.teamMembersContainer.isVisible = false
        else if (supportFragmentManager.findFragmentById(R.id.teamMembersList) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.teamMembersList, MemberPagedFragmentLite.newInstance(teamMemberIds)).commit()
        }

        // Without a creator, neither card is touched and both keep their layout visibility.
        createdByAccount?.let { account ->
            if (account.isPerson()) {
                binding.exhibitorItem.root.isVisible = false
                binding.personItem.root.isVisible = true

                binding.personItem.root.setOnSingleClickListener {
                    FlagPersonProfile.showProfileBy(this@BlockedTimeProfileActivity, createdByAccount.id, null)
                }

                binding.personItem.starContainer.root.isVisible = false
                binding.personItem.title.text = account.title
                // Company and position rows are shown only when non-blank after trimming; the raw
                // text is assigned either way.
                binding.personItem.personCellCompany.visibility = if (account.account.companyname?.trim().isNotNullOrEmpty()) View.VISIBLE else View.GONE
                binding.personItem.personCellCompany.text = account.account.companyname
                binding.personItem.personCellPosition.visibility = if (account.account.position?.trim().isNotNullOrEmpty()) View.VISIBLE else View.GONE
                binding.personItem.personCellPosition.text = account.account.position

                // Priority is speaker, then moderator, then member, so an account that is both a
                // speaker and a member gets the speaker icon. The same drawable fills the badge
                // beside the text and the badge over the photo.
                val personTypeDrawableId: Int? = if (account.isSpeaker()) R.drawable.ic_speaker else if (account.isModerator()) R.drawable.ic_moderator else if (account.isMember()) R.drawable.ic_member else null
                if (personTypeDrawableId != null) {
                    binding.personItem.iconPersonType.setImageResource(personTypeDrawableId)
                    binding.personItem.iconPersonTypeTitle.setImageResource(personTypeDrawableId)
                }
                binding.personItem.iconPersonType.visibility = if (personTypeDrawableId != null) View.VISIBLE else View.GONE

                val showPlaceholder = account.showPlaceholder
                // Initial visibility is set only while the image view has no tag. Once it has one,
                // a refill leaves visibility to the load callback below.
                if (binding.personItem.personImage.tag == null) {
                    binding.personItem.personImageWrap.visibility = if (showPlaceholder) View.GONE else View.VISIBLE
                    binding.personItem.iconPersonTypeTitle.visibility = if (showPlaceholder) View.GONE else if (personTypeDrawableId != null) View.VISIBLE else View.GONE
                }
                binding.personItem.personImage.setImageSource(account) {
                    if (it != null) binding.personItem.personImageWrap.isVisible = true
                    // A loaded image or a placeholder hides the badge over the photo. Otherwise
                    // the badge shows only when a person type was found.
                    binding.personItem.iconPersonTypeTitle.visibility = if (it != null || showPlaceholder) View.GONE else if (personTypeDrawableId != null) View.VISIBLE else View.GONE
                }
            } else {
                binding.exhibitorItem.root.isVisible = true
                binding.personItem.root.isVisible = false

                binding.exhibitorItem.container.root.setOnSingleClickListener {
                    FlagExhibitorProfile.showExhibitorProfileByAccountId(this@BlockedTimeProfileActivity, createdByAccount.id, null)
                }

                binding.exhibitorItem.container.nameTxt.visibility = if (account.title.isNotNullOrEmpty()) View.VISIBLE else View.GONE
                binding.exhibitorItem.container.nameTxt.text = account.title
                // The globe icon marks exhibitors flagged as a pavilion or a parent.
                binding.exhibitorItem.container.earthImg.visibility = if (account.exhibitor?.exhibitor?.isPavilion == true || account.exhibitor?.exhibitor?.isParent == true) View.VISIBLE else View.GONE
                val childrenCount = account.exhibitor?.childEntity?.count
                // A non-zero child count wins: 3 children produce a prefixed count string using
                // translateLabel, while 0 or null falls back to the account location.
                val locationOrChildrenCount: CharSequence? = if (childrenCount != null && childrenCount != 0) getAppString(AppString.AppStringWithPrefix(childrenCount, translateLabel)) else account.account.location
                binding.exhibitorItem.container.locationTxt.text = locationOrChildrenCount
                binding.exhibitorItem.container.locationTxt.isVisible = locationOrChildrenCount.isNotNullOrEmpty()

                with(binding.exhibitorItem.container) {
                    val showPlaceholder = account.showPlaceholder
                    if (image.tag == null) {
                        // The image wrap starts visible only for placeholders; updateConstraints
                        // then re-anchors the ribbon to match.
                        imageWrap.isVisible = showPlaceholder
                        updateConstraints()
                    }
                    // When there is no exhibitor entity, the account itself is passed as the image
                    // source.
                    image.setImageSource(account.imageBucket, account.exhibitor?.exhibitor ?: account, showPlaceholder) {
                        if (it != null) {
                            imageWrap.visibility = View.VISIBLE
                            updateConstraints()
                        }
                    }
                    ribbonNew.isVisible = account.exhibitor?.exhibitor?.isNew ?: false
                    // Called again because the ribbon's visibility also decides whether
                    // imageContainer is shown.
                    updateConstraints()
                    // The star reflects the favourite state carried in the slot, so it changes
                    // only when a new model is emitted.
                    starContainer.starButtonGroup.changeState(favoriteState.isFavorite, favoriteState.inProgress)
                    starContainer.starButton.setOnSingleClickListener {
                        viewModel.changeFavourite(createdByAccount)
                    }
                    val context = binding.root.context
                    inflateStandHallPresenter(stands, layoutInflater, slot.stands, ColorManager.onBrand1, ColorManager.brand1, ColorManager.textPrimary, context.getColor(R.color.yellow), context.getColor(R.color.favorites_color)) { hall, sector ->
                        if (hall.id >= 0) {
                            FloorplanHelper.openFloorPlan(this@BlockedTimeProfileActivity, AppDelegate.instance.config, null, hall, sector)
                        }
                    }
                    stands.isVisible = slot.stands.isNotEmpty()
                    tags.isVisible = slot.tags.isNotEmpty()
                    inflateTagPresenter(tags, LayoutInflater.from(context), slot.tags, ColorManager.textPrimary, context.getColor(R.color.white))
                }
            }
        }
    }
    //endregion

    //region PagedLiteCountInterface
    override fun onChangeEmptyState(fragment: Fragment, isEmpty: Boolean) {
        // Reports from any other fragment are ignored. The progress bar hides on the first report
        // whether or not the list is empty.
        if (fragment is MemberPagedFragmentLite) {
            with(binding) {
                teamMembersProgressBar.isVisible = false
                teamMembersContainer.isVisible = !isEmpty
            }
        }
    }
    //endregion

    //region update constraints
    private fun updateConstraints() = with(binding.exhibitorItem.container) {
        (ribbonNew.layoutParams as ConstraintLayout.LayoutParams).apply {
            // With the image shown, the ribbon is pinned to the image's top, start and end and
            // raised 6dp above it by a negative margin. Otherwise it sits at the parent's
            // top-start with no end constraint.
            if (imageWrap.visibility == View.VISIBLE) {
                startToStart = imageWrap.id
                endToEnd = imageWrap.id
                topToTop = imageWrap.id
                topMargin = -6.getDpToPx()
            } else {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
            }
        }.let { ribbonNew.layoutParams = it }

        // The container hides only when both the ribbon and the image wrap are not VISIBLE;
        // INVISIBLE counts as hidden here.
        imageContainer.isVisible = ribbonNew.visibility == View.VISIBLE || imageWrap.visibility == View.VISIBLE
    }
    //endregion

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets data-bound expressions in the layout observe lifecycle-aware data.
        binding.lifecycleOwner = this
        title = getString(R.string.blocked_time)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Touching viewModel here creates it, so the launching intent is read during onCreate.
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first one.
        viewModel.appDelegate.analyticManager.sendTimingAnalytic(timingAnalyticName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigates back only for launches that set the flag, as showBlockedTimeProfile
                // does. Both branches return false, so the item is not reported as consumed.
                val isHierarchy = intent.getBooleanExtra("is_hierarchy", false)
                if (isHierarchy) {
                    onBackPressedDispatcher.onBackPressed()
                }
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    //endregion

    override fun updateColors() {
        // The parent's colour pass runs first, then the screen's own texts are recoloured from
        // ColorManager.
        super.updateColors()
        binding.apply {
            val colorPrimary = ColorManager.textPrimary
            val colorSecondary = ColorManager.textSecondary
            val colorBrand = ColorManager.brand1

            blockedTitle.setTextColor(colorPrimary)
            dateTitle.setTextColor(colorPrimary)
            timeTitle.setTextColor(colorPrimary)
            timeLocalTitle.setTextColor(colorPrimary)
            description.setTextColor(colorPrimary)
            personItem.title.setTextColor(colorPrimary)
            personItem.personCellCompany.setTextColor(colorPrimary)
            personItem.personCellPosition.setTextColor(colorSecondary)
            createdByTitle.setTextColor(colorPrimary)
            teamMembersTitle.setTextColor(colorPrimary)

            val color = getColor(R.color.yellow)
            // The star group gets brand, yellow, secondary and light gray colours in the order its
            // setColors takes them.
            exhibitorItem.container.starContainer.starButtonGroup.setColors(colorBrand, colorBrand, color, color, colorSecondary, Color.LTGRAY)
        }
    }
}
