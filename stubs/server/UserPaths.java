package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users: register with an SMS code (the code goes to the server's log), third-party register and
 * login (the provider's token is not checked), login, logout, find and reset password, change
 * password, complete and edit the profile, chat flag, look-up by code, the "me" counts,
 * attention, shield and remarks. Each new user also gets a chat account ({@link Xmpp}).
 */
class UserPaths extends Paths {

	private static final long CODE_LIFE = 10 * 60 * 1000L;

	/** "reg:" or "pwd:" + mobile -> code and the time it was sent (or checked, for "ok:"). */
	private final Map<String, String[]> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	UserPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/registory/sms.action", q -> {
			String mobile = q.s("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return Json.fail(OTHER, "请输入正确的手机号");
			}
			if (store.first("users", "mobile", mobile) != null) {
				return Json.fail(OTHER, "该手机号已注册");
			}
			sendCode("reg:", mobile);
			return Json.ok("验证码已发送");
		});
		route("/registory/registory.action", q -> {
			String mobile = q.s("mobile");
			if (mobile == null || q.s("pwd") == null) {
				return Json.fail(OTHER, "请输入手机号和密码");
			}
			if (store.first("users", "mobile", mobile) != null) {
				return Json.fail(OTHER, "该手机号已注册");
			}
			if (!checkCode("reg:", mobile, q.s("validataCode"))) {
				return Json.fail(OTHER, "验证码错误");
			}
			JsonObject u = newUser(Json.o("mobile", mobile, "password", q.s("pwd"), "origin", 1));
			return Json.ok(user(u));
		});
		route("/registory/registoryThirdPart.action", q -> {
			String userId = q.s("userId");
			if (userId == null) {
				return Json.fail(OTHER, "授权失败");
			}
			if (store.first("users", "userId", userId, "origin", q.i("origin", 0)) != null) {
				return Json.fail(601, "账号已注册");
			}
			return Json.ok(user(newUser(Json.o("userId", userId, "origin", q.i("origin", 0)))));
		});
		route("/login/login.action", q -> {
			JsonObject u = q.s("mobile") == null ? null : store.first("users", "mobile", q.s("mobile"));
			if (u == null || !String.valueOf(q.s("password")).equals(Json.s(u, "password"))) {
				return Json.fail(OTHER, "手机号或密码错误");
			}
			u.addProperty("device", q.s("dvc"));
			return Json.ok(user(u));
		});
		route("/login/login_thrid.action", q -> {
			JsonObject u = q.s("userId") == null ? null : store.first("users", "userId", q.s("userId"), "origin", q.i("origin", 0));
			return u == null ? Json.fail(OTHER, "账号不存在") : Json.ok(user(u));
		});
		route("/login/loginout.action", q -> Json.ok("已退出"));
		route("/findpwd/sms.action", q -> {
			String mobile = q.s("mobile");
			if (mobile == null || store.first("users", "mobile", mobile) == null) {
				return Json.fail(OTHER, "该手机号未注册");
			}
			sendCode("pwd:", mobile);
			return Json.ok("验证码已发送");
		});
		route("/findpwd/resetPwd.action", q -> {
			String mobile = q.s("mobile");
			JsonObject u = mobile == null ? null : store.first("users", "mobile", mobile);
			if (u == null || q.s("newPwd") == null) {
				return Json.fail(OTHER, "该手机号未注册");
			}
			// without a code, only right after a reset that gave the right one
			String[] ok = codes.get("ok:" + mobile);
			boolean checked = q.s("validataCode") == null ? ok != null && now() - Long.parseLong(ok[1]) < CODE_LIFE
					: checkCode("pwd:", mobile, q.s("validataCode"));
			if (!checked) {
				return Json.fail(OTHER, "验证码错误");
			}
			codes.put("ok:" + mobile, new String[] {"", "" + now()});
			u.addProperty("password", q.s("newPwd"));
			return Json.ok("密码已重置");
		});
		route("/findpwd/modifyPwd_v3.action", q -> {
			JsonObject u = store.get("users", q.l("id"));
			if (u == null) {
				return needLogin();
			}
			if (q.s("oldPwd") == null) {
				return Json.fail(606, "请输入旧密码");
			}
			if (!q.s("oldPwd").equals(Json.s(u, "password"))) {
				return Json.fail(609, "旧密码错误");
			}
			u.addProperty("password", q.s("newPwd"));
			return Json.ok("密码已修改");
		});
		route("/info/completeUserInfo.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			if (Json.i(u, "isCompleted", 0) == 1) {
				return Json.fail(OTHER, "用户资料已完善");
			}
			if (q.s("name") == null) {
				return Json.fail(OTHER, "请填写昵称");
			}
			u.addProperty("nick", q.s("name"));
			u.addProperty("sex", q.i("sex", 1));
			u.addProperty("desc", q.s("desc"));
			u.addProperty("province", q.s("province"));
			u.addProperty("city", q.s("city"));
			if (q.s("hpic") != null) {
				u.addProperty("hpic", key(q.s("hpic")));
			}
			u.addProperty("isCompleted", 1);
			return Json.ok("资料已完善");
		});
		route("/info/update.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			if (q.s("nick") != null) {
				u.addProperty("nick", q.s("nick"));
			}
			if (q.s("province") != null) {
				u.addProperty("province", q.s("province"));
			}
			if (q.params.containsKey("city")) {
				u.addProperty("city", q.params.get("city"));
			}
			if (q.params.containsKey("desc")) {
				u.addProperty("desc", q.params.get("desc"));
			}
			if (q.s("hpic") != null) {
				u.addProperty("hpic", key(q.s("hpic")));
			}
			if (q.s("hflag") != null) {
				u.addProperty("hFlag", q.i("hflag", 0));
			}
			return Json.ok(user(u));
		});
		route("/info/setChatFlag.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			u.addProperty("chatFlag", q.s("chatFlag"));
			return Json.ok("设置成功");
		});
		route("/info/getByLansatiaCode.action", q -> {
			String code = q.s("lansatiaCode");
			JsonObject u = code == null ? null : store.first("users", "lansatiaCode", code);
			if (u == null && code != null) {
				u = store.first("users", "mobile", code);
			}
			return u == null ? Json.fail(OTHER, "该用户不存在") : Json.ok(userCard(u, q.uid()));
		});
		route("/info/me.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			JsonObject counts = counts(u);
			counts.addProperty("sexval", Json.d(u, "sexVal", 0));
			counts.addProperty("point", Json.i(u, "points", 0));
			counts.addProperty("hpic", Json.s(u, "hpic"));
			return Json.ok(counts);
		});
		route("/info/setNickRemark.action", q -> {
			if (me(q) == null || q.l("rid") == null) {
				return needLogin();
			}
			store.removeWhere("remarks", "uid", q.uid(), "rid", q.l("rid"));
			store.insert("remarks", Json.o("uid", q.uid(), "rid", q.l("rid"), "nickRemark", q.params.getOrDefault("nickRemark", "")));
			return Json.ok("备注已保存");
		});
		route("/info/removeNickRemark.action", q -> {
			if (me(q) == null) {
				return needLogin();
			}
			store.removeWhere("remarks", "uid", q.uid(), "rid", q.l("rid"));
			return Json.ok("备注已删除");
		});
		route("/attention/add.action", q -> {
			if (me(q) == null || store.get("users", q.l("tid")) == null) {
				return needLogin();
			}
			if (q.l("tid").equals(q.uid())) {
				return Json.fail(OTHER, "不能关注自己");
			}
			if (store.count("attentions", "uid", q.uid(), "tid", q.l("tid")) > 0) {
				return Json.fail(601, "已关注");
			}
			store.insert("attentions", Json.o("uid", q.uid(), "tid", q.l("tid"), "gmtCreate", now()));
			return Json.ok("关注成功");
		});
		route("/attention/cancel.action", q -> {
			if (store.count("attentions", "uid", q.uid(), "tid", q.l("tid")) == 0) {
				return Json.fail(601, "未关注");
			}
			store.removeWhere("attentions", "uid", q.uid(), "tid", q.l("tid"));
			return Json.ok("已取消关注");
		});
		route("/attention/my.action", q -> {
			if (me(q) == null) {
				return needLogin();
			}
			List<JsonObject> cards = new ArrayList<>();
			boolean after = q.l("gmtId") == null || q.b("isUp", true);
			for (JsonObject a : Store.newestFirst(store.find("attentions", "uid", q.uid()))) {
				JsonObject u = store.get("users", Json.l(a, "tid"));
				if (after && u != null && cards.size() < 20) {
					cards.add(userCard(u, q.uid()));
				}
				after |= Json.l(a, "tid").equals(q.l("gmtId"));
			}
			return Json.ok(cards);
		});
		route("/shield/shield.action", q -> {
			if (me(q) == null || store.get("users", q.l("tid")) == null) {
				return needLogin();
			}
			if (store.count("shields", "uid", q.uid(), "tid", q.l("tid")) > 0) {
				return Json.fail(603, "已屏蔽");
			}
			store.insert("shields", Json.o("uid", q.uid(), "tid", q.l("tid"), "gmtCreate", now()));
			return Json.ok("屏蔽成功");
		});
		route("/shield/unShield.action", q -> {
			if (store.count("shields", "uid", q.uid(), "tid", q.l("tid")) == 0) {
				return Json.fail(601, "未屏蔽");
			}
			store.removeWhere("shields", "uid", q.uid(), "tid", q.l("tid"));
			return Json.ok("已取消屏蔽");
		});
	}

	private void sendCode(String kind, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(kind + mobile, new String[] {code, "" + now()});
		StubServer.log("SMS code for " + mobile + ": " + code);
	}

	private boolean checkCode(String kind, String mobile, String code) {
		String[] sent = codes.get(kind + mobile);
		if (sent == null || code == null || now() - Long.parseLong(sent[1]) > CODE_LIFE || !sent[0].equals(code.trim())) {
			return false;
		}
		codes.remove(kind + mobile);
		return true;
	}

	private JsonObject newUser(JsonObject u) {
		u.addProperty("nick", "用户" + (store.all("users").size() + 1));
		u.addProperty("sex", 1);
		u.addProperty("isCompleted", 0);
		u.addProperty("hFlag", 0);
		u.addProperty("points", 0);
		u.addProperty("cash", 0.0);
		u.addProperty("sexVal", 0);
		u.addProperty("chatFlag", "0");
		u.addProperty("dataVersion", 1);
		u.addProperty("gmtCreate", now());
		store.insert("users", u);
		u.addProperty("lansatiaCode", u.get("id").getAsString());
		StubServer.log("registered user " + u.get("id") + " " + u.get("mobile"));
		Xmpp.register(u.get("id").getAsString());
		return u;
	}

	private JsonObject counts(JsonObject u) {
		long id = u.get("id").getAsLong();
		int events = 0;
		for (JsonObject order : store.find("activityOrders", "uid", id)) {
			events += Json.i(order, "status", 0) == 99 ? 0 : 1;
		}
		return Json.o("countTopic", store.count("topics", "creatorId", id), "countAttention", store.count("attentions", "uid", id),
				"countActivity", events, "countOrder", store.count("orders", "uid", id));
	}

	/** common.entity.User, as login and register answer it. */
	JsonObject user(JsonObject u) {
		JsonObject o = Json.pick(u, "mobile", "nick", "hpic", "sex", "desc", "province", "city", "origin", "isCompleted", "hFlag",
				"points", "sexVal", "sexvalTestState", "dataVersion", "device");
		o.addProperty("id", u.get("id").getAsString());
		o.addProperty("userId", Json.s(u, "userId"));
		o.addProperty("crtAmout", Json.d(u, "cash", 0));
		o.addProperty("higingCode", Json.s(u, "lansatiaCode"));
		o.addProperty("isSexvalTest", Json.i(u, "sexvalTestState", 0) == 0);
		o.addProperty("allowChatSexval", "" + SysPaths.CHAT_SEXVAL);
		o.addProperty("isSendChat", Json.d(u, "sexVal", 0) >= SysPaths.CHAT_SEXVAL);
		// the switch sends the flag it had before the change, inverted ("1" when it was off)
		o.addProperty("isPrivateChatFlag", "1".equals(Json.s(u, "chatFlag")));
		o.addProperty("continuousSignInDay", WalletPaths.signDays(u));
		o.addProperty("continuousSignInPoint", WalletPaths.signPoint(WalletPaths.signDays(u) + 1));
		o.addProperty("isSignin", !WalletPaths.signedToday(u));
		for (Map.Entry<String, com.google.gson.JsonElement> e : counts(u).entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		return o;
	}
}
