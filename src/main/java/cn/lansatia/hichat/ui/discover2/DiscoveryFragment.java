/*
 * Builds the discovery tab: a pull-to-refresh list whose header holds category shortcuts, an ad
 * banner, an action list, two circle cards and a pager of two channel pages. Each section fills
 * asynchronously: the first load or loadAllData queues ChannelListTask requests of several types
 * through requestHandler. The public setters (setAdvertisements, setActions, setCircles,
 * updateRecommendChannels, updateLatestChannels) apply each response to its section, and
 * showLoadFailed handles failures. Each section swaps between its loading view, its content and an
 * empty view that retries on tap. The banner's auto-scroll is stopped when the fragment is hidden
 * or stopped, and is not left running by ads that arrive before a first full load.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Action;
import cn.lansatia.hichat.common.entity.ChannelAdvertisement;
import cn.lansatia.hichat.common.entity.ChannelItem;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.entity.FavChannelAndAdVo;
import cn.lansatia.hichat.common.entity.vo.ActionVo;
import cn.lansatia.hichat.common.entity.vo.ChannelVo;
import cn.lansatia.hichat.common.entity.vo.CircleVo;
import cn.lansatia.hichat.common.handler.ChannelActionHandler;
import cn.lansatia.hichat.common.task.ChannelListTask;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ListViewUtils;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.MainActivity;
import cn.lansatia.hichat.ui.activity.ActivityListActivity;
import cn.lansatia.hichat.ui.adapter.ActionListAdapter2;
import cn.lansatia.hichat.ui.adapter.AdvertPagerAdapter;
import cn.lansatia.hichat.ui.adapter.ChannelPagerAdapter;
import cn.lansatia.hichat.ui.base.BaseFragment;
import cn.lansatia.hichat.ui.circle.AllCirclesActivity;
import cn.lansatia.hichat.ui.discover.DiscoverNearbyActivity;
import cn.lansatia.hichat.ui.pointsmall.ProductsActivity;
import cn.lansatia.hichat.ui.view.ChannelAdvertisementViewPager;
import cn.lansatia.hichat.ui.view.xlist.XListView;
import cn.lansatia.hichat_lib.view.PagerSlidingTabStrip;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Package-private so DiscoveryRefreshListener can drive its refresh state.
     */
    XListView listView;
    private View headerView;
    private RelativeLayout mainEntry,productsEntry,nearbyEntry;
    private LinearLayout emptyCirclesView,emptyActionsView;
    private LinearLayout loadingActionsView,loadingCirclesView; 
    private ImageView productsIcon,mainIcon,nearbyIcon;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager channelPager;
    private ChannelPagerAdapter channelPagerAdapter;
    /**
     * Parallel to channelItems: page i shows item i. addDefaultChannels fixes index 0 to item id 0
     * and index 1 to item id 1.
     */
    private ArrayList<ChannelFragment> channelFragments=new ArrayList();
    private ArrayList<ChannelItem> channelItems=new ArrayList<ChannelItem>();
    private ListView actionList;
    private ActionListAdapter2 actionAdapter;
    private List<Action> actions=new ArrayList();
    private TextView activityEntry,allCirclesText;
    ChannelAdvertisementViewPager adPager;
    private FrameLayout adContainer;
    LinearLayout adIndicator;
    private AdvertPagerAdapter adAdapter;
    /**
     * The same list object is given to AdvertPagerAdapter, and setAdvertisements refills it in
     * place instead of replacing it.
     */
    List<ChannelAdvertisement> advertisements=new ArrayList();
    private LinearLayout circleContainer;
    private LinearLayout circleOneCard;
    private TextView circleOneName;
    private TextView circleOneCount;
    private ImageView circleOneImage;
    private LinearLayout circleTwoCard;
    private TextView circleTwoName;
    private TextView circleTwoCount;
    private ImageView circleTwoImage;
    /**
     * Only the first two entries are displayed, and CircleOpenClickListener reads entry 0
     * directly.
     */
    List<Circle> circles=new ArrayList();
    /**
     * Created in onCreateView and set to null in onDestroy. Every ChannelListTask here and every
     * channel page's listener is given this instance.
     */
    private ChannelActionHandler requestHandler;
    /**
     * Set to 0 in setAdvertisements, matching the first indicator dot that is marked selected
     * there.
     */
    int adPosition;
    
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // The handler is made here, before onActivityCreated passes it to the first requests.
        requestHandler=new ChannelActionHandler(this);
        return inflater.inflate(0x7f040078,container,false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        // The five first-load requests go out only after initHeader has found every view their
        // setters touch. This batch passes true, while later reloads and retries pass false.
        super.onActivityCreated(savedInstanceState);
        showDoubleImageButtonHeader("\u53D1\u73B0",0x7f020094,null,new SearchEntryClickListener(this));
        initHeader();
        ThreadPool.execute(new ChannelListTask(requestHandler,1,true));
        ThreadPool.execute(new ChannelListTask(requestHandler,4,true));
        ThreadPool.execute(new ChannelListTask(requestHandler,5,true));
        ThreadPool.execute(new ChannelListTask(requestHandler,3,true));
        ThreadPool.execute(new ChannelListTask(requestHandler,2,true));
    
    }
    
    /**
     * The header is inflated without a parent and attached by initListView, so the loading and
     * empty views looked up first belong to it. initChannelTabs runs last and already needs the
     * requestHandler created in onCreateView.
     */
    private void initHeader(){
        headerView=LayoutInflater.from(getActivity()).inflate(0x7f040106,null);
        emptyActionsView=(LinearLayout)headerView.findViewById(0x7f0d0433);
        emptyCirclesView=(LinearLayout)headerView.findViewById(0x7f0d00d6);
        loadingActionsView=(LinearLayout)headerView.findViewById(0x7f0d0434);
        loadingCirclesView=(LinearLayout)headerView.findViewById(0x7f0d0438);
        initListView();
        initCategoryIcons();
        initActionList();
        initAdBanner();
        initCircleSection();
        initChannelTabs();
        emptyCirclesView.setOnClickListener(this);
        emptyActionsView.setOnClickListener(this);
        // One placeholder resource covers loading, an empty URI and failure. These local icons are
        // cached in memory only, unlike loadImage, which also caches on disk.
        DisplayImageOptions options=(new DisplayImageOptions.Builder()).showImageOnLoading(0x7f0c00ba).showImageForEmptyUri(0x7f0c00ba).showImageOnFail(0x7f0c00ba).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage("drawable://2130837919",productsIcon,options);
        ImageLoader.getInstance().displayImage("drawable://2130837916",mainIcon,options);
        ImageLoader.getInstance().displayImage("drawable://2130837989",nearbyIcon,options);
    }
    
    private void initListView(){
        // Pull-to-load is off and pull-to-refresh is on. A refresh goes through
        // DiscoveryRefreshListener into loadAllData.
        listView=(XListView)findView(0x7f0d0275);
        listView.setFootViewMargin(DensityUtil.dpToPx(50F));
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoad(true,5);
        listView.setDividerHeight(0);
        // addHeaderView runs before setAdapter, which ListView requires on older Android versions.
        listView.addHeaderView(headerView);
        listView.setXListViewListener(new DiscoveryRefreshListener(this));
        listView.setAdapter(new DiscoveryListAdapter(this));
    }
    
    private void initChannelTabs(){
        tabStrip=(PagerSlidingTabStrip)headerView.findViewById(0x7f0d042f);
        channelPager=(ViewPager)headerView.findViewById(0x7f0d0430);
        // The adapter gets the same two list objects that prepareChannelData fills afterwards, so
        // notifying it once they are filled is enough.
        channelPagerAdapter=new ChannelPagerAdapter(getFragmentManager(),channelFragments,channelItems);
        channelPager.setAdapter(channelPagerAdapter);
        tabStrip.setViewPager(channelPager);
        prepareChannelData();
    }
    
    private void prepareChannelData(){
        addDefaultChannels();
        buildChannelPages();
    }
    
    private void addDefaultChannels(){
        // Insertion order decides the indices: item id 0, already selected, goes to index 0, and
        // item id 1 goes to index 1. updateRecommendChannels and updateLatestChannels rely on
        // these positions.
        ChannelItem firstChannel=new ChannelItem();
        firstChannel.setChannelItemId(Long.valueOf(1L));
        firstChannel.setDesc("\u6700\u65B0\u9891\u9053");
        ChannelItem secondChannel=new ChannelItem();
        secondChannel.setChannelItemId(Long.valueOf(0L));
        secondChannel.setDesc("\u63A8\u8350\u9891\u9053");
        secondChannel.setSelected(true);
        if(channelItems!=null){
            channelItems.add(secondChannel);
            channelItems.add(firstChannel);
        }
    }
    
    private void buildChannelPages(){
        // Builds one ChannelFragment per item and marks index 0 selected, so that page shows its
        // state on first view creation. Each page gets requestHandler for its retries.
        channelFragments.clear();
        int count=channelItems.size();
        for(int i=0;i<count;i++){
            if(i==0)
                ((ChannelItem)channelItems.get(i)).setSelected(true);
            ChannelFragment fragment=ChannelFragment.newInstance();
            fragment.setListener(requestHandler);
            fragment.setChannel((ChannelItem)channelItems.get(i));
            channelFragments.add(fragment);
        }
    
    channelPagerAdapter.notifyDataSetChanged();
        // With two items, a limit of 2 keeps both pages' views alive while the other page is
        // showing.
        channelPager.setOffscreenPageLimit(count);
        tabStrip.notifyDataSetChanged();
    }
    
    public void updateLatestChannels(ChannelVo vo){
    
    
        // A null vo gives null channels, which setChannels ignores. updateVisibility still runs,
        // hiding loading and showing either the earlier rows or the empty panel.
        List channels;
        if(vo!=null)
            channels=vo.getChannels();
        else
            channels=null;
        // Requires the two pages built during onActivityCreated; with fewer pages, get(1) throws
        // IndexOutOfBoundsException. Index 1 holds item id 1.
        if(channelFragments!=null&&channelFragments.get(1)!=null){
            channelFragments.get(1).setChannels(channels);
            channelFragments.get(1).updateVisibility();
        }
    }
    
    public void updateRecommendChannels(ChannelVo vo){
    
    
        // Same flow as updateLatestChannels, but for page 0, which holds item id 0.
        List channels;
        if(vo!=null)
            channels=vo.getChannels();
        else
            channels=null;
        if(channelFragments!=null&&channelFragments.get(0)!=null){
            channelFragments.get(0).setChannels(channels);
            channelFragments.get(0).updateVisibility();
        }
    }
    
    private void initCategoryIcons(){
        // All three entries send taps to this fragment's onClick, which opens the matching
        // activity by view id.
        mainEntry=(RelativeLayout)headerView.findViewById(0x7f0d0426);
        productsEntry=(RelativeLayout)headerView.findViewById(0x7f0d042a);
        nearbyEntry=(RelativeLayout)headerView.findViewById(0x7f0d0444);
        nearbyIcon=(ImageView)headerView.findViewById(0x7f0d0445);
        productsIcon=(ImageView)headerView.findViewById(0x7f0d0427);
        mainIcon=(ImageView)headerView.findViewById(0x7f0d042b);
        nearbyEntry.setOnClickListener(this);
        productsEntry.setOnClickListener(this);
        mainEntry.setOnClickListener(this);
    }
    
    private void initAdBanner(){
        adContainer=(FrameLayout)findView(0x7f0d0423);
        adPager=(ChannelAdvertisementViewPager)findView(0x7f0d0424);
        adPager.setOnPageChangeListener(new CirclePageChangeListener(this));
        adIndicator=(LinearLayout)findView(0x7f0d0425);
        android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(-1,-1);
        adAdapter=new AdvertPagerAdapter(getActivity(),params,advertisements);
        // Integer math runs left to right. A screenWidth of 1080 gives 1080*28/30 = 1008, then
        // 1008*9/16 = 567 pixels, a 16:9 frame at 28/30 of the width.
        adPager.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1,screenWidth*28/30*9/16));
        adPager.setAdapter(adAdapter);
    }
    
    public void setAdvertisements(FavChannelAndAdVo vo){
        // A null vo or null ad list keeps the earlier ads. An empty list clears them and leads to
        // the hidden-banner branch.
        List ads=null;
    
        if(vo!=null)
            ads=vo.getAd();
        if(ads!=null){
            advertisements.clear();
            advertisements.addAll(ads);
        }
        if(advertisements!=null&&advertisements.size()>0){
            adContainer.setPadding(0,0,0,0);
            // Rebuilds the indicator with one dot per ad, the first one selected. If the fragment
            // detaches mid-loop, the method returns early and skips the adapter refresh and the
            // visibility change.
            adIndicator.removeAllViews();
            for(int i=0;i<advertisements.size();i++){
                if(getActivity()==null)
                    return;
                View view=getActivity().getLayoutInflater().inflate(0x7f0400d4,null);
                if(i==0)
                    view.setSelected(true);
                else
                    view.setSelected(false);
                adIndicator.addView(view,i);
            }
    
        adAdapter.notifyDataSetChanged();
            // The starting item is five times the ad count, for example 15 for 3 ads, always a
            // multiple of the count.
            adPager.setCurrentItem(advertisements.size()*5,false);
            adPosition=0;
            adContainer.setVisibility(0);
            adPager.startAutoScroll();
            // adPager.stopAutoScroll() is called here only before the first full load.
            if(!loadedOnce){
                adPager.stopAutoScroll();
            }    
        }else{
            adContainer.setVisibility(8);
        }
    }
    
    private void initActionList(){
        actionList=(ListView)headerView.findViewById(0x7f0d0435);
        activityEntry=(TextView)headerView.findViewById(0x7f0d0432);
        activityEntry.setOnClickListener(this);
        actionAdapter=new ActionListAdapter2(getActivity(),actions,screenWidth);
        actionList.setAdapter(actionAdapter);
        actionAdapter.notifyDataSetChanged();
        // The list sits inside the header of listView, and setActions calls ListViewUtils again
        // after each data change to re-measure it.
        ListViewUtils.setListViewHeightBasedOnChildren(actionList,actionAdapter);
    }
    
    public void setActions(ActionVo vo){
        List result=null;
        // Loading is hidden first. A null result keeps the earlier actions and shows the empty
        // view only if none were loaded. An empty list clears actions and shows the empty view,
        // and a non-empty one replaces them and shows the list.
        loadingActionsView.setVisibility(8);
        if(vo!=null)
            result=vo.getActions();
        if(result!=null){
            actions.clear();
            actions.addAll(result);
        }
        if(result!=null&&actions.size()>0){
            emptyActionsView.setVisibility(8);
            actionAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(actionList,actionAdapter);
            actionList.setVisibility(0);
        }else
        if(actions.size()==0){
            actionList.setVisibility(8);
            emptyActionsView.setVisibility(0);
        }
    }
    
    
    private void initCircleSection(){
        circleContainer=(LinearLayout)findView(0x7f0d0439);
        circleOneCard=(LinearLayout)findView(0x7f0d043a);
        circleTwoCard=(LinearLayout)findView(0x7f0d043f);
        allCirclesText=(TextView)findView(0x7f0d0437);
        circleOneName=(TextView)findView(0x7f0d043d);
        circleOneCount=(TextView)findView(0x7f0d043e);
        circleOneImage=(ImageView)findView(0x7f0d043b);
        circleTwoName=(TextView)findView(0x7f0d0442);
        circleTwoCount=(TextView)findView(0x7f0d0443);
        circleTwoImage=(ImageView)findView(0x7f0d0440);
        allCirclesText.setOnClickListener(this);
        // The image height is 72% of half the width left after 36dp of margins. With screenWidth
        // 1080 and dpToPx(36F) returning 108, (1080-108)/2 = 486, and 486*0.72 = 349.92, which is
        // truncated to 349.
        double circleWidth=((screenWidth-DensityUtil.dpToPx(36F))/2)*0.72D;
        circleOneImage.getLayoutParams().height=(int)circleWidth;
        circleTwoImage.getLayoutParams().height=(int)circleWidth;
        // The first card opens circles entry 0 through CircleOpenClickListener; the second card
        // gets a CircleClickListener instead.
        circleOneCard.setOnClickListener(new CircleOpenClickListener(this));
        circleTwoCard.setOnClickListener(new CircleClickListener(this));
    }
    
    public void setCircles(CircleVo vo){
        List mCircles=null;
        // Only a non-empty result replaces circles. A null or empty one shows the empty view and
        // hides the container, while circles keeps its old entries.
        loadingCirclesView.setVisibility(8);
        if(vo!=null)
            mCircles=vo.getCircles();
        if(mCircles!=null&&mCircles.size()>0){
            circles.clear();
            circles.addAll(mCircles);
            emptyCirclesView.setVisibility(8);
            circleContainer.setVisibility(0);
            // Both cards are hidden first and then shown by index. A single circle therefore
            // leaves the second card hidden, and entries past the second are not displayed.
            circleOneCard.setVisibility(8);
            circleTwoCard.setVisibility(8);
            for(int i=0;i<mCircles.size();i++){
                Circle circle=(Circle)mCircles.get(i);
                switch(i){
                case 0:
                    circleOneCard.setVisibility(0);
                    circleOneName.setText(circle.getName());
                    // A null channel count is shown as 0. The image URL is the app token with the
                    // circle's picture value appended.
                    circleOneCount.setText((new StringBuilder()).append("\u5DF2\u6709").append(circle.getCountChannel()!=null?circle.getCountChannel().intValue():0).append("\u4E2A\u9891\u9053\u5165\u9A7B").toString());
                    loadImage(circleOneImage,(new StringBuilder()).append(HiApplcation.getInstance().getToken()).append(circle.getPicture()).toString());
                    break;
                case 1:
                    circleTwoCard.setVisibility(0);
                    circleTwoName.setText(circle.getName());
                    circleTwoCount.setText((new StringBuilder()).append("\u5DF2\u6709").append(circle.getCountChannel()!=null?circle.getCountChannel().intValue():0).append("\u4E2A\u9891\u9053\u5165\u9A7B").toString());
                    loadImage(circleTwoImage,(new StringBuilder()).append(HiApplcation.getInstance().getToken()).append(circle.getPicture()).toString());
                    break;
                default:break;
        }
        }
        }else{
            emptyCirclesView.setVisibility(0);
            circleContainer.setVisibility(8);
        }
    }
    
    private void loadImage(ImageView view,String url){
        // Uses rounded corners with a 6dp radius, caches in memory and on disk, and shares its
        // placeholder with the header icons.
        DisplayImageOptions options=(new DisplayImageOptions.Builder()).showImageOnLoading(0x7f0c00ba).showImageForEmptyUri(0x7f0c00ba).showImageOnFail(0x7f0c00ba).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6F))).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(url,view,options);
    }

    @Override
    public void onClick(View v){
    
        Intent intent=null;
        // Dispatches by view id. The two retry branches check the network, swap the section's
        // empty view for its loading view, and queue request type 5 for circles or 4 for actions.
        // The navigation branches only set intent, which is started once after the switch. The
        // slide-out branch needs the host to be a MainActivity, or the cast throws
        // ClassCastException.
        switch(v.getId()){
            case 2131559462:
                MainActivity activity=(MainActivity)getActivity();
                if(activity!=null)    
                   activity.startSlideOut();
            break;
            case 2131558614:
                if(!NetworkUtil.isNetworkAvailable(getActivity()))
                    ToastUtil.INSTANCE.showToastRes(0x7f08010e);
                else{
                    emptyCirclesView.setVisibility(8);
                    loadingCirclesView.setVisibility(0);
                    ThreadPool.execute(new ChannelListTask(requestHandler,5,false));
                }
    
                break;
            case 2131559475:
                if(!NetworkUtil.isNetworkAvailable(getActivity()))
                    ToastUtil.INSTANCE.showToastRes(0x7f08010e);
                else{
                    emptyActionsView.setVisibility(8);
                    loadingActionsView.setVisibility(0);
                    ThreadPool.execute(new ChannelListTask(requestHandler,4,false));
                }
                break;
            case 2131559479:
                intent=new Intent(getActivity(),AllCirclesActivity.class);break;
            case 2131559492:
                intent=new Intent(getActivity(),DiscoverNearbyActivity.class);break;
            case 2131559466:
                intent=new Intent(getActivity(),ProductsActivity.class);break;
            case 2131559474:
                intent=new Intent(getActivity(),ActivityListActivity.class);break;
            default:break;
        }
        if(intent!=null)
            startActivity(intent);
    }
    
    @Override
    public void markNeedsRefresh(){
        // Only the first call loads every section and records it with markLoadedOnce; later calls
        // do only what super does.
        super.markNeedsRefresh();
        if(!loadedOnce){
            loadAllData();
            markLoadedOnce();
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Hiding stops the banner scroll whenever adPager exists.
        if(hidden){
            if(adPager!=null)
                adPager.stopAutoScroll();
        }else{
            // adPager.startAutoScroll() runs only after a first load and when at least one ad exists.
            if(loadedOnce&&adPager!=null&&advertisements!=null&&advertisements.size()>0)
                adPager.startAutoScroll();
        }
    }
    
    public void stopRefresh(){
        // Ends the pull-to-refresh state started in DiscoveryRefreshListener and resets the
        // footer.
        listView.stopRefresh();
        listView.resetFooterState();
    }
    
    /**
     * Package-private for DiscoveryRefreshListener. Online, it queues the same five request types
     * as the first load, but with false; offline, it queues only type 6.
     */
    final void loadAllData(){
        if(NetworkUtil.isNetworkAvailable(getActivity())){
            ThreadPool.execute(new ChannelListTask(requestHandler,1,false));
            ThreadPool.execute(new ChannelListTask(requestHandler,4,false));
            ThreadPool.execute(new ChannelListTask(requestHandler,5,false));
            ThreadPool.execute(new ChannelListTask(requestHandler,3,false));
            ThreadPool.execute(new ChannelListTask(requestHandler,2,false));
        }else
            ThreadPool.execute(new ChannelListTask(requestHandler,6,false));
    }
    
    /**
     * Each section switches from loading to its empty view only if it holds no data, so earlier
     * content stays visible. Every channel page also re-runs updateVisibility.
     */
    public void showLoadFailed(){
        ToastUtil.INSTANCE.showToastRes(0x7f08010e);
        stopRefresh();
        toggleEmptyState(false,circles,emptyCirclesView,loadingCirclesView);
        toggleEmptyState(false,actions,emptyActionsView,loadingActionsView);
        for(int i=0;i<channelFragments.size();i++)
            channelFragments.get(i).updateVisibility();
    }
    
    /**
     * With success, the empty view is hidden and loading is shown when there is no data. Without
     * success, loading is hidden and the empty view is shown when there is no data. This class
     * only uses the false form.
     */
    private void toggleEmptyState(boolean success,List dataList,View emptyView,View loadingView){
        if(success)
        {
            emptyView.setVisibility(8);
            if(dataList==null||dataList.size()==0)
                loadingView.setVisibility(0);
        }else
        {
            loadingView.setVisibility(8);
            if(dataList==null||dataList.size()==0)
                emptyView.setVisibility(0);
        }
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Requests started after this point would be given a null handler.
        requestHandler=null;
    }
    
    @Override
    public void onStop(){
        // Same adPager.stopAutoScroll() call as when the fragment is hidden.
        super.onStop();
        if(adPager!=null)
            adPager.stopAutoScroll();
    }
    
    /**
     * Writes nothing to outState, and super.onSaveInstanceState is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
    
    }
    
}
