package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * The wallet: balance, cash and point records, recharge cards and point orders (bought with the
 * wallet's cash; what is left to pay by Alipay or WeChat stays unpaid: payment always answers
 * unpaid), daily sign-in, and red bags of points sent between users.
 */
class WalletPaths extends Paths {

	private static final long DAY = 24L * 3600 * 1000;
	private final Random random = new Random();

	WalletPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/wallet/info.action", q -> {
			JsonObject u = me(q);
			return u == null ? needLogin() : Json.ok(Json.o("uid", u.get("id"), "crtAmount", Json.d(u, "cash", 0),
					"frostAmount", 0.0, "crtPoint", Json.i(u, "points", 0)));
		});
		route("/wallet/list.action", q -> records(q, "cashLog", "crtAmount", "surplusAmount", "objectCode", "objectName", "remark"));
		route("/point/list.action", q -> records(q, "pointLog", "point"));
		route("/rechargeable_card/point_list.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : store.all("rechargeCards")) {
				out.add(Json.pick(c, "id", "point", "rmb"));
			}
			return Json.ok(out);
		});
		route("/shop/point_order/buy.action", q -> {
			JsonObject u = me(q);
			JsonObject card = store.get("rechargeCards", q.l("cardId"));
			if (u == null) {
				return needLogin();
			}
			if (card == null) {
				return Json.fail(OTHER, "请选择充值金额");
			}
			double rmb = Json.d(card, "rmb", 0);
			double pledge = Math.min(rmb, Math.max(0, q.d("pledgeRMB", 0)));
			if (pledge > Json.d(u, "cash", 0)) {
				return Json.fail(OTHER, "钱包余额不足");
			}
			JsonObject order = store.insert("pointOrders", Json.o("uid", u.get("id"), "cardId", card.get("id"), "point", card.get("point"),
					"rmb", rmb, "pledge", pledge, "status", 0, "payType", pledge > 0 ? 9 : 3, "gmtCreate", now()));
			order.addProperty("code", "P" + order.get("id").getAsString());
			addCash(u, -pledge, "积分充值", Json.s(order, "code"), "充值" + card.get("point") + "积分");
			if (pledge >= rmb) {
				settle(u, order);
			}
			return Json.ok(Json.o("orderId", order.get("id"), "orderCode", Json.s(order, "code"), "order", pointOrder(order),
					"amount", rmb - pledge, "balanceAmount", Json.d(u, "cash", 0), "balancePoint", Json.i(u, "points", 0),
					"cardId", card.get("id"), "cardPoint", card.get("point"), "cardRMB", rmb));
		});
		route("/shop/point_order/paying.action", q -> {
			JsonObject order = pointOrder(q);
			if (order == null) {
				return Json.fail(OTHER, "订单不存在");
			}
			// payment is not rebuilt: an order that still needs money stays unpaid
			return Json.i(order, "status", 0) == 1 ? Json.ok(pointOrder(order)) : Json.fail(OTHER, "订单未支付");
		});
		route("/shop/point_order/cancel.action", q -> {
			JsonObject order = pointOrder(q);
			if (order == null || Json.i(order, "status", 0) != 0) {
				return Json.fail(OTHER, "订单不能取消");
			}
			order.addProperty("status", 9);
			addCash(me(q), Json.d(order, "pledge", 0), "充值取消退款", Json.s(order, "code"), "退款");
			return Json.ok("订单已取消");
		});
		route("/shop/point_order/detail.action", q -> {
			JsonObject order = pointOrder(q);
			return order == null ? Json.fail(OTHER, "订单不存在") : Json.ok(pointOrder(order));
		});
		route("/shop/point_order/listByUser.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : page(Store.newestFirst(store.find("pointOrders", "uid", q.uid())), q.l("gmtId"), q.b("isUp", true), 10)) {
				out.add(pointOrder(o));
			}
			return Json.ok(Json.o("orderList", out));
		});
		route("/activities/signin/signin.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			if (signedToday(u)) {
				return Json.answer(602, Json.o("signIn", signIn(u, 0), "text", "今天已经签过到了"));
			}
			int days = signDays(u) + 1;
			int point = signPoint(days);
			u.addProperty("signDays", days);
			u.addProperty("lastSignIn", now());
			u.addProperty("signTotal", Json.i(u, "signTotal", 0) + 1);
			u.addProperty("signPoints", Json.i(u, "signPoints", 0) + point);
			addPoints(u, point, "签到");
			return Json.ok(Json.o("signIn", signIn(u, point), "text", "签到成功，获得" + point + "积分"));
		});
		route("/activities/signin/continuous.action", q -> {
			JsonObject u = me(q);
			return u == null ? needLogin() : Json.ok(signIn(u, 0));
		});
		route("/redbag/red_bag_submit.action", q -> {
			JsonObject u = me(q);
			JsonObject to = store.get("users", q.l("tid"));
			if (u == null || to == null) {
				return needLogin();
			}
			int points = Json.i(u, "points", 0);
			if (points < 1) {
				return Json.fail(OTHER, "积分不足，无法发红包");
			}
			int point = 1 + random.nextInt(Math.min(points, 10));
			JsonObject bag = store.insert("redbags", Json.o("uid", u.get("id"), "tid", to.get("id"), "point", point, "status", 1,
					"remark", q.s("remark"), "gmtCreate", now()));
			addPoints(u, -point, "发红包");
			return Json.ok(redBag(bag));
		});
		route("/redbag/info.action", q -> {
			JsonObject bag = store.get("redbags", q.l("id"));
			return bag == null ? Json.fail(OTHER, "红包不存在") : Json.ok(redBag(expire(bag)));
		});
		route("/redbag/get.action", q -> {
			JsonObject bag = store.get("redbags", q.l("redbagId"));
			if (bag == null || !String.valueOf(q.uid()).equals(Json.s(bag, "tid"))) {
				return Json.fail(OTHER, "不能领取这个红包");
			}
			int status = Json.i(expire(bag), "status", 1);
			if (status != 1) {
				return Json.fail(OTHER, status == 2 ? "红包已领取" : "红包已过期");
			}
			bag.addProperty("status", 2);
			addPoints(me(q), Json.i(bag, "point", 0), "领红包");
			return Json.ok(redBag(bag));
		});
	}

	private String records(Req q, String table, String... keys) {
		if (me(q) == null) {
			return needLogin();
		}
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : pageNo(Store.newestFirst(store.find(table, "uid", q.uid())), q.i("pageNo", 1), 20)) {
			JsonObject o = Json.pick(r, keys);
			o.addProperty("typeStr", Json.s(r, "typeStr"));
			o.addProperty("gmtCreate", iso.format(new Date(Json.l(r, "gmtCreate", 0))));
			out.add(o);
		}
		return Json.ok(out);
	}

	private JsonObject pointOrder(Req q) {
		JsonObject order = q.s("code") != null ? store.first("pointOrders", "code", q.s("code"))
				: q.s("orderCode") != null ? store.first("pointOrders", "code", q.s("orderCode")) : store.get("pointOrders", q.l("orderId"));
		return order != null && String.valueOf(q.uid()).equals(Json.s(order, "uid")) ? order : null;
	}

	/** common.entity.PointOrder */
	private static JsonObject pointOrder(JsonObject order) {
		JsonObject o = Json.pick(order, "code", "status", "point", "rmb", "payType");
		o.addProperty("id", order.get("id").getAsString());
		o.addProperty("gmtCreatedFormat", date(Json.l(order, "gmtCreate", 0), "yyyy-MM-dd HH:mm"));
		o.addProperty("orderTimeout", Math.max(0, Json.l(order, "gmtCreate", 0) + DAY - now()));
		return o;
	}

	/** Point order states as the app reads them: 0 to pay, 1 paid, 9 cancelled. */
	private void settle(JsonObject u, JsonObject order) {
		order.addProperty("status", 1);
		addPoints(u, Json.i(order, "point", 0), "积分充值");
	}

	private JsonObject expire(JsonObject bag) {
		if (Json.i(bag, "status", 1) == 1 && now() - Json.l(bag, "gmtCreate", 0) > DAY) {
			bag.addProperty("status", 9);
			addPoints(store.get("users", Json.l(bag, "uid")), Json.i(bag, "point", 0), "红包过期退回");
		}
		return bag;
	}

	/** common.entity.RedBag */
	private static JsonObject redBag(JsonObject bag) {
		JsonObject o = Json.pick(bag, "id", "point", "status", "remark");
		o.addProperty("redbagId", bag.get("id").getAsLong());
		return o;
	}

	/** common.entity.SignIn; point is what this sign-in gave. */
	private static JsonObject signIn(JsonObject u, int point) {
		int days = signDays(u);
		return Json.o("uid", u.get("id").getAsString(), "lastSignInTime", Json.l(u, "lastSignIn"), "continuousSignInDay", days,
				"continuousSignInPoint", signPoint(days + 1), "historySignInDay", "" + Json.i(u, "signTotal", 0),
				"historySignInPoint", "" + Json.i(u, "signPoints", 0), "currentSignInPoint", "" + point, "isSignin", !signedToday(u));
	}

	private static long day(long millis) {
		return (millis + TimeZone.getDefault().getOffset(millis)) / DAY;
	}

	static boolean signedToday(JsonObject u) {
		return Json.has(u, "lastSignIn") && day(Json.l(u, "lastSignIn", 0)) == day(now());
	}

	/** Days signed in a row up to today or yesterday (0 when the row is broken). */
	static int signDays(JsonObject u) {
		return Json.has(u, "lastSignIn") && day(now()) - day(Json.l(u, "lastSignIn", 0)) <= 1 ? Json.i(u, "signDays", 0) : 0;
	}

	/** Points for the n-th day in a row: 5 a day more, at most 35. */
	static int signPoint(int day) {
		return 5 * Math.min(Math.max(day, 1), 7);
	}
}
