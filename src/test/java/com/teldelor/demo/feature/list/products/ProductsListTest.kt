package com.teldelor.demo.feature.list.products

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.view.ViewGroup
import android.widget.TextView
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.main.MainActivity
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.profile.product.ProductProfilePagedActivity
import com.teldelor.demo.models.User
import com.teldelor.demo.settle
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.user.UserProductEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The product list over the app's database: all products, favourites, one exhibitor's, deep links. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductsListTest {
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()
    private val db get() = app.dbRoom
    private lateinit var activity: AppCompatActivity

    @Before fun products() {
        db.productDAO().insert(listOf(ProductEntity(201, "Harbour drone", exhibitor = 11), ProductEntity(202, "Lab sensor kit", exhibitor = 12),
            ProductEntity(203, "Sea glider", exhibitor = 11)))
        db.sponsorDAO().insert(SponsorEntity(401, exhibitor = 11, enabled = true))
    }

    private fun open(fragment: Fragment, rows: Int?): ProductsPagedFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return (fragment as ProductsPagedFragment).also { if (rows != null) settle { it.pagedListAdapter?.itemCount == rows } }
    }

    private val ProductsPagedFragment.views get() = FragmentPagedExtendedBinding.bind(requireView())

    @Test fun browseSearchesTogglesGridAndShowsTheSponsorsTopList() {
        val fragment = open(ProductsPagedFragment(), 3)
        with(fragment.views) {
            settle { topListGroup.isVisible }
            assertEquals("3 products", counter.text.toString())
            assertEquals(listOf("Harbour drone", "Lab sensor kit", "Sea glider"), Screen.texts(list))
            assertEquals(listOf("Harbour drone", "Sea glider"), Screen.texts(topList))
            assertEquals("Search products", searchView.hint.toString())
            assertEquals(TimingAnalyticDestination.ProductList, fragment.timingAnalyticName)

            viewTypeBtn.performClick()
            settle { fragment.pagedListAdapter?.itemCount == 3 }
            assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)

            searchView.setText("sea")
            settle { fragment.pagedListAdapter?.itemCount == 1 }
            assertEquals("1 product", counter.text.toString())
            searchView.setText("zzz")
            settle { emptyContainer.isVisible }
            assertEquals(listOf("No products", "No product matches your search."), Screen.texts(emptyContainer))
        }
    }

    @Test fun theMainMenuOpensTheProductList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<ViewGroup>(R.id.menuContainer)!!.let { menu -> (0 until menu.childCount).map { menu.getChildAt(it) as TextView } }
            .first { it.text == "Products" }.performClick()
        settle { "3 products" in Screen.texts(main) }
        assertTrue(Screen.texts(main).toString(), "3 products" in Screen.texts(main))
    }

    @Test fun signedInUserGetsRecommendationsAsAFullWidthCellAfterTheSixthProduct() {
        db.productDAO().insert((204L..208L).map { ProductEntity(it, "Product $it") })
        db.recommendDAO().insert(listOf(UserRecommendEntity(202, "Product")))
        app.user = User(User.Account(9))
        val fragment = open(ProductsPagedFragment(), 9)
        fragment.views.viewTypeBtn.performClick()
        settle { fragment.pagedListAdapter?.itemCount == 9 }
        val list = fragment.views.list
        val spans = (0 until 9).map { (list.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(it) }
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 2, 1, 1), spans)
        assertEquals(listOf("Recommended for you", "Lab sensor kit"), Screen.texts(list.findViewHolderForAdapterPosition(6)!!.itemView))
        assertEquals("8 products", fragment.views.counter.text.toString())
    }

    @Test fun withFewProductsTheRecommendationsComeLastAndNotForAGuest() {
        db.recommendDAO().insert(listOf(UserRecommendEntity(202, "Product")))
        assertEquals(listOf("Harbour drone", "Lab sensor kit", "Sea glider"), Screen.texts(open(ProductsPagedFragment(), 3).views.list))
        app.user = User(User.Account(9))
        val fragment = open(ProductsPagedFragment(), 4)
        fragment.views.list.findViewHolderForAdapterPosition(3)!!.itemView.let { assertEquals(listOf("Recommended for you", "Lab sensor kit"), Screen.texts(it)) }
    }

    @Test fun favouritesAndOneExhibitorsProductsHaveNoTopListNorBanner() {
        db.userProductDAO().insert(UserProductEntity(202))
        val favourites = open(ProductsPagedFragment.favorites(), 1)
        assertEquals(listOf("Lab sensor kit"), Screen.texts(favourites.views.list))
        assertEquals(TimingAnalyticDestination.ProductFavouriteList, favourites.timingAnalyticName)
        assertFalse(favourites.views.topListGroup.isVisible || favourites.views.bannerContainer.isVisible)

        val company = open(ProductsPagedFragment().apply { arguments = ProductsPagedFragment.bundleForExhibitor(11) }, 2)
        assertEquals(listOf("Harbour drone", "Sea glider"), Screen.texts(company.views.list))
        assertEquals(TimingAnalyticDestination.ProductCompanyList, company.timingAnalyticName)
        assertNull(company.topListTitle)
    }

    private fun startedProduct(): Pair<Long, DeepLinkTarget?> {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductProfilePagedActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra<ProductLiteDbModel>(ProductProfilePagedActivity.EXTRA_PRODUCT)!!.id to
            intent.getParcelableExtra(ProductProfilePagedActivity.EXTRA_DEEPLINK_CONTENT)
    }

    @Test fun aRowAndADeepLinkOpenTheProfile() {
        val fragment = open(ProductsPagedFragment(), 3)
        fragment.views.list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(203L to null, startedProduct())

        val link = DeepLinkTarget(TargetType.Product, 202)
        open(ProductsPagedFragment().apply { arguments = ProductsPagedFragment.bundleForProductDeeplink(link) }, 3)
        assertEquals(202L to link, startedProduct())

        db.contentMediaDAO().insert(ContentMediaEntity(7, content_element = "product", content_id = 201, url = "http://127.0.0.1/a.pdf"))
        val media = DeepLinkTarget(TargetType.ContentMedia, 7)
        open(ProductsPagedFragment().apply { arguments = ProductsPagedFragment.bundleForProductDeeplink(media) }, 3)
        assertEquals(201L to media, startedProduct())
    }

    @Test fun anUnknownDeepLinkedProductIsNotFound() {
        open(ProductsPagedFragment().apply { arguments = ProductsPagedFragment.bundleForProductDeeplink(DeepLinkTarget(TargetType.Product, 999)) }, null)
        // Idles without running the snackbar's timeout ahead, which settle() would do.
        repeat(100) { if ("Product not found" !in Screen.texts(activity)) ShadowLooper.idleMainLooper().also { Thread.sleep(20) } }
        assertTrue(Screen.texts(activity).toString(), "Product not found" in Screen.texts(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
