/*
 * Presents an account in lists through Imaginable, and turns custom field values into text for
 * display. A list keeps only category titles and product names, so a list holding category Food,
 * product Tea and 5 becomes "Food, Tea", and an empty list gives null.
 */
package com.teldelor.demo.tools.db.entity.helpers

import android.content.Context
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.libraries.utils.interfaces.Imaginable

/** An account as a list shows it: its name, job title and picture (or its initials). */
data class AccountPresentModel(
    val item: Account,
    override val showPlaceholder: Boolean,
    override val imageBucket: String
) : Imaginable {
    val id get() = item.account.id
    /**
     * Joins first and last name with a space and falls back to the name column when both are null;
     * for example "Ann" with no last name gives "Ann".
     */
    val name: String? get() = with(item.account) { listOfNotNull(first_name, last_name).joinToString(" ").ifBlank { name } }
    /**
     * Uses job_title and falls back to position when job_title is null.
     */
    val jobTitle get() = item.account.job_title ?: item.account.position
    /**
     * Initials come only from the first and last names, so an account with neither yields null
     * even when its name column is set.
     */
    override val initials: String? get() = with(item.account) { listOfNotNull(first_name, last_name).mapNotNull { it.firstOrNull() }.joinToString("").ifEmpty { null } }
    override val photoSuffix get() = item.account.photo_file
}

/** A profile field's value as text: categories and products by their names, flags as yes/no; blank is no value. */
fun Any.handleCustomFieldValue(context: Context): String? = when (this) {
    is List<*> -> mapNotNull { (it as? CategoryEntity)?.title ?: (it as? ProductEntity)?.name }.joinToString(", ")
    is Boolean -> context.getString(if (this) android.R.string.yes else android.R.string.no)
    else -> toString()
}.takeIf { it.isNotBlank() }
