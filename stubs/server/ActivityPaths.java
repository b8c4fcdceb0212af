/*
 * Binds each event path to a handler that reads and writes the store's "activities",
 * "activityOrders", "activityComments" and "users" tables and answers through Json.ok or
 * Json.fail. Event lists go through actionVo or actions, which shape each row with action().
 * Booking and order views read the same order rows: book() prices the chosen tickets and sets
 * status 1 when money is still owed, else 4; paying() answers by that status; rollBackOrder moves
 * an order to 7 or marks a refund. bookedBy treats any order not in status 7 as a booking, so
 * isBook, addComment's points and my.action all follow cancellations.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events: lists (discovery, recommended, by circle, by channel, by area, mine), the areas that
 * have events, detail with tickets, booking (points and the wallet's cash count at once; what is
 * left to pay stays unpaid: payment always answers unpaid), whether one is booked, booked users,
 * comments, and event orders with their states (1 to pay, 4 booked, 7 cancelled; a refund is
 * asked for with returnGoods 1).
 */
class ActivityPaths extends Paths {

	ActivityPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/activity/listRecommendDiscovery.action", q -> Json.ok(actions(store.find("activities", "recommend", true))));
		route("/activity/listDiscovery.action", q -> actionVo(q, store.all("activities")));
		route("/activity/listByCircle.action", q -> actionVo(q, store.find("activities", "circleId", q.l("circleId"))));
		route("/activity/listAreaDescovery.action", q -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : store.all("activities")) {
				if ((q.s("provience") == null || q.s("provience").equals(Json.s(a, "provience")))
						&& (q.s("city") == null || q.s("city").equals(Json.s(a, "city")))) {
					rows.add(a);
				}
			}
			return actionVo(q, rows);
		});
		route("/activity/listByCircleRecommend.action", q -> Json.ok(actions(store.find("activities", "circleId", q.l("circleId"), "recommend", true))));
		route("/activity/listByChannel.action", q -> Json.ok(actions(store.find("activities", "channelId", q.l("channelId")))));
		route("/activity/my.action", q -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : Store.newestFirst(store.find("activityOrders", "uid", q.uid()))) {
				JsonObject a = store.get("activities", Json.l(order, "activityId"));
				if (a != null && Json.i(order, "status", 0) != 7 && !rows.contains(a)) {
					rows.add(a);
				}
			}
			return Json.ok(actions(page(rows, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 20))));
		});
		route("/activity/getAreaInfo.action", q -> {
			Map<String, List<String>> areas = new LinkedHashMap<>();
			for (JsonObject a : store.all("activities")) {
				List<String> cities = areas.computeIfAbsent(Json.s(a, "provience"), k -> new ArrayList<>());
				if (!cities.contains(Json.s(a, "city"))) {
					cities.add(Json.s(a, "city"));
				}
			}
			List<JsonObject> out = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : areas.entrySet()) {
				out.add(Json.o("name", e.getKey(), "citys", e.getValue()));
			}
			return Json.ok(out);
		});
		route("/activity/detail.action", q -> {
			JsonObject a = store.get("activities", q.l("activityId"));
			if (a == null) {
				return Json.fail(OTHER, "活动不存在");
			}
			JsonObject o = action(a);
			o.add("exchange", a.get("exchange"));
			o.add("tickets", a.get("tickets"));
			return Json.ok(o);
		});
		route("/activity/isBook.action", q -> Json.ok(bookedBy(q.l("activityId"), q.uid()) != null));
		route("/activity/getActivityBookUsers.action", q -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : Store.newestFirst(store.find("activityOrders", "activityId", q.l("activityId")))) {
				JsonObject u = store.get("users", Json.l(order, "uid"));
				if (u != null && Json.i(order, "status", 0) == 4) {
					rows.add(Json.o("id", order.get("id"), "uid", u.get("id"), "nick", u.get("nick"), "hpic", u.get("hpic"),
							"remark", remark(q.uid(), Json.l(u, "id")), "businessDate", order.get("gmtCreate")));
				}
			}
			return Json.ok(page(rows, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 20)));
		});
		route("/activity/comment_list.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			List<JsonObject> rows = Store.newestFirst(store.find("activityComments", "activityId", q.l("activityId")));
			for (JsonObject c : page(rows, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 20))) {
				JsonObject u = store.get("users", Json.l(c, "uid"));
				out.add(Json.o("id", c.get("id"), "activity_id", c.get("activityId"), "userId", c.get("uid"), "content", c.get("content"),
						"pics", c.get("pics"), "commentUser", u == null ? null : userInfo(u, q.uid()), "gmtCreate", c.get("gmtCreate"),
						"gmtCreateStr", date(Json.l(c, "gmtCreate", 0), "yyyy-MM-dd HH:mm")));
			}
			return Json.ok(out);
		});
		route("/activity/addComment.action", q -> {
			JsonObject u = me(q);
			if (u == null || store.get("activities", q.l("activityId")) == null) {
				return needLogin();
			}
			if (q.s("content") == null && q.s("pics") == null) {
				return Json.fail(OTHER, "请输入评论内容");
			}
			// the first comment on an event one has booked earns points
			int point = bookedBy(q.l("activityId"), q.uid()) != null
					&& store.count("activityComments", "activityId", q.l("activityId"), "uid", q.uid()) == 0 ? 5 : 0;
			JsonObject c = Json.o("activityId", q.l("activityId"), "uid", q.uid(), "content", q.s("content"), "gmtCreate", now());
			Json.a(c, "pics");
			if (q.s("pics") != null) {
				for (String p : q.s("pics").split(",")) {
					c.getAsJsonArray("pics").add(key(p));
				}
			}
			store.insert("activityComments", c);
			addPoints(u, point, "活动评论");
			return Json.ok(Json.o("id", c.get("id"), "point", point));
		});
		route("/activity/deleteList.action", q -> {
			JsonObject c = store.get("activityComments", q.l("commentId"));
			if (c == null || !String.valueOf(q.uid()).equals(Json.s(c, "uid"))) {
				return Json.fail(OTHER, "只能删除自己的评论");
			}
			store.remove("activityComments", q.l("commentId"));
			return Json.ok("删除成功");
		});
		route("/activity/book.action", this::book);
		route("/activity_order/list.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject order : page(Store.newestFirst(store.find("activityOrders", "uid", q.uid())), q.l("gmtId"), q.b("isUp", true), 10)) {
				out.add(order(order, false));
			}
			return Json.ok(out);
		});
		route("/activity_order/detail.action", q -> {
			JsonObject order = myOrder(q);
			return order == null ? Json.fail(OTHER, "订单不存在") : Json.ok(order(order, true));
		});
		route("/activity_order/paying.action", this::paying);
		route("/activity_order/paying/paying.action", this::paying);
		route("/activity_order/rollBackOrder.action", q -> {
			JsonObject order = myOrder(q);
			if (order == null) {
				return Json.fail(OTHER, "订单不存在");
			}
			int status = Json.i(order, "status", 0);
			if (status == 4 && Json.d(order, "payCash", 0) > 0) {
				if (Json.i(order, "returnGoods", 0) != 0) {
					return Json.fail(OTHER, "已申请过退款");
				}
				order.addProperty("returnGoods", 1);
				order.addProperty("statusRefundStr", "退款中");
				return Json.ok("退款申请已提交");
			}
			if (status != 1 && status != 4) {
				return Json.fail(OTHER, "订单不能取消");
			}
			order.addProperty("status", 7);
			JsonObject u = me(q);
			addPoints(u, Json.i(order, "payPoint", 0), "活动订单取消退回");
			addCash(u, Json.d(order, "payCash", 0), "活动订单取消退款", Json.s(order, "orderCode"), "活动退款");
			return Json.ok("订单已取消");
		});
	}

	private List<JsonObject> actions(List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : rows) {
			out.add(action(a));
		}
		return out;
	}

	/** common.entity.vo.ActionVo: a page of events, with the recommended ones among them on the first page. */
	private String actionVo(Req q, List<JsonObject> rows) {
		List<JsonObject> recommended = new ArrayList<>();
		List<JsonObject> others = new ArrayList<>();
		for (JsonObject a : Store.newestFirst(rows)) {
			(Json.b(a, "recommend") ? recommended : others).add(a);
		}
		JsonObject vo = Json.o("activitys", actions(page(others, q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 10))));
		if (q.l("gmtId") == null) {
			vo.add("recommend", Json.el(actions(recommended)));
		}
		return Json.ok(vo);
	}

	private JsonObject bookedBy(Long activityId, Long uid) {
		for (JsonObject order : store.find("activityOrders", "activityId", activityId, "uid", uid)) {
			if (Json.i(order, "status", 0) != 7) {
				return order;
			}
		}
		return null;
	}

	private JsonObject myOrder(Req q) {
		JsonObject order = store.get("activityOrders", q.l("orderId"));
		return order != null && String.valueOf(q.uid()).equals(Json.s(order, "uid")) ? order : null;
	}

	private String book(Req q) {
		JsonObject u = me(q);
		JsonObject a = store.get("activities", q.l("activityId"));
		if (u == null || a == null) {
			return needLogin();
		}
		if (eventStatus(a, booked(a)) != 1) {
			return Json.fail(OTHER, "活动不在报名时间内或已满");
		}
		if (q.s("linkMan") == null || q.s("linkPhone") == null) {
			return Json.fail(OTHER, "请填写联系人和电话");
		}
		double cash = 0;
		int maxPoint = 0, total = 0;
		JsonObject order = Json.o("activityId", a.get("id"), "uid", u.get("id"), "linkman", q.s("linkMan"), "linkphone", q.s("linkPhone"),
				"remark", q.s("remark"), "orderPic", key(q.s("orderPic")), "gmtCreate", now(), "returnGoods", 0);
		for (Map<String, String> item : q.list("bookTickets")) {
			int num = Integer.parseInt(item.getOrDefault("num", "0"));
			JsonObject ticket = null;
			for (JsonElement t : Json.a(a, "tickets")) {
				if (t.getAsJsonObject().get("id").getAsString().equals(item.get("ticketId"))) {
					ticket = t.getAsJsonObject();
				}
			}
			if (ticket == null || num <= 0) {
				continue;
			}
			if (num > Json.i(ticket, "limited", num)) {
				return Json.fail(OTHER, Json.s(ticket, "title") + "每人最多" + Json.i(ticket, "limited", 0) + "张");
			}
			cash += Json.d(ticket, "amt", 0) * num;
			maxPoint += Json.i(ticket, "maxPoint", 0) * num;
			total += num;
			Json.a(order, "books").add(Json.o("ticketId", ticket.get("id"), "title", ticket.get("title"), "num", num));
		}
		if (total == 0) {
			return Json.fail(OTHER, "请选择票");
		}
		if (booked(a) + total > Json.i(a, "capacity", Integer.MAX_VALUE)) {
			return Json.fail(OTHER, "名额不足");
		}
		int exchange = Math.max(1, Json.i(a, "exchange", 10));
		int points = q.b("isPoint", false) ? Math.min(Math.min(maxPoint, Json.i(u, "points", 0)), (int) Math.round(cash * exchange)) : 0;
		double left = cash - (double) points / exchange;
		double fromWallet = q.b("isAccount", false) ? Math.min(left, Json.d(u, "cash", 0)) : 0;
		order.addProperty("cash", cash);
		order.addProperty("payPoint", points);
		order.addProperty("payCash", fromWallet);
		order.addProperty("toPay", left - fromWallet);
		order.addProperty("totalBook", total);
		order.addProperty("payMethod", fromWallet > 0 && points > 0 ? 9 : fromWallet > 0 ? 1 : points > 0 ? 8 : 3);
		order.addProperty("status", left - fromWallet > 0.001 ? 1 : 4);
		store.insert("activityOrders", order);
		order.addProperty("orderCode", "A" + order.get("id").getAsString());
		addPoints(u, -points, "活动报名");
		addCash(u, -fromWallet, "活动报名", Json.s(order, "orderCode"), Json.s(a, "name"));
		return Json.ok(order(order, true));
	}

	/** Paying an event order: payment is not rebuilt, an order that still needs money stays unpaid. */
	private String paying(Req q) {
		JsonObject order = myOrder(q);
		if (order == null) {
			return Json.fail(OTHER, "订单不存在");
		}
		return Json.i(order, "status", 0) == 1 ? Json.fail(OTHER, "订单未支付") : Json.ok(order(order, false));
	}

	/** common.entity.ActionOrder (with its tickets' codes when detail). */
	private JsonObject order(JsonObject order, boolean detail) {
		JsonObject a = store.get("activities", Json.l(order, "activityId"));
		JsonObject u = store.get("users", Json.l(order, "uid"));
		JsonObject o = Json.pick(order, "id", "orderCode", "status", "returnGoods", "statusRefundStr", "payMethod", "gmtCreate", "cash",
				"payCash", "payPoint", "totalBook", "linkman", "linkphone", "remark", "orderPic");
		o.addProperty("acticityId", Json.l(order, "activityId"));
		if (a != null) {
			o.addProperty("activityName", Json.s(a, "name"));
			o.addProperty("activityPic", Json.s(a, "pic"));
			o.addProperty("activityProvience", Json.s(a, "provience"));
			o.addProperty("activityCity", Json.s(a, "city"));
			o.addProperty("activityArea", Json.s(a, "area"));
			o.addProperty("activityAddress", Json.s(a, "address"));
			o.addProperty("activityStartDate", date(Json.l(a, "starttime", 0), "yyyy-MM-dd"));
			o.addProperty("activityEndDate", date(Json.l(a, "endtime", 0), "yyyy-MM-dd"));
			o.addProperty("activityStartTime", date(Json.l(a, "starttime", 0), "HH:mm"));
			o.addProperty("activityEndTime", date(Json.l(a, "endtime", 0), "HH:mm"));
			o.add("exchange", a.get("exchange"));
		}
		o.addProperty("orderTimeout", Json.i(order, "status", 0) == 1 ? Math.max(0, Json.l(order, "gmtCreate", 0) + 30 * 60 * 1000L - now()) : 0);
		o.addProperty("balanceAmount", u == null ? 0 : Json.d(u, "cash", 0));
		o.addProperty("balancePoint", u == null ? 0 : Json.i(u, "points", 0));
		if (detail) {
			List<JsonObject> bookeds = new ArrayList<>();
			int index = 0;
			for (JsonElement e : Json.a(order, "books")) {
				JsonObject b = e.getAsJsonObject();
				List<JsonObject> codes = new ArrayList<>();
				for (int i = 0; Json.i(order, "status", 0) == 4 && i < Json.i(b, "num", 0); i++) {
					codes.add(Json.o("code", Json.s(order, "orderCode") + "-" + (++index), "status", 0, "index", index,
							"ticketName", Json.s(b, "title"), "actionNmae", a == null ? null : Json.s(a, "name")));
				}
				bookeds.add(Json.o("tickeTtitle", Json.s(b, "title"), "codes", codes));
			}
			o.add("bookeds", Json.el(bookeds));
		}
		return o;
	}
}
