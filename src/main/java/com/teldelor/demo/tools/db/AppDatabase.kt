/*
 * Declares the Room database behind the app's local storage. The entity list fixes every table,
 * and each abstract accessor returns a DAO through which code reads and writes those tables. Room
 * generates the concrete class at compile time. The companion's create builds an instance, on a
 * named file or in memory, and all DAOs are then fetched from that instance.
 */
package com.teldelor.demo.tools.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.teldelor.demo.tools.db.dao.ExhibitoreventSettingsDAO
import com.teldelor.demo.tools.db.dao.MeetingAvailableTimeDAO
import com.teldelor.demo.tools.db.dao.MeetingCheckTimeDAO
import com.teldelor.demo.tools.db.dao.RecommendDAO
import com.teldelor.demo.tools.db.dao.common.ContentImageDAO
import com.teldelor.demo.tools.db.dao.common.ContentMediaDAO
import com.teldelor.demo.tools.db.dao.common.CustomFieldDAO
import com.teldelor.demo.tools.db.dao.common.ExhibitorCategoryDAO
import com.teldelor.demo.tools.db.dao.common.ExhibitorDAO
import com.teldelor.demo.tools.db.dao.common.HallDAO
import com.teldelor.demo.tools.db.dao.common.InVisualDAO
import com.teldelor.demo.tools.db.dao.common.LanguageDAO
import com.teldelor.demo.tools.db.dao.common.LinkHashDAO
import com.teldelor.demo.tools.db.dao.common.MeetingTableDAO
import com.teldelor.demo.tools.db.dao.common.MeetingTagDAO
import com.teldelor.demo.tools.db.dao.common.MeetingZoneDAO
import com.teldelor.demo.tools.db.dao.common.PanelDAO
import com.teldelor.demo.tools.db.dao.common.ProductCustomFieldDAO
import com.teldelor.demo.tools.db.dao.common.ProductDAO
import com.teldelor.demo.tools.db.dao.common.RTSessionDAO
import com.teldelor.demo.tools.db.dao.common.RelationAccountCategoryInterestDAO
import com.teldelor.demo.tools.db.dao.common.RelationAccountCategoryOwnDAO
import com.teldelor.demo.tools.db.dao.common.RelationBrandCategoryDAO
import com.teldelor.demo.tools.db.dao.common.RelationBrandExhibitorDAO
import com.teldelor.demo.tools.db.dao.common.RelationBrandProductDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorCategoryActivityDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorCategoryDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorCategoryInterestDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorImageDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorMediaDAO
import com.teldelor.demo.tools.db.dao.common.RelationExhibitorTagDAO
import com.teldelor.demo.tools.db.dao.common.RelationProductCategoryDAO
import com.teldelor.demo.tools.db.dao.common.RelationProductImageDAO
import com.teldelor.demo.tools.db.dao.common.RelationProductMediaDAO
import com.teldelor.demo.tools.db.dao.common.RelationSessionImageDAO
import com.teldelor.demo.tools.db.dao.common.RelationSessionModeratorDAO
import com.teldelor.demo.tools.db.dao.common.RelationSpeakerSessionDAO
import com.teldelor.demo.tools.db.dao.common.RelationSponsorSessionDAO
import com.teldelor.demo.tools.db.dao.common.SectorDAO
import com.teldelor.demo.tools.db.dao.common.SponsorDAO
import com.teldelor.demo.tools.db.dao.common.SponsorshipDAO
import com.teldelor.demo.tools.db.dao.common.StandDAO
import com.teldelor.demo.tools.db.dao.common.TagDAO
import com.teldelor.demo.tools.db.dao.common.UserSNSDAO
import com.teldelor.demo.tools.db.dao.crud.RTSessionCRUD
import com.teldelor.demo.tools.db.dao.user.UserAccountDAO
import com.teldelor.demo.tools.db.dao.user.UserBMDAO
import com.teldelor.demo.tools.db.dao.user.UserBlockedTimeDAO
import com.teldelor.demo.tools.db.dao.user.UserBrandDAO
import com.teldelor.demo.tools.db.dao.user.UserChatAccountDAO
import com.teldelor.demo.tools.db.dao.user.UserChatCardDAO
import com.teldelor.demo.tools.db.dao.user.UserConnectionDAO
import com.teldelor.demo.tools.db.dao.user.UserConnectionExtDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingGuestRelationDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingHostRelationDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingImageDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingMediaDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingMediaInfoDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingProductDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingRatingDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingRatingFieldDAO
import com.teldelor.demo.tools.db.dao.user.UserMessageDAO
import com.teldelor.demo.tools.db.dao.user.UserNotificationDAO
import com.teldelor.demo.tools.db.dao.user.UserProductDAO
import com.teldelor.demo.tools.db.dao.user.UserProgressDAO
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity
import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.common.AccountRelationEntity
import com.teldelor.demo.tools.db.entity.common.AccountSettingsEntity
import com.teldelor.demo.tools.db.entity.common.BadgeEntity
import com.teldelor.demo.tools.db.entity.common.BrandEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ConnectionEntity
import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity
import com.teldelor.demo.tools.db.entity.common.ContactEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEventEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorMetaDataEntity
import com.teldelor.demo.tools.db.entity.common.FavoriteEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.InVisualEntity
import com.teldelor.demo.tools.db.entity.common.LanguageEntity
import com.teldelor.demo.tools.db.entity.common.LinkHashEntity
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity
import com.teldelor.demo.tools.db.entity.common.MeetingTagEntity
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity
import com.teldelor.demo.tools.db.entity.common.PanelEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryOwnEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountRolesEntity
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity
import com.teldelor.demo.tools.db.entity.common.RelationBrandExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationProductCategoryEntity
import com.teldelor.demo.tools.db.entity.common.RelationProductImageEntity
import com.teldelor.demo.tools.db.entity.common.RelationProductMediaEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionImageEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.SellerEntity
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.SessionVisibleRelationEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipSessionEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.common.TagEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.PermissionTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionSponsorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTagRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicModeratorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicSponsorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableAccountRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTagRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RoundTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.TopicEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.UserRTSessionRequestEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventCategoryEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventChildEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContentEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventProductEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserBMEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserBrandEntity
import com.teldelor.demo.tools.db.entity.user.UserChannelEntity
import com.teldelor.demo.tools.db.entity.user.UserChatAccountEntity
import com.teldelor.demo.tools.db.entity.user.UserChatCardEntity
import com.teldelor.demo.tools.db.entity.user.UserChatEntity
import com.teldelor.demo.tools.db.entity.user.UserChatMessageEntity
import com.teldelor.demo.tools.db.entity.user.UserChatMessageInboxEntity
import com.teldelor.demo.tools.db.entity.user.UserChatMessageLatestEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import com.teldelor.demo.tools.db.entity.user.UserExhibitorEventProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import com.teldelor.demo.tools.db.entity.user.UserImageProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import com.teldelor.demo.tools.db.entity.user.UserMediaProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingImageRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingFieldEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingStatusEntity
import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity
import com.teldelor.demo.tools.db.entity.user.UserProductBrandProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserProductEntity
import com.teldelor.demo.tools.db.entity.user.UserProductProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendGroupEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity
import com.teldelor.demo.tools.db.entity.user.UserStandVisitedEntity
import com.teldelor.demo.tools.db.entity.user.UserTsSessionEntity
import com.teldelor.demo.tools.db.entity.user.UsersnsProfileEntity
import com.teldelor.demo.tools.db.dao.ExhibitoreventDAO
import com.teldelor.demo.tools.db.dao.common.AccountDAO
import com.teldelor.demo.tools.db.dao.common.AccountExternalDAO
import com.teldelor.demo.tools.db.dao.common.BadgeDAO
import com.teldelor.demo.tools.db.dao.common.BrandDAO
import com.teldelor.demo.tools.db.dao.common.CategoryDAO
import com.teldelor.demo.tools.db.dao.common.CategoryVisitorDAO
import com.teldelor.demo.tools.db.dao.common.ContactCategoryDAO
import com.teldelor.demo.tools.db.dao.common.ContactDAO
import com.teldelor.demo.tools.db.dao.common.SessionCategoryDAO
import com.teldelor.demo.tools.db.dao.common.SessionDAO
import com.teldelor.demo.tools.db.dao.common.SessionVisibleDAO
import com.teldelor.demo.tools.db.dao.user.UserImageDAO
import com.teldelor.demo.tools.db.dao.user.UserMediaDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingCheckinDAO
import com.teldelor.demo.tools.db.dao.user.UserMeetingDAO
import com.teldelor.demo.tools.db.dao.user.UserSessionBasketDAO
import com.teldelor.demo.tools.db.dao.user.UserSessionBoughtDAO
import com.teldelor.demo.tools.db.dao.user.UserSessionDAO
import com.teldelor.demo.tools.db.dao.user.UserSessionRatingDAO
import com.teldelor.demo.tools.db.dao.user.UserStandVisitedDAO
import com.teldelor.demo.tools.db.scan.ScanDAO
import com.teldelor.demo.tools.db.scan.ScanEntity
import com.teldelor.demo.tools.db.scan.ScanProductRelation
import com.teldelor.demo.tools.db.scan.ScanQuestionFieldDAO
import com.teldelor.demo.tools.db.scan.UserScanQuestionFieldEntity
import com.teldelor.demo.tools.translate.db.TranslateDAO
import com.teldelor.demo.tools.translate.db.TranslateEntity

/** The event's data as synced from the server, and the user's own state (favourites, meetings, chats). */
@Database(
    entities = [
        MeetingAvailableTimeEntity::class,
        MeetingCheckTimeEntity::class,
        AccountEntity::class,
        AccountExternalEntity::class,
        BadgeEntity::class,
        BrandEntity::class,
        CategoryEntity::class,
        AccountRelationEntity::class,
        AccountSettingsEntity::class,
        ConnectionEntity::class,
        SellerEntity::class,
        FavoriteEntity::class,
        ExhibitorEventEntity::class,
        ContactCategoryEntity::class,
        ContactEntity::class,
        ContentEntity.ContentImageEntity::class,
        ContentEntity.ContentMediaEntity::class,
        CustomFieldEntity::class,
        CustomFieldProductEntity::class,
        ExhibitorCategoryEntity::class,
        ExhibitorEntity::class,
        ExhibitorMetaDataEntity::class,
        HallEntity::class,
        InVisualEntity::class,
        LanguageEntity::class,
        LinkHashEntity::class,
        MeetingTableEntity::class,
        MeetingTagEntity::class,
        MeetingZoneEntity::class,
        PanelEntity::class,
        ProductEntity::class,
        RelationAccountCategoryInterestEntity::class,
        RelationAccountCategoryOwnEntity::class,
        RelationAccountRolesEntity::class,
        RelationBrandCategoryEntity::class,
        RelationBrandExhibitorEntity::class,
        RelationBrandProductEntity::class,
        RelationExhibitorCategoryActivityEntity::class,
        RelationExhibitorCategoryEntity::class,
        RelationExhibitorCategoryInterestEntity::class,
        RelationExhibitorImageEntity::class,
        RelationExhibitorMediaEntity::class,
        RelationExhibitorTagEntity::class,
        RelationProductCategoryEntity::class,
        RelationProductImageEntity::class,
        RelationProductMediaEntity::class,
        RelationSessionImageEntity::class,
        RelationSessionModeratorEntity::class,
        RelationSessionToTagEntity::class,
        RelationSpeakerSessionEntity::class,
        RelationSponsorSessionEntity::class,
        SectorEntity::class,
        SessionCategoryEntity::class,
        SessionEntity::class,
        SessionTypeEntity::class,
        SessionVisibleRelationEntity::class,
        SponsorEntity::class,
        SponsorshipEntity::class,
        SponsorshipSessionEntity::class,
        StandEntity::class,
        TagEntity::class,
        TagSessionEntity::class,
        VisitorCategoryEntity::class,
        PermissionTableEntity::class,
        RTSessionEntity::class,
        RTSessionSponsorRelationEntity::class,
        RTSessionTagRelationEntity::class,
        RTSessionTopicEntity::class,
        RTSessionTopicModeratorRelationEntity::class,
        RTSessionTopicSponsorRelationEntity::class,
        RTSessionTopicTableAccountRelationEntity::class,
        RTSessionTopicTableEntity::class,
        RTSessionTopicTagRelationEntity::class,
        RoundTableEntity::class,
        TopicEntity::class,
        UserRTSessionRequestEntity::class,
        RelationExhibitoreventCategoryEntity::class,
        RelationExhibitoreventChildEntity::class,
        RelationExhibitoreventContactEntity::class,
        RelationExhibitoreventContentEntity::class,
        RelationExhibitoreventProductEntity::class,
        SessionSettingsEntity::class,
        UserAccountEntity::class,
        UserBMEntity::class,
        UserBlockedTimeEntity::class,
        UserBlockedTimeToAccountRelationEntity::class,
        UserBrandEntity::class,
        UserChatAccountEntity::class,
        UserChatCardEntity::class,
        UserChatMessageEntity::class,
        UserConnectionEntity::class,
        UserConnectionExtEntity::class,
        UserImageEntity::class,
        UserMediaEntity::class,
        UserMeetingCheckinRelationEntity::class,
        UserMeetingEntity::class,
        UserMeetingGuestRelationEntity::class,
        UserMeetingHostRelationEntity::class,
        UserMeetingImageRelationEntity::class,
        UserMeetingMediaEntity::class,
        UserMeetingMediaRelationEntity::class,
        UserMeetingProductEntity::class,
        UserMeetingRatingEntity::class,
        UserMeetingRatingFieldEntity::class,
        UserNotificationEntity::class,
        UserProductEntity::class,
        UserMediaProgressEntity::class,
        UserImageProgressEntity::class,
        UserAccountProgressEntity::class,
        UserProductProgressEntity::class,
        UserSessionProgressEntity::class,
        UserExhibitorEventProgressEntity::class,
        UserProductBrandProgressEntity::class,
        UserMeetingStatusEntity::class,
        UserChannelEntity::class,
        UserTsSessionEntity::class,
        UserChatEntity::class,
        UserChatMessageLatestEntity::class,
        UserChatMessageInboxEntity::class,
        UserRecommendEntity::class,
        UserRecommendGroupEntity::class,
        UserSNSEntity::class,
        UserSNSMeetingEntity::class,
        UserSessionBasketEntity::class,
        UserSessionBoughtEntity::class,
        UserSessionEntity::class,
        UserSessionRatingEntity::class,
        UserStandVisitedEntity::class,
        UsersnsProfileEntity::class,
        UserScanQuestionFieldEntity::class,
        ScanEntity::class,
        ScanProductRelation::class,
        TranslateEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room reads this class and its annotation at compile time and generates the implementation,
 * checking every DAO query against the tables of the listed entities; a query naming an unlisted
 * table fails the build. A table needs no DAO of its own, since any DAO may query any listed
 * table. The version is 1 and the builder sets no migrations. Changing an entity's columns without
 * raising the version makes Room fail at open with an integrity error, and raising it without a
 * migration makes opening an existing file throw. exportSchema false means no schema JSON is
 * written.
 */
abstract class AppDatabase : RoomDatabase() {
    // Room implements each abstract accessor; callers fetch a DAO from a built instance, for
    // example create(context).sessionDAO(). These first three come from the dao package root.
    abstract fun exhibitoreventSettingsDAO(): ExhibitoreventSettingsDAO
    abstract fun meetingAvailableTimeDAO(): MeetingAvailableTimeDAO
    abstract fun meetingCheckTimeDAO(): MeetingCheckTimeDAO
    // From here to userSNSDAO the DAOs come from dao.common. The accessors are not grouped in one
    // run per package, so check the whole list before adding one.
    abstract fun contentImageDAO(): ContentImageDAO
    abstract fun contentMediaDAO(): ContentMediaDAO
    abstract fun customFieldDAO(): CustomFieldDAO
    abstract fun exhibitorCategoryDAO(): ExhibitorCategoryDAO
    abstract fun exhibitorDAO(): ExhibitorDAO
    abstract fun hallDAO(): HallDAO
    abstract fun inVisualDAO(): InVisualDAO
    abstract fun languageDAO(): LanguageDAO
    abstract fun linkHashDAO(): LinkHashDAO
    abstract fun meetingTableDAO(): MeetingTableDAO
    abstract fun meetingTagDAO(): MeetingTagDAO
    abstract fun meetingZoneDAO(): MeetingZoneDAO
    abstract fun panelDAO(): PanelDAO
    abstract fun productCustomFieldDAO(): ProductCustomFieldDAO
    abstract fun productDAO(): ProductDAO
    abstract fun rtSessionDAO(): RTSessionDAO
    abstract fun relationAccountCategoryInterestDAO(): RelationAccountCategoryInterestDAO
    abstract fun relationAccountCategoryOwnDAO(): RelationAccountCategoryOwnDAO
    abstract fun relationBrandCategoryDAO(): RelationBrandCategoryDAO
    abstract fun relationBrandExhibitorDAO(): RelationBrandExhibitorDAO
    abstract fun relationBrandProductDAO(): RelationBrandProductDAO
    abstract fun relationExhibitorCategoryActivityDAO(): RelationExhibitorCategoryActivityDAO
    abstract fun relationExhibitorCategoryDAO(): RelationExhibitorCategoryDAO
    abstract fun relationExhibitorCategoryInterestDAO(): RelationExhibitorCategoryInterestDAO
    abstract fun relationExhibitorImageDAO(): RelationExhibitorImageDAO
    abstract fun relationExhibitorMediaDAO(): RelationExhibitorMediaDAO
    abstract fun relationExhibitorTagDAO(): RelationExhibitorTagDAO
    abstract fun relationProductCategoryDAO(): RelationProductCategoryDAO
    abstract fun relationProductImageDAO(): RelationProductImageDAO
    abstract fun relationProductMediaDAO(): RelationProductMediaDAO
    abstract fun relationSessionImageDAO(): RelationSessionImageDAO
    abstract fun relationSessionModeratorDAO(): RelationSessionModeratorDAO
    abstract fun relationSpeakerSessionDAO(): RelationSpeakerSessionDAO
    abstract fun relationSponsorSessionDAO(): RelationSponsorSessionDAO
    abstract fun sectorDAO(): SectorDAO
    abstract fun sponsorDAO(): SponsorDAO
    abstract fun sponsorshipDAO(): SponsorshipDAO
    abstract fun standDAO(): StandDAO
    abstract fun tagDAO(): TagDAO
    abstract fun userSNSDAO(): UserSNSDAO
    // From here to userProgressDAO the DAOs come from dao.user.
    abstract fun userAccountDAO(): UserAccountDAO
    abstract fun userBMDAO(): UserBMDAO
    abstract fun userBlockedTimeDAO(): UserBlockedTimeDAO
    abstract fun userBrandDAO(): UserBrandDAO
    abstract fun userChatAccountDAO(): UserChatAccountDAO
    abstract fun userChatCardDAO(): UserChatCardDAO
    abstract fun userConnectionDAO(): UserConnectionDAO
    abstract fun userConnectionExtDAO(): UserConnectionExtDAO
    abstract fun userMeetingGuestRelationDAO(): UserMeetingGuestRelationDAO
    abstract fun userMeetingHostRelationDAO(): UserMeetingHostRelationDAO
    abstract fun userMeetingImageDAO(): UserMeetingImageDAO
    abstract fun userMeetingMediaDAO(): UserMeetingMediaDAO
    abstract fun userMeetingMediaInfoDAO(): UserMeetingMediaInfoDAO
    abstract fun userMeetingProductDAO(): UserMeetingProductDAO
    abstract fun userMeetingRatingDAO(): UserMeetingRatingDAO
    abstract fun userMeetingRatingFieldDAO(): UserMeetingRatingFieldDAO
    abstract fun userMessageDAO(): UserMessageDAO
    abstract fun userNotificationDAO(): UserNotificationDAO
    abstract fun userProductDAO(): UserProductDAO
    abstract fun userProgressDAO(): UserProgressDAO
    // Although it is not named as a DAO, Room accepts only @Dao types as accessor results, so
    // RTSessionCRUD must carry that annotation for the build to pass.
    abstract fun rtSessionCRUD(): RTSessionCRUD
    // The accessors from here on run through the root, common and user packages a second time,
    // then the scan package, RecommendDAO and the translate package.
    abstract fun exhibitoreventDAO(): ExhibitoreventDAO
    abstract fun accountDAO(): AccountDAO
    abstract fun accountExternalDAO(): AccountExternalDAO
    abstract fun badgeDAO(): BadgeDAO
    abstract fun brandDAO(): BrandDAO
    abstract fun categoryDAO(): CategoryDAO
    abstract fun categoryVisitorDAO(): CategoryVisitorDAO
    abstract fun contactCategoryDAO(): ContactCategoryDAO
    abstract fun contactDAO(): ContactDAO
    abstract fun sessionCategoryDAO(): SessionCategoryDAO
    abstract fun sessionDAO(): SessionDAO
    abstract fun sessionVisibleDAO(): SessionVisibleDAO
    abstract fun userImageDAO(): UserImageDAO
    abstract fun userMediaDAO(): UserMediaDAO
    abstract fun userMeetingCheckinDAO(): UserMeetingCheckinDAO
    abstract fun userMeetingDAO(): UserMeetingDAO
    abstract fun userSessionBasketDAO(): UserSessionBasketDAO
    abstract fun userSessionBoughtDAO(): UserSessionBoughtDAO
    abstract fun userSessionDAO(): UserSessionDAO
    abstract fun userSessionRatingDAO(): UserSessionRatingDAO
    abstract fun userStandVisitedDAO(): UserStandVisitedDAO
    // The scan package supplies both these DAOs and three listed entities; any table their queries
    // use must stay in the entity list for them to compile.
    abstract fun scanQuestionFieldDAO(): ScanQuestionFieldDAO
    abstract fun scanDAO(): ScanDAO
    abstract fun recommendDAO(): RecommendDAO
    // TranslateDAO and TranslateEntity live outside tools.db. Any new DAO needs an import and an
    // accessor here, and any new table needs a line in the entity list.
    abstract fun translateDAO(): TranslateDAO

    // create builds a new database on every call, and nothing here caches it, so two calls with
    // the same name give two separate instances over one file. With the default name the file is
    // app.db in the app's databases directory; with null the data lives in memory, no other
    // instance sees it, and it is gone once that instance is closed. allowMainThreadQueries turns
    // off Room's check that otherwise throws IllegalStateException when a query runs on the main
    // thread.
    companion object {
        /** The app's database file; a null [name] gives an in-memory database. */
        fun create(context: Context, name: String? = "app.db"): AppDatabase =
            (if (name == null) Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
            else Room.databaseBuilder(context, AppDatabase::class.java, name)).allowMainThreadQueries().build()
    }
}
