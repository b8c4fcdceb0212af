/*
 * Runs one of two network jobs for a SearchChannelHandler: a channel search, either global or
 * limited to a circle, or a lookup of the current user's power to create channels in a circle. The
 * six-argument constructor sets up a search and the two-argument one sets up the power lookup; run
 * picks the job from searchType and shouldSearch. Parsed results travel inside the Bundle through
 * TempDataBundle. The handler receives what 0 for search results, what 3 for power info, and an
 * empty message 2 one second later when there is no network.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.SearchKeyCache;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.CreateChannelPower;
import cn.lansatia.hichat.common.entity.SearchChannelKey;
import cn.lansatia.hichat.common.entity.vo.ChannelVo;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.SearchChannelHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ChannelUrls;
import cn.lansatia.hichat.service.CircleApi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索频道，
 * 获取创建频道的权限
 *
 */
public class ChannelSearchTask implements Runnable {

    /**
     * A weak reference, so a screen that has gone away is not kept alive; each reply is skipped
     * when the handler has been collected.
     */
    private WeakReference<SearchChannelHandler> viewRef;

    private String searchText;
    private SearchChannelKey searchKey;
    /**
     * Only the search constructor sets this to true. A task from the power constructor keeps false
     * and so can never enter the search branch.
     */
    private boolean shouldSearch;
    private boolean isNewSearch;
    private Long circleId;
    /**
     * With a null searchType, neither branch of run matches and the task does nothing.
     */
    private SearchType searchType;


    public ChannelSearchTask(SearchChannelHandler handler, String searchText, SearchChannelKey searchKey, boolean isNewSearch, Long circleId, SearchType searchType){
        this.viewRef = new WeakReference<SearchChannelHandler>(handler);
        this.searchText = searchText;
        this.searchKey = searchKey;
        this.shouldSearch = true;
        this.isNewSearch = isNewSearch;
        this.circleId = circleId;
        this.searchType = searchType;

    }

    /**
     * Leaves searchText and searchKey null, which the power path never reads.
     */
    public ChannelSearchTask(Long circleId, SearchChannelHandler handler){

        this.circleId = circleId;
        this.viewRef = new WeakReference<SearchChannelHandler>(handler);
        this.searchType = SearchType.GET_CREATE_CHANNEL_POWER;

    }



    @Override
    public void run() {
        // Both flags must agree for a search. A task from the search constructor whose searchType
        // is GET_CREATE_CHANNEL_POWER falls through to the power lookup using its circleId.
        if (shouldSearch && (searchType == SearchType.NORMAL || searchType == SearchType.CIRCLESEARCH)){

            this.searchChannels();

        }else if (searchType == SearchType.GET_CREATE_CHANNEL_POWER){
            this.loadCreateChannelPower();
        }



    }

    private void loadCreateChannelPower(){

        Bundle data = new Bundle();
        // The power is asked for the given circle and the id of the current app user.
        String jsonStr = CircleApi.getCirclePowerInfo(circleId,HiApplcation.getInstance().getCurrentUser().getId());
        // parseResponseCode both returns the state and writes its status fields into data, so
        // those keys reach the handler whatever happens below.
        int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);


        if(ResultState.SUCCESS_STATE.getValue() == resState) {

            try{
                // Any exception from parsing, not only JSON errors, is caught and turned into
                // resultType Error. A null list adds no payload and sets no error key.
                List<CreateChannelPower> createChannelPowers = ApiResponseParser.parseCreateChannelPowerList(jsonStr);
                if(createChannelPowers != null)
                {
                    TempDataBundle.putTemporary(data, createChannelPowers);
                }
            }catch(Exception e)
            {
                data.putInt("resultType", ApiResultCode.Error.getCode());
            }

        }else if(ResultState.OTHER_STATE.getValue() == resState)
        {
            // For OTHER_STATE, the server's text goes under resultContent so the screen can show
            // the server's reason.
            String content = ApiResponseParser.getContent(jsonStr);
            data.putString("resultContent", content);
        }


        // The handler is read once into a local, so the null check and the send use the same
        // object.
        final SearchChannelHandler handler = viewRef.get();
        if(handler != null)
        {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 3;
            msg.setData(data);
            handler.sendMessage(msg);
        }



    }


    private void searchChannels(){
        SearchKeyCache searchKeyCache = SearchKeyCache.INSTANCE;
        // The key is saved to SearchKeyCache before the network check, so it is recorded even when
        // the device is offline.
        searchKeyCache.saveSearchKey(searchKey);
        if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext()))
        {
            String jsonStr = null;
            if (searchType == SearchType.CIRCLESEARCH){

                // Circle search passes the same three search arguments plus circleId; the normal
                // search omits it.
                jsonStr = ChannelUrls.searchChannelsByCircle(searchKey.getBelongId() , searchText , searchKey.getSearchKey(),circleId);

            }else{

                jsonStr = ChannelUrls.searchChannels(searchKey.getBelongId() , searchText , searchKey.getSearchKey());

            }
            Bundle data = new Bundle();
            // parseResponseState reports success as a boolean and fills data with the status
            // either way.
            if(ResponseStateUtil.parseResponseState(jsonStr, data))
            {
                //解析获得的数据
                try
                {
                    List<ChannelSimpleVo> list=ApiResponseParser.parseChannelSimpleList(jsonStr);
                    // A null list is reported as an Error result. A non-null list, even an empty
                    // one, is wrapped in a ChannelVo and attached.
                    if(list==null){
                        data.putInt("resultType", ApiResultCode.Error.getCode());
                    }else{
                        final ChannelVo channel = new ChannelVo();
                        channel.setChannels(list);
                        TempDataBundle.putTemporary(data, channel);
                    }
                }catch(JSONException e)
                {
                    data.putInt("resultType", ApiResultCode.Error.getCode());
                }
            }
            // isNewSearch is added on every reply path, including failures, so the handler always
            // receives it with message 0.
            data.putBoolean("isNewSearch",isNewSearch);
            if (viewRef.get() != null)
            {
                android.os.Message msg = MessageFactory.obtainMessage();
                msg.what = 0;
                msg.setData(data);
                viewRef.get().sendMessage(msg);
            }

        }else{
            SearchChannelHandler handler = viewRef.get();
            if(handler != null)
            {

                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }


    }




}
