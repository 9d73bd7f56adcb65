/*
 * Backs the product profile screen. It loads the product, then follows the product's exhibitor id
 * to load that exhibitor's account and works out which actions the exhibitor card may offer.
 * startRequestData starts several collectors in viewModelScope: app config feeds profileConfig and
 * the custom fields, the exhibitor and profileConfig together set enableExhibitorActions, and each
 * product emission may restart the exhibitor load. At construction, a deep link that targets
 * content media is fetched once and published as a single event. The nested factory builds the
 * view model from the launching intent's extras and throws when there is no product extra.
 */
package com.teldelor.demo.feature.profile.product

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.filterable.FilterItemWrapper
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.config.permissions.PermissionValue
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.profile.BaseProfileActivity
import com.teldelor.demo.profile.FavoriteProfileViewModel
import com.teldelor.demo.profile.ProfileViewModelFactory
import com.teldelor.demo.profile.customblock.CustomBlockManager
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel
import com.teldelor.demo.tools.extension.isEnableViewProfile
import com.teldelor.libraries.utils.extension.getLongOptional
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * product is passed to the base class, which exposes it as favoriteObject; fromExhibitor and
 * fromBrand are only stored here.
 */
class ProductProfilePagedViewModel(
	product: ProductProfileModel,
	val fromExhibitor: Long?,
	val fromBrand: Long?,
	val deepLinkContent: DeepLinkTarget?,
	val analytic: AnalyticActionSocket.ViewAction
) : FavoriteProfileViewModel<ProductProfileModel>(product) {

	companion object {
		private const val TAG = "ProductProfilePagedViewModel"
	}
	/**
	 * Holds the running exhibitor collection so that a new product emission cancels it first;
	 * otherwise an older exhibitor flow could keep overwriting _exhibitor.
	 */
	private var exhibitorJob: Job? = null
	/**
	 * Pairs the exhibitor account with translateForChildCounter as read when the account arrived;
	 * both stay null until loaded or when the product has no exhibitor.
	 */
	private val _exhibitor = MutableStateFlow<Pair<Account?, AppString?>>(Pair<Account?, AppString?>(null, null))
	val exhibitor = _exhibitor.asStateFlow()
	/**
	 * Stays at PermissionValue(0) until an exhibitor account is present, because the combine below
	 * skips a null account.
	 */
	private val _enableExhibitorActions = MutableStateFlow(PermissionValue(0))
	val enableExhibitorActions = _enableExhibitorActions.asStateFlow()
	/**
	 * Only moves forward: a colorTimeSignature value replaces it only when it is greater.
	 */
	private var lastColorTime = System.currentTimeMillis()

	/**
	 * Wrapped in SingleEventInfo so the deep-linked content detail is delivered as a one-shot
	 * event.
	 */
	private val _downloadContentInfo = MutableLiveData<SingleEventInfo<ContentDetail>>()
	val downloadContentInfo: LiveData<SingleEventInfo<ContentDetail>> = _downloadContentInfo

	private val profileConfig = MutableStateFlow(ProductProfileConfig())
	val appDelegate = AppDelegate.instance

	val customBlockManager = CustomBlockManager(
		viewModelScope,
		favoriteObject,
		appDelegate.commonSettings.hideSystemCustomFields
	)

	/**
	 * Computed once at construction. It is true when GDPR is off, when there is no user or the
	 * account is not a person, or when the person has accepted GDPR. For example, GDPR on and a
	 * person with gdpr false gives false.
	 */
	val gdprPermission = isEnableGDPR().not() || (appDelegate.user?.account?.isPerson != true || appDelegate.user?.account?.account?.gdpr == true)

	/**
	 * Does nothing while no exhibitor account is loaded, and the completion callback is empty.
	 */
	fun changeExhibitorFavorite() {
		viewModelScope.launch {
			exhibitor.value.first?.let { account ->
				favouriteRepository.changeFavourite(account) {
				}
			}
		}
	}

	init {
		viewModelScope.launch {
			// Only a ContentMedia target is fetched, on the IO dispatcher. Any other target, or a
			// null result, sends neither the event nor the scan analytic. Both of those run after
			// withContext returns.
			deepLinkContent?.let { content ->
				withContext(Dispatchers.IO) {
					when(content.target) {
						TargetType.ContentMedia -> repository?.contentMediaById(content.id)
						else -> null
					}
				}?.let { detail ->
					_downloadContentInfo.value = SingleEventInfo(detail)
					appDelegate.analyticManager.sendActionAnalytic(content.analyticDataScan)
				}
			}
		}
	}

	override fun startRequestData() {
		// The base request starts first, then one coroutine launches every collector below as a
		// child, so all of them end with viewModelScope.
		super.startRequestData()
		viewModelScope.launch {
			// A null config turns off both connection and messaging. Custom fields are replaced
			// only when the config carries profileProductFields.
			appDelegate.configLiveData.onEach { config ->
				this@ProductProfilePagedViewModel.profileConfig.value = ProductProfileConfig(
					Config.userPermissions,
					config?.isEnableConnection ?: false,
					config?.isEnableMessaging ?: false
				)
				config?.profileProductFields?.let {
					customBlockManager.updateCustomFields(it)
				}
			}.launchIn(this)

			// Runs again when either the exhibitor or the config changes. networking comes from
			// enableViewProfile, which is true for a scanned account even without the permission.
			// Contact and meetings both also require the current user's gdpr flag.
			exhibitor.combine(profileConfig) { exhibitor, profileConfig ->
				exhibitor.first?.let { account ->
					val isScannedProfile = appDelegate.scannedListManager?.scannedAccountIdListStateFlow?.value?.contains(account.id) == true
					val enableViewProfile = isScannedProfile || account.isEnableViewProfile(profileConfig.userPermissions)
					val user = appDelegate.user

					FilterItemWrapper.getInteractionContainer(
						account = account,
						isScan = isScannedProfile,
						enableNetworking = profileConfig.isEnableConnection,
						enableContact = profileConfig.isEnableMessaging && user?.userMemberChatsEnabled == true && user.account?.account?.gdpr == true,
						enableMeetings = user?.userMemberMeetingsEnabled == true && user.account?.account?.gdpr == true,
						userAccountId = user?.accountId,
						userPermissions = profileConfig.userPermissions,
						userExhibitorId = user?.account?.exhibitor?.exhibitor?.id
					)
						.let {
							this@ProductProfilePagedViewModel._enableExhibitorActions.value = PermissionValue(
								meeting = it.meeting,
								message = it.message,
								networking = enableViewProfile
							)
						}
					account
				}
			}.launchIn(this)

			// Also runs again on translation changes. The reload is skipped when the loaded
			// exhibitor id already equals product.exhibitorId, and this includes the case where
			// both are null.
			favoriteObject.combine(translateManager.translates) { product, _ ->
				if (exhibitor.value.first?.getExhibitorId() == product.exhibitorId) {
					// Exhibitor for this product is already loaded
					return@combine
				}
				exhibitorJob?.cancel()
				exhibitorJob = viewModelScope.launch  {
					// A null exhibitorId, or a missing repository, falls through to run and clears
					// the pair.
					product.exhibitorId?.let {
						repository?.exhibitor(it)
							?.onEach { account ->
								_exhibitor.value = Pair<Account?, AppString?>(
									first = account,
									second = translateForChildCounter
								)
							}?.launchIn(this)
					} ?: run {
						_exhibitor.value =
							Pair<Account?, AppString?>(first = null, second = null)
					}
				}
			}.launchIn(this)

			// lastColorTime is updated here.
			appDelegate.colorTimeSignature.onEach {
				if (it > lastColorTime) {
					lastColorTime = it
				}
			}.launchIn(this)
		}
	}

	override fun requestObject(): Flow<ProductProfileModel> {
		// Without a repository, an empty flow is returned, so nothing is emitted.
		return repository?.productProfile(favoriteObject.value.id) ?: flow {  }
	}

	fun getProduct(): ProductProfileModel = favoriteObject.value

	fun updateMatchmakingInfoExpand() {
		customBlockManager.updateInfoExpand()
	}

	/**
	 * Refreshes the custom blocks each time a product model is collected.
	 */
	override fun onItemCollected(item: ProductProfileModel) {
		customBlockManager.updateCustomFields()
	}

	override fun updateColors(timestamp: Long) {
	}

	class ViewModelFactory(activity: ProductProfilePagedActivity)
		: ProfileViewModelFactory<ProductProfileModel, ProductProfilePagedViewModel>(activity) {

		override fun listViewModel(activity: BaseProfileActivity<ProductProfileModel>): ProductProfilePagedViewModel {
			// On API 33 and above the typed getParcelableExtra is used. Older versions use the
			// deprecated call with a safe cast, so an extra of the wrong type becomes null.
			activity.intent?.let { intent ->
				val productDb: ProductLiteDbModel? = if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
					intent.getParcelableExtra(
						ProductProfilePagedActivity.EXTRA_PRODUCT,
						ProductLiteDbModel::class.java
					)
				} else {
					@Suppress("DEPRECATION")
					intent.getParcelableExtra<Parcelable>(ProductProfilePagedActivity.EXTRA_PRODUCT) as? ProductLiteDbModel
				}

				productDb?.let {
					val fromExhibitor = activity.intent?.getLongOptional("ProductProfilePagedActivity.from.exhibitor")
					val fromBrand = activity.intent?.getLongOptional("ProductProfilePagedActivity.from.brand")

					val deepLinkContent: DeepLinkTarget? = activity.intent?.let { deepLinkIntent ->
						if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
							deepLinkIntent.getParcelableExtra(
								ProductProfilePagedActivity.EXTRA_DEEPLINK_CONTENT,
								DeepLinkTarget::class.java
							)
						} else {
							@Suppress("DEPRECATION")
							deepLinkIntent.getParcelableExtra<Parcelable>(ProductProfilePagedActivity.EXTRA_DEEPLINK_CONTENT) as? DeepLinkTarget
						}
					}
					// Clears the app-wide pending deep link once its target has been read from the
					// intent.
					AppDelegate.instance.deepLink = null
					// Built only from the lite model's id, title and exhibitorId.
					val product = ProductProfileModel(
						id = productDb.id,
						title = productDb.title,
						exhibitorId = productDb.exhibitorId
					)

					// When the extra is missing, a Product view action is made for this product id
					// with an empty list.
					val analytic: AnalyticActionSocket.ViewAction = activity.intent?.let { analyticIntent ->
						if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
							analyticIntent.getParcelableExtra(
								ProductProfilePagedActivity.EXTRA_ANALYTIC,
								AnalyticActionSocket.ViewAction::class.java
							)
						} else {
							@Suppress("DEPRECATION")
							analyticIntent.getParcelableExtra<Parcelable>(ProductProfilePagedActivity.EXTRA_ANALYTIC) as? AnalyticActionSocket.ViewAction
						}
					} ?: AnalyticActionSocket.ViewAction(
						ObjectType.Product,
						product.id,
						emptyList()
					)

					return ProductProfilePagedViewModel(product,
						fromExhibitor,
						fromBrand,
						deepLinkContent,
						analytic
					)
				}
			}
			// Reached when the intent is null or carries no ProductLiteDbModel under
			// EXTRA_PRODUCT.
			throw IllegalArgumentException("ViewModel Not Found")
		}
	}
}
