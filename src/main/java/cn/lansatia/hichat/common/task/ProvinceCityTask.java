/*
 * Fetches the area list for a user and flattens it into one province-and-city pair per city. The
 * outcome goes to a weakly held area-selection handler as message 0 and is signalled by boolean
 * flags in the bundle. "success" means the pairs were stored through TempDataBundle. "system_tip"
 * marks the filter state, and "other_tip" comes with server text. "system_error" covers parse
 * failures and responses with no text.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.entity.AreaInfo;
import cn.lansatia.hichat.common.entity.ProvinceCity;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.ActivityAreaSelectHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ActivityUrls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProvinceCityTask implements Runnable {

    private Long userId;

    private WeakReference<ActivityAreaSelectHandler> listenerRef;

    public ProvinceCityTask(ActivityAreaSelectHandler listener, Long userId) {
        this.listenerRef = new WeakReference<ActivityAreaSelectHandler>(listener);
        this.userId = userId;
    }

    @Override
    public void run() {
        String result = ActivityUrls.getAreaInfo(userId);
        Bundle data = new Bundle();
        int resultCode = ResponseStateUtil.parseResponseCode(result, data);
        if (resultCode == ResultState.SUCCESS_STATE.getValue()) {
            try {
                // A null list counts as a system error, not an empty success.
                List<AreaInfo> provinceList = ApiResponseParser.parseAreaInfoList(result);
                if (provinceList == null) {
                    data.putBoolean("system_error", true);
                } else {
                    List<ProvinceCity> provinceCities = new ArrayList<>();
                    // Provinces with a null or empty city list add no pairs. For example, province
                    // P with cities A and B yields (P, A) and then (P, B), in list order.
                    for (int i = 0; i < provinceList.size(); i++) {
                        List<String> citys = provinceList.get(i).getCitys();
                        if (citys != null && citys.size() > 0) {
                            for (int j = 0; j < citys.size(); j++) {
                                provinceCities.add(new ProvinceCity(provinceList.get(i).getName(), citys.get(j)));
                            }
                        }
                    }
                    data.putBoolean("success", true);
                    TempDataBundle.putTemporary(data, provinceCities);
                }
            } catch (Exception e) {
                data.putBoolean("system_error", true);
            }
        } else if (resultCode == ResultState.FILTER_STATE.getValue()) {
            data.putBoolean("system_tip", true);
        } else {
            // Any state other than success or filter shows the server's text if it is non-empty.
            // An empty or unparsable response falls back to a system error.
            try {
                String content = ApiResponseParser.getContent(result);
                if (StringUtils.isNotEmpty(content)) {
                    data.putBoolean("other_tip", true);
                    data.putString("tip", content);
                } else {
                    data.putBoolean("system_error", true);
                }
            } catch (Exception e) {
                data.putBoolean("system_error", true);
            }
        }
        // The message is posted only if the handler is still reachable, whichever flags were set
        // above.
        ActivityAreaSelectHandler listener = listenerRef.get();
        if (listener != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 0;
            msg.setData(data);
            listener.sendMessage(msg);
        }
    }
}
