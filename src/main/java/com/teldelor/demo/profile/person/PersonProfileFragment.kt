/*
 * Shows a person's profile by binding the view model's flows to one inflated layout and sending
 * the favourite clicks back to the view model. Each flow has its own collector, and each collector
 * rewrites one part of the screen: the name block, the favourite button, the session rows, the
 * company card or a snackbar. Collection runs only while the view is at least started and restarts
 * from the flows' current values, so the screen is always rebuilt from view model state.
 */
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
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.ExhibitorItemContainerBinding
import com.teldelor.demo.databinding.FragmentPersonProfileBinding
import com.teldelor.demo.floorplan.FloorplanHelper
import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.person.model.ExhibitorInfo
import com.teldelor.demo.profile.person.model.PersonAccountInfo
import com.teldelor.demo.profile.person.model.SnackBarInfo
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.ui.inflateStandHallPresenter
import com.teldelor.demo.ui.inflateTagPresenter
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.launch

/** Shows [PersonProfileContentViewModel]: the person, their sessions, their company card and the favourite toggle. */
class PersonProfileFragment : Fragment() {
    /**
     * createSavedStateHandle reads the creation extras that viewModels fills from this fragment,
     * so the Bundle given to newInstance becomes the handle's initial values.
     */
    private val viewModel: PersonProfileContentViewModel by viewModels {
        viewModelFactory { initializer { PersonProfileContentViewModel(createSavedStateHandle()) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPersonProfileBinding.inflate(inflater, container, false)
        // Clicks only call into the view model; the new label comes back through personAccount.
        binding.favourite.setOnClickListener { viewModel.changeFavourite() }
        binding.company.starContainer.starButton.setOnClickListener { viewModel.changeCompanyFavourite() }
        // Each collector runs in its own child coroutine, so a slow flow cannot hold up the
        // others. All of them are cancelled when the view stops and started again when it starts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.profile.collect { show(binding, it) } }
                // The button is hidden when there is no account, and a null isFavorite counts as
                // not yet a favourite.
                launch { viewModel.personAccount.collect { binding.favourite.isVisible = it != null
                    binding.favourite.setText(if (it?.isFavorite == true) R.string.person_favourite_remove else R.string.person_favourite_add) } }
                launch { viewModel.showSessionsList.collect { binding.sessions.isVisible = it } }
                // Each emission replaces the rows: every child but the first is removed before the
                // new titles are added, so repeated lists never pile up.
                launch { viewModel.sessions.collect { list ->
                    binding.sessions.removeViews(1, binding.sessions.childCount - 1)
                    list.forEach { binding.sessions.addView(TextView(context).apply { text = it.title }) } } }
                // A null info hides the whole card, and only a non-null one fills it.
                launch { viewModel.exhibitorInfo.collect { info ->
                    binding.companyCard.isVisible = info != null
                    info?.let { showCompany(binding.company, it) }
                } }
                // Only Favourite infos show a snackbar, with their title in the message; null
                // events and other kinds are ignored.
                launch { viewModel.snackBarInfo.collect { event ->
                    (event?.infoOrNull as? SnackBarInfo.Favourite)?.let {
                        Snackbar.make(binding.root, getString(R.string.person_favourite_added, it.title), Snackbar.LENGTH_LONG).show()
                    } } }
            }
        }
        return binding.root
    }

    /**
     * An Error result shows the message with the error's text. Anything but a Success holding a
     * PersonAccountInfo stops here and leaves the name and details as they were.
     */
    private fun show(binding: FragmentPersonProfileBinding, result: OperationResult<*>) {
        binding.message.isVisible = result is OperationResult.Error
        if (result is OperationResult.Error) binding.message.text = getString(R.string.person_not_found, result.error?.message)
        val info = (result as? OperationResult.Success<*>)?.data as? PersonAccountInfo ?: return
        when (val account = info.accountInfo) {
            is AccountEntity -> {
                binding.name.text = PersonProfileContentViewModel.title(account)
                // The company falls back to companyname, and null parts are skipped: a job title
                // and a city with neither company field give two lines.
                binding.details.text = listOfNotNull(account.job_title, account.company ?: account.companyname, account.city).joinToString("\n")
            }
            is AccountExternalEntity -> {
                binding.name.text = listOfNotNull(account.first_name, account.last_name).joinToString(" ")
                binding.details.text = listOfNotNull(account.company, account.email).joinToString("\n")
            }
        }
    }

    /** The company card as an exhibitor row draws it: logo or placeholder, NEW, title, extra info, stands, categories and the star. */
    private fun showCompany(card: ExhibitorItemContainerBinding, info: ExhibitorInfo) = with(card) {
        val context = root.context
        nameTxt.text = info.title
        locationTxt.text = info.extraInfo?.let { text(it) }
        locationTxt.isVisible = !locationTxt.text.isNullOrEmpty()
        earthImg.isVisible = info.isParentOrPavilion
        ribbonNew.isVisible = info.isNew
        // The wrapper starts visible only for a placeholder; the callback shows it once the image
        // source reports a non-null result.
        imageWrap.isVisible = info.showPlaceholder
        image.setImageSource(info) { if (it != null) imageWrap.isVisible = true }
        // Tapping a stand chip opens the floor plan only when the hall id is zero or more; other
        // chips do nothing.
        inflateStandHallPresenter(stands, layoutInflater, info.sectors, ColorManager.onBrand1, ColorManager.brand1, ColorManager.textPrimary,
            context.getColor(R.color.sector_selector_chip_bg_light), context.getColor(R.color.sector_selector_chip_bg_dark)) { hall, sector ->
            if (hall.id >= 0) FloorplanHelper.openFloorPlan(requireActivity(), AppDelegate.instance.config, null, hall, sector)
        }
        stands.isVisible = info.sectors.isNotEmpty()
        inflateTagPresenter(tags, layoutInflater, info.tags, ColorManager.textPrimary, context.getColor(R.color.bg_exhibitors_tag))
        tags.isVisible = info.tags.isNotEmpty()
        // The star appears only when connections are enabled, and its group is given both the
        // favourite flag and the in-progress flag.
        starContainer.root.isVisible = info.enableConnection
        starContainer.starButtonGroup.changeState(info.favoriteState.isFavorite, info.favoriteState.inProgress)
    }

    /**
     * Resolves an AppString recursively: a prefixed value resolves its inner string, and trim
     * drops the space when that string is null, so a prefix with no value gives the prefix alone.
     */
    private fun text(value: AppString): String = when (value) {
        is AppString.Text -> value.text
        is AppString.Resources -> getString(value.id)
        is AppString.AppStringWithPrefix -> "${value.prefix} ${value.value?.let { text(it) }.orEmpty()}".trim()
    }

    companion object {
        /**
         * The Bundle is kept as the fragment's arguments, which is where the view model's
         * SavedStateHandle reads it from.
         */
        fun newInstance(arguments: Bundle) = PersonProfileFragment().apply { this.arguments = arguments }
    }
}
