package com.teldelor.demo.profile.person.datamodel

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity

data class PersonProfileExhibitorDataModel(@Embedded val exhibitor: ExhibitorEntity)
