/*
 * Lets the adapter's diff ask the items themselves for identity, content equality and change
 * payloads; the view holder also calls payloadBy(null) to get a full bind.
 */
package com.teldelor.demo.feature.list.core

/** A list item that tells the list's diff whether it is the same item, with the same content, and what changed. */
interface EqualsInterface {
    fun isEqualItem(other: Any?): Boolean
    fun isEqualContent(other: EqualsInterface): Boolean
    /** The part of this item that differs from [other]; everything when [other] is null. */
    fun payloadBy(other: EqualsInterface?): Any?
}
