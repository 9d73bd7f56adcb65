/*
 * Supplies a paged sponsor list to the shared paged-list base view model by giving it a repository
 * paging source, a count flow and a mapping from sponsor rows to presentable content. The paging
 * source is cached and rebuilt from the current app config once it is missing or invalid. Any
 * change to the app config or the translations calls invalidateSource.
 */
package com.teldelor.demo.feature.list.sponsors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagedBaseViewModel
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.core.PagingSourceParameters
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.db.entity.helpers.paged.SponsorPagedDataModel
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.SponsorPagedRepository
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class SponsorPagedLiteViewModel(private val pagedRepo: SponsorPagedRepository,
                                favouriteRepository: FavouriteRepository
) : PagedBaseViewModel<SponsorPagedDataModel, SortGroup.Sponsors.SponsorsSortType>(
    AppDelegate.instance,
    favouriteRepository,
    )
{
    companion object {
        private val TAG = SponsorPagedLiteViewModel::class.java.simpleName
    }

    class Factory(private val pagedRepository: SponsorPagedRepository,
                  private val favouriteRepository: FavouriteRepository) : ViewModelProvider.Factory
    {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SponsorPagedLiteViewModel(pagedRepository, favouriteRepository) as T
        }
    }

    /**
     * Reused by getPagingSource until it is marked invalid or replaced through setPagingSource.
     */
    private var pagingSource: PagingSource<Int, SponsorPagedDataModel>? = null
    private val translateManager = TranslateManager.getInstance()

    init {
        viewModelScope.launch {

            // combine emits once both flows have emitted, then on each later change of either; the
            // values are ignored and only the trigger matters.
            combine(
                appConfigFlow,
                translateManager.translates
            ) { _, _ ->
                invalidateSource()
            }.launchIn(this)


            // launchIn returns at once, so onAfterInit runs just after collection starts, not
            // after it ends.
            onAfterInit()
        }
    }

    /**
     * Called for every mapped item; gives null when the key is absent or its value is not an
     * AppString.
     */
    private fun getTranslateForChildCounter(): AppString? {
        return translateManager.translates.value[TranslateKeyEnum.ChildCompanySKey] as? AppString
    }

    override fun countFlow(config: PagedAppConfig): Flow<Int> {
        // The config argument is unused; the count always uses empty parameters.
        return pagedRepo.countFlow(PagingSourceParameters.Empty)
    }

    override fun dataMapping(data: PagingData<SponsorPagedDataModel>): PagingData<PagedPresentModel> {
        val config = appConfigFlow.value
        val colorsConfig = config.colors ?: ColorsConfig()
        val appDelegate = AppDelegate.instance
        // With GDPR enabled, person accounts need GDPR consent for connections
        val isGdprOk = if(isEnableGDPR())  (appDelegate.user?.account?.isPerson != true) ||  (appDelegate.user?.account?.account?.gdpr ?: false)   else   true
        // Example: with GDPR on, a person account whose gdpr flag is false gets isGdprOk false, so
        // connections are off for every item. A null user passes the GDPR check but is stopped by
        // user != null.
        val enableConnection = config.enableConnection && appDelegate.user != null && isGdprOk
        val bucket = appDelegate.config?.imageBucket ?: ""
        val isImagePlaceholder = appDelegate.config?.showImagePlaceholders ?: false
        val hideLocation = appDelegate.commonSettings.hide?.exhibitorList?.location ?: false
        // Each item is updated with the image and search settings read once above and then
        // wrapped; its connection flag is true only if the item has an account different from
        // userId.
        return data.map {
            it.updateImageInfo(bucket, isImagePlaceholder)
            it.updateSearch(colorsConfig, !hideLocation, getTranslateForChildCounter())
            PagedPresentModel.Content(
                it,
                enableConnection && it.account != null && userId != it.account,
                colorsConfig
            )
        }
    }

    override fun getPagingSource(): PagingSource<Int, SponsorPagedDataModel>? {
        // Built from appConfigFlow's value at the moment of this call.
        if(pagingSource == null || pagingSource?.invalid==true)
            pagingSource = pagedRepo.sponsorsSource(appConfigFlow.value)
        return pagingSource
    }

    override fun setPagingSource(pagingSource: PagingSource<Int, SponsorPagedDataModel>?) {
        this.pagingSource = pagingSource
    }
}
