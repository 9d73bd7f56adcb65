/*
 * Rebuilds the rows of a session card: member avatars with initials behind the photos, sponsor
 * logos that react to a tap, and tag labels. Each function clears its container first, so binding
 * again replaces the views rather than adding to them.
 */
package com.teldelor.demo.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.libraries.utils.widget.UniversalExternalImage
import com.teldelor.widgets.tagsgroup.TagsGroupLayout

/**
 * Fills this container with the avatars of the first [count] of [list] ([logoSize] px, the
 * initials at [textSize] px while there is no photo); true when there is anyone to show.
 */
fun ViewGroup.inflateSessionMemberContainer(inflater: LayoutInflater, list: List<AccountLiteDbModel>, count: Int, logoSize: Int, textSize: Int): Boolean {
    removeAllViews()
    // count must not be negative, since take throws on it; a count above the list size shows
    // everyone.
    list.take(count).forEach { member ->
        val initials = TextView(context).apply {
            text = member.initials
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setBackgroundColor(ColorManager.brand2)
        }
        val image = UniversalExternalImage(context)
        // The initials are added first so the image draws over them; each avatar is logoSize
        // square with a quarter of that as end margin, e.g. 48 px gives 12 px.
        addView(FrameLayout(context).apply {
            contentDescription = member.toFullTitleLong()
            addView(initials, FrameLayout.LayoutParams(logoSize, logoSize))
            addView(image, FrameLayout.LayoutParams(logoSize, logoSize))
        }, LinearLayout.LayoutParams(logoSize, logoSize).apply { marginEnd = logoSize / 4 })
        // A null callback argument leaves the initials showing; any other value hides them.
        image.setImageSource(member.imageBucket, member, false) { initials.isVisible = it == null }
    }
    // True for any non-empty list, even when count is 0 and no avatar was added.
    return list.isNotEmpty()
}

/** Fills this container with the logos of [list], [size] px apart by [margin]; a tap on one calls [onClick]. */
fun ViewGroup.inflateSessionSponsorsContainer(inflater: LayoutInflater, list: List<SponsorLiteDbModel>, onClick: (SponsorLiteDbModel) -> Unit, margin: Int, size: Int): Boolean {
    removeAllViews()
    list.forEach { sponsor ->
        addView(UniversalExternalImage(context).apply {
            contentDescription = sponsor.title
            setImageSource(sponsor)
            // Goes through setOnSingleClickListener, so a double tap calls onClick once.
            setOnSingleClickListener { onClick(sponsor) }
        }, LinearLayout.LayoutParams(size, size).apply { marginEnd = margin })
    }
    return list.isNotEmpty()
}

/** Shows [tags] as labels in this group. */
fun TagsGroupLayout.inflateTagSessionEntity(inflater: LayoutInflater, tags: List<TagSessionEntity>) {
    removeAllViews()
    tags.forEach { tag ->
        addView(TextView(context).apply {
            text = tag.title
            setTextColor(ColorManager.textPrimary)
            setBackgroundColor(Color.LTGRAY)
            // 4 dp in pixels: at density 2 this is 8 px at top and bottom and 16 px at the sides.
            val pad = (4 * resources.displayMetrics.density).toInt()
            setPadding(2 * pad, pad, 2 * pad, pad)
        })
    }
}
