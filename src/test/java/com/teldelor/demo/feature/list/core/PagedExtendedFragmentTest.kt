/*
 * Tests the paged list screen through TestListFragment hosted in a bare AppCompatActivity, whose
 * list settles at three items. Paging and search results arrive asynchronously, so each step waits
 * with settle on the adapter count or the placeholder's visibility before asserting. Clicks are
 * checked through what the fragment records in opened and favourites.changed.
 */
package com.teldelor.demo.feature.list.core

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.filterable.BannerFragment
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.repository.FavouriteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class PagedExtendedFragmentTest {

    private fun open(): TestListFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return TestListFragment().also {
            // commitNow attaches the fragment and creates its view before the wait.
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
            settle { it.pagedListAdapter?.itemCount == 3 }
        }
    }

    /**
     * Binds the fragment's existing view on each access, so the bindings reflect its current
     * state.
     */
    private val TestListFragment.views get() = FragmentPagedExtendedBinding.bind(requireView())

    @Test
    fun listCountsSearchesAndShowsThePlaceholderWhenNothingIsFound() {
        val fragment = open()
        with(fragment.views) {
            assertEquals("3 exhibitors", counter.text.toString())
            assertEquals(listOf("Alpha", "Beta", "Gamma"), Screen.texts(list))
            assertTrue(topListGroup.isVisible)
            assertEquals(listOf("Top", "Alpha"), Screen.texts(topListGroup))
            assertTrue(fragment.childFragmentManager.findFragmentById(R.id.bannerContainer) is BannerFragment)

            // "bet" leaves one item, Beta, which the counter names in the singular.
            searchView.setText("bet")
            settle { fragment.pagedListAdapter?.itemCount == 1 }
            assertEquals("1 exhibitor", counter.text.toString())
            assertEquals(listOf("Beta"), Screen.texts(list))

            searchView.setText("zzz")
            // With nothing found the count is 0, so the wait is on the placeholder instead.
            settle { emptyContainer.isVisible }
            assertEquals("0 exhibitors", counter.text.toString())
            assertFalse(list.isVisible)
            assertEquals(listOf("Exhibitors", "Pavilions"), Screen.texts(emptyContainer))
        }
    }

    @Test
    fun rowsOpenAndFavouriteTheirItemAndTheListTurnsIntoAGrid() {
        val fragment = open()
        with(fragment.views) {
            // Row 1 opens id 2 and row 2 favourites id 3 as an Account, so ids here run one above
            // positions.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(listOf(2L), fragment.opened)
            (list.findViewHolderForAdapterPosition(2) as BindableViewHolder).starGroup!!.performClick()
            assertEquals(listOf(FavouriteType.Account to 3L), fragment.favourites.changed)

            viewTypeBtn.performClick()
            // Switching the view type rebinds the list, so the wait for three items repeats before
            // the grid's two columns are checked.
            settle { fragment.pagedListAdapter?.itemCount == 3 }
            assertEquals(ListPresentType.Grid, fragment.viewModel.presentType)
            assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        }
    }
}
