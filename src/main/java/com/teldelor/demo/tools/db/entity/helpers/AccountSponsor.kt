/*
 * Room result that embeds every sponsor column and nothing else.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.SponsorEntity

data class AccountSponsor(@Embedded val sponsor: SponsorEntity)
