/*
 * Shows entities in two stacked lists: a pull-to-refresh list at the top, and a sticky-header list
 * below it that is reached by loading more. Background AppearanceListTask requests report back
 * through onRefreshResult, onLoadMoreResult and the failure callbacks, and each request stamps a
 * time token into refreshToken or loadMoreToken. The atTop flag says which list is active and
 * decides where pulls, results and stopLoadMore calls go. When the network is off or a refresh
 * fails, entities come from SexAppearanceCache instead.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.SexAppearanceCache;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;
import cn.lansatia.hichat.common.handler.SexAppearanceListHandler;
import cn.lansatia.hichat.common.task.AppearanceListTask;
import cn.lansatia.hichat.common.util.SexAppearanceFlattener;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.adapter.SexAppearanceAdapter;
import cn.lansatia.hichat.ui.adapter.SexAppearanceSectionAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.stickylistheaders.ExpandableStickyListHeadersZListView;
import cn.lansatia.hichat.ui.view.ylist.YListView;

import java.util.ArrayList;
import java.util.List;

public class SexAppearanceListActivity extends BaseActivity {
    YListView listView;
    ExpandableStickyListHeadersZListView stickyListView;
    SexAppearanceAdapter adapter;
    SexAppearanceSectionAdapter stickyAdapter;
    /**
     * Backs the top list adapter; the same list instance is cleared and refilled on every refresh.
     */
    List<SexAppearanceEntity> entities = new ArrayList<SexAppearanceEntity>();
    List<SexAppearanceEntity> stickyEntities = new ArrayList<SexAppearanceEntity>();
    /**
     * Minimum number of entities gathered while atTop before switching to the sticky list.
     */
    private final int pageSize = 15;
    /**
     * Holds load-more pages collected while atTop until at least pageSize are gathered or the
     * server returns none.
     */
    private List<SexAppearanceEntity> pendingEntities = new ArrayList<SexAppearanceEntity>();
    LinearLayout listContainer;
    private ImageButton backButton;
    // Results are only applied when their token matches the latest request
    long refreshToken = 0l;
    long loadMoreToken = 0l;
    /**
     * Request input for the first load; it is saved in onSaveInstanceState so a recreated activity
     * can reuse it.
     */
    String resultString = null;
    /**
     * True while the top list is on screen; false once the views have slid up to the sticky list.
     */
    boolean atTop = true;
    /**
     * Last started offset animation, kept so StickyScrollListener can cancel it.
     */
    ValueAnimator animator;
    SexAppearanceListHandler requestHelper;
    SexAppearanceFollowReceiver receiver;
    private EntitySelectCallback entitySelector;
    SexAppearanceEntity selectedEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sex_appearance_list);
        requestHelper = new SexAppearanceListHandler(this);
        initViews();
        initListView(savedInstanceState);
        initStickyListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is only non-null after registerUpdateReceiver has run, and any exception from
        // unregistering is swallowed so teardown continues.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ignore) {
        }


    }


    private void initViews() {
        entitySelector = new EntitySelectListener(this);
        listContainer = (LinearLayout) findViewById(R.id.list_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        // Makes the container fill the visible area below the status bar; screenHeight comes from
        // BaseActivity.
        params.height = screenHeight - HiApplcation.getInstance().getStatusBarHeight();
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    private void initStickyListView() {
        stickyListView = (ExpandableStickyListHeadersZListView) findViewById(R.id.movie_list);
        stickyAdapter = new SexAppearanceSectionAdapter(this, stickyEntities, entitySelector);
        stickyListView.setAdapter(stickyAdapter);
        stickyListView.setAutoLoadMore(true, 3);
        stickyListView.setXListViewListener(new StickyLoadListener(this));
        stickyListView.getWrappedZList().setOnIMoveListener(new StickyScrollListener(this));
    }


    private void initListView(Bundle savedInstanceState) {
        listView = (YListView) findViewById(R.id.movie_list_2);
        listView.addHeader(null);
        // Loading more stays off until a refresh or the cache puts entities in the list.
        listView.setPullLoadEnable(false);
        Intent intent = getIntent();
        boolean netAvailable = intent.getBooleanExtra("IsNetAvailable", true);
        // With the network up, the spinner shows now and LayoutReadyListener sends the first
        // request after layout; otherwise the cache is shown right away.
        if (netAvailable) {
            listView.startRefresh();
            listView.setRefreshing(true);
        }
        adapter = new SexAppearanceAdapter(this, entities, entitySelector);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, savedInstanceState));
        if (!netAvailable) {
            showCachedEntities();
        }
        listView.setXListViewListener(new PullRefreshListener(this));
    }

    /**
     * Applies a refresh only if its token is still the latest. An empty server result falls back
     * to the cache; if the cache is empty too, the empty footer is shown and load-more is
     * disabled, and in both empty cases the bottom toast appears. When the sticky list is active,
     * the top list is scrolled to its last row.
     */
    public void onRefreshResult(List<SexAppearanceEntity> entities, long token) {
        if (token == refreshToken) {
            this.entities.clear();
            if (entities.size() > 0) {
                this.entities.addAll(entities);
                listView.setPullLoadEnable(true);
                listView.removeCustomFooter();
            } else {
                List<SexAppearanceEntity> cachedEntities = queryCachedEntities();
                if (cachedEntities != null && cachedEntities.size() > 0) {
                    this.entities.addAll(cachedEntities);
                    listView.setPullLoadEnable(true);
                    listView.removeCustomFooter();
                } else {
                    listView.setPullLoadEnable(false);
                    listView.setCustomFooter(R.layout.layout_empty_sext);
                }
                ToastUtil.INSTANCE.showToastRes(R.string.toast_reach_topic_bottom);
            }
            adapter.notifyDataSetChanged();
            listView.stopRefresh();
            if (!atTop) {
                if (this.entities.size() > 0) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        }
    }

    /**
     * Shows the cache in place of a refresh result, unless a newer refresh has started since.
     */
    public void onRefreshCacheFallback(long token) {
        if (token == refreshToken) {
            showCachedEntities();
        }
    }

    /**
     * Replaces the top list with the cache, or with the empty footer and load-more off when the
     * cache is null or empty. It then ends the refresh spinner and always shows the load-failure
     * toast.
     */
    private void showCachedEntities() {
        entities.clear();
        List<SexAppearanceEntity> cachedEntities = queryCachedEntities();
        if (cachedEntities != null && cachedEntities.size() > 0) {
            listView.setPullLoadEnable(true);
            listView.removeCustomFooter();
            entities.addAll(cachedEntities);
        } else {
            listView.setPullLoadEnable(false);
            listView.setCustomFooter(R.layout.layout_empty_sext);
        }
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        if (!atTop) {
            if (entities.size() > 0) {
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        }
        ToastUtil.INSTANCE.showToastRes(R.string.load_movie_failure);
    }

    /**
     * Ends the loading footer on whichever list is active, but only for the current load-more
     * request.
     */
    public void onLoadMoreFailed(long token) {
        if (token == loadMoreToken) {
            if (atTop) {
                listView.stopLoadMore();
            } else {
                stickyListView.stopLoadMore();
            }
            ToastUtil.INSTANCE.showToastRes(R.string.load_movie_failure);
        }
    }

    /**
     * While atTop, pages accumulate in pendingEntities. For example, a page of 8 leaves 8 <
     * pageSize, so another request is sent; a following page of 10 makes 18, which is appended to
     * the reloaded sticky adapter before the views slide up one screen and atTop turns false.
     * While the sticky list is active, pages go straight to its adapter, and an empty page stops
     * its auto-load.
     */
    public void onLoadMoreResult(List<SexAppearanceEntity> entities, long token) {
        if (token == loadMoreToken) {
            if (atTop) {
                if (entities != null && entities.size() > 0) {
                    pendingEntities.addAll(entities);
                    if (pendingEntities.size() < pageSize) {
                        // Fewer than a page collected, keep loading
                        loadMoreToken = System.currentTimeMillis();
                        // The cursor is the id of the last collected entity, unlike the
                        // first-entity cursor that PullRefreshListener uses to start the chain.
                        ThreadPool.execute(new AppearanceListTask(requestHelper, pendingEntities.get(pendingEntities.size() - 1).getId(), 1, loadMoreToken));
                        return;
                    } else {
                        stickyAdapter.reload();
                        stickyAdapter.appendEntities(pendingEntities);
                        pendingEntities.clear();
                        listView.stopLoadMore();
                        if (this.entities.size() > 0) {
                            listView.setSelection(listView.getAdapter().getCount() - 1);
                        }
                        // Slides the top list up off screen and brings listContainer from
                        // screenHeight to 0.
                        animateOffset(listView, listContainer, 0, -screenHeight);
                        atTop = false;
                    }
                } else {
                    // No more data: show what was collected in the sticky list
                    if (pendingEntities.size() > 0) {
                        stickyAdapter.reload();
                        stickyAdapter.appendEntities(pendingEntities);
                        pendingEntities.clear();
                        if (this.entities.size() > 0) {
                            listView.setSelection(listView.getAdapter().getCount() - 1);
                        }
                        animateOffset(listView, listContainer, 0, -screenHeight);
                        atTop = false;
                    } else {
                        // Nothing at all was collected, so the views stay where they are and only
                        // the sticky adapter is reloaded.
                        stickyAdapter.reload();
                        pendingEntities.clear();
                        ToastUtil.INSTANCE.showToastRes(R.string.toast_reach_topic_bottom);
                    }
                    listView.stopLoadMore();
                }
            } else {
                if (entities.size() > 0) {
                    stickyAdapter.appendEntities(entities);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.toast_reach_bottom);
                    // Turns off auto-load so no further requests fire at the end of the sticky
                    // list.
                    stickyListView.setAutoLoadMore(false, 0);
                }
                listView.stopLoadMore();
                stickyListView.stopLoadMore();
            }
            stickyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces animator with a 2000 ms float animation from fromOffset to toOffset.
     * OffsetAnimationListener puts headerView at each value and listView one screen height lower.
     */
    public void animateOffset(View headerView, View listView, int fromOffset, int toOffset) {
        animator = ValueAnimator.ofFloat(fromOffset, toOffset);
        animator.setTarget(headerView);
        animator.setDuration(2000).start();
        animator.setInterpolator(new DecelerateInterpolator(5.0f));
        animator.addUpdateListener(new OffsetAnimationListener(this,headerView,listView));
    }

    /**
     * Moves both views by the same offset during a sticky-header drag, so the gap between them is
     * unchanged.
     */
    void shiftViews(View headerView, View listView, int offset) {
        headerView.setY(headerView.getY() + offset);
        listView.setY(listView.getY() + offset);
    }


    /**
     * Registers the update broadcast receiver at most once, because receiver stays set after the
     * first call; onDestroy unregisters it.
     */
    final void registerUpdateReceiver() {
        if (receiver == null) {
            receiver = new SexAppearanceFollowReceiver(this);
            IntentFilter filter = new IntentFilter("cn.lansatia.hichat.broadcast.sexlist_update");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Uses the same cache fallback as showCachedEntities, but shows the auth-failure toast and has
     * no token check, so it applies to whatever refresh is in flight.
     */
    public void onRefreshFailed() {
        entities.clear();
        List<SexAppearanceEntity> cachedEntities = queryCachedEntities();
        if (cachedEntities != null && cachedEntities.size() > 0) {
            listView.removeCustomFooter();
            entities.addAll(cachedEntities);
            listView.setPullLoadEnable(true);
        } else {
            listView.setCustomFooter(R.layout.layout_empty_sext);
            listView.setPullLoadEnable(false);
        }
        listView.stopRefresh();
        adapter.notifyDataSetChanged();
        if (!atTop) {
            if (entities.size() > 0) {
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        }
        ToastUtil.INSTANCE.showToastRes(R.string.auth_user_failed);
    }

    /**
     * Token-free counterpart of onLoadMoreFailed(long) that shows the auth-failure toast.
     */
    public void onLoadMoreFailed() {
        if (atTop) {
            listView.stopLoadMore();
        } else {
            stickyListView.stopLoadMore();
        }
        ToastUtil.INSTANCE.showToastRes(R.string.auth_user_failed);
    }

    /**
     * Returns null when the cache has no list; otherwise returns a new list that the flattener
     * fills from the cached value objects, which may be empty.
     */
    private List<SexAppearanceEntity> queryCachedEntities() {
        List<SexAppearanceVo> sexAppearances = SexAppearanceCache.INSTANCE.getSexAppearances();
        List<SexAppearanceEntity> entities = null;
        if (sexAppearances != null) {
            entities = new ArrayList<SexAppearanceEntity>();
            SexAppearanceFlattener.flattenAppearances(entities, sexAppearances, false);
        }
        return entities;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps resultString across recreation so LayoutReadyListener can read it back.
        outState.putString("SexAppearanceResult", resultString);
        super.onSaveInstanceState(outState);
    }

}
