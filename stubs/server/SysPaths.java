package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * System paths: the shared secret, the object store's settings, the version check, provinces and
 * cities, stickers, adverts, the heartbeat (splash image, image host), the chat permission, and
 * the feedback, appeal and report boxes.
 */
class SysPaths extends Paths {

	/** Sex value needed to start a private chat (the quiz gives it). */
	static final int CHAT_SEXVAL = 60;

	SysPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/sys/secretKey.action", q -> Json.ok(server.secret));
		// read by HiApplcation.parseOssInfo at the top level, without the envelope
		route("/sys/ossInfo.action", q -> Json.o("accessId", "hichat", "accessKey", "hichat-oss", "bucketName", "hichat").toString());
		route("/sys/info.action", q -> {
			int offered = Math.max(q.i("version", 0), Integer.getInteger("hichat.server.appVersion", 0));
			return Json.ok(Json.o("androidVersion", Json.o("code", offered, "version", "1." + offered,
					"androidAPKPath", q.base + "/pages/download/", "desc", "版本 1." + offered)));
		});
		route("/sys/province_list.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject p : store.all("provinces")) {
				out.add(Json.pick(p, "id", "name"));
			}
			return Json.ok(out);
		});
		route("/sys/province_info.action", q -> {
			List<JsonObject> cities = new ArrayList<>();
			for (JsonObject c : store.find("cities", "provinceId", q.l("provinceId"))) {
				JsonObject city = Json.pick(c, "id", "name");
				int n = 0;
				for (JsonElement area : Json.a(c, "areas")) {
					Json.a(city, "areaList").add(Json.o("id", c.get("id").getAsLong() * 100 + ++n, "name", area.getAsString()));
				}
				cities.add(city);
			}
			return Json.ok(Json.o("cityList", cities));
		});
		route("/sys/currentFilterDecals.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject st : store.all("stickers")) {
				out.add(Json.o("id", st.get("id").getAsString(), "type", st.get("type"), "picture", st.get("picture")));
			}
			return Json.ok(out);
		});
		route("/ad/get.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject ad : store.find("ads", "location", q.i("location", 1))) {
				JsonObject o = Json.pick(ad, "type", "title", "imgUrl", "url");
				o.addProperty("channelAdvertisementId", ad.get("id").getAsLong());
				o.addProperty("userId", q.s("uid"));
				JsonObject ch = store.get("channels", Json.l(ad, "channelId"));
				if (ch != null) {
					o.add("channel", channel(ch, q.uid()));
				}
				out.add(o);
			}
			return Json.ok(out);
		});
		route("/heart/jump.action", q -> {
			List<JsonObject> issues = store.all("issues");
			String host = q.base + "/oss/hichat/";
			JsonObject splash = store.all("splash").get(0);
			return Json.ok(Json.o("filterDecalsVersion", (long) store.all("stickers").size(),
					"sexAppearanceCurrentId", issues.isEmpty() ? null : issues.get(issues.size() - 1).get("id"),
					"startImage", Json.pick(splash, "version", "picUrl", "linkUrl"), "imgHost", host, "vedioHost", host));
		});
		route("/msg/isSendChat.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			double sexVal = Json.d(u, "sexVal", 0);
			return Json.ok(Json.o("allowChatSexval", "" + CHAT_SEXVAL, "sexvalNow", sexVal, "isSendChat", sexVal >= CHAT_SEXVAL));
		});
		route("/advice/submit.action", q -> {
			if (q.s("content") == null) {
				return Json.fail(OTHER, "请填写内容");
			}
			store.insert("advice", Json.o("uid", q.uid(), "content", q.s("content"), "gmtCreate", now()));
			return Json.ok("感谢您的反馈");
		});
		route("/user_appeal/submit.action", q -> {
			store.insert("appeals", Json.o("uid", q.uid(), "mobile", q.s("mobile"), "userId", q.s("userId"), "origin", q.s("origin"),
					"phone", q.s("phone"), "content", q.s("content"), "gmtCreate", now()));
			return Json.ok("申诉已提交");
		});
		route("/userInform/inform.action", q -> {
			if (me(q) == null) {
				return needLogin();
			}
			store.insert("userReports", Json.o("uid", q.uid(), "tid", q.l("tid"), "type", q.i("type", 0), "desc", q.s("desc"),
					"picture", key(q.s("picture")), "gmtCreate", now()));
			return Json.ok("举报成功");
		});
	}
}
