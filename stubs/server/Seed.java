/*
 * Fills an empty Store with fixed first-run rows. The literal ids used here rely on the store
 * numbering each table from 1 in insert order, and users from 10001 after startIdsAfter. Examples
 * are circleId i + 1, creatorId 10001 + i % 2 and product 5, each of which points to a row
 * inserted earlier.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * The stand-in server's first-run data, small and plain, so that no list is empty: two users
 * (mobiles 13800000001 and 13800000002, password 123456), circles, channels, topics and tags,
 * events with tickets, shop categories and products, recharge cards, provinces with cities and
 * areas, an issue of articles, quiz questions, adverts, stickers and the splash image. Pictures
 * are "seed/…" keys, which the object store draws as plain colours.
 */
final class Seed {

	private static final long DAY = 24L * 3600 * 1000;
	/** MD5 of "123456", the way the app sends passwords. */
	private static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	private Seed() {
	}

	static void fill(Store s) {
		long t = System.currentTimeMillis();
		s.startIdsAfter("users", 10000);
		user(s, "13800000001", "小海", 1, "北京", "北京", "喜欢旅行和摄影");
		user(s, "13800000002", "阿蓝", 0, "广东", "广州", "周末爱做饭");

		String[][] circles = {{"旅行", "一起去看世界"}, {"美食", "吃遍天下"}, {"运动", "动起来更健康"}};
		for (int i = 0; i < circles.length; i++) {
			s.insert("circles", Json.o("name", circles[i][0], "description", circles[i][1], "picture", "seed/circle" + (i + 1) + "_w480_h240.png",
					"pictureSmall", "seed/circle" + (i + 1) + ".png", "bgType", i, "lastModifyTime", t));
			s.insert("circleMembers", Json.o("uid", 10001 + i % 2, "circleId", i + 1));
		}
		String[][] channels = {{"1", "周末去哪儿", "短途旅行的好去处"}, {"1", "摄影小组", "晒晒路上的照片"}, {"2", "家常菜", "每天一道家常菜"},
				{"2", "探店", "好吃的小店"}, {"3", "跑步", "一起跑步打卡"}, {"3", "羽毛球", "约球"}};
		for (int i = 0; i < channels.length; i++) {
			s.insert("channels", Json.o("circleId", Long.parseLong(channels[i][0]), "name", channels[i][1], "description", channels[i][2],
					"memo", channels[i][2], "picture", "seed/channel" + (i + 1) + ".png", "type", 1, "creatorId", 10001 + i % 2,
					"isLocked", false, "recommend", i % 2 == 0, "gmtCreate", t - (6 - i) * DAY, "lastModifyTime", t));
			s.insert("channelManagers", Json.o("channelId", i + 1, "uid", 10001 + i % 2, "isMaster", 1, "status", 1));
		}
		s.insert("collects", Json.o("uid", 10001, "channelId", 1));
		s.insert("collects", Json.o("uid", 10002, "channelId", 3));

		s.insert("tags", Json.o("name", "周末"));
		s.insert("tags", Json.o("name", "美食"));
		s.insert("tags", Json.o("name", "徒步"));
		topic(s, 1, 10001, "周末去了郊外徒步，空气很好。", t - 5 * DAY, 1, "周末", "徒步");
		topic(s, 2, 10001, "山顶的日出。", t - 4 * DAY, 0);
		topic(s, 3, 10002, "今天做了红烧肉，配方分享一下。", t - 3 * DAY, 2, "美食");
		topic(s, 4, 10002, "巷子里的小面馆，推荐！", t - 2 * DAY, 2, "美食", "周末");
		topic(s, 5, 10001, "晨跑五公里打卡。", t - DAY, 0);
		s.insert("topicComments", Json.o("topicId", 1, "uid", 10002, "content", "看起来很棒！", "gmtCreated", t - 4 * DAY));
		s.insert("topicFollows", Json.o("topicId", 1, "uid", 10002, "gmtCreate", t - 4 * DAY));

		event(s, 1, 1, "春季徒步大会", t + 10 * DAY, "北京", "北京", "海淀区", "香山公园东门", 50);
		event(s, 2, 3, "私房菜体验课", t + 20 * DAY, "广东", "广州", "天河区", "体育西路 1 号", 20);
		s.insert("activityComments", Json.o("activityId", 1, "uid", 10002, "content", "报名了，期待！", "pics", Json.el(Arrays.asList()), "gmtCreate", t - DAY));

		s.insert("categories", Json.o("name", "数码", "isHort", true));
		s.insert("categories", Json.o("name", "生活", "isHort", false));
		s.insert("categories", Json.o("name", "虚拟", "isHort", false));
		product(s, 1, 1, "蓝牙耳机", "无线连接，轻巧便携", 199, 100, true);
		product(s, 1, 1, "充电宝", "一万毫安", 99, 50, false);
		product(s, 2, 2, "保温杯", "全天保温", 59, 30, true);
		product(s, 2, 3, "运动水壶", "大容量", 39, 20, false);
		product(s, 3, 3, "会员月卡", "一个月会员", 15, 15, false);
		s.get("products", 5L).addProperty("sexValuePower", 60); // only for users whose quiz gave 60 or more

		s.insert("rechargeCards", Json.o("point", 60, "rmb", 6));
		s.insert("rechargeCards", Json.o("point", 300, "rmb", 30));
		s.insert("rechargeCards", Json.o("point", 1000, "rmb", 98));

		province(s, "北京", "北京", "海淀区,朝阳区,东城区");
		province(s, "广东", "广州", "天河区,越秀区,海珠区");
		s.insert("cities", Json.o("provinceId", 2, "name", "深圳", "areas", Json.el(Arrays.asList("南山区", "福田区"))));
		province(s, "浙江", "杭州", "西湖区,上城区,滨江区");

		s.insert("issues", Json.o("title", "第一期", "deployDate", t - DAY));
		s.insert("articleKinds", Json.o("name", "生活"));
		s.insert("articleKinds", Json.o("name", "美食"));
		s.insert("articles", Json.o("issueId", 1, "kindId", 1, "productIds", Json.el(Arrays.asList(1, 3)), "circleId", 1, "title", "旅行中的小确幸", "desc", "路上的风景和人", "picture", "seed/article1_w480_h240.png",
				"from", "嗨聊编辑部", "content", "<p>旅行的意义在于路上遇见的人和事。</p>", "browseCount", 0));
		s.insert("articles", Json.o("issueId", 1, "kindId", 2, "circleId", 2, "title", "一周家常菜", "desc", "七天不重样", "picture", "seed/article2_w480_h240.png",
				"from", "嗨聊编辑部", "content", "<p>周一：番茄炒蛋；周二：红烧肉……</p>", "browseCount", 0));
		s.insert("featured", Json.o("issueId", 1, "topicId", 3, "background", "seed/featured1_w480_h240.png", "level", "1", "browseCount", 0));

		String[][] quiz = {{"约会时迟到了，你会？", "A:提前告知并道歉:10", "B:到了再说:4", "C:不在意:0"},
				{"朋友心情不好时，你会？", "A:陪他聊聊:10", "B:发个红包:6", "C:让他自己待着:2"},
				{"聊天时对方很久不回，你会？", "A:耐心等待:10", "B:连发消息:2", "C:生气:0"},
				{"第一次见面，你更看重？", "A:谈吐:10", "B:外表:5", "C:无所谓:3"},
				{"收到陌生人的问候，你会？", "A:礼貌回应:10", "B:不理:3", "C:拉黑:0"}};
		for (String[] q : quiz) {
			JsonObject row = Json.o("content", q[0]);
			for (int i = 1; i < q.length; i++) {
				String[] a = q[i].split(":");
				Json.a(row, "answers").add(Json.o("key", a[0], "content", a[1], "score", Integer.parseInt(a[2])));
			}
			s.insert("questions", row);
		}

		s.insert("ads", Json.o("location", 1, "type", 1, "title", "摄影小组招募", "imgUrl", "seed/ad1_w640_h240.png", "channelId", 2));
		s.insert("ads", Json.o("location", 3, "type", 2, "title", "积分商城上新", "imgUrl", "seed/ad2_w640_h240.png", "url", "/pages/about/"));
		s.insert("stickers", Json.o("type", 1, "picture", "seed/sticker1.png"));
		s.insert("stickers", Json.o("type", 2, "picture", "seed/sticker2.png"));
		s.insert("splash", Json.o("version", 1, "picUrl", "seed/splash_w480_h800.png", "linkUrl", ""));
	}

	private static void user(Store s, String mobile, String nick, int sex, String province, String city, String desc) {
		JsonObject u = s.insert("users", Json.o("mobile", mobile, "password", PASSWORD, "nick", nick, "sex", sex, "province", province,
				"city", city, "desc", desc, "isCompleted", 1, "hFlag", 0, "points", 500, "cash", 100.0, "sexVal", 0,
				"chatFlag", "0", "origin", 1, "dataVersion", 1, "gmtCreate", System.currentTimeMillis()));
		u.addProperty("lansatiaCode", u.get("id").getAsString());
		u.addProperty("hpic", "seed/user" + u.get("id").getAsString() + ".png");
	}

	private static void topic(Store s, long channelId, long creatorId, String content, long time, int pictures, String... tags) {
		JsonObject t = s.insert("topics", Json.o("channelId", channelId, "creatorId", creatorId, "content", content, "gmtCreate", time,
				"canComment", 1, "locationSecrecy", 0, "location", "39.90,116.40", "pageViews", 0));
		for (int i = 0; i < pictures; i++) {
			Json.a(t, "pictures").add("seed/topic" + t.get("id").getAsString() + "_" + i + "_w400_h300.png");
		}
		for (String tag : tags) {
			Json.a(t, "tags").add(Json.pick(s.first("tags", "name", tag), "id", "name"));
		}
	}

	private static void event(Store s, long circleId, long channelId, String name, long start, String province, String city,
			String area, String address, int capacity) {
		JsonObject a = s.insert("activities", Json.o("circleId", circleId, "channelId", channelId, "name", name,
				"pic", "seed/event" + circleId + "_w480_h240.png", "recmPic", "seed/event" + circleId + "_w640_h240.png",
				"starttime", start, "endtime", start + 8 * 3600 * 1000L, "provience", province, "city", city, "area", area,
				"address", address, "capacity", capacity, "exchange", 10, "recommend", true));
		long id = a.get("id").getAsLong();
		Json.a(a, "tickets").add(Json.o("id", id * 10 + 1, "title", "普通票", "content", "含保险", "amt", 50.0, "maxPoint", 100, "limited", 5));
		Json.a(a, "tickets").add(Json.o("id", id * 10 + 2, "title", "免费票", "content", "名额有限", "amt", 0.0, "maxPoint", 0, "limited", 1));
		a.addProperty("minPrice", 0.0);
		a.addProperty("maxPrice", 50.0);
	}

	private static void product(Store s, long categoryId, long circleId, String name, String summary, double price, int maxPoint,
			boolean hort) {
		JsonObject p = s.insert("products", Json.o("categoryId", categoryId, "circleId", circleId, "name", name, "type", categoryId == 3 ? 2 : 1,
				"summary", summary, "recommandText", summary, "costPrice", price, "costPriceMax", price + 20, "maxPointRatio", 0.5,
				"costPoint", maxPoint, "haulagePoint", 0, "exchange", 10, "buyLimit", 5, "sexPower", -1, "sexValuePower", 0, "hort", hort));
		String id = p.get("id").getAsString();
		p.addProperty("defaultPic", "seed/product" + id + ".png");
		Json.a(p, "attributes").add(Json.o("key", id + "-1", "desc", "标准款", "pic", "seed/product" + id + ".png", "price", price,
				"maxPoint", maxPoint, "stock", 100, "count", 1));
		Json.a(p, "attributes").add(Json.o("key", id + "-2", "desc", "加强款", "pic", "seed/product" + id + "b.png", "price", price + 20,
				"maxPoint", maxPoint, "stock", 50, "count", 1));
	}

	private static void province(Store s, String name, String city, String areas) {
		JsonObject p = s.insert("provinces", Json.o("name", name));
		s.insert("cities", Json.o("provinceId", p.get("id").getAsLong(), "name", city, "areas", Json.el(Arrays.asList(areas.split(",")))));
	}
}
