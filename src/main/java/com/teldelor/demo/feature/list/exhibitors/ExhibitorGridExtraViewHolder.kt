/*
 * Binds one wide exhibitor grid card from partial updates: each non-null field of an
 * ExhibitorPagedPayload refreshes only its own views, and null fields leave what was shown before.
 * The constructor sets the card width once from the sponsor flag, and that flag also picks the
 * stroke color in updateColors. The official mark drawable is built on first use and kept for
 * later binds.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ExhibitorGridExtraItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.extension.isNotNullOrEmpty
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.getAppString

internal class ExhibitorGridExtraViewHolder(
    private val binding: ExhibitorGridExtraItemBinding,
    private val isSponsor: Boolean,
    onItemSelect: ((Int) -> Unit)?,
    onFavourite: ((Int) -> Unit)?,
): BindableViewHolder(binding.root, onItemSelect, onFavourite) {
    /**
     * Hands the base class the star group inside this card's star container.
     */
    override val starGroup: StarProgressGroup = binding.starContainer.starButtonGroup

    init {
        with(binding.wrapper) {
            // The cast throws if the wrapper's parent does not give it margin layout params.
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams

            marginParams.width = itemView.context
                    .resources
                    .getDimensionPixelSize(
                        if (isSponsor)
                            R.dimen.exhibitor_grid_extra_width_sponsor
                        else
                            R.dimen.exhibitor_grid_extra_width
                    )

            // Assigning the params back makes the view request a new layout, so the new width is
            // applied.
            layoutParams = marginParams
        }
    }

    private val borderLineColor = itemView
        .context
        .getColor(R.color.expo_thin_line)

    private val drawable: Drawable? by lazy {
        AppCompatResources
            .getDrawable(binding.root.context, R.drawable.ic_mark_official)
            ?.apply {
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so these
                // bounds keep the full intrinsic size and move it down by 1dp, e.g. a 48px icon at
                // 3x density spans 3 to 51.
                setBounds(
                    0,
                    1.dpToPx,
                    intrinsicWidth,
                    intrinsicHeight + 1.dpToPx
                )
            }
    }

    override fun handleItemPayload(payload: Any) {
        (payload as? ExhibitorPagedPayload)?.also {
            with(binding) {
                it.title?.also { title ->
                    name.text = title
                    // The text is set first, and an empty title then hides the name view.
                    name.isVisible = title.isNotEmpty()
                }

                it.extraInfo?.also { info ->
                    val info = root.context.getAppString(info)

                    location.isVisible = info.isNotNullOrEmpty()
                    location.text = info
                }

                it.photoHelper?.also { photo ->
                    if (image.tag == null) {
                        // With no tag on the image, the logo container is shown only when a
                        // placeholder is wanted; the load callback below shows it once a drawable
                        // arrives.
                        imageLogoContainer.isInvisible = !photo.showPlaceholder
                    }

                    image.setImageSource(
                        photo.imageBucket,
                        photo,
                        photo.showPlaceholder
                    ) { drawable ->
                        if (drawable != null) {
                            imageLogoContainer.isVisible = true
                        }
                    }
                }

                it.favorite?.also { favorite ->
                    starContainer.starButtonGroup.changeState(favorite.isFavorite, favorite.inProgress)
                }

                it.isNew?.also { isNew ->
                    ribbonNew.isVisible = isNew
                }

                it.headerImageHelper?.also { header ->
                    binding.header.setImageSource(
                        header.imageBucket,
                        header,
                        false
                    )
                }

                it.isParent?.also { isParent ->
                    if (isParent) {
                        // Sets the mark as the start drawable and clears the other three sides.
                        binding.name.setCompoundDrawablesRelative(
                            drawable,
                            null,
                            null,
                            null
                        )

                        // Padding is set only here, so the else branch leaves the last padding in
                        // place.
                        binding.name.compoundDrawablePadding = 4.dpToPx
                    } else {
                        // Clears all four compound drawables, not only the mark.
                        binding.name.setCompoundDrawablesRelative(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    override fun updateColors(colors: ColorsConfig) {
        super.updateColors(colors)

        val context = itemView.rootView.context

        with(binding) {
            name.setTextColor(colors.textPrimary)
            location.setTextColor(colors.textSecondary)

            // A fresh badge is loaded on each call; if the lookup returns null, no tint is applied
            // and the ribbon background becomes null.
            val badgeImage = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.app_shape_badge,
                context.theme
            ).apply {
                this?.setTint(colors.brand2)
            }

            ribbonNew.background = badgeImage

            header.setBackgroundColor(colors.brand1)
            // Sponsor cards get the sponsored color, others the thin line color.
            wrapper.setStrokeColor(
                if (isSponsor)
                    colors.sponsored
                else
                    borderLineColor
            )
        }
    }
}
