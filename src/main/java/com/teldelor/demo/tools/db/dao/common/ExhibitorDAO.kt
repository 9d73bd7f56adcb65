/*
 * Room DAO over the exhibitor and account tables that serves exhibitor lists, lookups by id, slug,
 * external id or stand, and paged list rows. Many readers select from account filtered by
 * account_type = 'exhibitor' and load relation holders inside a transaction. The list-row readers
 * share the EXHIBITOR_ROW columns over account LEFT JOIN exhibitor, so an account without an
 * exhibitor row still appears, with NULL exhibitor columns. Flow, LiveData and PagingSource
 * results re-run when the tables they read change.
 */
package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.demo.feature.list.exhibitors.ExhibitorsPageType
import androidx.paging.PagingSource
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.teldelor.demo.profile.exhibitor.model.ExhibitorProfileDbModel
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.CountryHelper
import com.teldelor.demo.tools.db.entity.helpers.ExhibitorExternal
import com.teldelor.demo.tools.db.entity.helpers.ExhibitorInVisual
import com.teldelor.demo.tools.db.entity.helpers.StandExhibitorHelper
import com.teldelor.demo.tools.db.entity.helpers.StandTitleHelper
import com.teldelor.demo.tools.managers.RecommendationGroupType
import kotlinx.coroutines.flow.Flow

/** The columns of an exhibitor list row ([ExhibitorPagedDataModel]) over `account LEFT JOIN exhibitor`. */
private const val EXHIBITOR_ROW = """account.id, account.id AS account, IFNULL(account.company, exhibitor.company) AS company, exhibitor.logo,
        exhibitor.isPavilion, exhibitor.isNew, exhibitor.isParent, account.city, IFNULL(exhibitor.country, account.country) AS country,
        account.id IN (SELECT id FROM user_connection) AS favorite,
        account.id IN (SELECT id FROM user_account_progress) AS progress"""

/**
 * Rows built from EXHIBITOR_ROW prefer account.company over exhibitor.company and
 * exhibitor.country over account.country. They report favorite and progress as 1 or 0, from
 * membership in user_connection and user_account_progress.
 */
@Dao
abstract class ExhibitorDAO : BaseDAOInterface<ExhibitorEntity>() {

    /**
     * Returns one row per distinct country value, with NULL countries merged into a single row.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT DISTINCT country FROM exhibitor")
    abstract fun countries(): List<CountryHelper>

    /**
     * Accounts whose id appears as account_id in account_relation, of any account_type.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE id IN (SELECT account_id FROM account_relation)")
    abstract fun connections(): Flow<List<Account>>

    @Query("SELECT * FROM exhibitor")
    abstract override fun getAll(): Flow<List<ExhibitorEntity>>
    @Transaction
    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getFromList(list: List<Long>): List<Account>
    @Query("SELECT * FROM exhibitor")
    abstract fun getAllLive(): LiveData<List<ExhibitorEntity>>

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'exhibitor'")
    abstract fun getAllDetail(): Flow<List<Account>>

    /**
     * Favourites here come from account_settings.favorite = 1, while pagedExhibitors takes them
     * from user_connection.
     */
    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'exhibitor' AND id IN (SELECT account_id FROM account_settings WHERE favorite = 1)")
    abstract fun getAllDetailFavorite(): Flow<List<Account>>
    @Query("DELETE FROM exhibitor WHERE id = :id")
    abstract fun delete(id: Long)
    @Query("DELETE FROM exhibitor WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'exhibitor'")
    abstract fun getExhibitorWithStands(): Flow<List<Account>>

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'exhibitor' AND brand_id = :brand")
    abstract fun getAllDetailByBrand(brand: Long): Flow<List<Account>>
    @Transaction
    @Query("SELECT * FROM account WHERE id = :account")
    abstract fun getByAccount(account: Long): Account
    @Transaction
    @Query("SELECT * FROM account WHERE id = :account")
    abstract fun getFlowByAccount(account: Long): Flow<Account>
    @Query("SELECT * FROM exhibitor WHERE slug = :name LIMIT 1")
    abstract fun exhibitorBySlug(name: String): Account
    @Query("SELECT * FROM exhibitor WHERE external_id = :id LIMIT 1")
    abstract fun exhibitorByExternalId(id: String): ExhibitorInVisual
    @Query("SELECT * FROM exhibitor WHERE id = :id LIMIT 1")
    abstract fun exhibitorById(id: Long): Account
    @Query("SELECT * FROM exhibitor WHERE id = :id LIMIT 1")
    abstract fun exhibitorByIdFlow(id: Long): Flow<Account>
    @Query("""SELECT *
        FROM `exhibitor` 
        LEFT JOIN `exhibitor_meta_data` ON `exhibitor_meta_data`.`account_id` = `exhibitor`.`id` 
        WHERE name = :standName LIMIT 1""")
    abstract fun exhibitorAccountByStandTitle(standName: String): Account

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getItems(list: List<Long>): Flow<List<Account>>

    @Query("SELECT * FROM exhibitor WHERE id = :exhibitorId LIMIT 1")
    abstract fun exhibitorByExhibitorId(exhibitorId: Long): Account

    /**
     * When several accounts share the stand value, LIMIT 1 returns whichever matching row SQLite
     * reaches first.
     */
    @Query("SELECT account_id FROM exhibitor_meta_data WHERE meta_key = 'stand' AND meta_value = :standName LIMIT 1")
    abstract fun exhibitorIdByStandTitle(standName: String): Long

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'exhibitor' AND id IN (SELECT account_id FROM exhibitor_meta_data WHERE meta_key = 'stand')")
    abstract fun getExhibitorWithStandList(): List<Account>

    @Transaction
    @Query("""
            SELECT * 
            FROM `exhibitor`
            WHERE EXISTS (
                SELECT `meta_key` 
                FROM `exhibitor_meta_data`
                WHERE `exhibitor_meta_data`.`account_id` = `exhibitor`.`id` 
                AND `meta_key` = 'stand'
                AND `meta_value` IN (:booth)
            )
            """
    )
    /**
     * booth is a single String, so IN (:booth) binds one value and works as an equality test on
     * meta_value.
     */
    abstract fun exhibitorsByStand(booth: String): List<StandExhibitorHelper>

    @Query("""SELECT 
            `meta_value`,
            `value` 
            FROM `exhibitor`
            LEFT JOIN `exhibitor_meta_data` ON `exhibitor_meta_data`.`account_id` = `exhibitor`.`id`
            WHERE (`meta_key` = "stand" or `meta_key` = "") 
            AND `exhibitor_meta_data`.`account_id` IN (:list)
            ORDER BY `meta_value` COLLATE NOCASE ASC"""
    )
    /**
     * Returns the meta_value and value pairs of the listed accounts' stand entries, sorted by
     * meta_value with ASCII case ignored.
     */
    abstract fun standsListFor(list: List<Long>): List<StandTitleHelper>

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id LIMIT 1")
    abstract fun exhibitorProfile(id: Long): Flow<ExhibitorProfileDbModel>
    @Query("SELECT * FROM exhibitor WHERE id = :id LIMIT 1")
    abstract fun exhibitorByMemberId(id: Long): Flow<PersonProfileExhibitorDataModel>
    /**
     * There is no WHERE clause: every account row gets authorized = 0 and a NULL password.
     */
    @Query("UPDATE account SET authorized = 0, password = NULL")
    abstract fun cleanSensitiveData()
    /**
     * Selects external_id and profile_is_visible of every exhibitor row; no favourite filter is
     * applied.
     */
    @Query("SELECT external_id, profile_is_visible FROM exhibitor")
    abstract fun getFavoriteExternalIds(): Flow<List<ExhibitorExternal>>

    /** A page of the exhibitor list of the given kind, optionally searched by company or limited to favourites. */
    @Transaction
    @Query("""
        SELECT $EXHIBITOR_ROW
        FROM account LEFT JOIN exhibitor ON exhibitor.id = account.id
        WHERE account.account_type = 'exhibitor'
        AND (:type = 'Both' OR (IFNULL(exhibitor.isPavilion, 0) = 1) = (:type = 'Pavilions'))
        AND (:search IS NULL OR account.company LIKE '%' || :search || '%')
        AND (:favorite = 0 OR account.id IN (SELECT id FROM user_connection))
        ORDER BY account.company COLLATE NOCASE""")
    /**
     * Room binds the enum by its name. 'Both' keeps all rows, 'Pavilions' keeps isPavilion = 1,
     * and any other name keeps the rest, where a missing exhibitor row counts as 0. A null search
     * skips the text filter, while search "fair" becomes LIKE '%fair%', which ignores ASCII case.
     * favorite = false lets every row through.
     */
    abstract fun pagedExhibitors(type: ExhibitorsPageType, search: String?, favorite: Boolean): PagingSource<Int, ExhibitorPagedDataModel>

    /** The sponsors' exhibitors (the lists' top list), the heaviest sponsor first. */
    @Transaction
    @Query("""SELECT $EXHIBITOR_ROW FROM account LEFT JOIN exhibitor ON exhibitor.id = account.id
        JOIN sponsor ON sponsor.exhibitor = account.id AND sponsor.enabled = 1
        WHERE account.account_type = 'exhibitor' GROUP BY account.id ORDER BY MAX(sponsor.weight) DESC, account.company COLLATE NOCASE""")
    /**
     * The inner join keeps only accounts with at least one enabled sponsor row, and GROUP BY
     * merges an account's sponsor rows into one. With weights 3 and 7 for A and 5 for B, A (7)
     * comes before B. Equal weights fall back to company order.
     */
    abstract fun pagedSponsoredExhibitors(): PagingSource<Int, ExhibitorPagedDataModel>

    /** The exhibitors recommended to the user. */
    @Transaction
    @Query("""SELECT $EXHIBITOR_ROW FROM account LEFT JOIN exhibitor ON exhibitor.id = account.id
        WHERE account.account_type = 'exhibitor' AND account.id IN (SELECT id FROM user_recommend WHERE type = :rType)
        ORDER BY account.company COLLATE NOCASE""")
    /**
     * The default argument makes a plain call read the Exhibitor recommendation group, matched
     * against user_recommend.type.
     */
    abstract fun recommendedExhibitors(rType: RecommendationGroupType = RecommendationGroupType.Exhibitor): Flow<List<ExhibitorPagedDataModel>>

    /** The exhibitor row of the account [id], or of the company of the person [id]. */
    @Transaction
    @Query("""SELECT $EXHIBITOR_ROW FROM account LEFT JOIN exhibitor ON exhibitor.id = account.id
        WHERE account.account_type = 'exhibitor' AND account.id = IFNULL((SELECT exhibitor FROM account WHERE id = :id), :id)""")
    /**
     * IFNULL takes the account's exhibitor column when it is set and the id itself otherwise.
     * Person 10 with exhibitor 3 yields exhibitor 3's row, and account 3 with a NULL exhibitor
     * yields its own row. The result is null when the chosen account is absent or not of type
     * exhibitor.
     */
    abstract fun exhibitorRow(id: Long): ExhibitorPagedDataModel?

    /** The exhibitor that shows the media item [content]. */
    @Query("SELECT exhibitor FROM relation_exhibitor_media WHERE content = :content LIMIT 1")
    abstract fun exhibitorIdByMedia(content: Long): Long?

    @Query("""SELECT COUNT(*) FROM account LEFT JOIN exhibitor ON exhibitor.id = account.id
        WHERE account.account_type = 'exhibitor'
        AND (:type = 'Both' OR (IFNULL(exhibitor.isPavilion, 0) = 1) = (:type = 'Pavilions'))
        AND (:search IS NULL OR account.company LIKE '%' || :search || '%')
        AND (:favorite = 0 OR account.id IN (SELECT id FROM user_connection))""")
    /**
     * Counts with the same WHERE clause as pagedExhibitors, so a filter changed in one must change
     * in the other, or the count will not match the pages.
     */
    abstract fun pagedExhibitorsCount(type: ExhibitorsPageType, search: String?, favorite: Boolean): Flow<Int>
}
