/*
 * Binds one session row in a list from a payload object and redraws only the views whose payload
 * fields are non-null, so a partial payload leaves every other view as it was. Click listeners are
 * attached once and pass the holder's current adapter position to the callbacks given at
 * construction. Two CountDownTimers owned by the holder turn the live badge on at session start
 * and off at session end, and each bind of a time container cancels and rebuilds them. After each
 * payload, the top and paid containers are recomputed from their children's visibility, so those
 * two steps must stay last.
 */
package com.teldelor.demo.feature.list.sessions.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FeatureSessionItemListBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.persons.core.DividerBottomHolder
import com.teldelor.demo.feature.list.sessions.model.ExhibitorEventPayload
import com.teldelor.demo.feature.list.sessions.model.SessionPayloadCommon
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.SessionDateTimeFormatter
import com.teldelor.demo.ui.inflateSessionMemberContainer
import com.teldelor.demo.ui.inflateSessionSponsorsContainer
import com.teldelor.demo.ui.inflateTagSessionEntity
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.format
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.extension.getStringSafe
import com.teldelor.libraries.utils.extension.setVectorDrawableWithColorSaturation
import java.time.ZonedDateTime

/**
 * Row holder for sessions and exhibitor events; payloads arrive through handleItemPayload and
 * theme colors through updateColors, in either order.
 */
class SessionViewHolder(
    private val binding: FeatureSessionItemListBinding,
    onItemSelect: ((Int) -> Unit)?,
    private val onSchedule: (Int) -> Unit,
    private val onExhibitorClick: (Int) -> Unit,
    private val itemClickListener: SessionMemberWithActionOnClickListener?,
    private val fromLite: Boolean = false,
) : BindableViewHolder(
    binding.root,
    onItemSelect,
    null
), DividerBottomHolder {
    /**
     * Built on first use; format(container) writes date, time, local time and day alert texts into
     * the views given here, using the event zone from AppDelegate without an offset. The same view
     * is passed as both title and wrap for each field.
     */
    private val formatter: SessionDateTimeFormatter by lazy {
        SessionDateTimeFormatter {
            this.zoneId = AppDelegate.instance.eventZoneId
            this.dateTitle = binding.dateTitle
            this.timeTitle = binding.timeTitle
            this.timeWrap = binding.timeTitle
            this.timeLocalTitle = binding.timeLocalTitle
            this.timeLocalWrap = binding.timeLocalTitle
            this.zoneTextPattern = R.string.item_session_timezone_text
            this.zoneLocalTextPattern = R.string.item_session_timezone_local_text
            this.useOffset = false
            this.alertDateTitle = binding.dayAlertText
            this.alertDateWrapView = binding.dayAlertText
            this.dateWrap = binding.dateTitle
        }
    }
    /**
     * This row has no star rating widget, so the base class gets null.
     */
    override val starGroup: StarProgressGroup? = null

    /**
     * Loaded once per holder and restarted on the live icon whenever the live state begins.
     */
    private val animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.rotate)
    /**
     * Dimension lookups are resolved once per holder, on first bind, and then reused for every
     * rebind.
     */
    private val memberLogoSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_24)
    }
    private val sponsorLogoSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_26)
    }
    /**
     * Also used as the category label's start margin when the session image is shown.
     */
    private val sponsorMargin = 8.dpToPx
    private val placeholderTextSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.common_text_size_xxxs)
    }
    private val imageSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.common_image_size_l)
    }
    /**
     * Kept as fields so that a rebind or a new timer can cancel a countdown that belongs to the
     * previous content.
     */
    private var startCountDownTimer: CountDownTimer? = null
    private var endCountDownTimer: CountDownTimer? = null

    /**
     * Cancels any pending end timer first, so a holder never has more than one end callback. The
     * tick interval equals the total length, so onTick does no work and onFinish runs once after
     * timeUntil ms; for example, 90000 fires the callback once after 90 s.
     */
    private fun endCountDownTimer(timeUntil: Long, onFinish: () -> Unit) {
        endCountDownTimer?.cancel()
        endCountDownTimer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onFinish() { onFinish.invoke() }

            override fun onTick(millisUntilFinished: Long) = Unit
        }
        endCountDownTimer?.start()
    }

    /**
     * Same single-shot pattern as the end timer, but it uses the start field, so the two
     * countdowns can run side by side without replacing each other.
     */
    private fun startCountDownTimer(timeUntil: Long, onFinish: () -> Unit) {
        startCountDownTimer?.cancel()
        startCountDownTimer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onFinish() { onFinish.invoke() }

            override fun onTick(millisUntilFinished: Long) = Unit
        }
        startCountDownTimer?.start()
    }

    /**
     * Listeners are set once per holder rather than per bind and read the position only at click
     * time, so a recycled row reports its current item.
     */
    init {
        binding.exhibitorContainer.root.setOnSingleClickListener { handleExhibitorClick(it) }
        binding.basketButton.setOnSingleClickListener { handleAddToBasketClick(it) }
        binding.gotoSessionButton.setOnSingleClickListener { handleGoToMeetingClick(it) }
        binding.scheduleGroup.scheduleButton.setOnSingleClickListener { handleScheduleClick(it) }
    }

    /**
     * absoluteAdapterPosition is NO_POSITION while the holder has no bound adapter item, for
     * example during a removal animation, and such clicks are dropped.
     */
    private fun handleExhibitorClick(view: View?) {
        absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            onExhibitorClick(it)
        }
    }

    /**
     * Same position guard as the exhibitor click; the schedule callback is required, so it always
     * runs for a valid position.
     */
    private fun handleScheduleClick(view: View?) {
        absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            onSchedule(it)
        }
    }

    /**
     * Uses the optional listener, so without a listener the click does nothing.
     */
    private fun handleGoToMeetingClick(view: View?) {
        absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            itemClickListener?.onGoToMeeting(it)
        }
    }

    /**
     * Same guard and optional listener as the join click.
     */
    private fun handleAddToBasketClick(view: View?) {
        absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            itemClickListener?.onAddToBasket(it)
        }
    }

    /**
     * Sets which action button is shown for the given state. Schedule and Scheduled show the same
     * group; the favorite flag bound later through favoriteState sets how that group looks.
     * labelsWrapper is forced on only for the basket and bought states, and
     * updatePaidContainerVisibility recomputes it afterwards.
     */
    private fun handleScheduleState(
        state: ScheduleActionState,
        showJoinIfBooked: Boolean
    ) {
        binding.apply {
            when(state) {
                ScheduleActionState.Schedule -> {
                    buttonsWrapper.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.VISIBLE
                    basketButton.visibility = View.GONE
                    inBasketBtn.visibility = View.GONE
                    bookedTv.visibility = View.GONE
                }
                ScheduleActionState.Scheduled -> {
                    buttonsWrapper.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.VISIBLE
                    basketButton.visibility = View.GONE
                    inBasketBtn.visibility = View.GONE
                    bookedTv.visibility = View.GONE
                }
                ScheduleActionState.Buy -> {
                    buttonsWrapper.visibility = View.VISIBLE
                    basketButton.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.GONE
                    inBasketBtn.visibility = View.GONE
                    bookedTv.visibility = View.GONE
                }
                ScheduleActionState.InTheBasket -> {
                    labelsWrapper.visibility = View.VISIBLE
                    buttonsWrapper.visibility = View.VISIBLE
                    inBasketBtn.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.GONE
                    basketButton.visibility = View.GONE
                    bookedTv.visibility = View.GONE
                }
                ScheduleActionState.Bought -> {
                    labelsWrapper.visibility = View.VISIBLE
                    buttonsWrapper.visibility = View.VISIBLE
                    bookedTv.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.GONE
                    basketButton.visibility = View.GONE
                    inBasketBtn.visibility = View.GONE
                }
                // Hides all four action views; joinButtonVisibility, handled later in the bind,
                // decides whether the join button appears.
                ScheduleActionState.GoToMeeting -> {
                    buttonsWrapper.visibility = View.VISIBLE
                    scheduleGroup.root.visibility = View.GONE
                    basketButton.visibility = View.GONE
                    inBasketBtn.visibility = View.GONE
                    bookedTv.visibility = View.GONE
                }
                // Hides only the two wrappers and leaves the child views' visibility as it was.
                ScheduleActionState.Hide -> {
                    buttonsWrapper.visibility = View.GONE
                    labelsWrapper.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Overrides any labelsWrapper value set earlier in the bind: it is shown only if a basket,
     * booked or over label is visible. For example, with price hidden and bookedTv visible, both
     * labelsWrapper and paidContainer end up visible.
     */
    private fun updatePaidContainerVisibility() {
        val contains = (
            binding.inBasketBtn.isVisible ||
            binding.bookedTv.isVisible ||
            binding.isOverMarker.isVisible
        )
        binding.labelsWrapper.isVisible = contains
        binding.paidContainer.isVisible = binding.price.isVisible || binding.labelsWrapper.isVisible
    }

    /**
     * The top strip collapses when the live badge, category and image are all hidden.
     */
    private fun updateTopContainerVisibility() {
        binding.topContainer.isVisible = binding.liveCard.isVisible ||
            binding.categoryWrapper.isVisible ||
            binding.imageContainer.isVisible
    }

    /**
     * A payload that is not a SessionPayloadCommon changes no content; only the two container
     * recomputations at the end run.
     */
    override fun handleItemPayload(payload: Any) {
        val layoutInflater = LayoutInflater.from(itemView.context)

        (payload as? SessionPayloadCommon)?.also { data ->
            if (data is ExhibitorEventPayload) {
                // Exhibitor events reuse the over marker label, with exhibitor text instead of the
                // session text.
                binding.isOverMarker.setText(R.string.exhibitor_title)
                data.exhibitor?.also {
                    binding.exhibitorContainer.root.isVisible = it.showExhibitor
                    if (it.showExhibitor) {
                        binding.exhibitorContainer.nameTxt.text = it.exhibitorTitle
                        binding.exhibitorContainer.nameTxt.isVisible = it.exhibitorTitle.isNotEmpty()
                        binding.exhibitorContainer.ribbonNew.isVisible = false
                        // The location line is shown only when extraInfo resolves to non-blank
                        // text; a null extraInfo hides it and leaves the old text in place.
                        binding.exhibitorContainer.locationTxt.isVisible = it.extraInfo?.run {
                            val text = binding.root.context.getAppString(this)
                            binding.exhibitorContainer.locationTxt.text = text
                            text.isNotBlank()
                        } ?: false
                        // Starts from the placeholder flag, then the load callback shows the
                        // container when a drawable arrived or a placeholder is allowed.
                        binding.exhibitorContainer.imageContainer.isVisible = it.exhibitorLogoContainer?.showPlaceholder ?: false
                        it.exhibitorLogoContainer?.also { container ->
                            binding.exhibitorContainer.image.setImageSource(container) { drawable ->
                                binding.exhibitorContainer.imageContainer.isVisible = drawable != null || container.showPlaceholder
                            }
                        }
                        binding.exhibitorContainer.earthImg.isVisible = it.isExhibitorPavilion
                    }
                }
                // The contacts section is visible only when the inflate helper returns true for
                // this list, called with a count of 12.
                data.contacts?.also { contacts ->
                    binding.contactsContainer.isVisible = binding.contactsList.inflateSessionMemberContainer(
                        layoutInflater,
                        contacts,
                        count = 12,
                        logoSize = memberLogoSize,
                        textSize = placeholderTextSize,
                    )
                }
                // Hidden here, but a non-null price field later in the same bind sets it again.
                binding.price.isVisible = false
            } else {
                // A reused holder may have shown an exhibitor before, so the card is hidden and
                // the session text is restored.
                binding.exhibitorContainer.root.isVisible = false
                binding.isOverMarker.setText(R.string.session_title_over)
            }

            data.scheduleState?.also { scheduleState ->
                val start = data.timeContainer?.start
                val end = data.timeContainer?.end
                // True only when both start and end exist and now lies strictly between them; for
                // example, start 10:00, end 11:00 and now 10:30 gives true, while now 11:00 gives
                // false.
                val showJoin = start.takeIf { end != null && it != null} != null && ZonedDateTime.now().toInstant().toEpochMilli() < end!!.toInstant().toEpochMilli() && ZonedDateTime.now().toInstant().toEpochMilli() > start!!.toInstant().toEpochMilli()
                handleScheduleState(scheduleState, showJoin)
            }

            data.accessRestriction?.also {
                // Only the activated flag of the basket button changes; its visibility comes from
                // the schedule state.
                binding.basketButton.isActivated = it
            }

            data.imageContainer?.also { logo ->
                val placeholderDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_heard_big)?.apply {
                    DrawableCompat.setTint(this, ColorManager.brand2)
                }
                binding.logoImage.setImageSource(
                    logo,
                    targetWidth = imageSize,
                    targetHeight = imageSize,
                    placeholder = placeholderDrawable,
                ) { drawable ->
                    val isVisible = !(drawable == null && (!logo.showPlaceholder || !fromLite))
                    binding.imageContainer.isVisible = isVisible
                    // The category label moves by sponsorMargin next to a visible image and sits
                    // flush at 0 without one.
                    val margin = if (isVisible) { sponsorMargin } else { 0 }
                    val params = binding.categoryWrapper.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = margin
                    binding.categoryWrapper.layoutParams = params
                }
            }

            data.title?.also {
                binding.sessionTitle.text = it
                binding.sessionTitle.isVisible = it.isNotEmpty()
            }

            data.timeContainer?.also { container ->
                formatter.format(container)

                // ZonedDateTime comparison uses the instant, so event zone and device zone don't
                // affect which branch runs.
                var curDate = ZonedDateTime.now()
                // Both timers are cleared first, also for an ended session, so a reused holder
                // never keeps a previous row's countdown.
                startCountDownTimer?.cancel()
                endCountDownTimer?.cancel()
                // Ended session: the over marker is shown and labelsWrapper forced on, and no
                // timer is started.
                if (curDate > container.end) {
                    binding.liveCard.isVisible = false
                    binding.labelsWrapper.isVisible = true
                    binding.isOverMarker.isVisible = true
                } else {
                    binding.isOverMarker.isVisible = false
                    // Not started yet, e.g. now 10:00, start 10:15, end 11:00: the badge stays
                    // hidden, the start timer fires after about 15 min, and it then schedules the
                    // end timer for the remaining about 45 min.
                    if (curDate < container.start) {
                        binding.liveCard.isVisible = false

                        // Delays are measured from System.currentTimeMillis at scheduling time, so
                        // the end delay is computed only when the start timer fires.
                        startCountDownTimer(container.start.toInstant().toEpochMilli() - System.currentTimeMillis()) {
                            binding.liveCard.isVisible = true
                            binding.liveImage.startAnimation(animation)

                            endCountDownTimer(container.end.toInstant().toEpochMilli() - System.currentTimeMillis()) {
                                binding.liveCard.isVisible = false
                            }
                        }
                    } else {
                        // Already running: the badge and animation start now, and only the end
                        // timer is needed.
                        binding.liveCard.isVisible = true

                        binding.liveImage.startAnimation(animation)

                        endCountDownTimer(container.end.toInstant().toEpochMilli() - System.currentTimeMillis()) {
                            binding.liveCard.isVisible = false
                        }
                    }
                }
            }

            data.trackConfig?.also { config ->
                config.trackVisibility.also { isShow ->
                    binding.categoryWrapper.visibility = if (!isShow) View.INVISIBLE else View.VISIBLE
                }
                binding.categoryTitle.text = config.trackTitle
            }
            data.trackColor?.also { color ->
                val context = binding.root.context
                binding.categoryTitle.setVectorDrawableWithColorSaturation(
                    context,
                    R.drawable.bg_session_category_label,
                    color,
                )
                // Picks white text on a dark track color and black otherwise, for contrast with
                // the tinted label background.
                binding.categoryTitle.setTextColor(if (ColorManager.isColorDark(color)) Color.WHITE else Color.BLACK)
            }
            // Speakers and moderators use the same helper with a count of 4; each section is shown
            // only when the helper returns true.
            data.speakers?.also { speakers ->
                binding.speakersContainer.isVisible = binding.speakersList.inflateSessionMemberContainer(
                    layoutInflater,
                    speakers,
                    count = 4,
                    logoSize = memberLogoSize,
                    textSize = placeholderTextSize,
                )
            }
            data.moderators?.also { moderators ->
                binding.moderatorsContainer.isVisible = binding.moderatorsList.inflateSessionMemberContainer(
                    layoutInflater,
                    moderators,
                    count = 4,
                    logoSize = memberLogoSize,
                    textSize = placeholderTextSize,
                )
            }
            data.sponsors?.also {
                // Sponsor clicks pass the sponsor object itself rather than the row position.
                binding.sponsorsContainer.isVisible = binding.sponsorsList.inflateSessionSponsorsContainer(
                    layoutInflater,
                    it,
                    onClick = { sponsor -> itemClickListener?.onSponsorSelect(sponsor) },
                    margin = sponsorMargin,
                    size = sponsorLogoSize,
                )
            }
            data.location?.also {
                // Builds "virtual / location" from whichever parts exist; an online session
                // located in Hall A gives the virtual title, " / " and "Hall A", while an offline
                // session with an empty location gives an empty string, which hides the view.
                val virtualValue = if (it.isOnline || it.isHybrid) {
                    binding.root.context.getStringSafe(R.string.item_session_virtual_title)
                } else {
                    null
                }
                val locationValue = listOfNotNull(
                    virtualValue,
                    it.location?.takeIf { value -> value.isNotEmpty() }
                ).joinToString(separator = " / ")
                binding.locationText.text = locationValue
                binding.locationText.isVisible = locationValue.isNotEmpty()
            }
            data.address?.also {
                binding.addressTitle.text = it
                binding.addressTitle.isVisible = it.isNotEmpty()
            }
            data.price?.also { price ->
                val floatValue = price.toDouble()
                // Values below 0.0001, such as 0, hide the price, but the text is still set; the
                // currency symbol falls back to empty when config or currency is null.
                binding.price.isVisible = floatValue >= 0.0001
                val symbol = AppDelegate.instance.config?.currency ?: ""
                binding.price.text = symbol + floatValue.format(2)
            }

            data.favoriteState?.also { favoriteState ->
                binding.scheduleGroup.scheduleButtonGroup.isVisible = !(favoriteState.isDisableRemoveSchedule && favoriteState.isFavorite)
                binding.scheduleGroup.scheduleButtonGroup.changeState(favoriteState.isFavorite, favoriteState.inProgress)
            }

            data.typeText?.also {
                binding.typeTitle.isVisible = it.isNotEmpty()
                binding.typeTitle.text = it
            }

            data.tags?.also {
                binding.tags.isVisible = it.isEmpty().not()
                // Tags are inflated even when the list is empty; only the container's visibility
                // depends on emptiness.
                binding.tags.inflateTagSessionEntity(
                    LayoutInflater.from(binding.root.context),
                    it,
                )
            }

            // Runs after the schedule state block, so it reads basket visibility from this bind.
            // True forces the wrapper on and the schedule group off, and the join button then
            // appears only when neither basket view is visible; false hides the join button.
            data.joinButtonVisibility?.also { show ->
                if (show) {
                    binding.buttonsWrapper.isVisible = true
                    binding.scheduleGroup.root.isVisible = false
                }
                binding.gotoSessionButton.isVisible = show && !binding.basketButton.isVisible && !binding.inBasketBtn.isVisible
            }
        }

        // Must follow all the payload steps above, because both helpers derive parent visibility
        // from the children just set.
        updateTopContainerVisibility()
        updatePaidContainerVisibility()
    }

    /**
     * Applies theme colors to texts and buttons; the join button background uses the fixed
     * pre_approval color resource instead of a config color.
     */
    override fun updateColors(colors: ColorsConfig) {
        super.updateColors(colors)
        val context = binding.root.context
        binding.exhibitorContainer.locationTxt.setTextColor(colors.textSecondary)
        binding.exhibitorContainer.nameTxt.setTextColor(colors.textPrimary)
        binding.dateTitle.setTextColor(colors.textPrimary)
        binding.timeTitle.setTextColor(colors.textPrimary)
        binding.timeLocalTitle.setTextColor(colors.textPrimary)
        binding.locationText.setTextColor(colors.textPrimary)
        binding.addressTitle.setTextColor(colors.textPrimary)
        binding.typeTitle.setTextColor(colors.textPrimary)
        binding.price.setTextColor(colors.brand1)
        binding.speakersTitle.setTextColor(colors.textPrimary)
        binding.moderatorsTitle.setTextColor(colors.textPrimary)
        binding.sponsorsTitle.setTextColor(colors.textPrimary)
        binding.contactsTitle.setTextColor(colors.textPrimary)
        binding.isOverMarker.setTextColor(colors.textPrimary)
        binding.inBasketBtn.setTextColor(colors.textPrimary)

        binding.scheduleGroup.scheduleButtonGroup.setColors(colors.onBrand1, colors.brand1, colors.brand1, colors.onBrand1)
        binding.basketButton.imageTintList = ColorStateList.valueOf(colors.onBrand1)
        binding.basketButton.backgroundTintList = ColorStateList.valueOf(colors.brand1)
        binding.gotoSessionButton.imageTintList = ColorStateList.valueOf(colors.onBrand1)
        binding.gotoSessionButton.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.pre_approval, context.theme))
    }

    companion object {
        private const val TAG = "SessionViewHolder"
    }
}
