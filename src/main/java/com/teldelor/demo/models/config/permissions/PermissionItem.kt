/*
 * Packs three yes/no permissions into one int and reads them back bit by bit.
 */
package com.teldelor.demo.models.config.permissions

/** What the signed-in user may do with accounts of [type]: a [PermissionValue] bit set. */
data class PermissionItem(val type: String? = null, val permission: Int = 0)

/** Meeting, message and networking permissions as bits 0, 1 and 2 of [value]. */
data class PermissionValue(val value: Int) {
    /**
     * e.g. meeting and networking without message give 1 or 4 = 5.
     */
    constructor(meeting: Boolean, message: Boolean, networking: Boolean) :
        this((if (meeting) 1 else 0) or (if (message) 2 else 0) or (if (networking) 4 else 0))

    /**
     * Each getter tests one bit: value 5 reads meeting and networking true, message false.
     */
    val meeting get() = value and 1 != 0
    val message get() = value and 2 != 0
    val networking get() = value and 4 != 0
}
