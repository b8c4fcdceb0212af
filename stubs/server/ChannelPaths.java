package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels: create (when the circle's conditions are met), check a name, info, modify the
 * intro, collect and cancel, search (all or in a circle), the newest and the recommended ones,
 * and applications to manage a channel.
 */
class ChannelPaths extends Paths {

	ChannelPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/channel/search.action", q -> search(q, null));
		route("/channel/searchByCircle.action", q -> search(q, q.l("circleId")));
		route("/channel/listByNewest.action", q -> list(q, store.all("channels")));
		route("/channel/listByRecommend.action", q -> list(q, store.find("channels", "recommend", true)));
		route("/channel/collect.action", q -> {
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (me(q) == null || ch == null) {
				return needLogin();
			}
			if (store.count("collects", "uid", q.uid(), "channelId", q.l("channelId")) > 0) {
				return Json.fail(OTHER, "已收藏该频道");
			}
			store.insert("collects", Json.o("uid", q.uid(), "channelId", q.l("channelId"), "gmtCreate", now()));
			homeChanged(me(q));
			return Json.ok("收藏成功");
		});
		route("/channel/cancel_collect.action", q -> {
			if (store.count("collects", "uid", q.uid(), "channelId", q.l("channelId")) == 0) {
				return Json.fail(OTHER, "未收藏该频道");
			}
			store.removeWhere("collects", "uid", q.uid(), "channelId", q.l("channelId"));
			homeChanged(me(q));
			return Json.ok("已取消收藏");
		});
		route("/channel/verifyChannelName.action", q -> {
			if (q.s("name") == null) {
				return Json.fail(OTHER, "请输入频道名");
			}
			return store.first("channels", "name", q.s("name").trim()) != null ? Json.fail(OTHER, "频道名已存在") : Json.ok("可以使用");
		});
		route("/channel/create.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			if (store.get("circles", q.l("circleId")) == null || q.s("name") == null) {
				return Json.fail(OTHER, "请选择圈子并填写频道名");
			}
			for (JsonObject power : powers(u, q.l("circleId"))) {
				if (!Json.b(power, "status")) {
					return Json.fail(OTHER, "不能创建频道：需要" + Json.s(power, "str"));
				}
			}
			if (store.first("channels", "name", q.s("name").trim()) != null) {
				return Json.fail(OTHER, "频道名已存在");
			}
			JsonObject ch = store.insert("channels", Json.o("circleId", q.l("circleId"), "name", q.s("name").trim(),
					"description", q.s("description"), "memo", q.s("memo"), "type", q.i("type", 1), "powerSex", q.l("powerSex"),
					"isIssueContent", q.i("isIssueContent", 1), "creatorId", q.uid(), "isLocked", false, "recommend", false,
					"gmtCreate", now(), "lastModifyTime", now()));
			ch.addProperty("picture", "seed/channel" + ch.get("id").getAsString() + ".png");
			store.insert("channelManagers", Json.o("channelId", ch.get("id"), "uid", q.uid(), "isMaster", 1, "status", 1));
			store.insert("collects", Json.o("uid", q.uid(), "channelId", ch.get("id"), "gmtCreate", now()));
			homeChanged(u);
			return Json.ok(channelSimple(ch, q.uid()));
		});
		route("/channel/info.action", q -> {
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (ch == null) {
				return Json.fail(OTHER, "频道不存在");
			}
			List<JsonObject> managers = new ArrayList<>();
			for (JsonObject m : store.find("channelManagers", "channelId", q.l("channelId"), "status", 1)) {
				JsonObject u = store.get("users", Json.l(m, "uid"));
				if (u != null) {
					managers.add(Json.o("userInfo", userCard(u, q.uid()), "isMaster", Json.i(m, "isMaster", 0)));
				}
			}
			JsonObject c = store.get("circles", Json.l(ch, "circleId"));
			JsonObject channel = channel(ch, q.uid());
			return Json.ok(Json.o("circle", c == null ? null : circle(c, q.uid()), "channel", channel,
					"isCollect", channel.get("isCollect"), "channelManagerList", managers,
					"isExistManagerApply", q.uid() != null && store.count("channelManagers", "channelId", q.l("channelId"), "uid", q.uid()) > 0));
		});
		route("/channel/modify.action", q -> {
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (ch == null) {
				return Json.fail(OTHER, "频道不存在");
			}
			if (!isManager(ch, q.uid())) {
				return Json.fail(OTHER, "只有频道管理员可以修改");
			}
			ch.addProperty("memo", q.params.getOrDefault("memo", ""));
			ch.addProperty("lastModifyTime", now());
			return Json.ok("修改成功");
		});
		route("/channel/applyManager.action", q -> {
			JsonObject ch = store.get("channels", q.l("channelId"));
			if (me(q) == null || ch == null) {
				return needLogin();
			}
			JsonObject m = store.first("channelManagers", "channelId", q.l("channelId"), "uid", q.uid());
			if (m != null) {
				return Json.fail(OTHER, Json.i(m, "status", 0) == 1 ? "你已经是管理员了" : "已提交过申请，请等待审核");
			}
			store.insert("channelManagers", Json.o("channelId", q.l("channelId"), "uid", q.uid(), "isMaster", 0, "status", 0,
					"applyDesc", q.s("applyDesc"), "picture", q.s("picture"), "gmtCreate", now()));
			return Json.ok("申请已提交");
		});
	}

	private String search(Req q, Long circleId) {
		String words = q.s("keywords") == null ? "" : q.s("keywords").trim();
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject ch : store.all("channels")) {
			if ((circleId == null || circleId.equals(Json.l(ch, "circleId")))
					&& (Json.s(ch, "name").contains(words) || String.valueOf(Json.s(ch, "description")).contains(words))) {
				found.add(channelSimple(ch, q.uid()));
			}
		}
		return Json.ok(pageNo(found, q.i("pageNo", 1), 10));
	}

	private String list(Req q, List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject ch : page(Store.newestFirst(rows), q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 10))) {
			out.add(channelSimple(ch, q.uid()));
		}
		return Json.ok(out);
	}
}
