package com.teldelor.demo.filterable

import androidx.fragment.app.Fragment
import com.teldelor.demo.tools.db.entity.helpers.FavoriteInterface

/** A list screen of [M] whose view model is made by a [ListViewModelFactory]. */
abstract class FilterableListFragment<M : FavoriteInterface> : Fragment()
