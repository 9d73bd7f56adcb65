/*
 * Room checks DAO SQL against the declared entities at compile time, so each table here carries
 * only the columns written in its class.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

// Tables that the common DAOs' SQL names beside the synced entities.

@Entity(tableName = "account_relation") data class AccountRelationEntity(@PrimaryKey val account_id: Long)
/**
 * favorite is nullable, so a setting that was never set stays NULL instead of false.
 */
@Entity(tableName = "account_settings") data class AccountSettingsEntity(@PrimaryKey val account_id: Long, val favorite: Boolean? = null)
@Entity(tableName = "connection") data class ConnectionEntity(@PrimaryKey val id: Long)
@Entity(tableName = "seller", primaryKeys = ["exhibitor", "product"]) data class SellerEntity(val exhibitor: Long, val product: Long)
/**
 * The key pairs item_id with is_exhibitor, so id 5 may hold one row with is_exhibitor true and
 * another with false.
 */
@Entity(tableName = "favorite", primaryKeys = ["item_id", "is_exhibitor"]) data class FavoriteEntity(val item_id: Long, val is_exhibitor: Boolean)
@Entity(tableName = "xevent") data class ExhibitorEventEntity(@PrimaryKey val id: Long, val external_id: String? = null)
