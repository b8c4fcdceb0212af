/*
 * Either cancels attention on one user card or lists the attention cards matching a keyword, then
 * posts the result to a weakly held UserinfoMyCareHandler. A successful cancel is mirrored into
 * UserCardCache and ChatDatabase. A successful query saves the cards into UserCardCache and gives
 * each card an A–Z or # index letter from the pinyin of its nick. The list is then passed on
 * through TempDataBundle. Cancel replies with what 1 and query with what 2.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.handler.UserinfoMyCareHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.LogUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.PinyinConverter;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.UserApi;

import com.c.a.c.b_2;

import java.lang.ref.WeakReference;
import java.util.List;

public class CarePersonTask implements Runnable {

	private CarePersonOperation operation;
	private String keyword;
	private WeakReference<UserinfoMyCareHandler> handler;
	private UserCard carePerson;
	private Boolean isUp;
	private String extra;

	/**
	 * Fills what CANCEL reads; isUp and extra stay null.
	 */
	public CarePersonTask(CarePersonOperation operation, String keyword, UserCard carePerson, UserinfoMyCareHandler handler) {
		this.operation = operation;
		this.keyword = keyword;
		this.handler = new WeakReference<UserinfoMyCareHandler>(handler);
		this.carePerson = carePerson;
	}

	/**
	 * Fills what QUERY reads; carePerson stays null.
	 */
	public CarePersonTask(CarePersonOperation operation, String keyword, Boolean isUp, String extra,
			UserinfoMyCareHandler handler) {
		this.operation = operation;
		this.keyword = keyword;
		this.isUp = isUp;
		this.extra = extra;
		this.handler = new WeakReference<UserinfoMyCareHandler>(handler);
	}

	@Override
	public void run() {
		// Required fields are checked per operation: a cancel without carePerson, or a query
		// without keyword, does nothing and sends no message.
		if (operation == CarePersonOperation.CANCEL) {
			if (carePerson != null) {
				cancelCare();
			}
		} else if (operation == CarePersonOperation.QUERY) {
			if (keyword != null) {
				queryCarePersons(keyword);
			}
		}
	}

	private void cancelCare() {
		Bundle bundle = new Bundle();
		String result = UserApi.cancelAttentionByCard(carePerson);
		// The cache and database are touched only when the server reports success. If either
		// throws b_2, it is logged and the handler is still notified.
		if (ResponseStateUtil.parseResponseState(result, bundle)) {
			try {
				UserCardCache.INSTANCE.cancelAttention(carePerson.getId(), keyword);
				ChatDatabase.INSTANCE.resetTopicType(carePerson.getId() + "", keyword);
			} catch (b_2 e) {
				LogUtil.error("carePerson deleteById", "error");
			}
		}
		UserinfoMyCareHandler h = handler.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			// The card is sent back whether or not the cancel succeeded, along with whatever state
			// parseResponseState wrote into the bundle.
			bundle.putSerializable("carePerson", carePerson);
			msg.setData(bundle);
			h.sendMessage(msg);
		}
	}

	private void queryCarePersons(String keyword) {
		Bundle bundle = new Bundle();
		String result = UserApi.listMyAttentions(keyword, isUp, extra);
		if (ResponseStateUtil.parseResponseState(result, bundle)) {
			try {
				List<UserCard> list = ApiResponseParser.parseUserCardList(result);
				// runIsUp is written only when the state check passes.
				bundle.putBoolean("runIsUp", isUp);
				// Null and empty lists both report hasResult false and leave the cache untouched.
				if (list != null && list.size() > 0) {
					UserCardCache.INSTANCE.saveAttentionCards(list, keyword);
					list = fillSortLetters(list);
					TempDataBundle.putTemporary(bundle, list);
					bundle.putBoolean("hasResult", true);
				} else {
					bundle.putBoolean("hasResult", false);
				}
			} catch (Exception e) {
				// A parse or cache exception reports the Error result code instead of hasResult.
				bundle.putInt("resultType", ApiResultCode.Error.getCode());
			}
		}
		UserinfoMyCareHandler h = handler.get();
		if (h != null) {
			Message msg = MessageFactory.obtainMessage();
			msg.what = 2;
			// The raw response text is always attached, even when the state check failed.
			bundle.putString("res", result);
			msg.setData(bundle);
			h.sendMessage(msg);
		}
	}

	/**
	 * Sets sortLetters on each card in place and returns the same list. Example: a nick whose
	 * pinyin starts with z gets Z. A blank pinyin falls back to #, and a first character outside
	 * A–Z after upper-casing, such as a digit, also gets #.
	 */
	private List<UserCard> fillSortLetters(List<UserCard> list) {
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				String pinyin = PinyinConverter.INSTANCE.toPinyin(list.get(i).getNick());
				if (StringUtils.isBlank(pinyin)) {
					pinyin = "#";
				}
				// substring(0, 1) is safe to call because a pinyin that passed the blank check, or
				// the # fallback, has at least one character.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					list.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					list.get(i).setSortLetters("#");
				}
			}
		}
		return list;
	}

}
