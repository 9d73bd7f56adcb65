/*
 * Wraps AppDatabase with one-line reads, each handing on a single DAO query unchanged. Methods
 * that return Flow give a stream to collect. The others read once on the calling thread and return
 * null where the DAO finds no row. No state is kept beyond the database handle.
 */
package com.teldelor.demo.tools.db.repository

import com.teldelor.demo.feature.profile.schedule.model.ScheduleBlockedTimeProfileModel
import com.teldelor.demo.profile.exhibitor.model.ExhibitorProfileDbModel
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel
import com.teldelor.demo.tools.db.entity.helpers.ExhibitoreventDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The reads that profile screens make, each through the DAO that holds its query. */
class DbRepository(private val db: AppDatabase) {
    fun checkAccountId(id: Long): Long? = db.accountDAO().checkAccountId(id)
    fun account(id: Long): AccountEntity? = db.accountDAO().getAccountEntity(id)
    fun accountIdByBarcode(code: String): Long? = db.accountDAO().accountIdByBarcode(code)
    /**
     * Same checks as the account lookups above, but run against the external accounts through
     * accountExternalDAO.
     */
    fun checkAccountExternalId(id: Long): Long? = db.accountExternalDAO().checkAccountId(id)
    fun accountExternalIdByBarcode(code: String): Long? = db.accountExternalDAO().accountIdByBarcode(code)

    fun exhibitorProfile(id: Long): Flow<ExhibitorProfileDbModel?> = db.exhibitorDAO().exhibitorProfile(id)
    fun isExhibitorHaveMembersFlow(id: Long): Flow<Boolean> = db.accountDAO().isExhibitorHaveMembersFlow(id)
    /**
     * userId is passed to the query as given, null included.
     */
    fun getTeamMembersByExhibitorId(id: Long, userId: Long?): Flow<List<Account>> = db.accountDAO().getTeamMembersByExhibitorId(id, userId)
    fun exhibitor(id: Long): Flow<Account?> = db.accountDAO().getPerson(id)

    fun contentMediaById(id: Long): ContentDetail.ContentMediaDetail? = db.contentMediaDAO().get(id)
    fun productLite(id: Long): ProductLiteDbModel? = db.productDAO().productLiteProfileModel(id)
    /**
     * filterNotNull drops null emissions, so collectors see nothing while the product row is
     * missing and resume once it exists.
     */
    fun productProfile(id: Long): Flow<ProductProfileModel> = db.productDAO().productProfileModelFlow(id).filterNotNull()

    /**
     * The Flow itself may be null, as the DAO returns it; callers must check both levels.
     */
    fun session(id: Long): Flow<SessionDbModel?>? = db.sessionDAO().get(id)
    fun exhibitorEvent(id: Long): Flow<ExhibitoreventDbModel?> = db.exhibitoreventDAO().get(id)

    fun blockedTimeById(id: Long): ScheduleBlockedTimeProfileModel? = db.userBlockedTimeDAO().getModelById(id)
    fun blockedTimeFlowById(id: Long): Flow<ScheduleBlockedTimeProfileModel?> = db.userBlockedTimeDAO().getFlowById(id)
}
