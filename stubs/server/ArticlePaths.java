package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles ("sex appearance"): the issues, each with its articles and featured topics; an
 * article or featured topic with its counts; following them; their comments (list, add, remove).
 */
class ArticlePaths extends Paths {

	ArticlePaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/sex_appearance/list.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject issue : page(Store.newestFirst(store.all("issues")), q.l("id"), false, 5)) {
				long id = issue.get("id").getAsLong();
				List<JsonObject> articles = new ArrayList<>();
				for (JsonObject a : store.find("articles", "issueId", id)) {
					articles.add(article(a, q.uid()));
				}
				List<JsonObject> topics = new ArrayList<>();
				for (JsonObject f : store.find("featured", "issueId", id)) {
					topics.add(featured(f, q.uid()));
				}
				out.add(Json.o("id", "" + id, "sexAppearanceVoId", id, "title", issue.get("title"), "status", "1",
						"deployDateFormat", date(Json.l(issue, "deployDate", 0), "yyyy-MM-dd"), "articleList", articles, "topicList", topics));
			}
			return Json.ok(out);
		});
		route("/sex_appearance/getArticle.action", q -> {
			JsonObject a = store.get("articles", q.l("id"));
			if (a == null) {
				return Json.fail(OTHER, "文章不存在");
			}
			a.addProperty("browseCount", Json.i(a, "browseCount", 0) + 1);
			return Json.ok(article(a, q.uid()));
		});
		route("/sex_appearance/articleList.action", q -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : Store.newestFirst(store.all("articles"))) {
				if ((q.s("kindId") == null || q.s("kindId").equals(Json.s(a, "kindId")))
						&& (q.s("circleId") == null || q.s("circleId").equals(Json.s(a, "circleId")))) {
					rows.add(a);
				}
			}
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject a : page(rows, q.l("lastId"), false, q.i("pageSize", 20))) {
				out.add(article(a, q.uid()));
			}
			return Json.ok(out);
		});
		route("/sex_appearance/articleKinds.action", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject k : store.all("articleKinds")) {
				out.add(Json.pick(k, "id", "name"));
			}
			return Json.ok(out);
		});
		route("/sex_appearance/getTopic.action", q -> {
			JsonObject f = store.get("featured", q.l("id"));
			if (f == null) {
				return Json.fail(OTHER, "话题不存在");
			}
			f.addProperty("browseCount", Json.i(f, "browseCount", 0) + 1);
			return Json.ok(featured(f, q.uid()));
		});
		route("/sex_appearance/followArticle.action", q -> follow(q, "articles", q.l("id")));
		route("/sex_appearance/followTopic.action", q -> follow(q, "featured", q.l("topicId")));
		route("/sex_appearance/comment.action", q -> comments(q, "articles", q.l("articleId")));
		route("/sex_appearance/topicCommentList.action", q -> comments(q, "featured", q.l("topicId")));
		route("/sex_appearance/comment_submit.action", q -> comment(q, "articles", q.l("articleId")));
		route("/sex_appearance/commentTopic.action", q -> comment(q, "featured", q.l("topicId")));
		route("/sex_appearance/comment_remove.action", q -> remove(q));
		route("/sex_appearance/removeTopicComment.action", q -> remove(q));
	}

	/** common.entity.SexAppearanceArticle, and common.entity.Article (coverPic, follow, fromId, productIdList) */
	private JsonObject article(JsonObject a, Long viewer) {
		long id = a.get("id").getAsLong();
		JsonObject o = Json.pick(a, "id", "title", "desc", "picture", "browseCount", "fromId");
		o.addProperty("sexAppearanceVoId", Json.l(a, "issueId"));
		o.add("from", Json.o("name", a.get("from")));
		o.addProperty("coverPic", Json.s(a, "picture"));
		o.add("productIdList", Json.a(a, "productIds"));
		counts(o, "articles", id, viewer);
		o.add("follow", o.get("isFollow"));
		return o;
	}

	/** common.entity.SexAppearanceTopic: a topic featured in an issue. */
	private JsonObject featured(JsonObject f, Long viewer) {
		long id = f.get("id").getAsLong();
		JsonObject o = Json.pick(f, "background", "level", "browseCount");
		o.addProperty("id", "" + id);
		o.addProperty("sexAppearanceTopicId", id);
		o.addProperty("sexAppearanceVoId", Json.l(f, "issueId"));
		o.addProperty("topicId", Json.s(f, "topicId"));
		JsonObject t = store.get("topics", Json.l(f, "topicId"));
		if (t != null) {
			JsonObject view = topic(t, viewer);
			o.addProperty("topicContent", Json.s(view, "content"));
			o.addProperty("topicCreatorId", Json.s(view, "creatorId"));
			o.addProperty("topicCreatorNick", Json.s(view, "creatorNick"));
			o.addProperty("topicCreatorHpic", Json.s(view, "creatorPic"));
			o.addProperty("topicChannelId", Json.s(view, "channelId"));
			o.addProperty("topicChannelName", Json.s(view, "channelName"));
		}
		counts(o, "featured", id, viewer);
		return o;
	}

	private void counts(JsonObject o, String kind, long id, Long viewer) {
		o.addProperty("commentCount", store.count("articleComments", "kind", kind, "itemId", id));
		o.addProperty("followCount", store.count("articleFollows", "kind", kind, "itemId", id));
		o.addProperty("isFollow", viewer != null && store.count("articleFollows", "kind", kind, "itemId", id, "uid", viewer) > 0);
	}

	private String follow(Req q, String kind, Long id) {
		if (me(q) == null || store.get(kind, id) == null) {
			return needLogin();
		}
		if (store.count("articleFollows", "kind", kind, "itemId", id, "uid", q.uid()) > 0) {
			return Json.fail(OTHER, "已经关注过了");
		}
		store.insert("articleFollows", Json.o("kind", kind, "itemId", id, "uid", q.uid(), "gmtCreate", now()));
		return Json.ok(store.count("articleFollows", "kind", kind, "itemId", id));
	}

	/** common.entity.SexArticleComment (and SexTopicComment) */
	private JsonObject view(JsonObject c, Long viewer) {
		JsonObject u = store.get("users", Json.l(c, "uid"));
		JsonObject card = u == null ? null : userCard(u, viewer);
		if (card != null) {
			card.addProperty("uid", Json.l(c, "uid"));
		}
		return Json.o("id", c.get("id"), "content", c.get("content"), "gmtCreate", c.get("gmtCreate"),
				"gmtCreateFormat", date(Json.l(c, "gmtCreate", 0), "yyyy-MM-dd HH:mm:ss"), "userInfo", card);
	}

	private String comments(Req q, String kind, Long id) {
		List<JsonObject> out = new ArrayList<>();
		List<JsonObject> rows = Store.newestFirst(store.find("articleComments", "kind", kind, "itemId", id));
		for (JsonObject c : page(rows, q.l("gmtId"), q.b("isUp", true), 20)) {
			out.add(view(c, q.uid()));
		}
		return Json.ok(out);
	}

	private String comment(Req q, String kind, Long id) {
		if (me(q) == null || store.get(kind, id) == null) {
			return needLogin();
		}
		if (q.s("content") == null) {
			return Json.fail(OTHER, "请输入评论内容");
		}
		JsonObject c = store.insert("articleComments", Json.o("kind", kind, "itemId", id, "uid", q.uid(), "content", q.s("content"),
				"replyId", q.l("replyId"), "gmtCreate", now()));
		return Json.ok(view(c, q.uid()));
	}

	private String remove(Req q) {
		JsonObject c = store.get("articleComments", q.l("commentId"));
		if (c == null || !String.valueOf(q.uid()).equals(Json.s(c, "uid"))) {
			return Json.fail(OTHER, "只能删除自己的评论");
		}
		store.remove("articleComments", q.l("commentId"));
		return Json.ok("删除成功");
	}
}
