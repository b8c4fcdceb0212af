package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Topics: publish (text, pictures, voice, tags, place), list by channel, by user, by tag, of
 * collected channels and followed people, nearby; detail, follow and its followers, comment
 * and delete a comment, delete, report; tag search; a user's card with topics.
 */
class TopicPaths extends Paths {

	TopicPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/topic/add.action", q -> {
			JsonObject u = me(q);
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (u == null) {
				return needLogin();
			}
			if (ch == null) {
				return Json.fail(OTHER, "频道不存在");
			}
			if (Json.b(ch, "isLocked") && !isManager(ch, q.uid())) {
				return Json.fail(OTHER, "频道已锁定，暂不能发布");
			}
			if (q.s("content") == null && q.s("pictures") == null && q.s("mediaUrl") == null) {
				return Json.fail(OTHER, "请输入内容");
			}
			JsonObject t = Json.o("channelId", q.l("channelId"), "creatorId", q.uid(), "content", q.s("content"),
					"mediaUrl", key(q.s("mediaUrl")), "mediaLength", q.l("mediaLength"), "location", q.s("location"),
					"destination", q.s("destination"), "canComment", q.i("canComment", 1), "locationSecrecy", q.i("locationSecrecy", 0),
					"pageViews", 0, "gmtCreate", now());
			if (q.s("pictures") != null) {
				for (String p : q.s("pictures").split(",")) {
					Json.a(t, "pictures").add(key(p));
				}
			}
			for (Map<String, String> item : q.list("tags")) {
				JsonObject tag = item.get("id") != null ? store.get("tags", Long.valueOf(item.get("id"))) : null;
				if (tag == null && item.get("name") != null) {
					tag = store.first("tags", "name", item.get("name"));
					if (tag == null) {
						tag = store.insert("tags", Json.o("name", item.get("name")));
					}
				}
				if (tag != null) {
					Json.a(t, "tags").add(Json.pick(tag, "id", "name"));
				}
			}
			store.insert("topics", t);
			ch.addProperty("lastModifyTime", now());
			return Json.ok(Json.o("topicId", t.get("id")));
		});
		route("/topic/listByChannel.action", q -> {
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (ch == null) {
				return Json.fail(OTHER, "频道不存在");
			}
			List<JsonObject> rows = Store.newestFirst(store.find("topics", "channelId", q.l("channelId")));
			JsonObject vo = topicVo(q, rows);
			JsonObject channel = channel(ch, q.uid());
			vo.add("channel", channel);
			vo.addProperty("channelMemo", Json.s(ch, "memo"));
			vo.add("isCollect", channel.get("isCollect"));
			vo.addProperty("isLocked", Json.b(ch, "isLocked"));
			vo.addProperty("isPushTopic", true);
			if (q.l("gmtId") == null) {
				List<JsonObject> hot = new ArrayList<>(rows);
				hot.sort(Comparator.comparingInt((JsonObject t) -> -store.count("topicComments", "topicId", Json.l(t, "id"))));
				vo.add("hotTopicList", Json.el(topics(hot.subList(0, Math.min(3, hot.size())), q.uid())));
				List<JsonObject> tags = new ArrayList<>();
				for (JsonObject t : rows) {
					for (JsonElement tag : Json.a(t, "tags")) {
						if (!tags.contains(tag.getAsJsonObject())) {
							tags.add(tag.getAsJsonObject());
						}
					}
				}
				vo.add("tags", Json.el(tags));
			}
			return Json.ok(vo);
		});
		route("/topic/listByUser.action", q -> Json.ok(topicVo(q, Store.newestFirst(store.find("topics", "creatorId", q.l("userId"))))));
		route("/topic/attention.action", q -> {
			if (me(q) == null) {
				return needLogin();
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : Store.newestFirst(store.all("topics"))) {
				if (store.count("collects", "uid", q.uid(), "channelId", Json.l(t, "channelId")) > 0
						|| store.count("attentions", "uid", q.uid(), "tid", Json.l(t, "creatorId")) > 0) {
					rows.add(t);
				}
			}
			return Json.ok(topicVo(q, rows));
		});
		route("/tag/list_topic.action", q -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : Store.newestFirst(store.all("topics"))) {
				for (JsonElement e : Json.a(t, "tags")) {
					JsonObject tag = e.getAsJsonObject();
					if (String.valueOf(q.l("tagId")).equals(Json.s(tag, "id")) || q.s("name") != null && q.s("name").equals(Json.s(tag, "name"))) {
						rows.add(t);
						break;
					}
				}
			}
			return Json.ok(topicVo(q, rows));
		});
		route("/topic/nearTopic.action", q -> {
			double[] here = latLng(q.s("location"));
			if (here == null) {
				return Json.fail(602, "位置为空");
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject t : store.all("topics")) {
				JsonObject u = store.get("users", Json.l(t, "creatorId"));
				if (latLng(Json.s(t, "location")) != null && Json.i(t, "locationSecrecy", 0) == 0
						&& (q.s("sex") == null || u != null && q.s("sex").equals(Json.s(u, "sex")))) {
					rows.add(t);
				}
			}
			rows.sort(Comparator.comparingDouble((JsonObject t) -> distance(here, latLng(Json.s(t, "location")))));
			return Json.ok(Json.o("topicList", topics(pageNo(rows, q.i("pageNo", 1), 10), q.uid())));
		});
		route("/tag/search.action", q -> {
			String words = q.s("keywords") == null ? "" : q.s("keywords");
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject tag : store.all("tags")) {
				if (Json.s(tag, "name").contains(words) && out.size() < 20) {
					out.add(Json.o("id", tag.get("id"), "tagId", tag.get("id"), "name", tag.get("name")));
				}
			}
			return Json.ok(out);
		});
		route("/topic/getContent.action", q -> {
			JsonObject t = store.get("topics", q.l("topicId"));
			if (t == null) {
				return Json.fail(OTHER, "该话题已被删除");
			}
			t.addProperty("pageViews", Json.i(t, "pageViews", 0) + 1);
			JsonObject o = topic(t, q.uid());
			o.add("followUser", Json.el(followers(t, null, 10)));
			List<JsonObject> comments = new ArrayList<>();
			for (JsonObject c : page(Store.newestFirst(store.find("topicComments", "topicId", q.l("topicId"))), null, true, 15)) {
				comments.add(comment(c, q.uid()));
			}
			o.add("topicComments", Json.el(comments));
			return Json.ok(o);
		});
		route("/topic/expand.action", q -> {
			JsonObject t = store.get("topics", q.l("topicId"));
			if (t != null) {
				t.addProperty("pageViews", Json.i(t, "pageViews", 0) + 1);
			}
			return t == null ? Json.fail(OTHER, "该话题已被删除") : Json.ok(topic(t, q.uid()));
		});
		route("/topic/follow/follow.action", q -> {
			if (me(q) == null || store.get("topics", q.l("topicId")) == null) {
				return needLogin();
			}
			if (store.count("topicFollows", "topicId", q.l("topicId"), "uid", q.uid()) == 0) {
				store.insert("topicFollows", Json.o("topicId", q.l("topicId"), "uid", q.uid(), "gmtCreate", now()));
			}
			return Json.ok(store.count("topicFollows", "topicId", q.l("topicId")));
		});
		route("/topic/getTopicFowwowPage.action", q -> {
			JsonObject t = store.get("topics", q.l("topicId"));
			if (t == null) {
				return Json.fail(OTHER, "该话题已被删除");
			}
			int size = q.i("pageSize", 20);
			List<JsonObject> users = followers(t, q.i("upOrDown", 1) == 2 ? q.l("lastuid") : null, size + 1);
			boolean more = users.size() > size;
			return Json.ok(Json.o("isMore", more, "topicFollowList", more ? users.subList(0, size) : users));
		});
		route("/topic/inform/inform.action", q -> {
			if (me(q) == null || store.get("topics", q.l("topicId")) == null) {
				return needLogin();
			}
			store.insert("topicReports", Json.o("uid", q.uid(), "topicId", q.l("topicId"), "informType", q.i("informType", 0),
					"content", q.s("content"), "gmtCreate", now()));
			return Json.ok("举报成功");
		});
		route("/topic/remove.action", q -> {
			JsonObject t = store.get("topics", q.l("topicId"));
			if (t == null) {
				return Json.fail(OTHER, "该话题已被删除");
			}
			JsonObject ch = store.get("channels", Json.l(t, "channelId"));
			if (!String.valueOf(q.uid()).equals(Json.s(t, "creatorId")) && (ch == null || !isManager(ch, q.uid()))) {
				return Json.fail(OTHER, "只能删除自己的话题");
			}
			store.remove("topics", Json.l(t, "id"));
			store.removeWhere("topicComments", "topicId", Json.l(t, "id"));
			store.removeWhere("topicFollows", "topicId", Json.l(t, "id"));
			return Json.ok("删除成功");
		});
		route("/topicComment/getTopicComment.action", q -> {
			List<JsonObject> comments = new ArrayList<>();
			List<JsonObject> rows = Store.newestFirst(store.find("topicComments", "topicId", q.l("topicId")));
			for (JsonObject c : page(rows, q.i("upOrDown", 1) == 2 ? q.l("lastuid") : null, false, q.i("pageSize", 15))) {
				comments.add(comment(c, q.uid()));
			}
			return Json.ok(Json.o("comments", comments));
		});
		route("/topicComment/addTopicComment.action", q -> {
			JsonObject t = store.get("topics", q.l("topicId"));
			if (me(q) == null) {
				return needLogin();
			}
			if (t == null) {
				return Json.fail(OTHER, "该话题已被删除");
			}
			if (Json.i(t, "canComment", 1) == 0) {
				return Json.fail(OTHER, "该话题不允许评论");
			}
			if (q.s("content") == null) {
				return Json.fail(OTHER, "请输入评论内容");
			}
			JsonObject c = store.insert("topicComments", Json.o("topicId", q.l("topicId"), "uid", q.uid(),
					"pointUid", q.l("pointUserId"), "content", q.s("content"), "gmtCreated", now()));
			return Json.ok(comment(c, q.uid()));
		});
		route("/topicComment/deleteTopicComment.action", q -> {
			JsonObject c = store.get("topicComments", q.l("commentId"));
			if (c == null) {
				return Json.fail(OTHER, "评论已删除");
			}
			JsonObject t = store.get("topics", Json.l(c, "topicId"));
			if (!String.valueOf(q.uid()).equals(Json.s(c, "uid")) && (t == null || !String.valueOf(q.uid()).equals(Json.s(t, "creatorId")))) {
				return Json.fail(OTHER, "只能删除自己的评论");
			}
			store.remove("topicComments", Json.l(c, "id"));
			return Json.ok("删除成功");
		});
		route("/topic/userInfoAndUserTopic.action", q -> {
			JsonObject u = store.get("users", q.l("userId"));
			if (u == null) {
				return Json.fail(OTHER, "该用户不存在");
			}
			List<JsonObject> rows = page(Store.newestFirst(store.find("topics", "creatorId", q.l("userId"))), q.l("gmtId"), q.b("isUp", true), 10);
			return Json.ok(Json.o("info", userCard(u, q.uid()), "topic", topics(rows, null)));
		});
	}

	/** common.entity.vo.TopicVo with a page of the rows (newest first). */
	private JsonObject topicVo(Req q, List<JsonObject> rows) {
		return Json.o("topicList", topics(page(rows, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 10)), q.uid()));
	}

	/** common.entity.Comment */
	private JsonObject comment(JsonObject c, Long viewer) {
		JsonObject author = store.get("users", Json.l(c, "uid"));
		JsonObject pointed = store.get("users", Json.l(c, "pointUid"));
		return Json.o("id", c.get("id"), "content", c.get("content"), "gmtCreated", c.get("gmtCreated"),
				"commentUser", author == null ? null : userInfo(author, viewer), "pointUser", pointed == null ? null : userInfo(pointed, viewer));
	}

	/** Followers (UserInfo), newest first, after the one with id after (when given). */
	private List<JsonObject> followers(JsonObject t, Long after, int max) {
		List<JsonObject> out = new ArrayList<>();
		boolean on = after == null;
		for (JsonObject f : Store.newestFirst(store.find("topicFollows", "topicId", Json.l(t, "id")))) {
			JsonObject u = store.get("users", Json.l(f, "uid"));
			if (on && u != null && out.size() < max) {
				out.add(userInfo(u, null));
			}
			on |= Json.l(f, "uid").equals(after);
		}
		return out;
	}

	/** "lat,lng" as two numbers, or null. */
	static double[] latLng(String location) {
		try {
			String[] parts = location.split(",");
			return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Distance in km on the sphere. */
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}
}
