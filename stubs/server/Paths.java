/*
 * Shared base for the route groups: each subclass implements register and adds handlers through
 * route, and the helpers read rows from the server's Store and build JSON views of users, circles,
 * channels, topics and events. Counts such as members, comments or follows are taken from the
 * store on every call. page cuts a newest-first list by an id cursor, while pageNo cuts it by page
 * number. addPoints and addCash change a user row in place and insert a log row.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the groups of paths share: the store, paging, and the JSON views of users, circles,
 * channels, topics and events in the field names of the app's entities (common.entity).
 */
abstract class Paths {

	/** A tip for an answer that the app shows as is (its OTHER_STATE). */
	static final int OTHER = 601;
	/** Channels one user may create. */
	static final int MAX_CREATED = 5;

	final StubServer server;
	final Store store;

	Paths(StubServer server) {
		this.server = server;
		this.store = server.store;
	}

	abstract void register();

	void route(String path, StubServer.Route r) {
		server.route(path, r);
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static String date(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** The calling user's row, or null. */
	JsonObject me(Req q) {
		return store.get("users", q.uid());
	}

	static String needLogin() {
		return Json.fail(406, "请先登录");
	}

	/**
	 * A page of rows (newest first): after the cursor id gmtId (older rows, or newer ones with
	 * isUp and a cursor), at most size rows.
	 */
	static List<JsonObject> page(List<JsonObject> newestFirst, Long gmtId, boolean isUp, int size) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : newestFirst) {
			long id = row.get("id").getAsLong();
			if (gmtId == null || (isUp ? id > gmtId : id < gmtId)) {
				out.add(row);
			}
		}
		if (gmtId != null && isUp && out.size() > size) {
			return out.subList(out.size() - size, out.size());
		}
		return out.size() > size ? out.subList(0, size) : out;
	}

	/** Page pageNo (from 1) of size rows. */
	static List<JsonObject> pageNo(List<JsonObject> rows, int pageNo, int size) {
		int from = Math.max(0, (pageNo - 1) * size);
		return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	static List<String> strings(JsonArray a) {
		List<String> out = new ArrayList<>();
		if (a != null) {
			for (JsonElement e : a) {
				out.add(e.getAsString());
			}
		}
		return out;
	}

	/**
	 * A stored picture path: the object key, relative to the image host. A full URL of this
	 * server's object store is cut down to its key.
	 */
	static String key(String path) {
		if (path == null) {
			return null;
		}
		int oss = path.indexOf("/oss/");
		if (path.startsWith("http") && oss > 0) {
			String rest = path.substring(oss + 5);
			return rest.substring(rest.indexOf('/') + 1);
		}
		return path;
	}

	String remark(Long viewer, long userId) {
		JsonObject r = viewer == null ? null : store.first("remarks", "uid", viewer, "rid", userId);
		return r == null ? null : Json.s(r, "nickRemark");
	}

	/** common.entity.UserInfo */
	JsonObject userInfo(JsonObject u, Long viewer) {
		long id = u.get("id").getAsLong();
		return Json.o("uid", id, "nick", Json.s(u, "nick"), "hpic", Json.s(u, "hpic"), "nickRemark", remark(viewer, id),
				"sex", u.get("sex"), "hTag", Json.i(u, "hFlag", 0) == 1, "desc", Json.s(u, "desc"),
				"highingcode", Json.s(u, "lansatiaCode"));
	}

	/** common.entity.UserCard */
	JsonObject userCard(JsonObject u, Long viewer) {
		long id = u.get("id").getAsLong();
		return Json.o("id", "" + id, "userId", "" + id, "nick", Json.s(u, "nick"), "sex", u.get("sex"),
				"province", Json.s(u, "province"), "city", Json.s(u, "city"), "desc", Json.s(u, "desc"),
				"hflag", Json.i(u, "hFlag", 0) == 1, "hpic", Json.s(u, "hpic"), "lansatiaCode", Json.s(u, "lansatiaCode"),
				"points", Json.i(u, "points", 0), "sexval", Json.d(u, "sexVal", 0),
				"isAttention", viewer != null && store.count("attentions", "uid", viewer, "tid", id) > 0,
				"isShield", viewer != null && store.count("shields", "uid", viewer, "tid", id) > 0,
				"isRedName", false, "nickRemark", remark(viewer, id));
	}

	/** common.entity.Circle */
	JsonObject circle(JsonObject c, Long viewer) {
		long id = c.get("id").getAsLong();
		int members = store.count("circleMembers", "circleId", id);
		JsonObject o = Json.pick(c, "id", "name", "picture", "pictureSmall", "description", "bgType", "lastModifyTime");
		o.addProperty("circleId", id);
		o.addProperty("countMan", members);
		o.addProperty("numberMan", members);
		o.addProperty("countChannel", store.count("channels", "circleId", id));
		o.addProperty("countActivity", store.count("activities", "circleId", id));
		o.addProperty("isJoin", viewer != null && store.count("circleMembers", "circleId", id, "uid", viewer) > 0);
		return o;
	}

	boolean isManager(JsonObject ch, Long viewer) {
		return viewer != null && store.count("channelManagers", "channelId", ch.get("id").getAsLong(), "uid", viewer, "status", 1) > 0;
	}

	/** common.entity.ChannelSimpleVo (and its subclasses ChannelByCricle …) */
	JsonObject channelSimple(JsonObject ch, Long viewer) {
		long id = ch.get("id").getAsLong();
		JsonObject o = Json.pick(ch, "id", "name", "picture", "type", "creatorId", "isLocked", "circleId", "lastModifyTime");
		o.addProperty("desc", Json.s(ch, "description"));
		o.addProperty("isCreator", viewer != null && viewer.equals(Json.l(ch, "creatorId")));
		o.addProperty("isManager", isManager(ch, viewer));
		o.addProperty("topicCount", store.count("topics", "channelId", id));
		o.addProperty("unReadCount", 0);
		return o;
	}

	/** common.entity.Channel */
	JsonObject channel(JsonObject ch, Long viewer) {
		long id = ch.get("id").getAsLong();
		JsonObject o = Json.pick(ch, "id", "name", "type", "picture", "description", "memo", "gmtCreate", "isLocked", "circleId");
		o.addProperty("channelType", Json.i(ch, "type", 0));
		o.addProperty("creator", viewer != null && viewer.equals(Json.l(ch, "creatorId")));
		o.addProperty("manager", isManager(ch, viewer));
		o.addProperty("isCollect", viewer != null && store.count("collects", "uid", viewer, "channelId", id) > 0);
		o.addProperty("isPushTopic", true);
		return o;
	}

	/** common.entity.Topic */
	JsonObject topic(JsonObject t, Long viewer) {
		long id = t.get("id").getAsLong();
		JsonObject o = Json.pick(t, "id", "channelId", "creatorId", "content", "pictures", "mediaUrl", "mediaLength",
				"destination", "locationSecrecy", "canComment", "pageViews", "gmtCreate", "tags");
		o.addProperty("topicId", id);
		o.addProperty("topicType", 0);
		JsonObject ch = store.get("channels", Json.l(t, "channelId"));
		if (ch != null) {
			o.addProperty("channelName", Json.s(ch, "name"));
			o.addProperty("channelType", Json.i(ch, "type", 0));
			o.addProperty("circleId", Json.l(ch, "circleId"));
			JsonObject c = store.get("circles", Json.l(ch, "circleId"));
			o.addProperty("circleName", c == null ? null : Json.s(c, "name"));
		}
		JsonObject u = store.get("users", Json.l(t, "creatorId"));
		if (u != null) {
			o.addProperty("creatorNick", Json.s(u, "nick"));
			o.addProperty("creatorPic", Json.s(u, "hpic"));
			o.add("creatorSex", u.get("sex"));
			o.addProperty("isHFlag", Json.i(u, "hFlag", 0) == 1);
			o.addProperty("nickRemark", remark(viewer, u.get("id").getAsLong()));
		}
		if (Json.i(t, "locationSecrecy", 0) == 0) {
			o.addProperty("location", Json.s(t, "location"));
		}
		o.addProperty("pictureList", String.join(",", strings(Json.a(t, "pictures"))));
		List<String> tagNames = new ArrayList<>();
		for (JsonElement tag : Json.a(t, "tags")) {
			tagNames.add(Json.s(tag.getAsJsonObject(), "name"));
		}
		o.addProperty("tagsList", String.join(",", tagNames));
		o.addProperty("commentCount", store.count("topicComments", "topicId", id));
		o.addProperty("followCount", store.count("topicFollows", "topicId", id));
		o.addProperty("isFollow", viewer != null && store.count("topicFollows", "topicId", id, "uid", viewer) > 0);
		return o;
	}

	List<JsonObject> topics(List<JsonObject> rows, Long viewer) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : rows) {
			if (viewer == null || store.count("shields", "uid", viewer, "tid", Json.l(t, "creatorId")) == 0) {
				out.add(topic(t, viewer));
			}
		}
		return out;
	}

	/** common.entity.Action (an event in a list) */
	JsonObject action(JsonObject a) {
		JsonObject o = Json.pick(a, "id", "name", "pic", "recmPic", "starttime", "endtime", "city", "minPrice", "maxPrice");
		o.addProperty("actionId", a.get("id").getAsLong());
		int booked = booked(a);
		o.addProperty("status", eventStatus(a, booked));
		o.addProperty("bookedNum", booked);
		return o;
	}

	/** Tickets booked for the event, cancelled orders left out. */
	int booked(JsonObject a) {
		int booked = 0;
		for (JsonObject order : store.find("activityOrders", "activityId", a.get("id").getAsLong())) {
			if (Json.i(order, "status", 0) != 7) {
				booked += Json.i(order, "totalBook", 0);
			}
		}
		return booked;
	}

	/** 1 open for booking, 4 full, 3 booking closed (under way), 5 over: by its times and capacity. */
	static int eventStatus(JsonObject a, int booked) {
		long t = now();
		if (t >= Json.l(a, "endtime", 0)) {
			return 5;
		}
		if (t >= Json.l(a, "starttime", 0)) {
			return 3;
		}
		return booked >= Json.i(a, "capacity", Integer.MAX_VALUE) ? 4 : 1;
	}

	/** Adds to (or, negative, takes from) the user's points, with a record. */
	void addPoints(JsonObject u, int delta, String type) {
		if (u == null || delta == 0) {
			return;
		}
		u.addProperty("points", Json.i(u, "points", 0) + delta);
		store.insert("pointLog", Json.o("uid", u.get("id"), "typeStr", type, "point", delta, "gmtCreate", now()));
	}

	/** Adds to (or takes from) the wallet's cash, with a record. */
	void addCash(JsonObject u, double delta, String type, String code, String name) {
		if (u == null || delta == 0) {
			return;
		}
		u.addProperty("cash", Json.d(u, "cash", 0) + delta);
		store.insert("cashLog", Json.o("uid", u.get("id"), "typeStr", type, "crtAmount", delta, "surplusAmount", Json.d(u, "cash", 0),
				"objectCode", code, "objectName", name, "gmtCreate", now()));
	}

	/** The user's home (circles and channels) changed: home/version tells the app to fetch it. */
	static void homeChanged(JsonObject u) {
		if (u != null) {
			u.addProperty("dataVersion", Json.i(u, "dataVersion", 1) + 1);
		}
	}

	boolean joined(Long uid, Long circleId) {
		return uid != null && store.count("circleMembers", "uid", uid, "circleId", circleId) > 0;
	}

	/** common.entity.CreateChannelPower: each condition and whether the user meets it. */
	List<JsonObject> powers(JsonObject u, Long circleId) {
		List<JsonObject> out = new ArrayList<>();
		long uid = u.get("id").getAsLong();
		out.add(Json.o("status", joined(uid, circleId), "str", "已加入该圈子"));
		out.add(Json.o("status", Json.i(u, "isCompleted", 0) == 1, "str", "已完善个人资料"));
		out.add(Json.o("status", store.count("channels", "creatorId", uid) < MAX_CREATED, "str", "创建的频道少于" + MAX_CREATED + "个"));
		return out;
	}
}
