/*
 * Binds one schedule session row in a RecyclerView from a payload, changing only the views whose
 * payload fields are non-null and leaving the rest as the previous bind left them. handlePayload
 * is the single entry point. It first branches on exhibitor versus plain session payloads. It then
 * applies track, time, location, images, member lists, colors and booking state in a fixed order.
 * Finally it recomputes the label and paid wrappers from whatever ended up visible. Two
 * CountDownTimer fields switch the live card on at session start and off at session end, and both
 * are cancelled whenever a new time container arrives.
 */
package com.teldelor.demo.feature.list.schedule.content.list.holder

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.ScheduleSessionListItemBinding
import com.teldelor.demo.feature.list.persons.core.DividerBottomHolder
import com.teldelor.demo.feature.list.schedule.content.CalendarViewHolder
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleExhibitorEventPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPagedPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPayload
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.SessionDateTimeFormatter
import com.teldelor.demo.tools.extension.isNotNullOrEmpty
import com.teldelor.demo.ui.inflateSessionMemberContainer
import com.teldelor.demo.ui.inflateSessionSponsorsContainer
import com.teldelor.demo.ui.inflateTagSessionEntity
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.format
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.extension.getStringSafe
import com.teldelor.libraries.utils.extension.setVectorDrawableWithColorSaturation
import java.time.ZonedDateTime

/**
 * Row holder whose click callbacks receive the holder's absolute adapter position, read at click
 * time. onItemSelect is only passed through to CalendarViewHolder. onSponsorSelect is handed to
 * the sponsor list helper and receives the sponsor model instead of a position.
 */
class ScheduleSessionViewHolder(
    private val binding: ScheduleSessionListItemBinding,
    onItemSelect: (Int) -> Unit,
    private val onSchedule: (Int) -> Unit,
    private val onGoToMeeting: (Int) -> Unit,
    private val onExhibitorClick: (Int) -> Unit,
    private val onSponsorSelect: (SponsorLiteDbModel) -> Unit
) : CalendarViewHolder(binding.root, onItemSelect), DividerBottomHolder {

    /**
     * Built lazily on first bind and reused for every later payload. It is configured with the
     * event zone from AppDelegate and the date, time, local time and alert text views it writes
     * into.
     */
    private val formatter by lazy {
        SessionDateTimeFormatter {
            setZoneId(AppDelegate.instance.eventZoneId)
            setDateTitle(binding.dateTitle)
            setDateWrap(binding.dateTitle)
            setTimeTitle(binding.timeTitle)
            setTimeWrap(binding.timeTitle)
            setTimeLocalTitle(binding.timeLocalTitle)
            setTimeLocalWrap(binding.timeLocalTitle)
            setZoneTextPattern(R.string.zone_text_simple)
            setZoneLocalTextPattern(R.string.zone_local_text)
            setUseOffset(false)
            setAlertDateTitle(binding.dayAlertText)
            setAlertDateWrapView(binding.dayAlertText)
        }
    }

    /**
     * Pixel size handed to every member container call as the placeholder text size.
     */
    private val placeholderTextSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.typography_size_headline_big)
    }

    /**
     * Label used as the first part of the location line for online or hybrid sessions.
     */
    private val locationOnlineRoomText by lazy { itemView.context.getStringSafe(R.string.sessions_location_online) }
    private val memberLogoSize by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.session_social_logo_size) }
    private val sponsorLogoSize by lazy {
        itemView.context.resources.getDimensionPixelSize(
            R.dimen.session_sponsor_logo_size
        )
    }
    /**
     * Despite its name, this is only used as the start margin of the category wrapper when the
     * logo image is shown.
     */
    private val sponsorMargin = 8.dpToPx
    /**
     * Null until the first end timer starts. The private method of the same name cancels and
     * replaces it.
     */
    private var endCountDownTimer: CountDownTimer? = null
    private var startCountDownTimer: CountDownTimer? = null

    /**
     * Loaded once per holder. The same instance is started on liveImage by both the immediate-live
     * path and the start-timer path.
     */
    private val animation =
        AnimationUtils.loadAnimation(binding.root.context, R.anim.alpha_blick_animation)

    /**
     * Listeners are attached once per holder, not per bind. A click that arrives while the holder
     * has no position, for example during removal, is dropped.
     */
    init {
        binding.gotoSessionButton.setOnSingleClickListener {
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onGoToMeeting.invoke(position)
            }
        }

        binding.scheduleGroup.scheduleButton.setOnSingleClickListener {
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onSchedule.invoke(position)
            }
        }
    }

    /**
     * Duration and tick interval are both timeUntil, and onTick is empty, so the timer only waits
     * and then runs onFinish. CountDownTimer.start calls onFinish at once when the duration is
     * zero or negative. For example, an end time already reached gives a non-positive value, and
     * the live card is hidden immediately.
     */
    private fun endCountDownTimer(timeUntil: Long, onFinish: () -> Unit) {
        endCountDownTimer?.cancel()
        endCountDownTimer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFinish.invoke()
            }
        }
        endCountDownTimer?.start()
    }

    /**
     * Same pattern as the end timer, kept in a separate field so a pending start timer and a
     * running end timer never cancel each other.
     */
    private fun startCountDownTimer(timeUntil: Long, onFinish: () -> Unit) {
        startCountDownTimer?.cancel()
        startCountDownTimer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFinish.invoke()
            }
        }
        startCountDownTimer?.start()
    }

    /**
     * Each state sets buttonsWrapper and the four action views so that at most one action control
     * shows. Hide only hides the wrapper and leaves the child visibilities as they were. Schedule
     * and Scheduled produce identical visibility here. Later steps in handlePayload can still
     * override gotoSessionButton, bookedTv and the schedule group.
     */
    private fun handleScheduleState(state: ScheduleActionState, showJoinIfBooked: Boolean) {
        when (state) {
            ScheduleActionState.Hide -> {
                binding.buttonsWrapper.isVisible = false
            }

            ScheduleActionState.Schedule -> {
                binding.buttonsWrapper.isVisible = true
                binding.scheduleGroup.root.isVisible = true
                binding.basketButton.isVisible = false
                binding.gotoSessionButton.isVisible = false
                binding.inBasketBtn.isVisible = false
                binding.bookedTv.isVisible = false
            }

            ScheduleActionState.Scheduled -> {
                binding.buttonsWrapper.isVisible = true
                binding.scheduleGroup.root.isVisible = true
                binding.basketButton.isVisible = false
                binding.gotoSessionButton.isVisible = false
                binding.inBasketBtn.isVisible = false
                binding.bookedTv.isVisible = false
            }

            ScheduleActionState.Buy -> {
                binding.buttonsWrapper.isVisible = true
                binding.basketButton.isVisible = true
                binding.scheduleGroup.root.isVisible = false
                binding.gotoSessionButton.isVisible = false
                binding.inBasketBtn.isVisible = false
                binding.bookedTv.isVisible = false
            }

            ScheduleActionState.InTheBasket -> {
                // This labelsWrapper value does not last, because handlePayload recomputes the
                // wrapper after all steps run.
                binding.labelsWrapper.isVisible = true
                binding.buttonsWrapper.isVisible = true
                binding.inBasketBtn.isVisible = true
                binding.scheduleGroup.root.isVisible = false
                binding.gotoSessionButton.isVisible = false
                binding.basketButton.isVisible = false
                binding.bookedTv.isVisible = false
            }

            ScheduleActionState.Bought -> {
                binding.labelsWrapper.isVisible = true
                binding.buttonsWrapper.isVisible = true
                binding.bookedTv.isVisible = true
                binding.scheduleGroup.root.isVisible = false
                // The join button shows for a booked session only when the caller computed that
                // the current time lies strictly between start and end.
                binding.gotoSessionButton.isVisible = showJoinIfBooked
                binding.basketButton.isVisible = false
                binding.inBasketBtn.isVisible = false
            }

            ScheduleActionState.GoToMeeting -> {
                binding.buttonsWrapper.isVisible = true
                binding.gotoSessionButton.isVisible = true
                binding.scheduleGroup.root.isVisible = false
                binding.basketButton.isVisible = false
                binding.inBasketBtn.isVisible = false
                binding.bookedTv.isVisible = false
            }
        }
    }

    /**
     * Payloads that are not a ScheduleSessionPayload are ignored entirely. Each nullable field is
     * applied only when present, so a partial payload updates just its own views.
     */
    override fun handlePayload(payload: Any?) {
        val inflater = LayoutInflater.from(itemView.context)
        (payload as? ScheduleSessionPayload)?.let { pay ->
            if (pay is ScheduleExhibitorEventPayload) {
                // The exhibitor click listener is reattached on every exhibitor bind. A
                // non-exhibitor payload only hides the container and does not remove the listener.
                binding.exhibitorContainer.setOnSingleClickListener {
                    val position = absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onExhibitorClick.invoke(position)
                    }
                }
                binding.exhibitorContainer.isVisible = true
                // The marker text is chosen here, live_now for exhibitor events and is_over
                // otherwise. Its visibility is decided later by the time container.
                binding.isOverMarker.setText(R.string.live_now)

                pay.exhibitorTitle?.let { title ->
                    binding.exhibitorTitleTv.text = title
                    // An empty title hides the view. A null title leaves both text and visibility
                    // unchanged.
                    binding.exhibitorTitleTv.isVisible = title.isNotEmpty()
                }

                pay.extraInfo?.let { info ->
                    val extra = binding.root.context.getAppString(info)
                    // The extra info is resolved through getAppString, and the view is hidden when
                    // the resolved text is null or empty.
                    binding.exhibitorLocation.isVisible = extra.isNotNullOrEmpty()
                    binding.exhibitorLocation.text = extra
                }

                // The logo wrapper's visibility is decided in the image callback, so it is hidden
                // whenever no drawable was produced.
                pay.exhibitorLogoContainer?.let { logo ->
                    binding.exhibitorLogo.setImageSource(logo) { drawable ->
                        binding.exhibitorLogoWrapper.isVisible = drawable != null
                    }
                }

                // The container is shown or hidden according to the Boolean the inflate helper
                // returns.
                pay.contacts?.let { contacts ->
                    binding.contactsContainer.isVisible =
                        binding.contactsList.inflateSessionMemberContainer(
                            inflater,
                            contacts,
                            12,
                            memberLogoSize,
                            placeholderTextSize
                        )
                }
                pay.isExhibitorPavilion?.let { flag -> binding.earthImg.isVisible = flag }
            } else {
                binding.exhibitorContainer.isVisible = false
                binding.isOverMarker.setText(R.string.is_over)
            }
            pay.trackConfig?.let { trackConfig ->
                binding.categoryTitle.visibility = if (!trackConfig.trackVisibility) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

                binding.categoryTitle.text = trackConfig.trackTitle
            }

            pay.trackColor?.let { trackColor ->
                val color = trackColor.toInt()
                binding.categoryTitle.setVectorDrawableWithColorSaturation(
                    binding.root.context,
                    R.drawable.ic_lightning_category,
                    color
                )
                // The text color is picked for contrast against the track color: white on a dark
                // color, black otherwise.
                binding.categoryTitle.setTextColor(if (ColorManager.isColorDark(color)) Color.WHITE else Color.BLACK)
            }

            // Worked example: a session runs 10:00 to 11:00. At 09:30 the live card is hidden and
            // a 30-minute start timer is set, which later shows the card and arms an end timer of
            // about 60 minutes. At 10:15 the card shows at once with a 45-minute end timer. At
            // 11:05 the over marker shows. When now equals the end exactly, the live branch runs
            // with a non-positive end delay, so the card is hidden at once.
            pay.timeContainer?.let { timeContainer ->
                formatter.format(timeContainer)
                val currentDate = ZonedDateTime.now()
                // Both timers are cancelled before the new times are evaluated. Otherwise a
                // pending callback from the previously bound session could toggle this row's live
                // card.
                startCountDownTimer?.cancel()
                endCountDownTimer?.cancel()
                if (currentDate > timeContainer.end) {
                    binding.liveCard.isVisible = false
                    binding.labelsWrapper.isVisible = true
                    binding.isOverMarker.isVisible = true
                } else {
                    binding.isOverMarker.isVisible = false
                    if (currentDate < timeContainer.start) {
                        binding.liveCard.isVisible = false
                        startCountDownTimer(timeContainer.start.toInstant().toEpochMilli() - System.currentTimeMillis()) {
                            binding.liveCard.isVisible = true
                            binding.liveImage.startAnimation(animation)
                            endCountDownTimer(timeContainer.end.toInstant()
                                .toEpochMilli() - System.currentTimeMillis()) {
                                binding.liveCard.isVisible = false
                            }
                        }
                    } else {
                        binding.liveCard.isVisible = true
                        binding.liveImage.startAnimation(animation)
                        endCountDownTimer(timeContainer.end.toInstant()
                            .toEpochMilli() - System.currentTimeMillis()) {
                            binding.liveCard.isVisible = false
                        }
                    }
                }
            }

            pay.location?.let { location ->
                val title = listOfNotNull(if (location.isOnline || location.isHybrid) {
                    locationOnlineRoomText
                } else null, location.location).joinToString(" / ")
                binding.locationTitle.text = title
                binding.locationTitle.isVisible = title.isNotEmpty()
            }

            pay.title?.let { title ->
                binding.sessionTitle.text = title
            }

            // The drawable is mutated before its filter is set, so the color filter does not leak
            // to other users of the same resource drawable. The SRC mode paints it with
            // backgroundColor.
            pay.backgroundColor?.let {
                val backgroundColor = it.toInt()
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.schedule_live_background
                )
                    ?.let { drawable ->
                        drawable.mutate().colorFilter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                backgroundColor,
                                BlendModeCompat.SRC
                            )
                        binding.titleStatus.background = drawable
                    }
            }

            // Speakers and moderators use the same helper and sizes. Each container's visibility
            // follows the Boolean the helper returns.
            pay.speakers?.let { speakers ->
                binding.speakersContainer.isVisible =
                    binding.speakersList.inflateSessionMemberContainer(
                        inflater,
                        speakers,
                        4,
                        memberLogoSize,
                        placeholderTextSize
                    )
            }

            pay.moderators?.let { moderators ->
                binding.moderatorsContainer.isVisible =
                    binding.moderatorsList.inflateSessionMemberContainer(
                        inflater,
                        moderators,
                        4,
                        memberLogoSize,
                        placeholderTextSize
                    )
            }

            // Sponsor taps go straight to onSponsorSelect with the sponsor model, not a position.
            pay.sponsors?.let { sponsors ->
                binding.sponsorsContainer.isVisible =
                    binding.sponsorsList.inflateSessionSponsorsContainer(
                        inflater,
                        sponsors,
                        onSponsorSelect,
                        4.dpToPx,
                        sponsorLogoSize
                    )
            }

            // Applies the payload's event colors to the text views and button tints. A payload
            // without colors leaves the previous colors in place.
            pay.colors?.let { eventColors ->
                binding.sessionTitle.setTextColor(eventColors.textPrimary)
                binding.speakersTitle.setTextColor(eventColors.textPrimary)
                binding.moderatorsTitle.setTextColor(eventColors.textPrimary)
                binding.sponsorsTitle.setTextColor(eventColors.textPrimary)
                binding.contactsTitle.setTextColor(eventColors.textPrimary)
                binding.exhibitorTitleTv.setTextColor(eventColors.textPrimary)

                binding.exhibitorLocation.setTextColor(eventColors.textSecondary)
                binding.dateTitle.setTextColor(eventColors.textPrimary)
                binding.timeTitle.setTextColor(eventColors.textPrimary)
                binding.timeLocalTitle.setTextColor(eventColors.textPrimary)
                binding.locationTitle.setTextColor(eventColors.textPrimary)
                binding.addressTitle.setTextColor(eventColors.textPrimary)
                binding.typeTitle.setTextColor(eventColors.textPrimary)
                binding.price.setTextColor(eventColors.brand1)

                binding.isOverMarker.setTextColor(eventColors.textPrimary)
                binding.inBasketBtn.setTextColor(eventColors.textPrimary)

                // The scheduleButtonGroup receives onBrand1 and brand1 in the order the group's
                // setColors expects.
                binding.scheduleGroup.scheduleButtonGroup.setColors(
                    eventColors.onBrand1,
                    eventColors.brand1,
                    eventColors.brand1,
                    eventColors.onBrand1
                )

                binding.basketButton.setImageTintList(
                    ColorStateList.valueOf(eventColors.onBrand1)
                )
                binding.basketButton.setBackgroundTintList(
                    ColorStateList.valueOf(eventColors.brand1)
                )

                binding.gotoSessionButton.setImageTintList(
                    ColorStateList.valueOf(eventColors.onBrand1)
                )
                // The join button background comes from the fixed event_brand2 resource resolved
                // with the current theme, not from the payload colors.
                binding.gotoSessionButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        binding.root.context.resources.getColor(
                            R.color.event_brand2,
                            binding.root.context.theme
                        )
                    )
                )
            }

            // The error placeholder is tinted with the logo's placeholder color before it is
            // passed to the image loader.
            pay.logo?.let { logo ->
                val errorPlaceholder = AppCompatResources.getDrawable(
                    binding.root.context, R.drawable.ic_placeholder_image
                )?.apply { DrawableCompat.setTint(this, logo.placeholderColor) }

                binding.logoImage.setImageSource(logo.imaginable, erPlaceholder = errorPlaceholder) { drawable ->
                    val show = !(drawable == null && !logo.imaginable.showPlaceholder)
                    binding.imageContainer.isVisible = show

                    // the category block is shifted only when the logo is shown
                    val margin = if (show) sponsorMargin else 0
                    val lp = binding.categoryWrapper.layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginStart = margin

                    binding.categoryWrapper.layoutParams = lp
                }
            }

            // An empty tag list hides the tags view, but it is still passed to the inflate helper.
            pay.tags?.let { tags ->
                binding.tags.isVisible = tags.isNotEmpty()
                val inflater = LayoutInflater.from(binding.root.context)
                binding.tags.inflateTagSessionEntity(inflater, tags)
            }


            // Start and end are compared in epoch milliseconds with strict inequalities. At
            // exactly the start or end instant the flag is false, and it is also false when the
            // payload has no time container.
            pay.scheduleState?.let { state ->
                val end = pay.timeContainer?.end
                val start = pay.timeContainer?.start
                // join stays available for a booked session only while it is running
                val showJoinIfBooked = if (end == null || start == null) false else {
                    ZonedDateTime.now()
                        .toInstant()
                        .toEpochMilli() < end
                        .toInstant()
                        .toEpochMilli() && ZonedDateTime.now()
                        .toInstant()
                        .toEpochMilli() > start
                        .toInstant()
                        .toEpochMilli()
                }
                handleScheduleState(state, showJoinIfBooked)
            }

            pay.favoriteState?.let { state ->
                // A favorited session whose removal is disabled loses the button, so it cannot
                // be unscheduled from the list; any other session shows it again.
                binding.scheduleGroup.scheduleButtonGroup.isVisible = !(state.isDisableRemoveSchedule && state.isFavorite)
                // The favorite and in-progress flags are forwarded so the button group can render
                // its own state. The visibility line above is reapplied on every favorite update.
                binding.scheduleGroup.scheduleButtonGroup.changeState(state.isFavorite, state.inProgress)
            }

            pay.address?.let {
                binding.addressTitle.text = it
                binding.addressTitle.isVisible = it.isNotEmpty()
            }

            // The price block runs after the schedule state, so priceVisibility overrides the
            // bookedTv value set there. A null currency or price value contributes an empty string
            // to the text.
            pay.price?.let {
                binding.price.isVisible = it.priceVisibility
                binding.bookedTv.isVisible = it.priceVisibility
                binding.paidContainer.isVisible = it.priceVisibility
                binding.price.text = "${it.currency ?: ""}${it.priceValue?.format(2).orEmpty()}"
            }

            pay.typeText?.let {
                binding.typeTitle.isVisible = it.isNotEmpty()
                binding.typeTitle.text = it
            }

            // Only paged payloads carry this flag. Because the check runs after the schedule and
            // favorite steps, a true value hides the schedule group and booked label regardless of
            // what those steps set.
            if (pay is ScheduleSessionPagedPayload) {
                pay.isSpeakerModerator?.let {
                    if (it) {
                        binding.scheduleGroup.scheduleButtonGroup.isVisible = false
                        binding.bookedTv.isVisible = false
                    }
                }
            }

            // Applied after handleScheduleState, so it has the final say on the join button. False
            // hides it even for a booked session that is running. True also hides the schedule
            // group and forces the buttons wrapper visible.
            pay.joinButtonVisibility?.let { joinButtonVisibility ->
                if (joinButtonVisibility) {
                    binding.buttonsWrapper.isVisible = true
                    binding.scheduleGroup.root.isVisible = false
                }
                binding.gotoSessionButton.isVisible = joinButtonVisibility
            }

            // Recomputed last from the final child visibilities. This overrides every earlier
            // assignment to labelsWrapper, so it must stay after all steps that touch the marker,
            // booked label or basket label.
            binding.labelsWrapper.isVisible =
                binding.isOverMarker.isVisible || binding.bookedTv.isVisible || binding.inBasketBtn.isVisible

            // This step depends on the labelsWrapper value just computed, so the two lines must
            // keep this order. It also overrides the paidContainer value set in the price block.
            binding.paidContainer.isVisible =
                binding.labelsWrapper.isVisible || binding.price.isVisible

        }
    }

    companion object {
        const val TAG = "ScheduleSessionViewHolder"
    }
}
