/*
 * Turns raw server response strings into typed model objects. Each response is read as a JSON
 * object: its integer "state" says whether the call worked, and its "content" holds the payload.
 * The typed parsers read both fields with org.json. They accept only state 200 (one parser also
 * accepts 602) and then give the content text to a new Gson instance for binding. A few helpers
 * read single fields without checking state. All methods are static and keep no shared state, so
 * they can be called in any order.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.ActivityBookedUser;
import cn.lansatia.hichat.common.entity.ActivityComment;
import cn.lansatia.hichat.common.entity.AreaInfo;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.entity.ChannelDetail;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.ChatPermission;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.common.entity.CreateChannelPower;
import cn.lansatia.hichat.common.entity.MallCategory;
import cn.lansatia.hichat.common.entity.Order;
import cn.lansatia.hichat.common.entity.PointOrder;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.entity.Rechargeable;
import cn.lansatia.hichat.common.entity.RedBag;
import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.entity.SignIn;
import cn.lansatia.hichat.common.entity.StickerEntity;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserMe;
import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.common.entity.WalletPointSimple;
import cn.lansatia.hichat.common.entity.vo.ActionVo;
import cn.lansatia.hichat.common.entity.vo.ActivityRegisterDetailVo;
import cn.lansatia.hichat.common.entity.vo.CircleChannel;
import cn.lansatia.hichat.common.entity.vo.CityListVo;
import cn.lansatia.hichat.common.entity.vo.CommentsVo;
import cn.lansatia.hichat.common.entity.vo.FollowsVo;
import cn.lansatia.hichat.common.entity.vo.HeartJumpVo;
import cn.lansatia.hichat.common.entity.vo.OrderListVo;
import cn.lansatia.hichat.common.entity.vo.PointOrderSubmitVo;
import cn.lansatia.hichat.common.entity.vo.PointOrderVo;
import cn.lansatia.hichat.common.entity.vo.ProductOrderSubmitVo;
import cn.lansatia.hichat.common.entity.vo.ProvinceListVo;
import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;
import cn.lansatia.hichat.common.entity.vo.SqTestVo;
import cn.lansatia.hichat.common.entity.vo.TagPredictionVo;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.entity.vo.UserInfoAndTopicsVo;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server responses, which carry a "state" code and a "content" payload.
 */
public class ApiResponseParser {

	/**
	 * Returns the "state" code, so {"state":200,"content":"x"} gives 200. Input that
	 * StringUtils.isNotEmpty rejects gives 0 rather than an exception. A missing or non-integer
	 * state, or text that is not a JSON object, throws JSONException.
	 */
	public static int getState(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			JSONObject j = new JSONObject(responseJSON);
			return j.getInt("state");
		}
		return 0;
	}

	/**
	 * Reads "content" as a string without checking state, so error payloads come back too. Every
	 * exception is swallowed, including malformed JSON and a missing key. A null result therefore
	 * cannot tell a parse failure from rejected input.
	 */
	public static String getContent(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				JSONObject j = new JSONObject(responseJSON);
				return j.getString("content");
			}
		} catch (Exception ignore) {

		}
		return null;
	}

	/**
	 * Returns the top-level value under any key as a string, with no state check. Unlike
	 * getContent, it lets JSONException escape when the JSON is malformed or the key is absent. It
	 * returns null only for input rejected by isNotEmpty.
	 */
	public static String getField(String responseJSON, String field)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			JSONObject j = new JSONObject(responseJSON);
			return j.getString(field);
		}
		return null;
	}

	/**
	 * Most parsers below follow this pattern: guard with isNotEmpty, parse the envelope, and bind
	 * "content" to the target class only when state is exactly 200. Any other state, such as 404,
	 * gives the same null as empty input. JSONException from org.json propagates, and Gson's
	 * unchecked syntax exception for content that does not fit the class is not caught either.
	 */
	public static User parseUser(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			// A new Gson with default settings is built on each call, so JSON keys map to field
			// names exactly as Gson's defaults dictate.
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, User.class);
			}
		}
		return null;
	}

	/**
	 * Returns the raw content text only on state 200, for callers that bind or inspect the payload
	 * themselves. Other states give null, so unlike getContent it filters out error payloads, but
	 * it lets JSONException escape.
	 */
	public static String getSuccessContent(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return content;
			}
		}
		return null;
	}

	/**
	 * Expects content to be a JSON array of user cards and returns it as a List. A non-200 state
	 * gives null rather than an empty list.
	 */
	public static List<UserCard> parseUserCardList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				// Generics are erased, so no List<UserCard>.class exists. The Type from
				// UserCardListType carries the element type, which Gson needs to build UserCard
				// objects rather than generic maps.
				return gson
						.fromJson(content, new UserCardListType().getType());
			}
		}
		return null;
	}

	/**
	 * Follows the same list path as parseUserCardList. A content of "[]" binds to an empty list,
	 * so null here always means failure or a non-200 state, never "no channels".
	 */
	public static List<ChannelSimpleVo> parseChannelSimpleList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new ChannelSimpleListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to one TopicVo, so content must be a JSON object. parseTopic below reads the
	 * same envelope and differs only in binding to Topic.
	 */
	public static TopicVo parseTopicVo(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, TopicVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds a 200 response's content to Topic. A JSON array in content makes Gson throw instead of
	 * returning null.
	 */
	public static Topic parseTopic(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Topic.class);
			}
		}
		return null;
	}

	/**
	 * Returns the content array as a List of SexAppearanceVo, using the Type from
	 * SexAppearanceVoListType to keep the element class.
	 */
	public static List<SexAppearanceVo> parseSexAppearanceVoList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new SexAppearanceVoListType().getType());
			}
		}
		return null;
	}

	/**
	 * Single-object counterpart of parseUserCardList: content must be one JSON object, not an
	 * array.
	 */
	public static UserCard parseUserCard(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, UserCard.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to SqTestVo on state 200 and otherwise returns null.
	 */
	public static SqTestVo parseSqTestVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SqTestVo.class);
			}
		}
		return null;

	}

	/**
	 * Lists channel advertisements from a content array. Element typing comes from
	 * ChannelAdvertisementListType.
	 */
	public static List<ChannelAdvertisement> parseChannelAdvertisementList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new ChannelAdvertisementListType().getType());
			}
		}
		return null;
	}

	/**
	 * A lenient variant. A JSONException from a bad envelope or a missing field is caught and
	 * reported as null. Only that exception type is caught, so a Gson binding failure on content
	 * still propagates as an unchecked exception.
	 */
	public static ChatPermission parseChatPermission(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				Gson gson = new Gson();
				JSONObject j = new JSONObject(responseJSON);
				int state = j.getInt("state");
				String content;
				if (state == 200) {
					content = j.getString("content");
					return gson.fromJson(content, ChatPermission.class);
				}
			}
		} catch (JSONException ignore) {
		}
		return null;
	}

	/**
	 * Binds content to SignIn, accepting only state 200. parseSignInWithText also accepts 602.
	 */
	public static SignIn parseSignIn(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SignIn.class);
			}
		}
		return null;
	}

	/**
	 * Two states count as success here, 200 and 602, and both produce a SignIn. For example,
	 * {"state":602,"content":{"signIn":{...},"text":"t"}} returns the bound SignIn with text "t",
	 * while state 500 returns null.
	 */
	public static SignIn parseSignInWithText(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			JSONObject content;
			if (state == 200 || state == 602) {
				// Content is read as a nested object rather than a string because two fields are
				// taken from it separately. getJSONObject throws if content is not an object.
				content = j.getJSONObject("content");
				// The "signIn" value is read with getString and bound by Gson. A missing "signIn"
				// or "text" key makes org.json throw JSONException.
				SignIn signIn = gson.fromJson(content.getString("signIn"),
						SignIn.class);
				// The text is set after binding, so it replaces any text value Gson may have
				// filled in from the signIn object.
				signIn.setText(content.getString("text"));
				return signIn;
			}
		}
		return null;
	}

	/**
	 * Binds content to one UserInfoAndTopicsVo. Any nested user and topic data must match that
	 * class's field names for Gson to fill them.
	 */
	public static UserInfoAndTopicsVo parseUserInfoAndTopicsVo(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson
						.fromJson(content, UserInfoAndTopicsVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds content as a single OrderListVo object, not through a list Type. Any collection it
	 * holds must be a field inside that object.
	 */
	public static OrderListVo parseOrderListVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, OrderListVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds a 200 response's content to PointOrderVo. A non-200 state or empty input gives null.
	 */
	public static PointOrderVo parsePointOrderVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, PointOrderVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of ActionOrder from a content array. parseActionOrder further down reads a
	 * single ActionOrder object from the same kind of envelope.
	 */
	public static List<ActionOrder> parseActionOrderList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new ActionOrderListType().getType());
			}
		}
		return null;
	}

	/**
	 * Differs from the usual pattern: on state 200 the whole response text, envelope included, is
	 * bound to ProvinceListVo. Its fields must therefore match the top-level keys (state, content
	 * and their siblings), not the content payload alone.
	 */
	public static ProvinceListVo parseProvinceListVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			if (state == 200) {
				// Uses responseJSON, not content, on purpose. Changing it to content would shift
				// the level of JSON that ProvinceListVo is matched against.
				return gson.fromJson(responseJSON, ProvinceListVo.class);
			}
		}
		return null;
	}

	/**
	 * Unlike parseProvinceListVo, binds only the content. ProvinceListVo and CityListVo are
	 * therefore shaped against different levels of the response.
	 */
	public static CityListVo parseCityListVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, CityListVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a Java array, not a List. The Type from SexArticleCommentArrayType must describe an
	 * array type, or assigning the Gson result fails with a ClassCastException at the return.
	 */
	public static SexArticleComment[] parseSexArticleCommentArray(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson
						.fromJson(content, new SexArticleCommentArrayType().getType());
			}
		}
		return null;
	}

	/**
	 * Array form for topic comments, using the same approach as parseSexArticleCommentArray with
	 * SexTopicCommentArrayType.
	 */
	public static SexTopicComment[] parseSexTopicCommentArray(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson
						.fromJson(content, new SexTopicCommentArrayType().getType());
			}
		}
		return null;
	}

	/**
	 * Reads one SexArticleComment object from content. The array variant above expects a JSON
	 * array instead.
	 */
	public static SexArticleComment parseSexArticleComment(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SexArticleComment.class);
			}
		}
		return null;
	}

	/**
	 * Reads one SexTopicComment object from content on state 200.
	 */
	public static SexTopicComment parseSexTopicComment(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SexTopicComment.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to HeartJumpVo on state 200. Other states, including other 2xx codes such as
	 * 201, give null.
	 */
	public static HeartJumpVo parseHeartJumpVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, HeartJumpVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to Order. A content that does not fit Order's fields makes Gson throw rather
	 * than return null.
	 */
	public static Order parseOrder(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Order.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to PointOrder, the single-order counterpart of parsePointOrderVo.
	 */
	public static PointOrder parsePointOrder(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, PointOrder.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to one SexAppearanceArticle object when state is 200.
	 */
	public static SexAppearanceArticle parseSexAppearanceArticle(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SexAppearanceArticle.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to one SexAppearanceTopic object when state is 200.
	 */
	public static SexAppearanceTopic parseSexAppearanceTopic(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, SexAppearanceTopic.class);
			}
		}
		return null;
	}

	/**
	 * Strict single-product parser: JSONException and Gson errors escape to the caller.
	 * parseProductList at the end catches them instead.
	 */
	public static Product parseProduct(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Product.class);
			}
		}
		return null;
	}

	/**
	 * Like parseProvinceListVo, binds the whole response text, not just content. TagPredictionVo
	 * is therefore matched against the top-level keys.
	 */
	public static TagPredictionVo parseTagPredictionVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			if (state == 200) {
				return gson.fromJson(responseJSON, TagPredictionVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of StickerEntity from a content array. The element type comes from
	 * StickerListType.
	 */
	public static List<StickerEntity> parseStickerEntityList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, new StickerListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to one CommentsVo object on state 200.
	 */
	public static CommentsVo parseCommentsVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, CommentsVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to one FollowsVo object on state 200.
	 */
	public static FollowsVo parseFollowsVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, FollowsVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to a single Comment. A content array would make Gson throw.
	 */
	public static Comment parseComment(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Comment.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to a single Circle. parseCircleList below reads an array of the same class.
	 */
	public static Circle parseCircle(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Circle.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of Action from a content array, typed by ActionListType.
	 */
	public static List<Action> parseActionList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, new ActionListType().getType());
			}
		}
		return null;
	}

	/**
	 * Returns a List of ActivityBookedUser from a content array, typed by
	 * ActivityBookedUserListType.
	 */
	public static List<ActivityBookedUser> parseActivityBookedUserList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new ActivityBookedUserListType().getType());
			}
		}
		return null;
	}

	/**
	 * Array counterpart of parseCircle, typed by CircleListType.
	 */
	public static List<Circle> parseCircleList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, new CircleListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to UserMe on state 200. Any other state gives null, just as empty input does.
	 */
	public static UserMe parseUserMe(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, UserMe.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of CircleChannel from a content array, typed by CircleChannelListType.
	 */
	public static List<CircleChannel> parseCircleChannelList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new CircleChannelListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to WalletSimpleVo. The cash and point list parsers below read their entries
	 * from separate responses.
	 */
	public static WalletSimpleVo parseWalletSimpleVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, WalletSimpleVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of WalletCashSimple. The element Type comes from WalletCashListType, whose
	 * name does not match the entity name.
	 */
	public static List<WalletCashSimple> parseWalletCashList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new WalletCashListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to one ActionVo object on state 200.
	 */
	public static ActionVo parseActionVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, ActionVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of WalletPointSimple, typed by WalletPointListType.
	 */
	public static List<WalletPointSimple> parseWalletPointSimpleList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new WalletPointListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to one ActivityRegisterDetailVo object on state 200.
	 */
	public static ActivityRegisterDetailVo parseActivityRegisterDetailVo(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						ActivityRegisterDetailVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of AreaInfo from a content array, typed by AreaInfoListType.
	 */
	public static List<AreaInfo> parseAreaInfoList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson
						.fromJson(content, new AreaInfoListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to RedBag on state 200. Any JSON or binding error propagates.
	 */
	public static RedBag parseRedBag(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, RedBag.class);
			}
		}
		return null;
	}

	/**
	 * Single-object counterpart of parseActionOrderList.
	 */
	public static ActionOrder parseActionOrder(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, ActionOrder.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of ActivityComment from a content array, typed by ActivityCommentListType.
	 */
	public static List<ActivityComment> parseActivityCommentList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new ActivityCommentListType().getType());
			}
		}
		return null;
	}

	/**
	 * Returns a List of Rechargeable from a content array, typed by RechargeableListType.
	 */
	public static List<Rechargeable> parseRechargeableList(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson
						.fromJson(content, new RechargeableListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to PointOrderSubmitVo on state 200 and otherwise returns null.
	 */
	public static PointOrderSubmitVo parsePointOrderSubmitVo(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, PointOrderSubmitVo.class);
			}
		}
		return null;
	}

	/**
	 * Returns a List of CreateChannelPower from a content array, typed by
	 * CreateChannelPowerListType.
	 */
	public static List<CreateChannelPower> parseCreateChannelPowerList(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content,
						new CreateChannelPowerListType().getType());
			}
		}
		return null;
	}

	/**
	 * Binds content to ProductOrderSubmitVo on state 200 and otherwise returns null.
	 */
	public static ProductOrderSubmitVo parseProductOrderSubmitVo(
			String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, ProductOrderSubmitVo.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to one ChannelDetail object on state 200.
	 */
	public static ChannelDetail parseChannelDetail(String responseJSON)
			throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, ChannelDetail.class);
			}
		}
		return null;
	}

	/**
	 * Binds content to a boxed Integer, so {"state":200,"content":"42"} gives 42. The null return
	 * on non-200 lets callers tell "no value" from 0, which getContentInt cannot do. A content
	 * such as "4.5" makes Gson throw.
	 */
	public static Integer parseInteger(String responseJSON) throws JSONException {
		if (StringUtils.isNotEmpty(responseJSON)) {
			Gson gson = new Gson();
			JSONObject j = new JSONObject(responseJSON);
			int state = j.getInt("state");
			String content;
			if (state == 200) {
				content = j.getString("content");
				return gson.fromJson(content, Integer.class);
			}
		}
		return null;
	}

	/**
	 * Reads content directly as an int. There is no empty guard and no state check, so a numeric
	 * content is returned whatever the state. Malformed input, or a missing or non-numeric
	 * content, throws JSONException.
	 */
	public static int getContentInt(String responseJSON) throws JSONException {
		new Gson();
		JSONObject j = new JSONObject(responseJSON);
		return j.getInt("content");
	}

	/**
	 * Treats content as JSON text and parses it a second time to read its "id", so a content
	 * string of {"id":7} gives 7. State is not checked. Every exception, including content that is
	 * not an object or has no id, becomes null.
	 */
	public static Integer parseIdFromContent(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				JSONObject j = new JSONObject(responseJSON);
				String content = j.getString("content");
				JSONObject c = new JSONObject(content);
				return c.getInt("id");
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same two-stage parse as parseIdFromContent, but reads "point". For example, a content string
	 * of {"point":30} gives 30, and any failure gives null.
	 */
	public static Integer parsePointFromContent(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				JSONObject j = new JSONObject(responseJSON);
				String content = j.getString("content");
				JSONObject c = new JSONObject(content);
				return c.getInt("point");
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns content as a boolean with no state check. The org.json getter also accepts the
	 * strings "true" and "false". False covers a real false, empty input and every parse failure,
	 * so only true is unambiguous.
	 */
	public static boolean getContentBoolean(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				JSONObject j = new JSONObject(responseJSON);
				return j.getBoolean("content");
			}
		} catch (Exception ignore) {

		}
		return false;
	}

	/**
	 * Fully lenient: catching Exception means envelope errors, missing fields and Gson binding
	 * failures all come back as null, the same as a non-200 state.
	 */
	public static List<MallCategory> parseMallCategoryList(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				Gson gson = new Gson();
				JSONObject j = new JSONObject(responseJSON);
				int state = j.getInt("state");
				String content;
				if (state == 200) {
					content = j.getString("content");
					return gson.fromJson(content,
							new MallCategoryListType().getType());
				}
			}
		} catch (Exception ignore) {
		}
		return null;
	}

	/**
	 * Lenient list counterpart of parseProduct. Any exception, including a Gson binding failure on
	 * an element, gives null instead of a partial list.
	 */
	public static List<Product> parseProductList(String responseJSON) {
		try {
			if (StringUtils.isNotEmpty(responseJSON)) {
				Gson gson = new Gson();
				JSONObject j = new JSONObject(responseJSON);
				int state = j.getInt("state");
				String content;
				if (state == 200) {
					content = j.getString("content");
					return gson.fromJson(content, new ProductListType()
							.getType());
				}
			}
		} catch (Exception ignore) {
		}
		return null;
	}
}
