/*
 * Upgrades the app's local database from an old schema version to a new one, running one block of
 * steps for each version number in between, in ascending order, inside one transaction. Most steps
 * check that a table or entity exists before altering or dropping it. Steps 6 and 8 rebuild
 * chatMessage and RecentMessage by renaming the table, querying the old rows, copying each row
 * that has the required fields and dropping the old copy. An optional ProgressCallback gets
 * onFinish when the version rises, onProgress values from a counter that starts at 1.0 and grows
 * during steps 6 and 8, and a final 100. Any exception outside the per-row and step 14 handlers is
 * rethrown as a RuntimeException.
 */
package cn.lansatia.hichat;

import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.common.constants.SystemSender;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.ChatMessageResource;
import cn.lansatia.hichat.common.entity.FavoriteChannel;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.task.ProgressCallback;
import cn.lansatia.hichat.common.util.StringUtils;

import com.c.a.b.c.j;

import java.util.List;

/**
 * One instance holds the application, used for its table checks and script runner, and an optional
 * listener for progress; all the work happens in the overridden a.
 */
class DatabaseUpgrader implements com.c.a.c_2 {

    /**
     * May be null; each use below checks it first, so the upgrade behaves the same without a
     * listener except for the missing reports.
     */
    final ProgressCallback progressListener;
    /**
     * Supplies tableExists for the existence checks and runDbUpgrade for the step 2 script.
     */
    final HiApplcation application;

    /**
     * Both references are stored as given; passing a null progressListener turns off all progress
     * reporting.
     */
    DatabaseUpgrader(HiApplcation application, ProgressCallback progressListener) {
        this.application = application;
        this.progressListener = progressListener;
    }

    /**
     * When oldVersion is not below newVersion the loop body never runs and no listener call is
     * made, but a transaction is still begun, marked successful and ended.
     */
    @Override
    public void a(com.c.a.a_2 aFinal, int oldVersion, int newVersion) {
        if (progressListener != null && oldVersion < newVersion) {
            // onFinish is sent here, before any step has run, not after the last one.
            progressListener.onFinish();
        }
        try {
            // Every version step below shares this one transaction; setTransactionSuccessful is
            // reached only if no exception escapes the loop, and endTransaction in finally runs
            // either way.
            aFinal.a().beginTransaction();
            // 累计进度，跨版本递增
            double progress = 1.0;
            // For oldVersion 3 and newVersion 6 the loop runs steps 4, 5 and 6 in that order;
            // versions with no matching branch, such as 1 or anything above 16, do nothing.
            for (int upgradeVersion = oldVersion + 1; upgradeVersion <= newVersion; upgradeVersion++) {
                if (upgradeVersion == 2) {
                    // The SQL script is applied only when a UserCard table is present; with no
                    // such table this step does nothing.
                    if (application.tableExists(aFinal, "UserCard")) {
                        this.application.runDbUpgrade(aFinal, "upgrade_1.sql");
                    }
                } else if (upgradeVersion == 3) {
                    // 删除旧表
                    if (application.tableExists(aFinal, "UserCard")) {
                        // Step 3 removes up to four tables, each only if present, so a database
                        // missing some of them still passes this step.
                        aFinal.a("drop table UserCard;");
                    }
                    if (application.tableExists(aFinal, "content")) {
                        aFinal.a("drop table content;");
                    }
                    if (aFinal.c(Topic.class)) {
                        aFinal.a("drop table Topic;");
                    }
                    if (application.tableExists(aFinal, "FavoriteTopic")) {
                        aFinal.a("drop table FavoriteTopic;");
                    }
                } else if (upgradeVersion == 4) {
                    if (application.tableExists(aFinal, "ChannelAdvertisement")) {
                        aFinal.a("drop table ChannelAdvertisement;");
                    }
                } else if (upgradeVersion == 5) {
                    // Channel and FavoriteChannel get the same two columns; isLocked defaults to
                    // false, so existing rows read as unlocked.
                    if (application.tableExists(aFinal, "Channel")) {
                        aFinal.a("alter table Channel add column isLocked boolean default false;");
                        aFinal.a("alter table Channel add column noPowerAlert ;");
                    }

                    if (application.tableExists(aFinal, "FavoriteChannel")) {
                        aFinal.a("alter table FavoriteChannel add column isLocked boolean default false;");
                        aFinal.a("alter table FavoriteChannel add column noPowerAlert ;");
                    }
                } else if (upgradeVersion == 6) {
                    if (application.tableExists(aFinal, "Topic")) {

                        // In step 6, progress rises by 1.0 before the work on each table that is
                        // present, plus once more after the chatMessage query is built. Because
                        // only steps 6 and 8 change it, the row loop starts from 3.0 to 6.0
                        // depending on which tables exist.
                        if (this.progressListener != null) {

                            progress += 1.0;
                            this.progressListener.onProgress(progress);

                        }

                        // Existing Topic rows read topicType 0 through the column default.
                        aFinal.a("alter table Topic add column topicType Integer default 0;");
                    }
                    if (aFinal.c(ChatMessageResource.class)) {
                        if (this.progressListener != null) {
                            progress += 1.0;
                            this.progressListener.onProgress(progress);
                        }
                        aFinal.a("alter table ChatMessageResource add column createTime Integer");
                        aFinal.a("alter table ChatMessageResource add column mediaUrl");
                        aFinal.a("alter table ChatMessageResource add column mediaLength Integer");
                        // Every existing row gets the same createTime, the clock value in
                        // milliseconds at the moment this statement string is built.
                        aFinal.a("UPDATE ChatMessageResource SET createTime = " + System.currentTimeMillis() + ";");
                    }
                    if (aFinal.c(RecentMessage.class)) {
                        if (this.progressListener != null) {
                            progress += 1.0;
                            this.progressListener.onProgress(progress);
                        }
                        //添加草稿字段
                        aFinal.a("alter table RecentMessage add column draft;");
                        //更新 state
                        aFinal.a("update RecentMessage set state = 0");
                    }
                    // chatMessage is rebuilt by renaming it to chatMessageOld, creating a fresh
                    // table, copying rows across one by one and dropping the old table, so
                    // surviving rows end up under the new definition with its UNIQUE messageId
                    // column.
                    if (aFinal.c(ChatMessage.class)) {
                        if (this.progressListener != null) {
                            progress += 1.0;
                            this.progressListener.onProgress(progress);
                        }
                        //设置原始名
                        aFinal.a("alter table chatMessage rename to chatMessageOld;");
                        //创建查询语句
                        j finalQuery = new j("select * from chatMessageOld");
                        if (this.progressListener != null) {
                            progress += 1.0;
                            this.progressListener.onProgress(progress);
                        }
                        // fSex and fhFlag are not part of this definition; step 7 adds them to the
                        // table created here.
                        aFinal.a("CREATE TABLE IF NOT EXISTS chatMessage ( 'id'  INTEGER PRIMARY KEY AUTOINCREMENT,'tag'  INTEGER,'relation'  INTEGER,'fnick'  TEXT,'messageRecentType'  INTEGER,'fid'  TEXT,'localShowType'  INTEGER,'chatId'  TEXT,'belongId'  TEXT,'content'  TEXT,'topicContent'  TEXT,'fhpic'  TEXT,'sendState'  INTEGER,'uid'  TEXT,'sendTime'  INTEGER,'type'  INTEGER,'isSend'  INTEGER,'localPath'  TEXT,'messageTime'  TEXT,'isVoiceRead'  INTEGER,'isRead'  INTEGER,'subContent'  TEXT,'messageId'  TEXT UNIQUE )");
                        //查询老数据
                        final List<com.c.a.b.d.c_2> oldData = aFinal.a(finalQuery);
                        // s is used as a divisor only inside the loop, which runs only when the
                        // list has at least one row, so it is never zero there.
                        final int s = oldData.size();
                        int currentProcess = 0;
                        if (oldData != null && oldData.size() > 0) {
                            //逐条迁移老数据
                            for (com.c.a.b.d.c_2 mes : oldData) {
                                // Incremented before use, so the first row reports as step 1 and
                                // the last row as step s.
                                currentProcess++;
                                if (progressListener != null) {
                                    // Spreads the rows over the range between progress and 100.
                                    // For example, with s = 50 and progress = 6.0, the first row
                                    // reports 1/50 * 94 + 6 = 7.88.
                                    progressListener.onProgress(currentProcess / (double) s * (100 - progress) + progress);
                                }
                                // Any exception while copying a row is discarded and the loop
                                // moves to the next row, so one bad row does not abort the step or
                                // the transaction.
                                try {
                                    ChatMessage message = new ChatMessage();
                                    // Each column is copied only when e returns false for it;
                                    // otherwise the field keeps the value a new ChatMessage starts
                                    // with.
                                    if (!mes.e("messageId")) {
                                        message.setMessageId(mes.a("messageId"));
                                    }
                                    if (!mes.e("fid")) {
                                        message.setFid(mes.a("fid"));
                                    }
                                    if (!mes.e("uid")) {
                                        message.setUid(mes.a("uid"));
                                    }
                                    if (!mes.e("fnick")) {
                                        message.setFnick(mes.a("fnick"));
                                    }

                                    if (!mes.e("fhpic")) {
                                        message.setFhpic(mes.a("fhpic"));
                                    }

                                    if (!mes.e("type")) {
                                        message.setType(mes.b("type"));
                                    }

                                    if (!mes.e("content")) {
                                        message.setContent(mes.a("content"));
                                    }
                                    if (!mes.e("subContent")) {
                                        message.setSubContent(mes.a("subContent"));
                                    }

                                    if (!mes.e("tag")) {
                                        message.setTag(mes.b("tag"));
                                    }
                                    if (!mes.e("messageTime")) {
                                        message.setMessageTime(mes.a("messageTime"));
                                    }
                                    if (!mes.e("sendTime")) {
                                        message.setSendTime(mes.d("sendTime"));
                                    }
                                    if (!mes.e("isRead")) {
                                        message.setRead(mes.c("isRead"));
                                    }
                                    if (!mes.e("isSend")) {
                                        message.setSend(mes.c("isSend"));
                                    }
                                    if (!mes.e("sendState")) {
                                        message.setSendState(mes.b("sendState"));
                                    }
                                    if (!mes.e("isVoiceRead")) {
                                        message.setVoiceRead(mes.c("isVoiceRead"));
                                    }
                                    if (!mes.e("localPath")) {
                                        message.setLocalPath(mes.a("localPath"));
                                    }
                                    if (!mes.e("belongId")) {
                                        message.setBelongId(mes.a("belongId"));
                                    }
                                    if (!mes.e("chatId")) {
                                        message.setChatId(mes.a("chatId"));
                                    }
                                    // A row is carried over only with non-empty chatId and
                                    // belongId and a type; rows failing this are never passed to b
                                    // and are gone once chatMessageOld is dropped below.
                                    if (message != null && StringUtils.isNotEmpty(message.getChatId()) && StringUtils.isNotEmpty(message.getBelongId()) && message.getType() != null) {
                                        aFinal.b(message);
                                    }

                                } catch (Exception e) {

                                }
                            }

                        }
                        aFinal.a("DROP TABLE chatMessageOld;");

                    }


                } else if (upgradeVersion == 7) {
                    //添加备注字段，删除关注用户表，chatMessage 表添加字段
                    if (application.tableExists(aFinal, "Topic")) {
                        aFinal.a("alter table Topic add nickRemark;");
                    }
                    if (application.tableExists(aFinal, "UserCard")) {
                        aFinal.a("alter table UserCard add nickRemark;");
                    }
                    if (application.tableExists(aFinal, "care_user")) {
                        aFinal.a("DROP TABLE care_user;");
                    }
                    if (application.tableExists(aFinal, "chatMessage")) {
                        aFinal.a("alter table chatMessage add fSex INTEGER;");
                        aFinal.a("alter table chatMessage add fhFlag INTEGER;");
                    }

                } else if (upgradeVersion == 8) {
                    //进度
                    if (this.progressListener != null) {
                        // Step 8 raises progress twice before its row loop, continuing from
                        // whatever step 6 left, since the row loop never writes back to progress.
                        // For an upgrade from 7 to 8, progress goes to 2.0 and then 3.0, and with
                        // 4 rows the first row reports 1/4 * 97 + 3 = 27.25.
                        progress += 1.0;
                        this.progressListener.onProgress(progress);
                    }
                    //设置原始名
                    aFinal.a("alter table RecentMessage rename to RecentMessageOld;");
                    //创建查询语句
                    j finalQuery = new j("select * from RecentMessageOld");
                    if (this.progressListener != null) {
                        progress += 1.0;
                        this.progressListener.onProgress(progress);
                    }
                    //查询老数据
                    final List<com.c.a.b.d.c_2> oldData = aFinal.a(finalQuery);
                    final int s = oldData.size();
                    int currentProcess = 0;
                    if (oldData != null && oldData.size() > 0) {
                        //逐条迁移老数据
                        for (com.c.a.b.d.c_2 mes : oldData) {
                            currentProcess++;
                            if (this.progressListener != null) {
                                progressListener.onProgress(currentProcess / (double) s * (100 - progress) + progress);
                            }
                            // As in step 6, a row that throws is skipped without a report.
                            try {
                                RecentMessage message = new RecentMessage();
                                // Rows are rebuilt field by field with the same e check as
                                // chatMessage; columns not listed here, such as draft added in
                                // step 6, are not copied into the new rows.
                                if (!mes.e("chatId")) {
                                    message.setChatId(mes.a("chatId"));
                                }
                                if (!mes.e("belongId")) {
                                    message.setBelongId(mes.a("belongId"));
                                }
                                if (!mes.e("chatNick")) {
                                    message.setChatNick(mes.a("chatNick"));
                                }
                                if (!mes.e("chatHpic")) {
                                    message.setChatHpic(mes.a("chatHpic"));
                                }

                                if (!mes.e("lastTime")) {
                                    message.setLastTime(mes.d("lastTime"));
                                }
                                if (!mes.e("content")) {
                                    message.setContent(mes.a("content"));
                                }
                                if (!mes.e("unReadNum")) {
                                    message.setUnReadNum(mes.b("unReadNum"));
                                }

                                if (!mes.e("state")) {
                                    message.setState(mes.b("state"));
                                }
                                if (!mes.e("sort")) {
                                    message.setSort(mes.d("sort"));
                                }
                                if (SystemSender.SANSAN.equals(message.getChatId())) {
                                    message.setSort(10L);
                                } else if (SystemSender.GREET.equals(message.getChatId())) {
                                    message.setSort(9L);
                                }
                                // Only rows with both chatId and belongId non-empty are passed to
                                // b; the others are lost when RecentMessageOld is dropped.
                                if (message != null && StringUtils.isNotEmpty(message.getChatId()) && StringUtils.isNotEmpty(message.getBelongId())) {
                                    aFinal.b(message);
                                }
                            } catch (Exception e) {

                            }
                        }

                    }
                    aFinal.a("DROP TABLE RecentMessageOld;");


                } else if (upgradeVersion == 9) {
                    if (aFinal.c(SexAppearanceTopic.class)) {
                        aFinal.a("alter table SexAppearanceTopic add commentCount INTEGER;");
                    }
                } else if (upgradeVersion == 10) {
                    //标签
                    if (aFinal.c(Topic.class)) {
                        aFinal.a("alter table Topic add tagsList;");
                    }
                } else if (upgradeVersion == 11) {//去除 UserCard 重复数据，建唯一索引
                    if (aFinal.c(UserCard.class)) {
                        // Keeps one row per (id, userId) pair, the one with the smallest
                        // userCardId; for rows 5 and 9 that share id 1 and userId 2, row 9 is
                        // deleted. The delete must come first because SQLite refuses to build a
                        // unique index over duplicate values.
                        aFinal.a("delete from UserCard  where userCardId  not in (select min(userCardId) from UserCard group by id,userId )");
                        aFinal.a("CREATE UNIQUE INDEX UserCard_i ON UserCard(id, userId)");
                    }
                } else if (upgradeVersion == 12) {
                    //新增Topic 评论计数
                    if (aFinal.c(Topic.class)) {
                        aFinal.a("alter table Topic add canComment INTEGER;");
                        aFinal.a("alter table Topic add commentCount INTEGER;");
                    }
                    if (aFinal.c(ChatMessage.class)) {
                        //消息表添加商品内容
                        aFinal.a("alter table chatMessage add productContent;");
                    }
                    if (aFinal.c(ChatMessage.class)) {//升级关注&赞
                        //本地通过BelongId对数据进行分组查询
                        List<com.c.a.b.d.c_2> beFollowing = aFinal.a(new j("select * from ChatMessage where type='" + MessageType.FOLLOWTYPE.getValue() + "' or type = '" + MessageType.SEXFOLLOW.getValue() + "' group by belongId"));
                        if (beFollowing != null && beFollowing.size() > 0) {
                            for (com.c.a.b.d.c_2 c : beFollowing) {
                                try {
                                    ChatMessage mes = new ChatMessage();
                                    if (!c.e("type")) {
                                        mes.setType(c.b("type"));
                                    }
                                    if (!c.e("content")) {
                                        mes.setContent(c.a("content"));
                                    }
                                    if (!c.e("belongId")) {
                                        mes.setBelongId(c.a("belongId"));
                                    }
                                    // Rows without a belongId are skipped, since the entry built
                                    // below takes its belongId from the same column.
                                    if (!StringUtils.isNotEmpty(mes.getBelongId())) {
                                        continue;
                                    }
                                    // Nick, chatId and icon are fixed, so all entries share the
                                    // follow chatId and differ only by belongId.
                                    RecentMessage rm = new RecentMessage();
                                    rm.setChatNick("评论&赞");
                                    rm.setChatId(SystemSender.FOLLOW.getCode());
                                    rm.setChatHpic("/assets/3.2.1_follow.png");
                                    // A sex-follow with mtype 1 gives [评论] and mtype 2 gives [赞];
                                    // any other mtype or a parse failure leaves the content unset,
                                    // while a plain follow always gives [赞].
                                    if (mes.getType().intValue() == MessageType.SEXFOLLOW.getValue() && StringUtils.isNotEmpty(mes.getContent())) {
                                        try {
                                            SexFollowContent content = new SexFollowContent();
                                            content = content.getSexFollowContent(mes.getContent());
                                            if (content.getMtype() == 1) {
                                                rm.setContent("[评论]");
                                            } else if (content.getMtype() == 2) {
                                                rm.setContent("[赞]");
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else if (mes.getType().intValue() == MessageType.FOLLOWTYPE.getValue()) {
                                        rm.setContent("[赞]");
                                    }
                                    // unReadNum and state are set to 0, so the new entry starts
                                    // with nothing unread, and lastTime is the current time.
                                    rm.setLastTime(System.currentTimeMillis());
                                    rm.setBelongId(c.a("belongId"));
                                    rm.setUnReadNum(0);
                                    rm.setState(0);
                                    aFinal.b(rm);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Once the entries exist, every follow and sex-follow message gets the
                            // follow chatId so it sits under them; this runs only when the grouped
                            // query returned rows.
                            aFinal.a("UPDATE ChatMessage SET chatId = " + SystemSender.FOLLOW.getCode() + " where type = " + MessageType.FOLLOWTYPE.getValue() + " or type =  " + MessageType.SEXFOLLOW.getValue() + ";");
                        }
                    }
                    //打招呼，小助手 IM 最近聊天 icon处理
                    if (aFinal.c(RecentMessage.class)) {
                        // The sansan entry loses its preview text, and the greet entry gets a new
                        // icon, sort 0 and the current time as lastTime.
                        aFinal.a("UPDATE RecentMessage SET content = '' where chatId = " + SystemSender.SANSAN.getCode() + ";");
                        aFinal.a("UPDATE RecentMessage SET chatHpic = '/assets/3.2.1_zhaohu.png',sort = 0 , lastTime = '" + System.currentTimeMillis() + "' where chatId = " + SystemSender.GREET.getCode() + ";");
                    }
                } else if (upgradeVersion == 13) {
                    if (aFinal.c(Topic.class)) {
                        //新增 Topic 地点是否可见字段
                        aFinal.a("alter table Topic add locationSecrecy INTEGER;");
                    }
                } else if (upgradeVersion == 14) {
                    // 本版本的异常不中断升级
                    try {
                        //ChatMessage 添加 unick、redbagId 字段
                        if (aFinal.c(ChatMessage.class)) {
                            aFinal.a("alter table ChatMessage add unick;");
                            aFinal.a("alter table ChatMessage add redbagId INTEGER;");
                        }
                        //最近联系人图片调整跟小助手消息替换
                        if (aFinal.c(RecentMessage.class)) {
                            // This inner try keeps a failure in these updates from reaching the
                            // outer catch, which would skip the three d calls below.
                            try {
                                //小三
                                aFinal.a("UPDATE RecentMessage SET chatHpic = '/assets/3.3.0_sansan.png' where chatId = " + SystemSender.SANSAN.getCode() + ";");
                                //招呼
                                aFinal.a("UPDATE RecentMessage SET chatHpic = '/assets/3.3.0_zhaohu.png' where chatId = " + SystemSender.GREET.getCode() + ";");
                                //关注
                                aFinal.a("UPDATE RecentMessage SET chatHpic = '/assets/3.3.0_follow.png',chatNick = '" + SystemSender.FOLLOW.getLabel() + "' where chatId = " + SystemSender.FOLLOW.getCode() + ";");
                            } catch (Exception e) {
                            }
                        }
                        aFinal.d(Channel.class);
                        aFinal.d(FavoriteChannel.class);
                        aFinal.d(ChannelAdvertisement.class);
                    } catch (Exception e) {
                    }
                } else if (upgradeVersion == 15) {
                    //删除 Topic 表
                    aFinal.d(Topic.class);
                } else if (upgradeVersion == 16) {
                    if (aFinal.c(Action.class)) {
                        aFinal.a("alter table Action add maxPrice REAL;");
                    }
                }
            }
            aFinal.a().setTransactionSuccessful();
        } catch (Exception e) {
            //异常处理
            throw new RuntimeException(e);
        } finally {
            // Runs after success or failure; when an exception was thrown, the RuntimeException
            // propagates after this and the final onProgress(100) is not reached.
            aFinal.a().endTransaction();
        }
        // Sent only when the version rose and the steps above were committed.
        if (progressListener != null && newVersion > oldVersion) {

            progressListener.onProgress(100);

        }
    }
}
