package com.teldelor.demo.feature.profile.product

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ActivityProductProfileBinding
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.models.config.permissions.PermissionValue
import com.teldelor.demo.profile.BaseProfileActivity
import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket.ViewAction
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.helpers.AppString

/**
 * The product profile: the product, its custom fields and matchmaking block, its exhibitor's card
 * (with the child-company label, the favourite and the actions the permissions allow), and the
 * media of a deep link, offered for download.
 */
class ProductProfilePagedActivity : BaseProfileActivity<ProductProfileModel>() {

    companion object {
        const val EXTRA_PRODUCT = "ProductProfilePagedActivity.product"
        const val EXTRA_FROM_EXHIBITOR = "ProductProfilePagedActivity.from.exhibitor"
        const val EXTRA_FROM_BRAND = "ProductProfilePagedActivity.from.brand"
        const val EXTRA_DEEPLINK_CONTENT = "ProductProfilePagedActivity.deeplink.content"
        const val EXTRA_ANALYTIC = "ProductProfilePagedActivity.analytic"

        /** Opens [product]'s profile ([FlagProductProfile][com.teldelor.demo.feature.core.flags.FlagProductProfile]'s screen). */
        val screen = { activity: Activity, product: ProductLiteDbModel, viewAction: ViewAction?, deepLink: DeepLinkTarget? ->
            activity.startActivity(Intent(activity, ProductProfilePagedActivity::class.java)
                .putExtra(EXTRA_PRODUCT, product).putExtra(EXTRA_ANALYTIC, viewAction).putExtra(EXTRA_DEEPLINK_CONTENT, deepLink))
        }
    }

    val viewModel: ProductProfilePagedViewModel by viewModels { ProductProfilePagedViewModel.ViewModelFactory(this) }
    private lateinit var binding: ActivityProductProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.product_profile)
        binding.matchmakingTitle.setOnSingleClickListener { viewModel.updateMatchmakingInfoExpand() }
        binding.exhibitorFavouriteButton.setOnSingleClickListener { viewModel.changeExhibitorFavorite() }
        InitObserversCollector(this).collect(lifecycleScope)
        viewModel.downloadContentInfo.observe(this) { event -> (event.infoOrNull as? ContentDetail.ContentMediaDetail)?.let(::offerDownload) }
    }

    fun fillProduct(product: ProductProfileModel) {
        binding.productTitle.text = product.title
    }

    fun fillCustomFields(fields: List<Pair<String, String>>) {
        binding.customFieldsContainer.removeAllViews()
        fields.forEach { (name, value) -> binding.customFieldsContainer.addView(TextView(this).apply { text = getString(R.string.product_profile_field, name, value) }) }
    }

    fun updateMatchmaking(state: TagsExpandState?) {
        binding.matchmakingTitle.isVisible = state != null && state != TagsExpandState.None
        binding.matchmakingText.isVisible = state == TagsExpandState.Expanded
        binding.matchmakingText.text = viewModel.customBlockManager.matchmaking.value
    }

    fun fillExhibitor(account: Account?, showPlaceholders: Boolean, childLabel: AppString?) {
        binding.exhibitorCard.isVisible = account != null
        account ?: return
        binding.exhibitorName.text = account.account.company ?: account.exhibitor?.exhibitor?.name ?: account.account.name
        binding.exhibitorLogo.setImageSource(account.imaginable(showPlaceholders, viewModel.appDelegate.config?.imageBucket.orEmpty()))
        val isParent = account.exhibitor?.exhibitor?.isParent == true && childLabel != null
        binding.exhibitorChildLabel.isVisible = isParent
        binding.exhibitorChildLabel.text = childLabel?.takeIf { isParent }?.let { getAppString(it) }
        binding.exhibitorFavouriteButton.setText(if (account.isFavorite) R.string.product_profile_exhibitor_unfavourite else R.string.product_profile_exhibitor_favourite)
        binding.exhibitorFavouriteButton.isEnabled = !account.isInProgress
    }

    /** Meeting and message buttons as allowed; networking lets the card open the exhibitor's profile. */
    fun updateExhibitorPermissions(permissions: PermissionValue?) {
        val openExhibitor = { viewModel.exhibitor.value.first?.let { FlagExhibitorProfile.showExhibitorProfileByAccountId(this, it.id, null) } }
        binding.meetingButton.isVisible = permissions?.meeting == true
        binding.messageButton.isVisible = permissions?.message == true
        binding.meetingButton.setOnSingleClickListener { openExhibitor() }
        binding.messageButton.setOnSingleClickListener { openExhibitor() }
        binding.exhibitorCard.setOnSingleClickListener { if (permissions?.networking == true) openExhibitor() }
    }

    /** Offers the deep-linked media for download; the system's download manager fetches it. */
    private fun offerDownload(detail: ContentDetail.ContentMediaDetail) {
        val url = detail.media.url ?: return
        binding.downloadButton.isVisible = true
        binding.downloadButton.text = getString(R.string.product_profile_download, detail.media.title ?: Uri.parse(url).lastPathSegment.orEmpty())
        binding.downloadButton.setOnSingleClickListener {
            (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(DownloadManager.Request(Uri.parse(url)).setTitle(detail.media.title))
            binding.downloadButton.isVisible = false
        }
    }
}
