/*
 * All four setImageSource overloads funnel into load, varying the bucket, placeholder, error
 * drawable and size. A blank suffix resolves at once with the fallback and a null callback;
 * otherwise Glide loads the address into this view and the listener reports the result.
 */
package com.teldelor.libraries.utils.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * An image from the event's image store: the picture at the bucket's address plus the object's
 * photo suffix. Without a photo it shows the placeholder when one is wanted, else nothing. The
 * callback gets the loaded picture, or null when there is none.
 */
class UniversalExternalImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageSource(img: Imaginable, cb: (Drawable?) -> Unit = {}) =
        load(img.imageBucket, img, img.showPlaceholder, null, null, cb = cb)

    /**
     * erPlaceholder shows only on failure; while loading, the fallback or nothing shows.
     */
    fun setImageSource(img: Imaginable, erPlaceholder: Drawable?, cb: (Drawable?) -> Unit) =
        load(img.imageBucket, img, img.showPlaceholder, null, erPlaceholder, cb = cb)

    fun setImageSource(img: Imaginable, targetWidth: Int, targetHeight: Int, placeholder: Drawable?, cb: (Drawable?) -> Unit) =
        load(img.imageBucket, img, img.showPlaceholder, placeholder, placeholder, targetWidth, targetHeight, cb)

    /**
     * The bucket comes from the caller instead of img; null makes the suffix alone the address.
     */
    fun setImageSource(bucket: String?, img: Imaginable, showPlaceholder: Boolean, cb: (Drawable?) -> Unit = {}) =
        load(bucket, img, showPlaceholder, null, null, cb = cb)

    private fun load(
        bucket: String?, img: Imaginable, showPlaceholder: Boolean, placeholder: Drawable?, error: Drawable?,
        width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL, cb: (Drawable?) -> Unit
    ) {
        // With showPlaceholder false the fallback is null, so a given placeholder is ignored;
        // without one the PLACEHOLDER colour is used.
        val fallback = if (showPlaceholder) placeholder ?: ColorDrawable(PLACEHOLDER) else null
        val suffix = img.photoSuffix
        if (suffix.isNullOrBlank()) {
            // Cancels an earlier request on this view so its late result cannot replace the
            // fallback.
            Glide.with(this).clear(this)
            setImageDrawable(fallback)
            cb(null)
            return
        }
        // Plain concatenation with no separator added: bucket "a/" and suffix "b.jpg" give
        // "a/b.jpg".
        Glide.with(this).load(bucket.orEmpty() + suffix)
            .placeholder(fallback)
            .error(error ?: fallback)
            .override(width, height)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    cb(null)
                    // Returning false here and in onResourceReady lets Glide still update the view
                    // itself.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    cb(resource)
                    return false
                }
            })
            .into(this)
    }

    private companion object {
        /**
         * A Long literal above Int.MAX_VALUE, so toInt keeps its 32 bits as an ARGB colour Int.
         */
        const val PLACEHOLDER = 0xFFE0E0E0.toInt()
    }
}
