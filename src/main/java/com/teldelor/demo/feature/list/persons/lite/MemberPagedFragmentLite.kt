/*
 * Shows a plain vertical list of persons, looked up by the ids given to `newInstance`. The ids are
 * stored as a long array in the arguments. In `onCreateView` a database flow is collected for the
 * view's lifetime, and each emission rebuilds all rows, sorted by title. After each rebuild the
 * parent fragment or the activity is told whether the list is empty.
 */
package com.teldelor.demo.feature.list.persons.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.PersonItemBinding
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.feature.list.core.PagedLiteCountInterface
import com.teldelor.demo.ui.setOnSingleClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** A short list of the persons [newInstance] names; a tap opens the person; the host hears whether it is empty. */
class MemberPagedFragmentLite : Fragment() {
    companion object {
        private const val ARG_IDS = "MemberPagedFragmentLite.ids"

        /**
         * The ids are copied into a `LongArray`, because that is what the bundle stores.
         */
        fun newInstance(ids: List<Long>) = MemberPagedFragmentLite().apply { arguments = Bundle().apply { putLongArray(ARG_IDS, ids.toLongArray()) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // A missing array gives an empty id list.
        val ids = requireArguments().getLongArray(ARG_IDS)?.toList().orEmpty()
        val config = AppDelegate.instance.config
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        AppDelegate.instance.dbRoom.accountDAO().getPersonsFromListFlow(ids).onEach { persons ->
            list.removeAllViews()
            persons.sortedBy { it.title }.forEach { person ->
                person.imageBucket = config?.imageBucket.orEmpty()
                person.showPlaceholder = config?.showImagePlaceholders ?: false
                PersonItemBinding.inflate(inflater, list, true).apply {
                    title.text = person.title
                    // The company name is preferred, with `company` as the fallback; the position
                    // line below falls back to `job_title` in the same way.
                    personCellCompany.text = person.account.companyname ?: person.account.company
                    personCellPosition.text = person.account.position ?: person.account.job_title
                    // Only the position line is hidden when blank; the company line always stays
                    // visible.
                    personCellPosition.isVisible = !personCellPosition.text.isNullOrBlank()
                    // Rows in this list never show a favourite star.
                    starContainer.root.isVisible = false
                    personImage.setImageSource(person)
                    root.setOnSingleClickListener { FlagPersonProfile.showProfileBy(activity, person.id, null) }
                }
            }
            (parentFragment as? PagedLiteCountInterface ?: activity as? PagedLiteCountInterface)?.onChangeEmptyState(this, persons.isEmpty())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        return list
    }
}
