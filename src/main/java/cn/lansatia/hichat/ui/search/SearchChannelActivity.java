/*
 * Channel search screen whose single XListView switches between the saved search-history keys and
 * paged channel results. A search from the button, the keyboard action or a tapped history key
 * moves that key to the front, then requestSearch runs a ChannelSearchTask on the thread pool.
 * Results are applied through the public callbacks, each ending with refreshAllLists. pageIndex is
 * shared: new searches reset it to 1, and pull-to-load reuses the front key with the current page.
 * In circle mode (type 1), an empty result offers a power check whose answers fill a popup for
 * creating a channel.
 */
package cn.lansatia.hichat.ui.search;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.SearchKeyCache;
import cn.lansatia.hichat.common.handler.CircleDetailHandler;
import cn.lansatia.hichat.common.handler.SearchChannelHandler;
import cn.lansatia.hichat.common.task.ChannelSearchTask;
import cn.lansatia.hichat.common.task.SearchType;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.entity.ChannelSimpleVo;
import cn.lansatia.hichat.common.entity.CreateChannelPower;
import cn.lansatia.hichat.common.entity.SearchChannelKey;
import cn.lansatia.hichat.ui.adapter.ChannelAdapter;
import cn.lansatia.hichat.ui.adapter.SearchChannelAdapter;
import cn.lansatia.hichat.ui.adapter.SearchChannelSelectListener;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelActivity extends BaseActivity implements SearchChannelSelectListener {

    private LinearLayout searchBox;

    EditText searchInput;

    private TextView searchButton;

    ImageView clearButton;

    private XListView listView;
    /**
     * Non-null from showCreateChannelPopup until a popup listener dismisses it and sets it back to
     * null.
     */
    PopupWindow powerPopup;
    private View popupView;
    private LinearLayout popupContent;

    private SearchChannelAdapter historyAdapter;
    private ChannelAdapter resultAdapter;

    /**
     * Created lazily by showLoadingDialog and nulled on dismissal, so the next search builds a
     * fresh one.
     */
    private Dialog loadingDialog27;
    private Dialog powerDialog;
    private SearchChannelHandler presenter;
    private final int firstPage = 1;
    /**
     * From the intent extra type, -1 when absent; 1 selects circle search on circleId, which
     * changes the task's SearchType and the empty view.
     */
    private int searchType;

    /**
     * Most recent key first; findOrAddHistoryKey keeps it at 10 or fewer when adding, and
     * pull-to-load reads index 0 as the current key.
     */
    List<SearchChannelKey> searchHistory = new ArrayList<>();
    private List<ChannelSimpleVo> searchResults = new ArrayList<>();
    /**
     * Page number for the next request: reset to firstPage by every new search and raised by one
     * each time appendSearchResults applies a page.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Guards addFooterView and removeFooterView so the history footer is attached at most once.
     */
    private boolean footerAdded = false;
    private List<CreateChannelPower> channelPowers = new ArrayList<>();

    private LinearLayout historyFooter;

    CircleDetailHandler pendingPowerTask;
    Long circleId;
    String circleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_search);

        presenter = new SearchChannelHandler(this);
        searchType = getIntent().getIntExtra("type",-1);
        if(searchType==1){
            circleId = getIntent().getLongExtra("circleId", -1L);
            circleName = getIntent().getStringExtra("circleName");
            // A missing circleId reads as -1, so the screen closes and the return skips all view
            // setup.
            if (circleId < 0){
                ActivityStack.getInstance().finishActivity(this);
                return;
            }
        }
        // Views come first, and history is loaded before initListView so its refreshHistoryList
        // already sees saved keys and adds the clear-history footer.
        initViews();
        loadSearchHistory();
        initListView();


    }

    /**
     * 初始化组件
     */
    private void initViews() {
        searchBox = (LinearLayout) findViewById(R.id.search_layout);
        searchInput = (EditText) findViewById(R.id.keyword_edit_view);
        searchButton = (TextView) findViewById(R.id.search_text);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        clearButton.setVisibility(View.INVISIBLE);
        searchBox.setOnClickListener(new SearchBackClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Every edit, including the setText calls in onSelect and the clear button, switches the
        // list back to history and toggles the clear icon.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void loadSearchHistory() {
        // Keys are cached per current user id; a null list leaves the history empty.
        List<SearchChannelKey> list = SearchKeyCache.INSTANCE.getSearchKeys(HiApplcation.getInstance().getCurrentUser().getId());
        if (list != null)
            searchHistory.addAll(list);
    }

    /**
     * Select callback registered on the history adapter: restarts paging, fills the input with the
     * chosen key, moves it to the front and runs a new search with the loading dialog.
     */
    @Override
    public void onSelect(int position) {
        pageIndex = firstPage;
        SearchChannelKey key = searchHistory.get(position);
        refreshHistoryList();
        if (key != null && key.getSearchKey() != null) {
            searchInput.setText(key.getSearchKey());
            moveHistoryToTop(position);
            requestSearch(key, true);
        }
    }

    /**
     * 触发搜索请求
     */
    final void performSearch() {

        pageIndex = firstPage;
        // Trimmed, so input of only spaces counts as empty and shows a toast instead of searching.
        String keyword = searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtil.INSTANCE.showToastRes(R.string.search_keyword_empty);
            return;
        }
        // Returns the existing key moved to the front, or a new key inserted at the front.
        SearchChannelKey key = findOrAddHistoryKey(keyword);

        refreshHistoryList();
        requestSearch(key, true);
    }

    private void initListView() {

        listView = (XListView) findViewById(R.id.channel_list_view);
        listView.addHeaderLayout(null);
        ensureHistoryFooter();
        refreshHistoryList();
    }

    /**
     * Puts the list in history mode: clear-history footer only when keys exist, pull load and
     * refresh off, and no pull listener, so a pull cannot fetch a page while history is shown.
     */
    final void refreshHistoryList() {
        showListLoading();
        if (searchHistory.size() > 0)
            addHistoryFooter();
        else
            removeHistoryFooter();

        // Pull settings change only when switching away from another adapter; the history adapter
        // is created once and reused.
        if (!(listView.getCustomAdapter() instanceof SearchChannelAdapter)) {
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            listView.setAutoLoad(false, 3);
            if (historyAdapter == null) {
                historyAdapter = new SearchChannelAdapter(this, searchHistory);
                historyAdapter.setSelectListener(this);
            }
        }
        listView.setAdapter(historyAdapter);
        listView.setXListViewListener(null);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the list in result mode: history footer removed, pull load and auto load on, and a
     * ChannelListViewListener that requests the next page for the front history key.
     */
    private void refreshResultList() {
        showListLoading();
        removeHistoryFooter();

        if (!(listView.getCustomAdapter() instanceof ChannelAdapter)) {
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
            listView.setAutoLoad(true, 3);
            if (resultAdapter == null)
                resultAdapter = new ChannelAdapter(this, searchResults);
        }
        listView.setAdapter(resultAdapter);
        listView.setXListViewListener(new ChannelListViewListener(this));
        resultAdapter.notifyDataSetChanged();
    }


    /**
     * Applies a returned page: clearExisting drops earlier results first, as for a new search, and
     * pageIndex advances so the next pull asks for the following page; for example, page 1 arrives
     * and pageIndex becomes 2.
     */
    public void appendSearchResults(List<ChannelSimpleVo> circleBasicInfoVos, boolean clearExisting) {
        showListLoading();
        if (clearExisting)
            searchResults.clear();
        pageIndex++;
        searchResults.addAll(circleBasicInfoVos);
        refreshResultList();
        listView.setAutoLoad(true, 3);
        refreshAllLists();
    }

    /**
     * Shows a toast and falls back to history; the results and pageIndex are left unchanged.
     */
    public void onCircleNotFound() {
        ToastUtil.INSTANCE.showToastRes(R.string.circle_not_found);
        refreshHistoryList();
        refreshAllLists();
    }


    public void onNetworkError() {
        refreshHistoryList();
        ToastUtil.INSTANCE.showToastRes(R.string.network_error);
        refreshAllLists();
    }


    /**
     * Applies a response with no new rows: clearExisting empties the results, an empty list gets
     * the empty view, and auto load is switched off.
     */
    public void onResultsLoaded(boolean clearExisting) {

        if (clearExisting)
            searchResults.clear();
        refreshResultList();
        if (searchResults.size() == 0) {
            showEmptyView();
        }
        listView.setAutoLoad(false, 3);
        refreshAllLists();
    }


    /**
     * Sends pageIndex as a string with the key and circleId, choosing CIRCLESEARCH when searchType
     * is 1; only a new search shows the loading dialog, while pull-to-load passes false.
     */
    void requestSearch(SearchChannelKey key, boolean isSearchAndRefresh) {
        if (isSearchAndRefresh)
            showLoadingDialog();

        ThreadPool.execute(new ChannelSearchTask(presenter, String.valueOf(pageIndex), key, isSearchAndRefresh, circleId, searchType == 1 ? SearchType.CIRCLESEARCH : SearchType.NORMAL));
    }

    private void showLoadingDialog() {
        if (loadingDialog27 == null) {
            loadingDialog27 = DialogUtil.createLoadingDialog(this, "");
            // Back cancels it but outside taps do not; cancelling runs ProgressCancelListener,
            // which also acts as a back press.
            loadingDialog27.setCancelable(true);
            loadingDialog27.setCanceledOnTouchOutside(false);
            loadingDialog27.setOnCancelListener(new ProgressCancelListener(this));
        }
        if (!loadingDialog27.isShowing())
            loadingDialog27.show();
    }

    public void dismissLoadingDialog() {
        // Nothing happens while finishing or if the dialog is not showing; the reference is nulled
        // only after an actual dismissal.
        if (loadingDialog27 != null && loadingDialog27.isShowing() && !this.isFinishing()) {
            loadingDialog27.dismiss();
            loadingDialog27 = null;
        }
    }

    /**
     * Moves a matching key to the front and returns it; otherwise, when 10 keys exist, deletes the
     * one at index 9 from the cache and the list, then inserts a new key for the current user at
     * index 0. Example: history [b, a, c] with keyword a becomes [a, b, c] and returns a.
     */
    private SearchChannelKey findOrAddHistoryKey(String keyword) {
        // 重复的关键字,将其移动到最前端
        for (int i = 0; i < searchHistory.size(); i++) {
            SearchChannelKey key = searchHistory.get(i);
            // The scan stops at the first null key or key without text, so matches after it are
            // not found and a new key is added.
            if (key != null && key.getSearchKey() != null) {
                if (keyword.equals(searchHistory.get(i).getSearchKey())) {
                    moveHistoryToTop(i);
                    return searchHistory.get(0);
                }
            } else
                break;
        }

        if (searchHistory.size() >= 10) {
            SearchKeyCache.INSTANCE.deleteSearchKey(searchHistory.get(9));
            searchHistory.remove(9);
        }

        SearchChannelKey ret = new SearchChannelKey(keyword, HiApplcation.getInstance().getCurrentUser().getId() + "");
        searchHistory.add(0, ret);
        return ret;
    }

    /**
     * 刷新两个列表组件
     */
    private void refreshAllLists() {
        // Pull state is stopped first, then both adapters are notified since either may currently
        // be on the list.
        stopListViewRefresh();
        listView.requestLayout();
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
        if (historyAdapter != null)
            historyAdapter.notifyDataSetChanged();
    }

    /**
     * 停止刷新listview组件的状态
     */
    private void stopListViewRefresh() {
        if (listView != null) {
            listView.stopRefresh();
            listView.resetFooterState();
        }
    }

    /**
     * Example: [a, b, c] with position 2 becomes [c, a, b]; position 0 is already first and is
     * left alone.
     */
    private void moveHistoryToTop(int position) {
        if (position != 0) {
            SearchChannelKey key = searchHistory.get(position);
            searchHistory.remove(position);
            searchHistory.add(0, key);
        }
    }

    private View createEmptyView() {
        View emptyView;
        // Circle mode shows a view with a power-check link; normal mode uses another layout with a
        // 120dp top margin on the image and blue tip text.
        if (searchType == 1) {
            emptyView = getLayoutInflater().inflate(R.layout.vw_search_empty, null);
            ((TextView) emptyView.findViewById(R.id.power_check)).setOnClickListener(new PowerCheckClickListener(this));
        } else {

            emptyView = getLayoutInflater().inflate(R.layout.vw_search_empty_2, null);
            LinearLayout eLayout = (LinearLayout) emptyView.findViewById(R.id.empty_layout);
            eLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView imageView = (ImageView) emptyView
                    .findViewById(R.id.iv_empty);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, DensityUtil.dpToPx(120.0F), 0, 0);

            imageView.setLayoutParams(params);
            TextView textView = (TextView) emptyView
                    .findViewById(R.id.tip_text);
            textView.setText(R.string.search_empty);
            textView.setTextColor(this.getResources().getColor(R.color.blue));
        }
        return emptyView;
    }

    private void showEmptyView() {
        listView.setAutoLoad(false, 3);
        int height = listView.getHeight();
        listView.setCustomFooter(createEmptyView(), height);
    }

    /**
     * Runs at the start of each list refresh, removing any empty view set by showEmptyView and
     * turning auto load back on.
     */
    private void showListLoading() {
        listView.setAutoLoad(true, 3);
        listView.removeCustomFooter();
    }

    private void ensureHistoryFooter() {
        // Inflated once and reused, since the footer is added and removed as the list switches
        // modes.
        if (historyFooter == null) {
            historyFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_search_history_footer, null);
            ((TextView) historyFooter.findViewById(R.id.tv_clear_history)).setText(this.getResources().getString(R.string.clear_channel_search_history));
            historyFooter.setGravity(Gravity.CENTER);
            historyFooter.setOnClickListener(new ClearHistoryClickListener(this));
        }
    }

    private void addHistoryFooter() {
        if (!this.footerAdded) {
            this.footerAdded = true;
            listView.addFooterView(historyFooter);
        }
    }

    private void removeHistoryFooter() {
        if (footerAdded) {
            footerAdded = false;
            listView.removeFooterView(historyFooter);
        }
    }

    /**
     * The list empties and redraws first, which also removes the footer, then the cached keys are
     * cleared.
     */
    final void clearSearchHistory() {
        searchHistory.clear();
        refreshHistoryList();
        SearchKeyCache.INSTANCE.clearSearchKeys();
    }

    /**
     * Shows a waiting dialog whose back handling dismisses it, then runs the power-check form of
     * ChannelSearchTask for circleId on the thread pool.
     */
    final void requestChannelPowers() {
        powerDialog = DialogUtil.createDismissLoadingDialog(this, this.getString(R.string.channel_create_power_checking), new DialogDismissListener(this));
        powerDialog.show();
        ThreadPool.execute(new ChannelSearchTask(circleId, presenter));
    }


    public void onChannelPowersLoaded(List<CreateChannelPower> channelPowerInfos) {
        // A dialog no longer showing means the user backed out, so the late result is dropped; a
        // null or empty list also shows no popup.
        boolean stillWaiting = powerDialog != null && powerDialog.isShowing();
        dismissPowerDialog();
        if (stillWaiting && channelPowerInfos != null && channelPowerInfos.size() > 0) {
            channelPowers.clear();
            channelPowers.addAll(channelPowerInfos);
            showCreateChannelPopup();
        }
    }

    public void cancelPowerTask() {
        dismissPowerDialog();
        pendingPowerTask = null;
    }

    public void dismissPowerDialog() {
        DialogUtil.dismissDialog(powerDialog);
    }

    /**
     * Builds a full-screen focusable popup that lists each power as a numbered row, taken from the
     * yes or no layout by its status, and shows the create button only when every status is true.
     */
    private void showCreateChannelPopup() {
        popupView = getLayoutInflater().inflate(R.layout.vw_channel_power_check, null, false);
        powerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        powerPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        powerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        powerPopup.setBackgroundDrawable(new BitmapDrawable());
        popupContent = (LinearLayout) popupView.findViewById(R.id.contentLayout);
        //弹出框显示数据
        LinearLayout powerLayout = (LinearLayout) popupView.findViewById(R.id.powerLayout);
        TextView powerInputTxt = (TextView) getLayoutInflater().inflate(R.layout.vw_power_title, null).findViewById(R.id.noPowerTxt);
        powerInputTxt.setText("\u521b\u5efa\u9891\u9053");
        powerLayout.addView(powerInputTxt);
        //有权限得
        int rightSize = 1;
        for (int i = 0; i < channelPowers.size(); i++) {
            CreateChannelPower power = channelPowers.get(i);
            if (power.getStatus()) {
                // Rows are numbered from 1: index 0 shows as 1. followed by the power text.
                View v = getLayoutInflater().inflate(R.layout.vw_yes_power, null);
                ((TextView) v.findViewById(R.id.noPowerTxt)).setText(i + 1 + "." + power.getStr());
                powerLayout.addView(v);
            } else {
                View v = getLayoutInflater().inflate(R.layout.vw_no_power, null);
                ((TextView) v.findViewById(R.id.noPowerTxt)).setText(i + 1 + "." + power.getStr());
                powerLayout.addView(v);
                // rightSize starts at 1 and works as a flag: it stays 1 while all statuses so far
                // are true, and the first false sets it to 0 for good. Example: true, false, true
                // gives 0, so the no-power notice shows.
                rightSize = rightSize == 1 ? 0 : rightSize;
            }
        }
        TextView createTxt = (TextView) popupView.findViewById(R.id.createTxt);
        TextView noPowerTxt = (TextView) popupView.findViewById(R.id.noPowerLayout);
        if (rightSize == 1) {
            createTxt.setVisibility(View.VISIBLE);
            noPowerTxt.setVisibility(View.GONE);
            createTxt.setOnClickListener(new CreateChannelClickListener(this));
        } else {
            noPowerTxt.setVisibility(View.VISIBLE);
            createTxt.setVisibility(View.GONE);
        }
        // The root view closes the popup on touch release, while the content panel consumes its
        // own touches so taps inside it do not reach the root.
        popupView.setOnTouchListener(new PopupTouchDismissListener(this));
        popupContent.setOnTouchListener(new PopupConsumeTouchListener(this));

        popupView.findViewById(R.id.iv_close_window).setOnClickListener(new PopupCancelClickListener(this));
        powerPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

}
