/*
 * Defines the database schema for twelve entity types with ObjectBox's ModelBuilder and hands it
 * to a BoxStoreBuilder. builder() calls getModel(), which records three last-used-id marks and
 * then runs one private build method per entity. Each build method opens an entity, gives it an
 * id/uid pair, adds its properties, any to-one links and to-many relations, and then closes it
 * with entityDone. The serialized model bytes and each entity's __INSTANCE are then registered on
 * one BoxStoreBuilder, which is returned unbuilt. Entities refer to each other only through these
 * numeric id/uid pairs and names, so those pairs tie the build methods together.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state, and every member is static, so it is used only through builder().
 */
public class MyObjectBox {

    /**
     * Entities refer to each other by id and name, not by position in this call list. For example,
     * DBChatMsgEntity is built first yet links to DBUserEntity, which is built later.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each last-id call is a high-water mark, not a count. The entity ids used below are 1, 4,
        // 5 and 7 to 15, and the mark 15 with uid 1691806700761611214L is DBMessageHistoryEntity,
        // so a new entity must take an id past 15.
        modelBuilder.lastEntityId(15, 1691806700761611214L);
        // The declared indexes use ids 1 to 4 (voteId, otherProfileId, otherUserId and channelId),
        // while the mark stands at 5, so a new index id must come after 5.
        modelBuilder.lastIndexId(5, 1434671078526368217L);
        // Relation ids in use are 1, 2 and 4 to 9. The mark 9 with uid 3367005767028532990L is the
        // covers relation of DBPostEntity.
        modelBuilder.lastRelationId(9, 3367005767028532990L);
        buildEntityDBChatMsgEntity(modelBuilder);
        buildEntityDBImageEntity(modelBuilder);
        buildEntityDBMessageHistoryEntity(modelBuilder);
        buildEntityDBMineGroupEntity(modelBuilder);
        buildEntityDBPostEntity(modelBuilder);
        buildEntityDBReportBugEntity(modelBuilder);
        buildEntityDBSubForumIdEntity(modelBuilder);
        buildEntityDBTagEntity(modelBuilder);
        buildEntityDBUserEntity(modelBuilder);
        buildEntityDBVideoEntity(modelBuilder);
        buildEntityDBVoteEntity(modelBuilder);
        buildEntityDBVoteOptionEntity(modelBuilder);
        // build() turns the collected definitions into the byte array that the BoxStoreBuilder
        // constructor takes, and each call starts from a fresh ModelBuilder.
        return modelBuilder.build();
    }

    private static void buildEntityDBChatMsgEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBChatMsgEntity");
        // lastPropertyId must name the highest property id and its uid, here
        // 10/4522958624521328559L. That is deletedAt, even though it is declared before
        // otherProfileId, which has id 9.
        entityBuilder.id(12, 5874963805402467990L).lastPropertyId(10, 4522958624521328559L);
        entityBuilder.flags(1);
        // The property named id with flags(1) is the entity key. Every entity here gives it
        // property id 1 except DBPostEntity, where it is id 4.
        entityBuilder.property("id", 6).id(1, 3836537605062448054L).flags(1);
        entityBuilder.property("chatId", 9).id(2, 2617055993148718230L);
        // otherUserId pairs flags(2048) with its own index id 3, the same pairing used for
        // channelId. Index ids are numbered separately from property ids.
        entityBuilder.property("otherUserId", 9).id(3, 7372647059204866686L).flags(2048)
                .indexId(3, 372872469926397072L);
        entityBuilder.property("unread", 5).id(4, 1499023827194831572L);
        entityBuilder.property("latestMessageId", 9).id(5, 9073498335794811318L);
        entityBuilder.property("contentType", 5).id(6, 4204091373794459120L);
        entityBuilder.property("content", 9).id(7, 3036435346884375038L);
        entityBuilder.property("createdAt", 6).id(8, 6342816070237573671L).flags(2);
        entityBuilder.property("deletedAt", 6).id(10, 4522958624521328559L).flags(2);
        // This is a to-one link: the four-argument form names the target entity DBUserEntity and
        // the relation name otherProfile. It uses type code 11, which appears only on the two such
        // links, and gets index 2 with flags(1544), the same flags as voteId.
        entityBuilder.property("otherProfileId", "DBUserEntity", "otherProfile", 11).id(9, 94290022345006267L).flags(1544)
                .indexId(2, 6688574249066222107L);
        // entityDone closes this entity in the model before the next modelBuilder.entity call
        // opens another.
        entityBuilder.entityDone();
    }

    private static void buildEntityDBImageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBImageEntity");
        // This id/uid pair (7, 7038423306631449503L) is repeated as the target of the covers and
        // images relations of DBPostEntity and the images relation of DBReportBugEntity. Changing
        // it here means changing all three.
        entityBuilder.id(7, 7038423306631449503L).lastPropertyId(5, 3645743760541362259L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3694117940015018621L).flags(1);
        entityBuilder.property("imgPath", 9).id(2, 3846185711234115570L);
        entityBuilder.property("imgUrl", 9).id(3, 7826054470714927517L);
        entityBuilder.property("imgWidth", 5).id(4, 1622745662927223545L);
        entityBuilder.property("imgHeight", 5).id(5, 3645743760541362259L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBMessageHistoryEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBMessageHistoryEntity");
        // This is the highest entity id, matching lastEntityId. Its properties run from 1 to 11
        // with none skipped, so lastPropertyId is 11.
        entityBuilder.id(15, 1691806700761611214L).lastPropertyId(11, 1253513116405177921L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3828444725498248825L).flags(1);
        entityBuilder.property("channelId", 9).id(2, 5844011502762989778L).flags(2048)
                .indexId(4, 9221151219223548084L);
        entityBuilder.property("messageId", 9).id(3, 5704317736803063700L);
        entityBuilder.property("createdAt", 6).id(4, 3101544344726245126L).flags(2);
        entityBuilder.property("deletedAt", 6).id(5, 8091832281380410705L).flags(2);
        entityBuilder.property("userId", 9).id(6, 6653976755717284832L);
        entityBuilder.property("otherUserId", 9).id(7, 5341738511512431335L);
        entityBuilder.property("contentType", 5).id(8, 344760080285465695L);
        entityBuilder.property("content", 9).id(9, 7228312030289743662L);
        entityBuilder.property("extra", 9).id(10, 1347257946924672009L);
        entityBuilder.property("status", 9).id(11, 1253513116405177921L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBMineGroupEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBMineGroupEntity");
        entityBuilder.id(13, 6610632851491821440L).lastPropertyId(4, 8372489647478809087L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7517318254292833116L).flags(1);
        entityBuilder.property("type", 9).id(2, 4538161423549085156L);
        entityBuilder.property("name", 9).id(3, 6347607585926557695L);
        // status uses type code 1, like isMovement and multiple. The status of DBPostEntity and
        // DBReportBugEntity uses code 9 instead.
        entityBuilder.property("status", 1).id(4, 8372489647478809087L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBPostEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBPostEntity");
        // Property ids here do not follow declaration order and skip 1 and 7. lastPropertyId 18 is
        // tcmTitle, so new properties continue past 18.
        entityBuilder.id(4, 5413413321907656520L).lastPropertyId(18, 6324928448025117109L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(4, 6984835685933416587L).flags(1);
        entityBuilder.property("htmlContent", 9).id(5, 3795681830330502531L);
        entityBuilder.property("contentRawOriginal", 9).id(16, 2728647551788485613L);
        entityBuilder.property("category", 9).id(10, 7147630103571670992L);
        entityBuilder.property("section", 9).id(11, 3371787478689687474L);
        entityBuilder.property("excerpt", 9).id(8, 2248688945308760441L);
        entityBuilder.property("draftId", 6).id(13, 8072332078428917881L).flags(2);
        entityBuilder.property("forumId", 6).id(2, 4042904315249988293L).flags(2);
        entityBuilder.property("title", 9).id(3, 4845286133919423408L);
        entityBuilder.property("videoUrl", 9).id(14, 7717812172465039861L);
        entityBuilder.property("createDate", 6).id(6, 3795052653826098320L);
        entityBuilder.property("status", 9).id(9, 6657819328177571504L);
        entityBuilder.property("isMovement", 1).id(15, 260527215899372964L);
        entityBuilder.property("tcmId", 9).id(17, 3982438595951771253L);
        entityBuilder.property("tcmTitle", 9).id(18, 6324928448025117109L);
        // voteId links each post to one DBVoteEntity under the relation name vote, indexed with
        // index id 1.
        entityBuilder.property("voteId", "DBVoteEntity", "vote", 11).id(12, 9106051475248502117L).flags(1544)
                .indexId(1, 2274204906100434436L);
        // The relation arguments are the name, the relation id and uid, then the target entity id
        // and uid. covers and images both target entity 7 (DBImageEntity) but keep separate
        // relation ids 9 and 1, so they remain distinct relations.
        entityBuilder.relation("covers", 9, 3367005767028532990L, 7, 7038423306631449503L);
        entityBuilder.relation("images", 1, 5247129143884872866L, 7, 7038423306631449503L);
        // subForumIds targets entity 5, DBSubForumIdEntity. DBReportBugEntity declares its own
        // subForumIds with relation id 4, because relation ids are not reused between entities
        // here.
        entityBuilder.relation("subForumIds", 2, 132683041514781433L, 5, 6526593326974523679L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBReportBugEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBReportBugEntity");
        // Property ids skip 6. serialNumber, declared third, holds the highest id 18, so
        // lastPropertyId names it.
        entityBuilder.id(8, 8574464014006438761L).lastPropertyId(18, 1591717620718193758L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4872821964852988413L).flags(1);
        entityBuilder.property("contact", 9).id(2, 1355612249935490873L);
        entityBuilder.property("serialNumber", 9).id(18, 1591717620718193758L);
        entityBuilder.property("category", 9).id(11, 7886683790918600419L);
        entityBuilder.property("forumId", 6).id(3, 7250353559966678382L).flags(2);
        entityBuilder.property("phoneModel", 9).id(4, 5662446086518851787L);
        entityBuilder.property("problemDescription", 9).id(5, 7141324416371910552L);
        entityBuilder.property("recurrenceRate", 9).id(7, 8041930813412639101L);
        entityBuilder.property("systemVersion", 9).id(8, 2811644481105062083L);
        entityBuilder.property("occurredAt", 6).id(12, 4118355448345624572L);
        entityBuilder.property("time", 9).id(13, 3401516295937039253L);
        entityBuilder.property("type", 9).id(14, 985317416497921993L);
        entityBuilder.property("typeId", 5).id(15, 6765082918947651950L);
        entityBuilder.property("logFilePath", 9).id(16, 1169913788319329361L);
        entityBuilder.property("logFileUrl", 9).id(17, 7614584932556924545L);
        entityBuilder.property("createDate", 6).id(9, 566389327180418817L);
        entityBuilder.property("status", 9).id(10, 4551780782108139006L);
        entityBuilder.relation("images", 5, 8131145287730476980L, 7, 7038423306631449503L);
        // videos targets entity 11 with uid 6720583732429775303L, which is exactly the pair
        // declared by DBVideoEntity.
        entityBuilder.relation("videos", 7, 5558878594860526912L, 11, 6720583732429775303L);
        entityBuilder.relation("subForumIds", 4, 7145623798206829795L, 5, 6526593326974523679L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBSubForumIdEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBSubForumIdEntity");
        // This entity holds only a key and a forumId. Both the post and bug-report entities reach
        // it through their subForumIds relations.
        entityBuilder.id(5, 6526593326974523679L).lastPropertyId(2, 3724946853771139068L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1094850957719438348L).flags(1);
        entityBuilder.property("forumId", 6).id(2, 3724946853771139068L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBTagEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBTagEntity");
        // Entity id 1 is the lowest in the model, and no relation or to-one link in this file
        // targets it.
        entityBuilder.id(1, 325883096561857573L).lastPropertyId(2, 6378478376566607320L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3414766328159540621L).flags(1);
        entityBuilder.property("tag", 9).id(2, 6378478376566607320L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBUserEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBUserEntity");
        // This is the target named by otherProfileId in DBChatMsgEntity.
        entityBuilder.id(14, 2656241354453318974L).lastPropertyId(4, 1352124028084798860L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8115154962625470538L).flags(1);
        entityBuilder.property("userId", 9).id(2, 21052267600700909L);
        entityBuilder.property("username", 9).id(3, 2773683309362613478L);
        entityBuilder.property("avatar", 9).id(4, 1352124028084798860L);
        // editorGroupState points at entity 13 with uid 6610632851491821440L, which is
        // DBMineGroupEntity.
        entityBuilder.relation("editorGroupState", 8, 4266315796925430671L, 13, 6610632851491821440L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBVideoEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBVideoEntity");
        entityBuilder.id(11, 6720583732429775303L).lastPropertyId(5, 8342748468628480529L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5812271815645755123L).flags(1);
        entityBuilder.property("url", 9).id(2, 4739647467962398689L);
        entityBuilder.property("poster", 9).id(3, 6239692047098405809L);
        entityBuilder.property("width", 5).id(4, 2329203051679995724L);
        entityBuilder.property("height", 5).id(5, 8342748468628480529L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBVoteEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBVoteEntity");
        // This is the target of voteId in DBPostEntity. endAt uses type code 5, the code used for
        // widths, heights and counts, rather than code 6, which createdAt and the other timestamps
        // use.
        entityBuilder.id(9, 7061350684051083125L).lastPropertyId(5, 4104275590916067415L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7913005762718234089L).flags(1);
        entityBuilder.property("endAt", 5).id(2, 6870266660630306404L);
        entityBuilder.property("multiple", 1).id(3, 1415682883699488598L);
        entityBuilder.property("title", 9).id(4, 8368156121768309821L);
        entityBuilder.property("type", 5).id(5, 4104275590916067415L);
        // items targets entity 10 with uid 6601838267562130594L, which is DBVoteOptionEntity.
        entityBuilder.relation("items", 6, 2658864026632887131L, 10, 6601838267562130594L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDBVoteOptionEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DBVoteOptionEntity");
        entityBuilder.id(10, 6601838267562130594L).lastPropertyId(3, 1064192874074030093L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7869929804493056684L).flags(1);
        entityBuilder.property("image", 9).id(2, 7058897032132582100L);
        entityBuilder.property("text", 9).id(3, 1064192874074030093L);
        entityBuilder.entityDone();
    }

    /**
     * Returns an unbuilt BoxStoreBuilder. The model bytes go in through the constructor, then one
     * __INSTANCE is registered for each entity that getModel defines.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // These registrations cover the same twelve entities built in getModel, in the same order,
        // so an entity added to one list must also be added to the other.
        builder.entity(DBChatMsgEntity_.__INSTANCE);
        builder.entity(DBImageEntity_.__INSTANCE);
        builder.entity(DBMessageHistoryEntity_.__INSTANCE);
        builder.entity(DBMineGroupEntity_.__INSTANCE);
        builder.entity(DBPostEntity_.__INSTANCE);
        builder.entity(DBReportBugEntity_.__INSTANCE);
        builder.entity(DBSubForumIdEntity_.__INSTANCE);
        builder.entity(DBTagEntity_.__INSTANCE);
        builder.entity(DBUserEntity_.__INSTANCE);
        builder.entity(DBVideoEntity_.__INSTANCE);
        builder.entity(DBVoteEntity_.__INSTANCE);
        builder.entity(DBVoteOptionEntity_.__INSTANCE);
        return builder;
    }
}
