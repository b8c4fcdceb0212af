/*
 * Loads a list of appearance entries on a background thread and posts the outcome to a
 * SexAppearanceListHandler that is held only weakly. The mode picks the source. Mode 0 parses a
 * response string handed in. Mode 2 fetches the first page and then falls into the same parsing.
 * Mode 1 fetches the page after a cursor id. A successful parse flattens the value objects into
 * SexAppearanceEntity items, wraps them in a SexAppearanceList and attaches that through
 * TempDataBundle, while modes 0 and 2 also overwrite the shared SexAppearanceCache and the stored
 * last id. Replies use what 0 for modes 0 and 2, what 1 for mode 1, and what 3 or 4 when the
 * network is down.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.SexAppearanceCache;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceList;
import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;
import cn.lansatia.hichat.common.handler.SexAppearanceListHandler;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.SexAppearanceFlattener;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppearanceListTask implements Runnable {
    /**
     * Weak so a queued task does not keep the handler alive; once it is collected, every reply of
     * this task is dropped without notice.
     */
    private WeakReference<SexAppearanceListHandler> viewRef;
    private String keyword;// cursor id for mode 1, cached response for mode 0
    private int mode; // 0 parse cached response, 1 load more remotely, 2 refresh first page remotely
    /**
     * Copied into the bundle of what 0 and what 1 replies; the no-network messages from
     * notifyResult carry no bundle, so they carry no key.
     */
    private long requestKey;

    public AppearanceListTask(SexAppearanceListHandler viewRef, String id, int mode, long request_key) {
        this.mode = mode;
        this.keyword = id;
        this.viewRef = new WeakReference<SexAppearanceListHandler>(viewRef);
        this.requestKey = request_key;
    }

    @Override
    public void run() {
        List<SexAppearanceEntity> result = new ArrayList<SexAppearanceEntity>();
        Bundle bundle = new Bundle();
        // Put first so the key is present even when the state check below fails and nothing is
        // parsed.
        bundle.putLong("request_key", requestKey);
        switch (mode) {
            case 2 :
                if(!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    notifyResult(true);
                    break;
                }
                // A null cursor asks for the first page; the response replaces keyword so case 0
                // parses it exactly like a cached string.
                keyword = SexAppearanceApi.getSexAppearanceList(null);
                // falls through: the fresh first page is handled like a cached response
            case 0 :
                // The state code is stored as resultState whatever its value; parsing runs only on
                // the success value, so on any other state this task sets no hasResult flag.
                int ss = ResponseStateUtil.parseResponseCode(keyword, bundle);
                bundle.putInt("resultState", ss);
                if (ResultState.SUCCESS_STATE.getValue() == ss) {
                    parseAppearanceList(keyword, bundle, result, false);
                }
                SexAppearanceListHandler handler = viewRef.get();
                if(handler != null) {
                    Message message = MessageFactory.obtainMessage();
                    message.setData(bundle);
                    message.what = 0;
                    handler.sendMessage(message);
                }
                break;
            case 1 :
                if(!NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
                    notifyResult(false);
                    break;
                }
                String response = SexAppearanceApi.getSexAppearanceList(keyword);
                int state = ResponseStateUtil.parseResponseCode(response, bundle);
                bundle.putInt("resultState", state);
                if (ResultState.SUCCESS_STATE.getValue() == state) {
                    // flag true marks a follow-on page, so it neither replaces the cache nor moves
                    // the stored last id.
                    parseAppearanceList(response, bundle, result, true);
                }
                SexAppearanceListHandler sah = viewRef.get();
                if(sah != null) {
                    Message message = MessageFactory.obtainMessage();
                    message.setData(bundle);
                    message.what = 1;
                    sah.sendMessage(message);
                }
                break;
            // An unknown mode sends no message at all.
            default:
                break;
        }
    }

    /**
     * Returns true only when the parser yields a list, even an empty one; a null list or a
     * JSONException leaves hasResult false and attaches nothing. With flag false, meaning a first
     * page, the raw list replaces the cache, and the id of its first element becomes
     * sexAppearanceLastId when ParseUtil turns it into a long. For example, a first id "1024"
     * stores 1024, while a null result from ParseUtil keeps the old stored value.
     */
    private boolean parseAppearanceList(String data, Bundle bundle,
                                        List<SexAppearanceEntity> result, boolean flag) {
        List<SexAppearanceVo> sas;
        try {
            sas = ApiResponseParser.parseSexAppearanceVoList(data);
            if (sas != null) {
                if (!flag) {
                    SexAppearanceCache.INSTANCE.saveSexAppearances(sas);
                    if(sas.size() > 0 && StringUtils.isNotEmpty(sas.get(0).getId())) {
                        Long lastId = ParseUtil.parseLongOrNull(sas.get(0).getId());
                        if(lastId != null)
                            AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).putLong(PrefKeys.sexAppearanceLastId, lastId);
                    }
                }
                ArrayList<SexAppearanceEntity> sases = new ArrayList<SexAppearanceEntity>();
                SexAppearanceFlattener.flattenAppearances(sases, sas, flag);
                SexAppearanceList list = new SexAppearanceList();
                list.setSexAppearanceEntities(sases);

                // An empty page still reports hasResult true, because only a null list counts as
                // no result.
                bundle.putBoolean("hasResult", true);
                TempDataBundle.putTemporary(bundle, list);

                return true;
            } else {
                bundle.putBoolean("hasResult", false);
            }
        } catch (JSONException e) {
            bundle.putBoolean("hasResult", false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * flag true, from mode 2, sends what 3; false, from mode 1, sends what 4; neither message
     * carries data.
     */
    private void notifyResult(boolean flag) {
        SexAppearanceListHandler handler = viewRef.get();
        if(handler != null) {
            Message smsg = MessageFactory.obtainMessage();
            if(flag)
                smsg.what = 3;
            else
                smsg.what = 4;
            handler.sendMessage(smsg);
        }
    }


}
