/*
 * Room result that embeds every account column and nothing else.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.AccountEntity

data class AccountPagedModel(@Embedded val account: AccountEntity)
