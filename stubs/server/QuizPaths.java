package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz ("SQ verify"): without answers it hands out the questions; with answers (q_&lt;id&gt; =
 * the chosen key) it scores them out of 100, keeps the score as the user's sex value, which
 * opens private chat from {@link SysPaths#CHAT_SEXVAL}, or hands out the questions not yet answered.
 * A user who took it gets 602 with the score.
 */
class QuizPaths extends Paths {

	QuizPaths(StubServer server) {
		super(server);
	}

	@Override
	void register() {
		route("/sexvalTest/test_v3.action", q -> {
			JsonObject u = me(q);
			if (u == null) {
				return needLogin();
			}
			List<JsonObject> all = store.all("questions");
			List<JsonObject> open = new ArrayList<>();
			int score = 0, max = 0, answered = 0;
			for (JsonObject question : all) {
				String answer = q.s("q_" + question.get("id").getAsString());
				int best = 0;
				for (JsonElement e : Json.a(question, "answers")) {
					JsonObject a = e.getAsJsonObject();
					best = Math.max(best, Json.i(a, "score", 0));
					if (Json.s(a, "key").equals(answer)) {
						score += Json.i(a, "score", 0);
					}
				}
				max += best;
				if (answer == null) {
					open.add(question);
				} else {
					answered++;
				}
			}
			if (answered == 0 && Json.i(u, "sexvalTestState", 0) == 1) {
				return Json.fail(602, "" + Json.i(u, "sexVal", 0));
			}
			if (answered == 0 || !open.isEmpty()) {
				List<JsonObject> questions = new ArrayList<>();
				for (JsonObject question : open) {
					List<JsonObject> answers = new ArrayList<>();
					for (JsonElement e : Json.a(question, "answers")) {
						answers.add(Json.pick(e.getAsJsonObject(), "key", "content"));
					}
					questions.add(Json.o("id", question.get("id"), "content", question.get("content"), "answers", answers));
				}
				return Json.ok(Json.o("next", true, "isSendChat", false, "max", questions.size(), "passScore", SysPaths.CHAT_SEXVAL,
						"questionList", questions));
			}
			int result = max == 0 ? 0 : Math.round(100f * score / max);
			u.addProperty("sexVal", result);
			u.addProperty("sexvalTestState", 1);
			return Json.ok(Json.o("next", false, "score", result, "max", all.size(), "passScore", SysPaths.CHAT_SEXVAL,
					"isSendChat", result >= SysPaths.CHAT_SEXVAL));
		});
	}
}
