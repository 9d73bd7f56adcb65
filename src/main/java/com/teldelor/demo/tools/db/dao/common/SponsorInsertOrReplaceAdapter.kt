/*
 * Writes a SponsorEntity into the sponsor table. When the id already exists, SQLite deletes the
 * old row and inserts this one, so every column takes the new values. bind fills the twelve
 * placeholders in the column order of createQuery, so the two must change together.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SponsorEntity

class SponsorInsertOrReplaceAdapter : EntityInsertAdapter<SponsorEntity>() {
  /**
   * The web property goes into the website column, and the placeholder positions match the indexes
   * in bind.
   */
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sponsor` (`id`,`title`,`website`,`exhibitor`,`partner`,`enabled`,`search_mark`,`weight`,`weight_product`,`logo`,`search_mark_product`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: SponsorEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // Nullable text and number fields bind SQL NULL when absent.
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
    // Each Boolean becomes 1 for true and 0 for false, matching how the DAO sorts by enabled.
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
    // signature has no null branch, so the stored row always has a signature value.
    statement.bindText(12, entity.signature)
  }
}
