/*
 * Mall routes that read products and orders from the store. buy splits a price among points (at
 * the product's exchange rate), wallet cash and an unpaid rest. repeal and refund hand the order's
 * points and paid cash back through giveBack. An order counts as the caller's only when its uid,
 * compared as a string, matches the uid parameter.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points mall: categories, products (hot, by category, by circle, recommended in a circle, of an article),
 * product detail, orders (bought with points and the wallet's cash; what is left to pay stays
 * unpaid: payment always answers unpaid), the user's orders, detail, cancel and refund.
 * Order states are the app's OrderStatus: 0 to pay, 2 paid (no reviewer here: a paid order passes
 * the check at once), 99 cancelled; statusRefund 2 once refunded.
 */
class ShopPaths extends Paths {

	ShopPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/shop/category/all_with_hort.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : store.all("categories")) {
				out.add(Json.o("id", c.get("id"), "mallCategoryId", c.get("id"), "name", c.get("name"), "isHort", Json.b(c, "isHort")));
			}
			return Json.ok(out);
		});
		route("/shop/product/hort.action", q -> products(q, store.find("products", "hort", true)));
		route("/shop/product/listByCategory.action", q -> products(q, store.find("products", "categoryId", q.l("categoryId"))));
		route("/shop/product/listByCircle.action", q -> products(q, store.find("products", "circleId", q.l("circleId"))));
		route("/shop/product/recommandByCircle.action", q -> {
			List<JsonObject> rows = store.find("products", "circleId", q.l("circleId"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject p : rows.subList(0, Math.min(4, rows.size()))) {
				out.add(product(p));
			}
			return Json.ok(out);
		});
		route("/shop/product/listByArticle.action", q -> {
			JsonObject a = store.get("articles", q.l("articleId"));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement id : a == null ? new com.google.gson.JsonArray() : Json.a(a, "productIds")) {
				JsonObject p = store.get("products", id.getAsLong());
				if (p != null) {
					rows.add(p);
				}
			}
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject p : page(Store.newestFirst(rows), q.l("lastId"), false, q.i("pageSize", 10))) {
				out.add(product(p));
			}
			return Json.ok(out);
		});
		route("/shop/product/detail.action", q -> {
			JsonObject p = store.get("products", q.l("id"));
			return p == null ? Json.fail(OTHER, "商品已下架") : Json.ok(product(p));
		});
		route("/shop/order/buy.action", this::buy);
		route("/shop/order/listByUser.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : page(Store.newestFirst(store.find("orders", "uid", q.uid())), q.l("gmtId"), q.b("isUp", true), 10)) {
				out.add(order(o));
			}
			return Json.ok(Json.o("orders", out));
		});
		route("/shop/order/detail.action", q -> {
			JsonObject o = myOrder(q);
			return o == null ? Json.fail(OTHER, "订单不存在") : Json.ok(order(o));
		});
		route("/shop/order/paying.action", q -> {
			// the app's note after a payment; the "code" is the order's code or id
			JsonObject o = store.first("orders", "code", q.s("code"));
			o = o != null ? o : store.get("orders", q.l("code"));
			if (o == null || !String.valueOf(q.uid()).equals(Json.s(o, "uid"))) {
				return Json.fail(OTHER, "订单不存在");
			}
			return Json.i(o, "status", 0) == 0 ? Json.fail(OTHER, "订单未支付") : Json.ok(order(o));
		});
		route("/shop/order/repeal.action", q -> {
			JsonObject o = myOrder(q);
			if (o == null || Json.i(o, "status", 0) > 1) {
				return Json.fail(OTHER, "订单不能取消");
			}
			o.addProperty("status", 99);
			giveBack(q, o, "订单取消");
			return Json.ok("订单已取消");
		});
		route("/order_refund/product_apply.action", q -> {
			JsonObject o = myOrder(q);
			if (o == null || Json.i(o, "status", 0) < 1 || Json.i(o, "status", 0) > 5 || Json.i(o, "statusRefund", 0) != 0) {
				return Json.fail(OTHER, "该订单不能退款");
			}
			o.addProperty("refundReason", q.i("reason", 0));
			o.addProperty("statusRefund", 2);
			o.addProperty("statusRefundStr", "退款成功");
			o.addProperty("status", 99);
			giveBack(q, o, "订单退款");
			return Json.ok("退款成功，已退回钱包");
		});
	}

	private String products(Req q, List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : page(Store.newestFirst(rows), q.l("gmtId"), q.b("isUp", true), q.i("pageSize", 10))) {
			out.add(product(p));
		}
		return Json.ok(out);
	}

	/** common.entity.Product */
	private static JsonObject product(JsonObject p) {
		return Json.pick(p, "id", "name", "type", "summary", "recommandText", "defaultPic", "costPrice", "costPriceMax", "maxPointRatio",
				"costPoint", "haulagePoint", "exchange", "buyLimit", "sexPower", "sexValuePower", "attributes");
	}

	private JsonObject myOrder(Req q) {
		JsonObject o = q.s("orderId") != null ? store.get("orders", q.l("orderId")) : store.first("orders", "code", q.s("orderCode"));
		return o != null && String.valueOf(q.uid()).equals(Json.s(o, "uid")) ? o : null;
	}

	private void giveBack(Req q, JsonObject o, String type) {
		JsonObject u = me(q);
		addPoints(u, Json.i(o, "amountPoint", 0), type);
		addCash(u, Json.d(o, "paidCash", 0), type, Json.s(o, "code"), type);
	}

	private String buy(Req q) {
		JsonObject u = me(q);
		JsonObject p = store.get("products", q.l("productId"));
		if (u == null) {
			return needLogin();
		}
		if (p == null) {
			return Json.fail(OTHER, "商品已下架");
		}
		JsonObject attribute = null;
		for (JsonElement e : Json.a(p, "attributes")) {
			if (attribute == null || e.getAsJsonObject().get("key").getAsString().equals(q.s("attributeKey"))) {
				attribute = e.getAsJsonObject();
			}
		}
		int count = q.i("count", 1);
		if (count < 1 || count > Json.i(p, "buyLimit", count) || count > Json.i(attribute, "stock", 0)) {
			return Json.fail(OTHER, "购买数量超出限制或库存不足");
		}
		if (q.s("realname") == null || q.s("phone") == null) {
			return Json.fail(OTHER, "请填写收货人和电话");
		}
		double price = Json.d(attribute, "price", 0) * count;
		int exchange = Math.max(1, Json.i(p, "exchange", 10));
		int points = Math.min(q.i("pledgePoint", 0), Math.min(Json.i(u, "points", 0), Json.i(attribute, "maxPoint", 0) * count));
		points = Math.max(0, Math.min(points, (int) Math.round(price * exchange)));
		double left = price - (double) points / exchange;
		// the exchange form (OrderInformationActivity, no attributeKey) pays the points price and reads a tip
		boolean byPoints = q.s("attributeKey") == null;
		if (byPoints) {
			points = Json.i(p, "costPoint", 0) + Json.i(p, "haulagePoint", 0);
			left = 0;
			if (points > Json.i(u, "points", 0)) {
				return Json.fail(OTHER, "积分不足，无法兑换");
			}
		}
		// pledgeRMB: what the wallet's cash pays (the user chose the balance); none: all by Alipay
		double fromWallet = Math.min(left, Math.max(0, q.d("pledgeRMB", 0)));
		if (fromWallet > Json.d(u, "cash", 0)) {
			return Json.fail(OTHER, "钱包余额不足");
		}
		JsonObject o = Json.o("uid", u.get("id"), "productId", p.get("id"), "attributeKey", attribute.get("key"),
				"status", left - fromWallet > 0.001 ? 0 : 2, "statusRefund", 0, "payType", fromWallet > 0 && points > 0 ? 9 : fromWallet > 0 ? 1 : points > 0 ? 8 : 3,
				"amountPrice", price, "amountPoint", points, "paidCash", fromWallet, "amountHaulagePrice", 0.0,
				"contactName", q.s("realname"), "contactPhone", q.s("phone"), "addressProvince", q.s("province"), "addressCity", q.s("city"),
				"addressContent", q.s("address"), "remark", q.s("remark"), "gmtCreate", now());
		Json.a(o, "products").add(Json.o("productId", p.get("id").getAsString(), "productName", p.get("name"), "defaultPic", p.get("defaultPic"),
				"attributeDesc", attribute.get("desc"), "productPrice", attribute.get("price"), "productCount", count));
		if (q.s("pictures") != null) {
			for (String pic : q.s("pictures").split(",")) {
				Json.a(o, "pictures").add(key(pic));
			}
		}
		store.insert("orders", o);
		o.addProperty("code", "S" + o.get("id").getAsString());
		attribute.addProperty("stock", Json.i(attribute, "stock", 0) - count);
		addPoints(u, -points, "商城购物");
		addCash(u, -fromWallet, "商城购物", Json.s(o, "code"), Json.s(p, "name"));
		if (byPoints) {
			return Json.ok("兑换成功，订单号" + Json.s(o, "code"));
		}
		return Json.ok(Json.o("orderId", o.get("id"), "orderCode", o.get("code"), "productName", p.get("name"), "attributeName", attribute.get("desc"),
				"amount", left - fromWallet, "balanceAmount", Json.d(u, "cash", 0), "balancePoint", Json.i(u, "points", 0), "order", order(o)));
	}

	/** common.entity.Order */
	private static JsonObject order(JsonObject o) {
		JsonObject v = Json.pick(o, "code", "status", "statusRefund", "statusRefundStr", "payType", "amountPrice", "amountPoint",
				"amountHaulagePrice", "contactName", "contactPhone", "addressProvince", "addressCity", "addressContent", "remark");
		v.addProperty("id", o.get("id").getAsString());
		v.addProperty("gmtCreatedFormat", date(Json.l(o, "gmtCreate", 0), "yyyy-MM-dd HH:mm"));
		v.addProperty("orderTimeout", Json.i(o, "status", 0) == 0 ? Math.max(0, Json.l(o, "gmtCreate", 0) + 30 * 60 * 1000L - now()) : 0);
		v.add("productList", o.get("products"));
		return v;
	}
}
