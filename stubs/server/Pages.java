package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The small web pages the app opens (about, help, agreement … under /pages/ and the home URL):
 * an article, event, product, topic or channel page from the store when the address names one
 * (hue or sex_appearance/article, activitys, lansatiaShop, topic or a featured sex_appearance/topic,
 * channel/share, with ?id= or /&lt;id&gt;), else a plain page
 * titled by its address.
 */
final class Pages {

	private Pages() {
	}

	static byte[] page(Store store, String path, String query) {
		String id = query != null && query.startsWith("id=") ? query.substring(3).split("&")[0] : path.replaceAll(".*/", "");
		Long n = id.matches("\\d+") ? Long.valueOf(id) : null;
		String title = "嗨聊";
		StringBuilder body = new StringBuilder();
		JsonObject row;
		if (path.contains("/sex_appearance/topic") && store.get("featured", n) != null) {
			n = Json.l(store.get("featured", n), "topicId");
		}
		if ((path.contains("/hue") || path.contains("/shareHue") || path.contains("/sex_appearance/article")) && (row = store.get("articles", n)) != null) {
			title = Json.s(row, "title");
			body.append("<p>").append(esc(Json.s(row, "desc"))).append("</p>").append(Json.s(row, "content"));
		} else if ((path.contains("/activitys") || path.contains("/shareActivity")) && (row = store.get("activities", n)) != null) {
			title = Json.s(row, "name");
			body.append("<p>").append(esc(Json.s(row, "city") + " " + Json.s(row, "area") + " " + Json.s(row, "address"))).append("</p>")
					.append("<p>").append(Paths.date(Json.l(row, "starttime", 0), "yyyy-MM-dd HH:mm")).append("</p><ul>");
			for (JsonElement t : Json.a(row, "tickets")) {
				body.append("<li>").append(esc(Json.s(t.getAsJsonObject(), "title") + " ￥" + Json.s(t.getAsJsonObject(), "amt"))).append("</li>");
			}
			body.append("</ul><p><a href=\"highingactbook://\">已报名的人</a> <a href=\"highingactcomment://\">评论</a></p>");
		} else if (path.contains("/lansatiaShop") && (row = store.get("products", n)) != null) {
			title = Json.s(row, "name");
			body.append("<p>").append(esc(Json.s(row, "summary"))).append("</p><p>￥").append(Json.s(row, "costPrice")).append("</p>");
		} else if (path.contains("/topic/") && (row = store.get("topics", n)) != null) {
			body.append("<p>").append(esc(Json.s(row, "content"))).append("</p>");
		} else if (path.contains("/channel/") && (row = store.get("channels", n)) != null) {
			title = Json.s(row, "name");
			body.append("<p>").append(esc(Json.s(row, "description"))).append("</p>");
		} else {
			String name = path.replaceAll("^/(pages|hichat)/?", "").replaceAll("/.*", "");
			title = name.equals("about") ? "关于嗨聊" : name.equals("service") ? "服务条款" : name.equals("agreement") ? "用户协议"
					: name.equals("help") ? "帮助" : name.equals("download") ? "下载新版本" : title;
			body.append("<p>").append(esc(title)).append(" · ").append(esc(path)).append("</p>");
		}
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
