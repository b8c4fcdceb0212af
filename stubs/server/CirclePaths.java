package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Circles and the home page: circle info, all circles, recommended ones, join (one or more) and
 * leave, the home list of joined circles with their collected and recommended channels and its
 * version, a circle's channels, and the conditions for creating a channel in it.
 */
class CirclePaths extends Paths {

	CirclePaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/circle/info.action", q -> {
			JsonObject c = store.get("circles", q.l("circleId"));
			return c == null ? Json.fail(OTHER, "圈子不存在") : Json.ok(circle(c, q.uid()));
		});
		route("/circle/all.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : page(store.all("circles"), q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 20))) {
				out.add(circle(c, q.uid()));
			}
			return Json.ok(out);
		});
		route("/circle/recommend.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : store.all("circles")) {
				if (!joined(q.uid(), Json.l(c, "id")) && out.size() < q.i("count", 3)) {
					out.add(circle(c, q.uid()));
				}
			}
			return Json.ok(out);
		});
		route("/circle/join.action", q -> {
			JsonObject u = me(q);
			JsonObject c = store.get("circles", q.l("circleId"));
			if (u == null || c == null) {
				return u == null ? needLogin() : Json.fail(OTHER, "圈子不存在");
			}
			if (joined(q.uid(), q.l("circleId"))) {
				return Json.answer(604, store.count("circleMembers", "circleId", q.l("circleId")));
			}
			join(u, c);
			return Json.ok(store.count("circleMembers", "circleId", q.l("circleId")));
		});
		route("/circle/joinMore.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			for (Map<String, String> item : q.list("circleList")) {
				JsonObject c = store.get("circles", Long.valueOf(item.get("id")));
				if (c != null && !joined(q.uid(), Json.l(c, "id"))) {
					join(u, c);
				}
			}
			return Json.ok("加入成功");
		});
		route("/circle/out.action", q -> {
			if (!joined(q.uid(), q.l("circleId"))) {
				return Json.fail(OTHER, "你不在这个圈子里");
			}
			store.removeWhere("circleMembers", "uid", q.uid(), "circleId", q.l("circleId"));
			homeChanged(me(q));
			return Json.ok(store.count("circleMembers", "circleId", q.l("circleId")));
		});
		route("/home/all.action", q -> me(q) == null ? needLogin() : Json.ok(home(q.uid(), null)));
		route("/home/addition_all.action", q -> {
			if (me(q) == null) {
				return needLogin();
			}
			List<Long> circles = new ArrayList<>();
			for (Map<String, String> item : q.list("circles")) {
				circles.add(Long.valueOf(item.get("circleId")));
			}
			return Json.ok(home(q.uid(), circles.isEmpty() ? null : circles));
		});
		route("/home/version.action", q -> {
			JsonObject u = me(q);
			return u == null ? needLogin() : Json.ok(Json.i(u, "dataVersion", 1));
		});
		route("/channel/listByCircle.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			List<JsonObject> rows = Store.newestFirst(store.find("channels", "circleId", q.l("circleId")));
			for (JsonObject ch : page(rows, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 20))) {
				out.add(channelSimple(ch, q.uid()));
			}
			return Json.ok(out);
		});
		route("/channel/createPowerInfo.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			return Json.ok(powers(u, q.l("circleId")));
		});
	}

	private void join(JsonObject u, JsonObject c) {
		store.insert("circleMembers", Json.o("uid", u.get("id"), "circleId", c.get("id"), "gmtCreate", now()));
		homeChanged(u);
	}

	/** common.entity.vo.CircleChannel of each joined circle (or of those given). */
	private List<JsonObject> home(Long uid, List<Long> only) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : store.find("circleMembers", "uid", uid)) {
			JsonObject c = store.get("circles", Json.l(m, "circleId"));
			if (c == null || only != null && !only.contains(Json.l(c, "id"))) {
				continue;
			}
			JsonObject o = Json.pick(circle(c, uid), "id", "name", "pictureSmall", "countMan", "countChannel", "countActivity",
					"lastModifyTime", "numberMan");
			List<JsonObject> collected = new ArrayList<>();
			List<JsonObject> recommended = new ArrayList<>();
			for (JsonObject ch : store.find("channels", "circleId", Json.l(c, "id"))) {
				JsonObject v = channelSimple(ch, uid);
				v.addProperty("circleId", Json.l(c, "id"));
				if (store.count("collects", "uid", uid, "channelId", Json.l(ch, "id")) > 0) {
					collected.add(v);
				} else if (Json.b(ch, "recommend")) {
					v.addProperty("isRecommendChannel", true);
					recommended.add(v);
				}
			}
			o.add("channelCollectList", Json.el(collected));
			o.add("channelRecommendList", Json.el(recommended));
			out.add(o);
		}
		return out;
	}
}
