/*
 * Binds one recommended session or exhibitor-event card in a RecyclerView list and keeps its live
 * badge, action buttons and colours up to date. The constructor fixes the variant (plain session
 * or exhibitor event), wires click listeners once, and turns clicks into adapter positions for the
 * callbacks. handleItemPayload then applies each non-null field of a SessionPayloadCommon, so a
 * payload may carry only part of the card. Two CountDownTimers held by the holder show and hide
 * the live badge at the session's start and end. updateContainersVisibility runs last and derives
 * wrapper visibility from whichever children the earlier steps left shown.
 */
package com.teldelor.demo.feature.list.recommendations.adapter.holder

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.RecommendationsSessionListItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.sessions.adapter.SessionActionOnClickListener
import com.teldelor.demo.feature.list.sessions.model.ExhibitorEventPayload
import com.teldelor.demo.feature.list.sessions.model.SessionPayloadCommon
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.SessionDateTimeFormatter
import com.teldelor.demo.ui.inflateSessionMemberContainer
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.format
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.extension.getStringSafe
import com.teldelor.libraries.utils.extension.setVectorDrawableWithColorSaturation
import java.time.ZonedDateTime

/**
 * The constructor parameters sessionPresentType and onItemSelect are used only during
 * construction; the other callbacks are kept and looked up when a click happens.
 */
internal class RecommendedSessionViewHolder(
    private val binding: RecommendationsSessionListItemBinding,
    sessionPresentType: SessionPresentType,
    onItemSelect: ((Int) -> Unit)?,
    private val onSchedule: (Int) -> Unit,
    private val itemClickListener: SessionActionOnClickListener?,
    private val onExhibitorClick: (Int) -> Unit,
) : BindableViewHolder(binding.root, onItemSelect = onItemSelect) {

    /**
     * Fixed content heights for the four cases chosen in the image callback: with or without a
     * loaded image, exhibitor event or session. The dp values are converted to pixels only on
     * first use.
     */
    private val heightExhEventFull by lazy { 466.dpToPx }
    private val heightSessionFull by lazy { 426.dpToPx }
    private val heightExhEvent by lazy { 340.dpToPx }
    private val heightSession by lazy { 292.dpToPx }

    /**
     * Built lazily, so the event zone id is read the first time a time container is bound, not
     * when the holder is created. It writes date, time, local time and day-alert text straight
     * into the timeContainer views bound here.
     */
    private val formatter: SessionDateTimeFormatter by lazy {
        SessionDateTimeFormatter {
            setZoneId(AppDelegate.instance.getEventZoneId())
            setDateTitle(binding.timeContainer.dateTitle)
            setTimeTitle(binding.timeContainer.timeTitle)
            setTimeWrap(binding.timeContainer.timeTitle)
            setTimeLocalTitle(binding.timeContainer.timeLocalTitle)
            setTimeLocalWrap(binding.timeContainer.timeLocalTitle)
            setZoneTextPattern(R.string.item_session_timezone_text)
            setZoneLocalTextPattern(R.string.item_session_timezone_local_text)
            setUseOffset(false)
            setAlertDateTitle(binding.timeContainer.dayAlertText)
            setAlertDateWrapView(binding.timeContainer.dayAlertText)
            setDateWrap(binding.timeContainer.dateTitle)
        }
    }

    /**
     * Each timer is replaced on every bind and cancelled before a new one starts, so at most one
     * start timer and one end timer belong to this holder at a time.
     */
    private var startCountDownTimer: CountDownTimer? = null
    private var endCountDownTimer: CountDownTimer? = null

    /**
     * Loaded once per holder and restarted on liveImage whenever the card is shown as live.
     */
    private val animation: Animation = AnimationUtils.loadAnimation(
        binding.root.context,
        R.anim.rotate
    )

    /**
     * This card has no star rating, so the base holder gets null here.
     */
    override val starGroup: StarProgressGroup? = null
    /**
     * Pixel sizes read from dimension resources on first access; they are passed to the speaker
     * row and the logo loader.
     */
    private val memberLogoSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_24)
    }
    private val placeholderTextSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.common_text_size_xxxs)
    }
    private val imageSize by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.common_image_size_l)
    }
    private val placeholderHeight by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.session_card_placeholder_height)
    }

    /**
     * Runs once per holder, so the exhibitor row's visibility and the over-marker text depend only
     * on the present type, not on later payloads; a later exhibitor payload can still hide the
     * row.
     */
    init {
        when (sessionPresentType) {
            SessionPresentType.Session -> {
                binding.exhibitorContainer.root.isVisible = false
                binding.isOverMarker.setText(R.string.session_title_over)
            }
            SessionPresentType.ExhibitorEvent -> {
                binding.exhibitorContainer.root.isVisible = true
                // Positions are read at click time because the holder is reused for other rows;
                // NO_POSITION, e.g. during removal, drops the click.
                binding.exhibitorContainer.root.setOnSingleClickListener {
                    val position = absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onExhibitorClick.invoke(position)
                    }
                }
                binding.isOverMarker.setText(R.string.exhibitor_title)
            }
        }
        binding.basketButton.setOnSingleClickListener {
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener?.onAddToBasket(position)
            }
        }
        binding.gotoSessionButton.setOnSingleClickListener {
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener?.onGoToMeeting(position)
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
     * onTick is empty because the tick interval equals the total time, so only onFinish matters:
     * it fires once, timeUntil milliseconds after start. The previous end timer is cancelled first
     * so two chains never toggle the same badge.
     */
    private fun endCountDownTimer(timeUntil: Long, onFinished: () -> Unit) {
        endCountDownTimer?.cancel()
        val timer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                onFinished.invoke()
            }
        }
        endCountDownTimer = timer
        timer.start()
    }

    /**
     * Same single-shot pattern as the end timer, for the moment the session starts; its onFinished
     * callback usually starts the end timer.
     */
    private fun startCountDownTimer(timeUntil: Long, onFinished: () -> Unit) {
        startCountDownTimer?.cancel()
        val timer = object : CountDownTimer(timeUntil, timeUntil) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                onFinished.invoke()
            }
        }
        startCountDownTimer = timer
        timer.start()
    }

    /**
     * Maps the schedule action to which action views are shown. Each branch sets only the views it
     * names, and Hide leaves the inner buttons as they were. labelsWrapper set here is recomputed
     * later by updateContainersVisibility.
     */
    private fun RecommendationsSessionListItemBinding.handleScheduleState(state: ScheduleActionState) {
        when (state) {
            ScheduleActionState.Hide -> {
                buttonsWrapper.isVisible = false
                labelsWrapper.isVisible = false
                bookedTv.isVisible = false
            }
            // Schedule and Scheduled show the same views; the schedule button's own look comes
            // from favoriteState further down.
            ScheduleActionState.Schedule -> {
                buttonsWrapper.isVisible = true
                scheduleGroup.root.isVisible = true
                basketButton.isVisible = false
                inBasketBtn.isVisible = false
                bookedTv.isVisible = false
            }
            ScheduleActionState.Scheduled -> {
                buttonsWrapper.isVisible = true
                scheduleGroup.root.isVisible = true
                basketButton.isVisible = false
                inBasketBtn.isVisible = false
                bookedTv.isVisible = false
            }
            ScheduleActionState.Buy -> {
                buttonsWrapper.isVisible = true
                basketButton.isVisible = true
                scheduleGroup.root.isVisible = false
                inBasketBtn.isVisible = false
                bookedTv.isVisible = false
            }
            ScheduleActionState.InTheBasket -> {
                labelsWrapper.isVisible = true
                buttonsWrapper.isVisible = true
                inBasketBtn.isVisible = true
                scheduleGroup.root.isVisible = false
                basketButton.isVisible = false
                bookedTv.isVisible = false
            }
            ScheduleActionState.Bought -> {
                labelsWrapper.isVisible = true
                buttonsWrapper.isVisible = true
                bookedTv.isVisible = true
                scheduleGroup.root.isVisible = false
                basketButton.isVisible = false
                inBasketBtn.isVisible = false
            }
            // All inner buttons are hidden here; the join button is shown later through
            // joinButtonVisibility.
            ScheduleActionState.GoToMeeting -> {
                buttonsWrapper.isVisible = true
                scheduleGroup.root.isVisible = false
                basketButton.isVisible = false
                inBasketBtn.isVisible = false
                bookedTv.isVisible = false
            }
        }
    }

    /**
     * Derives each wrapper from its children, so a wrapper is hidden only when all listed children
     * are hidden. Example: only isOverMarker visible means labelsWrapper is shown, and then
     * paidContainer too even with no price.
     */
    private fun updateContainersVisibility(): Unit = with(binding) {
        labelsWrapper.isVisible =
            inBasketBtn.isVisible || bookedTv.isVisible || isOverMarker.isVisible
        paidContainer.isVisible = price.isVisible || labelsWrapper.isVisible
        topContainer.isVisible =
            liveCard.isVisible || categoryWrapper.isVisible || imageContainer.isVisible
        // Posted so the layout pass runs after all visibility changes in this bind are applied.
        root.post { root.requestLayout() }
    }

    /**
     * A payload that is not a SessionPayloadCommon changes nothing except the wrapper
     * recalculation at the end. Each null field leaves its views as the previous bind set them.
     */
    override fun handleItemPayload(payload: Any) = with(binding) {
        val inflater = LayoutInflater.from(itemView.context)
        val payloadCommon = payload as? SessionPayloadCommon
        payloadCommon?.let { item ->
            val isExhibitorEvent = item is ExhibitorEventPayload
            // Exhibitor fields apply only to ExhibitorEventPayload; an exhibitor payload with a
            // null exhibitor leaves the row untouched but still hides the price below.
            if (item is ExhibitorEventPayload) {
                item.exhibitor?.let { exhibitor ->
                    exhibitorContainer.root.isVisible = exhibitor.showExhibitor
                    if (exhibitor.showExhibitor) {
                        exhibitorContainer.exhibitorTitleTv.text = exhibitor.exhibitorTitle
                        exhibitorContainer.exhibitorTitleTv.isVisible =
                            exhibitor.exhibitorTitle.isNotBlank()
                        // Visible only when extraInfo exists and its resolved text is not blank;
                        // the text is assigned before visibility is decided.
                        exhibitorContainer.exhibitorLocation.isVisible =
                            exhibitor.extraInfo?.let { extraInfo ->
                                val extraText = binding.root.context.getAppString(extraInfo)
                                exhibitorContainer.exhibitorLocation.text = extraText
                                extraText.isNotBlank()
                            } ?: false
                        // The logo frame first follows showPlaceholder alone; the loader callback
                        // then widens it to also show when an image actually loaded.
                        exhibitorContainer.imageContainer.isVisible =
                            exhibitor.exhibitorLogoContainer?.showPlaceholder ?: false
                        exhibitor.exhibitorLogoContainer?.let { container ->
                            exhibitorContainer.exhibitorLogo.setImageSource(container) { drawable ->
                                exhibitorContainer.imageContainer.isVisible =
                                    container.showPlaceholder || drawable != null
                            }
                        }
                        exhibitorContainer.earthImg.isVisible = exhibitor.isExhibitorPavilion
                    }
                }
                // Set before the price block, so an exhibitor payload that also carries a price
                // can show it again there.
                price.isVisible = false
            }

            // Runs before joinButtonVisibility, which may override buttonsWrapper and
            // scheduleGroup afterwards.
            item.scheduleState?.let { handleScheduleState(it) }
            item.accessRestriction?.let(basketButton::setActivated)

            // The callback gets the loaded drawable or null, and card heights are set from that
            // result, not from whether an image was requested.
            item.imageContainer?.let { imageContainer ->
                logoImage.setImageSource(
                    imageContainer,
                    targetWidth = imageSize,
                    targetHeight = imageSize,
                    placeholder = AppCompatResources.getDrawable(
                        binding.root.context,
                        R.drawable.ic_heard_big
                    )?.apply {
                        // Alpha 25 of 255 makes the brand-tinted placeholder heart faint.
                        DrawableCompat.setTint(this, ColorUtils.setAlphaComponent(ColorManager.brand2, 25))
                    },
                ) { drawable ->
                    with(binding.imageContainer) {
                        layoutParams = layoutParams.apply {
                            // Example: no image, exhibitor event: the image frame gets
                            // placeholderHeight and the content gets heightExhEvent, 340 dp. With
                            // an image, the frame height is set to 0 and the content gets
                            // heightExhEventFull, 466 dp.
                            height =
                                if (drawable == null) placeholderHeight else 0
                        }
                    }
                    with(binding.contentWrapper) {
                        layoutParams = layoutParams.apply {
                            height =
                                if (drawable == null) {
                                    if (isExhibitorEvent)
                                        heightExhEvent
                                    else
                                        heightSession
                                } else {
                                    if (isExhibitorEvent)
                                        heightExhEventFull
                                    else
                                        heightSessionFull
                                }
                        }
                    }
                    // Posted so the new layoutParams heights are measured on the next frame.
                    binding.contentWrapper.post {
                        binding.contentWrapper.requestLayout()
                    }
                }
            }

            item.title?.let { title ->
                sessionTitle.text = title
                // An empty or blank title hides the view but still overwrites the old text.
                sessionTitle.isVisible = title.isNullOrBlank().not()
            }

            item.timeContainer?.let { timeContainer ->
                formatter.format(timeContainer)

                // Compared against the container's zoned start and end, while timer durations use
                // epoch milliseconds, so both use the same instant.
                val now = ZonedDateTime.now()
                // Both timers are dropped first, also for an ended session, so a chain from a
                // previous time container cannot outlive a rebind.
                startCountDownTimer?.cancel()
                endCountDownTimer?.cancel()
                // Past sessions show the over marker; the timers cancelled above are not
                // restarted.
                if (now > timeContainer.end) {
                    liveCard.isVisible = false
                    labelsWrapper.isVisible = true
                    isOverMarker.isVisible = true
                } else {
                    isOverMarker.isVisible = false
                    if (now < timeContainer.start) {
                        liveCard.isVisible = false
                        // Example: start 90 seconds from now gives timeUntil of about 90000 ms; at
                        // that point the badge appears and an end timer is armed for the time then
                        // left until end.
                        startCountDownTimer(
                            timeUntil = timeContainer.start.toInstant()
                                .toEpochMilli() - System.currentTimeMillis(),
                        ) {
                            liveCard.isVisible = true
                            liveImage.startAnimation(animation)
                            endCountDownTimer(
                                timeUntil = timeContainer.end.toInstant()
                                    .toEpochMilli() - System.currentTimeMillis()
                            ) {
                                liveCard.isVisible = false
                            }
                        }
                    } else {
                        // Already between start and end: the card is live now and only the end
                        // timer is needed.
                        liveCard.isVisible = true
                        liveImage.startAnimation(animation)
                        endCountDownTimer(
                            timeUntil = timeContainer.end.toInstant()
                                .toEpochMilli() - System.currentTimeMillis()
                        ) {
                            liveCard.isVisible = false
                        }
                    }
                }
            }

            // isInvisible keeps the category row's space when the track is hidden, unlike
            // isVisible elsewhere.
            item.trackConfig?.let { data ->
                categoryWrapper.isInvisible = data.trackVisibility.not()
                categoryTitle.text = data.trackTitle
            }
            item.trackColor?.let { color ->
                categoryTitle.setVectorDrawableWithColorSaturation(
                    context = binding.root.context,
                    resId = R.drawable.bg_session_category_label,
                    color = color.toInt(),
                )
                // Text colour picks the contrast to the track colour: white on a dark label, black
                // on a light one.
                val textColor = if (ColorManager.isColorDark(color.toInt())) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
                categoryTitle.setTextColor(textColor)
            }

            // Up to four speakers are requested; the row's visibility follows the Boolean the
            // inflater returns.
            item.speakers?.let { speakers ->
                speakersList.isVisible =
                    speakersList.inflateSessionMemberContainer(
                        inflater = inflater,
                        list = speakers,
                        count = 4,
                        logoSize = memberLogoSize,
                        textSize = placeholderTextSize,
                    )
            }

            // Builds "virtual / place" from whichever parts exist. Example: a hybrid session at a
            // non-empty place gives both joined by " / "; online only gives just the virtual
            // title; an empty place counts as missing, and with neither the line is hidden.
            item.location?.let { location ->
                val online = if (location.isOnline || location.isHybrid) {
                    binding.root.context.getStringSafe(R.string.item_session_virtual_title)
                } else {
                    null
                }
                val onSite = location.location?.ifEmpty { null }
                val locationSpanText = listOfNotNull(online, onSite).joinToString(" / ")
                timeContainer.locationTitle.text = locationSpanText
                timeContainer.locationTitle.isVisible = locationSpanText.isNotEmpty()
                timeContainer.locationTitle.maxLines = 1
                timeContainer.locationTitle.ellipsize = TextUtils.TruncateAt.END
            }

            // Prices below 0.0001, including zero, hide the label but still set its text. The
            // currency prefix comes from the app config and is left out when the config or
            // currency is absent.
            item.price?.let { priceValue ->
                val finalPrice = priceValue.toDouble()
                price.isVisible = finalPrice >= 0.0001
                val currency = AppDelegate.instance.config?.currency.orEmpty()
                val finalString = "$currency${finalPrice.format(2)}"
                price.text = finalString
            }

            // The schedule toggle is hidden only when the session is already a favourite and
            // removing it is disabled; otherwise it shows the favourite and in-progress state.
            item.favoriteState?.let { state ->
                scheduleGroup.scheduleButtonGroup.isVisible = !(state.isDisableRemoveSchedule && state.isFavorite)
                scheduleGroup.scheduleButtonGroup.changeState(state.isFavorite, state.inProgress)
            }

            // A visible join button forces the button row on and the schedule group off,
            // overriding handleScheduleState. It is never shown next to a visible basket button.
            item.joinButtonVisibility?.let { joinButtonVisibility ->
                if (joinButtonVisibility) {
                    buttonsWrapper.isVisible = true
                    scheduleGroup.root.isVisible = false
                }
                gotoSessionButton.isVisible = joinButtonVisibility && basketButton.isVisible.not()
            }
        }
        // Called outside the let so wrapper visibility is recomputed even for payloads of another
        // type.
        updateContainersVisibility()
    }

    /**
     * The base colours are applied first; the join button background comes from a fixed colour
     * resource, not from the config.
     */
    override fun updateColors(colors: ColorsConfig) {
        super.updateColors(colors)
        val context = binding.root.context
        with(binding) {
            exhibitorContainer.exhibitorLocation.setTextColor(colors.textSecondary)
            exhibitorContainer.exhibitorTitleTv.setTextColor(colors.textPrimary)
            timeContainer.dateTitle.setTextColor(colors.textPrimary)
            timeContainer.timeTitle.setTextColor(colors.textPrimary)
            timeContainer.timeLocalTitle.setTextColor(colors.textPrimary)
            timeContainer.locationTitle.setTextColor(colors.textPrimary)
            price.setTextColor(colors.brand1)
            isOverMarker.setTextColor(colors.textPrimary)
            inBasketBtn.setTextColor(colors.textPrimary)
            // Active and inactive states swap the two brand colours between background and text.
            scheduleGroup.scheduleButtonGroup.setColors(
                activeBg = colors.onBrand1,
                activeText = colors.brand1,
                inactiveBg = colors.brand1,
                inactiveText = colors.onBrand1,
            )
            basketButton.imageTintList = ColorStateList.valueOf(colors.onBrand1)
            basketButton.backgroundTintList = ColorStateList.valueOf(colors.brand1)
            gotoSessionButton.imageTintList = ColorStateList.valueOf(colors.onBrand1)
            gotoSessionButton.backgroundTintList = ColorStateList.valueOf(
                context.resources.getColor(
                    R.color.pre_approval,
                    context.theme
                )
            )
        }
    }

    companion object {
        private const val TAG = "RecommendedSessionViewHolder"
    }
}
