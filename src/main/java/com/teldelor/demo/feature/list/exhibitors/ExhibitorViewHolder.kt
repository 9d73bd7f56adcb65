/*
 * Binds one exhibitor row of a list from partial update payloads, and recolors it from a color
 * config. Each field of ExhibitorPagedPayload is optional, and a null field leaves its views as
 * they are, so a payload can carry only the parts that changed. After any change to the visibility
 * of the image or the "new" ribbon, updateConstraints runs. It re-anchors the ribbon and shows the
 * image container only when one of the two is visible. Stand chips pass the hall, the sector and
 * the row's adapter position to onStandSelect, while item selection and favourite taps are handed
 * to the base holder.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ExhibitorItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.persons.core.DividerBottomHolder
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.extension.isNotNullOrEmpty
import com.teldelor.demo.ui.inflateStandHallPresenter
import com.teldelor.demo.ui.inflateTagPresenter
import com.teldelor.demo.ui.updateExhibitorTagsColors
import com.teldelor.demo.ui.updateStandsColors
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.getAppString

/**
 * When onStandSelect is null, taps on stand chips do nothing.
 */
class ExhibitorViewHolder(
    private val binding: ExhibitorItemBinding,
    onItemSelect: (Int) -> Unit,
    onFavourite: (Int) -> Unit,
    private val onStandSelect: ((HallModel, SectorModel, Int) -> Unit)?,
) : BindableViewHolder(
    itemView = binding.root,
    onItemSelect = onItemSelect,
    onFavourite = onFavourite,
), DividerBottomHolder {

    /**
     * This is the same star group that favourite payloads update through changeState.
     */
    override val starGroup: StarProgressGroup =
        binding.container.starContainer.starButtonGroup

    /**
     * The inflater is created once per holder and reused each time stand or tag chips are
     * inflated.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(itemView.context)

    /**
     * Update constraints of new ribbon to the image
     * Image top may not be a parent if image is missing (gone)
     * */
    private fun updateConstraints() {
        with(binding.container) {
            // Ribbon
            val ribbonParams = ribbonNew.layoutParams as ConstraintLayout.LayoutParams
            // When the image is visible, the ribbon spans the image's start and end at its top,
            // lifted 6dp so it overlaps the image's top edge.
            if (imageWrap.isVisible) {
                ribbonParams.startToStart = imageWrap.id
                ribbonParams.endToEnd = imageWrap.id
                ribbonParams.topToTop = imageWrap.id
                ribbonParams.topMargin = -6.dpToPx
            } else {
                // When the image is gone, the ribbon is pinned to the parent's top-start, with no
                // end constraint and no offset.
                ribbonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                ribbonParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                ribbonParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                ribbonParams.topMargin = 0
            }
            // The edited params are assigned back so that the new constraints take effect.
            ribbonNew.layoutParams = ribbonParams

            // For example, if the ribbon is visible and the image is gone, the container stays
            // visible and the ribbon sits at the parent's top-start. If both are gone, the whole
            // container is hidden.
            imageContainer.isVisible = ribbonNew.isVisible || imageWrap.isVisible
        }
    }

    /**
     * The safe cast makes the holder ignore payloads of any other type.
     */
    override fun handleItemPayload(payload: Any): Unit = binding.run {
        container.run {
            (payload as? ExhibitorPagedPayload)?.let { content ->
                content.title?.let {
                    // An empty title hides the name view rather than leaving a blank row.
                    nameTxt.isVisible = it.isNotEmpty()
                    nameTxt.text = it
                }
                content.extraInfo?.let {
                    val text = binding.root.context.getAppString(it)
                    // The location view is hidden when the resolved string is null or empty.
                    locationTxt.isVisible = text.isNotNullOrEmpty()
                    locationTxt.text = text
                }
                content.photoHelper?.let { photo ->
                    if (image.tag == null) {
                        // Show placeholder or wait actual image if uri is not null
                        imageWrap.isVisible = photo.showPlaceholder
                        // This runs only while image.tag is null. Otherwise the visibility is left
                        // to the load callback below.
                        updateConstraints()
                    }
                    image.setImageSource(
                        photo.imageBucket,
                        photo,
                        photo.showPlaceholder,
                    ) {
                        // A null result leaves imageWrap unchanged. A non-null result shows it and
                        // re-anchors the ribbon.
                        it?.also {
                            imageWrap.isVisible = true
                            updateConstraints()
                        }
                    }
                }
                content.isNew?.let {
                    ribbonNew.isVisible = it
                    updateConstraints()
                }
                content.favorite?.let {
                    starContainer.starButtonGroup.changeState(it.isFavorite, it.inProgress)
                }
                // Stand tags
                content.stands?.let { halls ->
                    val context = container.root.context
                    // The lambda reads absoluteAdapterPosition when a chip is tapped, so it
                    // reports the row's current position rather than its position at bind time.
                    inflateStandHallPresenter(
                        container = stands,
                        layoutInflater = layoutInflater,
                        standGroups = halls,
                        hallTextColor = ColorManager.onBrand1,
                        hallBackgroundColor = ColorManager.brand1,
                        sectorTextColor = ColorManager.textPrimary,
                        sectorBackgroundLightColor = context.getColor(R.color.sector_selector_chip_bg_light),
                        sectorBackgroundDarkColor = context.getColor(R.color.sector_selector_chip_bg_dark),
                        onElementSelect = { hall, sector ->
                            onStandSelect?.invoke(hall, sector, absoluteAdapterPosition)
                        }
                    )
                    // An empty hall list hides the stands row.
                    stands.isVisible = halls.isNotEmpty()
                }
                content.tags?.let {
                    inflateTagPresenter(
                        container = tags,
                        layoutInflater = layoutInflater,
                        tags = it,
                        textColor = ColorManager.textPrimary,
                        backgroundColor = root.context.getColor(R.color.bg_exhibitors_tag),
                    )
                    tags.isVisible = it.isNotEmpty()
                }
                content.isParent?.let {
                    earthImg.isVisible = it
                }
            }
        }
    }

    /**
     * Base colors are applied by super first. This override then recolors the name, the location,
     * the stand and tag chips, and the ribbon.
     */
    override fun updateColors(colors: ColorsConfig) = super.updateColors(colors).also {
        binding.container.run {
            val context = root.context
            nameTxt.setTextColor(colors.textPrimary)
            locationTxt.setTextColor(colors.textSecondary)
            updateStandsColors(
                wrapper = stands,
                hallColor = colors.onBrand1,
                hallBgColor = colors.brand1,
                sectorColor = colors.textPrimary,
                sectorBgLightColor = context.getColor(R.color.sector_selector_chip_bg_light),
                sectorBgDarkColor = context.getColor(R.color.sector_selector_chip_bg_dark)
            )
            updateExhibitorTagsColors(
                wrapper = tags,
                textColor = colors.textPrimary
            )

            val resource = context.resources
            // The ribbon drawable is fetched again and tinted with brand2. If it resolves to null,
            // tinting is skipped and the ribbon's background is cleared.
            ResourcesCompat.getDrawable(
                resource,
                R.drawable.ribbon,
                context.theme
            ).also { it?.setTint(colors.brand2) }.also {
                ribbonNew.background = it
            }
        }
    }
}
