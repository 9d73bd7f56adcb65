package com.teldelor.demo.profile.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.snackbar.Snackbar
import com.teldelor.demo.R
import com.teldelor.demo.databinding.FragmentPersonProfileBinding
import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.person.model.PersonAccountInfo
import com.teldelor.demo.profile.person.model.SnackBarInfo
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.launch

/** Shows [PersonProfileContentViewModel]: the person, their sessions, their company card and the favourite toggle. */
class PersonProfileFragment : Fragment() {
    private val viewModel: PersonProfileContentViewModel by viewModels {
        viewModelFactory { initializer { PersonProfileContentViewModel(createSavedStateHandle()) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPersonProfileBinding.inflate(inflater, container, false)
        binding.favourite.setOnClickListener { viewModel.changeFavourite() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.profile.collect { show(binding, it) } }
                launch { viewModel.personAccount.collect { binding.favourite.isVisible = it != null
                    binding.favourite.setText(if (it?.isFavorite == true) R.string.person_favourite_remove else R.string.person_favourite_add) } }
                launch { viewModel.showSessionsList.collect { binding.sessions.isVisible = it } }
                launch { viewModel.sessions.collect { list ->
                    binding.sessions.removeViews(1, binding.sessions.childCount - 1)
                    list.forEach { binding.sessions.addView(TextView(context).apply { text = it.title }) } } }
                launch { viewModel.exhibitorInfo.collect { info ->
                    binding.companyCard.isVisible = info != null
                    binding.companyTitle.text = info?.title
                    binding.companyInfo.text = listOfNotNull(info?.extraInfo?.let { text(it) },
                        info?.sectors?.joinToString { listOfNotNull(it.hall.title, it.sector.title).joinToString(" ") }?.ifEmpty { null }).joinToString("\n")
                } }
                launch { viewModel.snackBarInfo.collect { event ->
                    (event?.infoOrNull as? SnackBarInfo.Favourite)?.let {
                        Snackbar.make(binding.root, getString(R.string.person_favourite_added, it.title), Snackbar.LENGTH_LONG).show()
                    } } }
            }
        }
        return binding.root
    }

    private fun show(binding: FragmentPersonProfileBinding, result: OperationResult<*>) {
        binding.message.isVisible = result is OperationResult.Error
        if (result is OperationResult.Error) binding.message.text = getString(R.string.person_not_found, result.error?.message)
        val info = (result as? OperationResult.Success<*>)?.data as? PersonAccountInfo ?: return
        when (val account = info.accountInfo) {
            is AccountEntity -> {
                binding.name.text = PersonProfileContentViewModel.title(account)
                binding.details.text = listOfNotNull(account.job_title, account.company ?: account.companyname, account.city).joinToString("\n")
            }
            is AccountExternalEntity -> {
                binding.name.text = listOfNotNull(account.first_name, account.last_name).joinToString(" ")
                binding.details.text = listOfNotNull(account.company, account.email).joinToString("\n")
            }
        }
    }

    private fun text(value: AppString): String = when (value) {
        is AppString.Text -> value.text
        is AppString.Resources -> getString(value.id)
        is AppString.AppStringWithPrefix -> "${value.prefix} ${value.value?.let { text(it) }.orEmpty()}".trim()
    }

    companion object {
        fun newInstance(arguments: Bundle) = PersonProfileFragment().apply { this.arguments = arguments }
    }
}
