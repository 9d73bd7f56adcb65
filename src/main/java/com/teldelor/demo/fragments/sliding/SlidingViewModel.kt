/*
 * Holds a sliding screen's page list as LiveData and its selected index as a StateFlow. The nested
 * factory seeds that index from the fragment's initial-page argument, read only once.
 */
package com.teldelor.demo.fragments.sliding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.teldelor.libraries.utils.extension.getIntOptional
import com.teldelor.libraries.utils.extension.getStringSafe
import kotlinx.coroutines.flow.MutableStateFlow

open class SlidingViewModel(
    var startPage: Int? = null,
) : ViewModel() {

    val _slidingItems: MutableLiveData<List<SlidingItem>> = MutableLiveData()
    val slidingItems: LiveData<List<SlidingItem>> = _slidingItems


    /**
     * Set once at construction: a null startPage gives 0, and later changes to startPage never
     * reach this flow.
     */
    val selectedPageIndex = MutableStateFlow<Int>(startPage ?: 0)

    fun setSelectPage(position: Int) {
        selectedPageIndex.value = position
    }

    /**
     * Gives null if no list is set or the position is out of range, e.g. position 5 of 3 items.
     */
    fun title(context: Context, position: Int): String? {
        return slidingItems.value?.getOrNull(position)?.run {
            title ?: context.getStringSafe(titleRes)
        }
    }

    class ViewModelFactory(private var fragment: Fragment?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The initial page is read once; the fragment arguments are then consumed
            val startPage = fragment?.arguments?.getIntOptional(SlidingFragment.INITIAL_PAGE)
            fragment?.arguments?.clear()
            // Because the reference is dropped, a second create call gets no start page.
            fragment = null
            val model = SlidingViewModel(startPage)
            // Passes only for SlidingViewModel or a supertype of it; asking for a subclass throws.
            if (modelClass.isAssignableFrom(SlidingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return (model) as T
            }
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
