/*
 * Fragment with a circles tab and a topics tab. onActivityCreated builds the voice player, wires
 * the tabs, loads the current user's cached circles, channels and followed topics from
 * ChatDatabase, builds the sticky channel list and starts an auto refresh. Results arrive through
 * public callbacks such as setChannelData, showTopics and finishRefresh. These change circleMap,
 * channelList and topicList_data in place; the adapters hold those same collections, so updates
 * end with notifyDataSetChanged. Only one of the channel list, empty view and error view is shown
 * at a time, and playback stops when the fragment is stopped or hidden.
 */
package cn.lansatia.hichat.ui.discover2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.FeedTab;
import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.vo.CircleChannel;
import cn.lansatia.hichat.common.entity.vo.TopicVo;
import cn.lansatia.hichat.common.handler.ChannelTopicHandler;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.VoicePlayListener;
import cn.lansatia.hichat.ui.adapter.CircleChannelAdapter;
import cn.lansatia.hichat.ui.adapter.TopicListAdapter;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.view.PtrCustomFrameLayout.PtrCustomFrameLayout;
import cn.lansatia.hichat.ui.view.stickylistheaders.StickyListHeadersListView;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    LinearLayout tabBar;

    TextView tabCircle;

    TextView tabTopic;

    /**
     * Content containers for the two tabs; selectTopicTab and selectCircleTab each show one and
     * hide the other.
     */
    private LinearLayout topicTabContent;
    private RelativeLayout circleTabContent;

    private LinearLayout emptyView;
    private LinearLayout errorView;
    private TextView circleGuideText;

    XListView topicList;
    PtrCustomFrameLayout refreshLayout;
    StickyListHeadersListView stickyChannelList;

    private String FAVOURITE_KEY = "CHANNLE_SHOW_FAVOURITE";
    /**
     * Created in onActivityCreated, then released and set to null in onDestroyView. onStop and
     * onHiddenChanged call it, so they depend on it being non-null between those two points.
     */
    private VoicePlayListener voicePlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Removes queued messages and callbacks so the handler cannot reach this fragment after it
        // is destroyed; the field is then set to null.
        if (channelHandler != null) {
            channelHandler.removeCallbacksAndMessages(null);
        }
        channelHandler = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        voicePlayer.release();
        voicePlayer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        voicePlayer.stopPlaying();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must exist before initTopicList builds TopicListAdapter, which takes it as an argument.
        voicePlayer = new VoicePlayListener(getActivity());

        initAll();
    }

    private void initAll() {
        // The order matters. loadLocalData replaces circleMap and channelList with new objects,
        // and initChannelList must run afterwards so the adapter gets those objects rather than
        // the empty initial ones.
        initTabs();
        loadLocalData();
        initChannelList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            voicePlayer.stopPlaying();
        }
    }

    public void initTabs() {
        tabBar = (LinearLayout) findView(R.id.tabBar);

        tabCircle = (TextView) findView(R.id.choose_circle);
        // The circle tab starts selected at 18dip in bold; the topic tab starts unselected at
        // 15dip.
        tabCircle.setSelected(true);
        tabCircle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tabCircle.getPaint().setFakeBoldText(true);

        tabTopic = (TextView) findView(R.id.choose_topics);
        tabTopic.setSelected(false);
        tabTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        topicTabContent = (LinearLayout) findView(R.id.layout_matters_tab);
        circleTabContent = (RelativeLayout) findView(R.id.layout_circles_tab);

        errorView = (LinearLayout) findView(R.id.retry_view);
        circleGuideText = (TextView) findView(R.id.circle_guide_text);
        circleGuideText.setOnClickListener(new CircleGuideClickListener(this));

        emptyView = (LinearLayout) findView(R.id.empty_view);

        topicList = (XListView) findView(R.id.topic_list);

        tabTopic.setOnClickListener(new FirstTabClickListener(this));
        tabCircle.setOnClickListener(new SecondTabClickListener(this));

        // An OnGlobalLayoutListener on the tab bar's view tree is called on every global layout
        // pass until it is removed.
        tabBar.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this));
    }

    /**
     * Changes only selection state and visibility; text sizes set in initTabs stay as they are.
     */
    final void selectTopicTab(){
        tabCircle.setSelected(false);
        tabTopic.setSelected(true);
        circleTabContent.setVisibility(View.GONE);
        topicTabContent.setVisibility(View.VISIBLE);
    }

    final void selectCircleTab(){
        tabCircle.setSelected(true);
        tabTopic.setSelected(false);
        circleTabContent.setVisibility(View.VISIBLE);
        topicTabContent.setVisibility(View.GONE);
    }


    /**
     * 圈子相关
     */
    CircleChannelAdapter channelAdapter;
    /**
     * loadLocalData replaces this map before the adapter exists. After that, it is only changed in
     * place, so the reference the adapter holds stays current.
     */
    HashMap<Long, Circle> circleMap = new HashMap<>();
    List<ChannelByCricle> channelList = new ArrayList<>();
    /**
     * Built during field initialization with this fragment; onDestroy empties its queue and sets
     * it to null.
     */
    ChannelTopicHandler channelHandler = new ChannelTopicHandler(this);

    /**
     * A null map or list shows the list and keeps the old data. An empty map shows the error view.
     * Otherwise, the map contents are replaced, and the list is replaced only if it is non-empty.
     * For example, a map with 2 circles and an empty list replaces circleMap but leaves
     * channelList unchanged; the adapter is then notified.
     */
    public void setChannelData(HashMap<Long, Circle> map, List<ChannelByCricle> list) {
        if (map == null || list == null) {
            showChannelList();
            return;
        }
        if (map != null && map.size() == 0) {
            showErrorView();
            return;
        }

        showChannelList();
        if (map != null && map.size() != 0) {
            circleMap.clear();
            circleMap.putAll(map);
        }
        if (list != null && list.size() != 0) {
            channelList.clear();
            channelList.addAll(list);
        }

        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Needs a current user. It reads that user's cached circle channels and the MYCARE topic feed.
     * topicList_data is filled in place and is already non-null because field initializers run
     * before onActivityCreated.
     */
    private void loadLocalData() {
        List<CircleChannel> circleChannelList = ChatDatabase.INSTANCE.listCircleChannels(HiApplcation.getInstance().getCurrentUser().getId());
        circleMap = toCircleMap(circleChannelList);
        channelList = toChannelList(circleChannelList);

        List<Topic> localTopic = ChatDatabase.INSTANCE.listTopicsByType(HiApplcation.getInstance().getCurrentUser().getId(), null, FeedTab.MYCARE.getValue());
        topicList_data.addAll(localTopic);
    }

    /**
     * Copies each CircleChannel's fields into a new Circle keyed by id; if two entries share an
     * id, the later one wins. A null or empty input gives an empty map.
     */
    private HashMap<Long, Circle> toCircleMap(List<CircleChannel> circleChannelList) {
        HashMap<Long, Circle> circleMap = new HashMap<>();
        if (circleChannelList == null || circleChannelList.size() <= 0)
            return circleMap;

        for (int index = 0; index <= circleChannelList.size() - 1; index++) {
            Circle circle = new Circle();
            CircleChannel circleChannel = circleChannelList.get(index);
            circle.setId(circleChannel.getId());
            circle.setName(circleChannel.getName());
            circle.setPictureSmall(circleChannel.getPictureSmall());
            circle.setCountMan(circleChannel.getCountMan());
            circle.setCountChannel(circleChannel.getCountChannel());
            circle.setCountActivity(circleChannel.getCountActivity());
            circle.setLastModifyTime(circleChannel.getLastModifyTime());
            circle.setNumberMan(circleChannel.getNumberMan());
            circleMap.put(circle.getId(), circle);
        }

        return circleMap;
    }

    /**
     * Flattens each circle into its collected channels first (flagged not recommended) and then
     * its recommended ones (flagged recommended). Each channel object is changed in place to carry
     * the circle's id. For example, a circle with 2 collected and 1 recommended channel adds three
     * entries in that order.
     */
    private List<ChannelByCricle> toChannelList(List<CircleChannel> circleChannelList) {
        List<ChannelByCricle> channelList = new ArrayList<>();
        if (circleChannelList == null || circleChannelList.size() <= 0)
            return channelList;

        for (int index = 0; index <= circleChannelList.size() - 1; index++) {
            CircleChannel circleChannel = circleChannelList.get(index);
            List<ChannelByCricle> collectedChannels = circleChannel.getChannelCollectList();
            if (collectedChannels != null && collectedChannels.size() != 0) {
                for (int channelIndex = 0; channelIndex <= collectedChannels.size() - 1; channelIndex++) {
                    ChannelByCricle channel = collectedChannels.get(channelIndex);
                    channel.setRecommendChannel(false);
                    channel.setCircleId(circleChannel.getId());
                    channelList.add(channel);
                }
            }
            List<ChannelByCricle> recommendChannels = circleChannel.getChannelRecommendList();
            if (recommendChannels != null && recommendChannels.size() != 0) {
                for (int channelIndex = 0; channelIndex <= recommendChannels.size() - 1; channelIndex++) {
                    ChannelByCricle channel = recommendChannels.get(channelIndex);
                    channel.setRecommendChannel(true);
                    channel.setCircleId(circleChannel.getId());
                    channelList.add(channel);
                }
            }
        }
        return channelList;
    }

    private void initChannelList() {
        refreshLayout = (PtrCustomFrameLayout) findView(R.id.refresh_channel_list);
        stickyChannelList = (StickyListHeadersListView) findView(R.id.circle_channel_list);

        // Gets the same channelList and circleMap instances that setChannelData later changes in
        // place.
        channelAdapter = new CircleChannelAdapter(getActivity(), this, channelHandler, channelList, circleMap, screenWidth);
        stickyChannelList.setAdapter(channelAdapter);
        // Headers scroll with the list instead of staying pinned.
        stickyChannelList.setAreHeadersSticky(false);

        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
        stickyChannelList.setOnHeaderClickListener(new CircleItemClickListener(this));
        stickyChannelList.setOnHeaderLongClickListener(new CircleItemLongClickListener(this));

        // Starts a refresh as soon as the list is wired up.
        refreshLayout.autoRefresh(true);
    }

    /**
     * Each of these three methods leaves exactly one of the list, empty view and error view
     * visible.
     */
    final void showEmptyView() {
        stickyChannelList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        stickyChannelList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showChannelList() {
        stickyChannelList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Shows the list before refreshing, so an earlier empty or error view does not stay over it.
     */
    public void refreshChannels() {
        showChannelList();
        refreshLayout.autoRefresh(true);
    }

    /**
     * 话题相关
     */
    TopicListAdapter topicAdapter;

    /**
     * Must run before showTopics, which notifies topicAdapter. Pull-to-load is off and
     * pull-to-refresh is on, and the adapter shares topicList_data. startRefresh begins the first
     * refresh once everything is wired.
     */
    final void initTopicList() {
        topicList = (XListView) findView(R.id.topic_list);
        topicList.setPullLoadEnable(false);
        topicList.setPullRefreshEnable(true);
        topicList.setAutoLoad(true, 5);
        topicList.setXListViewListener(new TopicRefreshListener(this));

        topicList.setDividerHeight(0);
        topicAdapter = new TopicListAdapter(getActivity(), topicList_data, ActivityPageType.DISCOVER.getValue(), ActivityClassName.DISCOVERACTIVITY.getActivityName(), voicePlayer, screenWidth, screenHeight);
        topicList.setAdapter(topicAdapter);
        topicList.setOnTouchListener(new TopicTouchListener(this));

        topicList.startRefresh();
    }

    /**
     * Shared with TopicListAdapter; showTopics clears it, appends to it or leaves it unchanged.
     */
    List<Topic> topicList_data = new ArrayList<Topic>();

    public void scrollToTop() {
        if (topicList != null) {
            topicList.setSelection(0);
        }
    }

    public void finishLoadMore() {
        topicList.stopRefresh();
        topicList.resetFooterState();
    }

    public void showRefreshError() {
        // The error footer appears only when no topics are shown; otherwise the existing topics
        // stay and only the toast appears.
        if (topicList_data == null || topicList_data.size() == 0) {
            topicList.setFooterLayout(R.layout.layout_footer_error);
        }
        ToastUtil.INSTANCE.showToastRes(R.string.error_refresh);
    }

    /**
     * On refresh, a non-empty page replaces the data, and an empty page keeps it. For example, 0
     * new topics while 3 are shown leaves all 3. On load-more, a non-empty page is appended. A
     * null topicVo or topic list returns without notifying the adapter.
     */
    public void showTopics(TopicVo topicVo, boolean isRefresh) {
        // Removes any earlier custom footer, such as the error or no-topic footer, before a new
        // one is chosen.
        topicList.removeCustomFooter();
        if (topicVo == null || topicVo.getTopicList() == null) {
            return;
        }

        if (isRefresh) {
            if (topicVo.getTopicList().size() == 0) {
                if (topicList_data.size() == 0) {
                    // First tries a no-topic footer as tall as the list; if
                    // setFooterLayoutWithHeight returns false, a toast is shown instead.
                    if (!topicList.setFooterLayoutWithHeight(R.layout.layout_footer_no_topic_2, topicList.getHeight())) {
                        ToastUtil.INSTANCE.showToast(getString(R.string.nodata_refresh));
                    }
                    topicList.requestLayout();
                }
            } else {
                topicList_data.clear();
                topicList_data.addAll(topicVo.getTopicList());
            }
        } else {
            if (topicVo.getTopicList().size() == 0) {
                // An empty load-more page turns off auto-loading; the adapter is still notified
                // afterwards.
                topicList.setAutoLoad(false, 5);
            } else {
                topicList_data.addAll(topicVo.getTopicList());
            }
        }
        topicAdapter.notifyDataSetChanged();
    }

    public void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    public void showLoadFailed() {
        ToastUtil.INSTANCE.showToastRes(R.string.error_request);
    }

    boolean loaded = false;

    /**
     * A null channel is ignored; otherwise the toast is shown and the adapter removes the channel.
     */
    public void onCollectCanceled(ChannelByCricle canceledChannel) {
        if (null != canceledChannel) {
            ToastUtil.INSTANCE.showToast("取消收藏成功");
            channelAdapter.removeChannel(canceledChannel);
        }
    }

    public TopicListAdapter getTopicAdapter() {
        return topicAdapter;
    }

    public void onCollectCancelFailed() {
        ToastUtil.INSTANCE.showToast("取消收藏失败");
    }

    /**
     * A null circle is ignored; otherwise the toast is shown and the adapter removes the circle.
     */
    public void onQuitCircle(Circle quitedCircle) {
        if (quitedCircle != null) {
            ToastUtil.INSTANCE.showToast("退出圈子成功");
            channelAdapter.removeCircle(quitedCircle);
        }
    }
}
