package com.teldelor.demo.tools.translate.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.teldelor.demo.tools.translate.TranslateKeyEnum

/** One translated text in each language the app offers; a language without a value reads English. */
@Entity(tableName = "translate")
data class TranslateEntity(
    @PrimaryKey val key: TranslateKeyEnum,
    val valueEn: String? = null,
    val valueDe: String? = null,
    val valueFr: String? = null,
    val valueIt: String? = null,
    val valueEs: String? = null,
    val valueAr: String? = null,
    val valueRu: String? = null,
)
