package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

/** Relations between user meetings and products. */
@Dao
public abstract class UserMeetingProductDAO : BaseDAOInterface<UserMeetingProductEntity>() {
    /**
     * deleteByProducts removes those products from every meeting, not just one; each IN-list
     * delete below removes nothing when given an empty list.
     */
    @Query("SELECT * FROM user_meeting_product")
    public override abstract fun getAll(): Flow<List<UserMeetingProductEntity>>

    /**
     * Returns only product ids, not full entities; a meeting with no products gives an empty list.
     */
    @Query("SELECT `product` FROM user_meeting_product WHERE `meeting` = :meeting")
    public abstract fun getByMeeting(meeting: Long): Flow<List<Long>>

    /**
     * @param meeting id of associated meeting
     */
    @Query("DELETE FROM user_meeting_product WHERE `meeting` = :meeting")
    public abstract fun deleteByMeeting(meeting: Long)

    /**
     * @param list ids of associated meetings
     */
    @Query("DELETE FROM user_meeting_product WHERE `meeting` in (:list)")
    public abstract fun deleteByMeeting(list: List<Long>)

    /**
     * @param list ids of associated products
     */
    @Query("DELETE FROM user_meeting_product WHERE `product` in (:list)")
    public abstract fun deleteByProducts(list: List<Long>)
}
