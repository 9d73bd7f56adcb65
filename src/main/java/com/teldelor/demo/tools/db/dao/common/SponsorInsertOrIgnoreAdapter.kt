/*
 * Writes a SponsorEntity into the sponsor table, and leaves the stored row untouched when the
 * insert would break a constraint such as a duplicate id. bind fills the twelve placeholders in
 * the column order of createQuery, so the two must change together.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SponsorEntity

class SponsorInsertOrIgnoreAdapter : EntityInsertAdapter<SponsorEntity>() {
  /**
   * The Kotlin property web is stored in the website column; the position of each column here is
   * the index bind uses.
   */
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `sponsor` (`id`,`title`,`website`,`exhibitor`,`partner`,`enabled`,`search_mark`,`weight`,`weight_product`,`logo`,`search_mark_product`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: SponsorEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // Each nullable text or number field binds SQL NULL when absent instead of a value.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val web = entity.web
    if (web == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, web)
    }
    val exhibitor = entity.exhibitor
    if (exhibitor == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, exhibitor)
    }
    // Booleans are stored as 1 for true and 0 for false, which the sponsor queries rely on when
    // they sort by enabled.
    val partnerFlag: Int = if (entity.partner) 1 else 0
    statement.bindLong(5, partnerFlag.toLong())
    val enabledFlag: Int = if (entity.enabled) 1 else 0
    statement.bindLong(6, enabledFlag.toLong())
    val searchMarkFlag: Int = if (entity.searchMark) 1 else 0
    statement.bindLong(7, searchMarkFlag.toLong())
    statement.bindLong(8, entity.weight.toLong())
    statement.bindLong(9, entity.weightProduct.toLong())
    val logo = entity.logo
    if (logo == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, logo)
    }
    val searchMarkProductFlag: Int = if (entity.searchMarkProduct) 1 else 0
    statement.bindLong(11, searchMarkProductFlag.toLong())
    // signature is bound with no null check, so a sponsor row always carries a signature text.
    statement.bindText(12, entity.signature)
  }
}
