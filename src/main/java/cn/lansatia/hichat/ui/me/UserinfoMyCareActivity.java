/*
 * Lists the users the current user follows, sorted by initial letter, in a pull-to-refresh
 * XListView. onCreate first shows cards cached by UserCardCache. It then starts a refresh only
 * when the network is available and the cache gave nothing; offline, it shows a toast and ends the
 * refresh state. When opened with AttentionType equal to ATTENTION_SHARE, the header has no add
 * icon and the passed topic goes to the adapter. Loaded pages arrive through onDataLoaded, and
 * unfollows go through showDeleteConfirm and removeCard.
 */
package cn.lansatia.hichat.ui.me;

import android.content.Intent;
import android.os.Bundle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.handler.UserinfoMyCareHandler;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.PinyinConverter;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserCardComparator;
import cn.lansatia.hichat.ui.adapter.UserCardAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;
import cn.lansatia.hichat.ui.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的关注
 */
public class UserinfoMyCareActivity extends BaseActivity {

    /**
     * Shared with cardAdapter, which is built over this same list, so changes here followed by
     * notifyDataSetChanged update the rows.
     */
    public List<UserCard> userCards = new ArrayList<>();
    XListView listView;
    UserinfoMyCareHandler carePresenter = new UserinfoMyCareHandler(this);
    public UserCardAdapter cardAdapter;
    private Topic shareTopic;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_care_list_main_layout);
        // initHeader must run before initViews because it sets shareTopic, which the adapter
        // constructor receives.
        initHeader();
        initViews();
        // Must run after initViews, since it uses listView and cardAdapter.
        loadLocalCards();
        if(NetworkUtil.isNetworkAvailable(this)) {
            // userCards is never null at this point; the real test is whether the cache was empty.
            if(userCards == null ||userCards.size() == 0) {
                listView.startRefresh();
            }
        } else {
            ToastUtil.INSTANCE.showToast(getString(R.string.text_network_error_label));
            updateList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        initListView();
    }

    private void initHeader() {
        // A missing extra defaults to 0 and takes the add-icon branch unless 0 equals the
        // ATTENTION_SHARE code.
        int attentionType= getIntent().getIntExtra("AttentionType", 0);
        if( AttentionPageType.ATTENTION_SHARE.getCode() == attentionType ) {
            showImageHeader("");
            shareTopic=(Topic)getIntent().getSerializableExtra("topic");
        } else {
            showImageHeaderWithIcon("", R.drawable.ic_add, new MyCareRefreshListener(this));
        }
    }

    final void openCareOperate() {
        Intent intent = new Intent(this, UserinfoCareOperateActivity.class);
        startActivity(intent);
    }

    private void loadLocalCards() {
        List<UserCard> cards = UserCardCache.INSTANCE.getAttentionCards(HiApplcation.getInstance().getCurrentUser().getId());
        if (cards != null) {
            userCards.addAll(cards);
            // Sort letters are assigned first, then the list is sorted with UserCardComparator.
            sortByLetters(userCards);
            UserCardComparator comparator = new UserCardComparator();
            Collections.sort(userCards, comparator);
            listView.requestLayout();
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络异常处理
     */
    public void updateList() {
        cardAdapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.resetFooterState();
    }

    /**
     * 列表设置
     */
    private void initListView() {
        // The null check keeps a second call from reinitializing the list view or adapter.
        if(cardAdapter == null) {
            listView = (XListView) findViewById(R.id.user_carelist_main);
            listView.addHeaderLayout(null);
            listView.setPullLoadEnable(false); //不需要加载更多
            listView.setPullRefreshEnable(true); //开启顶部刷新监听
            listView.setAutoLoad(true, 3);
            cardAdapter = new UserCardAdapter(this, shareTopic, userCards, new MyCareCardListener(this));
            listView.setAdapter(cardAdapter);
            listView.setXListViewListener(new MyCareListListener(this));
        }
    }

    /**
     * 根据昵称首字母设置排序字母
     */
    private void sortByLetters(List<UserCard> userCards) {
        if (userCards != null && userCards.size() != 0) {
            for (int i = 0; i < userCards.size(); i++) {
                // Each nickname is converted to pinyin and its first character upper-cased. A
                // pinyin starting with "z" gives "Z". A first character such as "7", or a null or
                // empty pinyin, fails the single-letter [A-Z] match and gives "#".
                String pinyin = PinyinConverter.INSTANCE.toPinyin(userCards.get(i).getNick());
                String firstLetter = "";
                if(StringUtils.isNotEmpty(pinyin)) {
                    firstLetter = pinyin.substring(0, 1).toUpperCase();
                }
                if (firstLetter.matches("[A-Z]")) {
                    userCards.get(i).setSortLetters(firstLetter.toUpperCase());
                } else {
                    userCards.get(i).setSortLetters("#");
                }
            }
        }
    }

    /**
     * 弹出取消关注窗口
     */
    protected void showDeleteConfirm(UserCard userCard) {
        if (userCard != null) {
            MessageDialog dialog = new MessageDialog(this, getResources().getString(R.string.carecontact_del_confirm_alert),
                    getResources().getString(R.string.txt_confirm), getResources().getString(R.string.cancel), true
            );
            // The dialog's positive button gets a listener holding both this activity and the
            // chosen card.
            dialog.setPositiveListener(new MyCareCancelDialogListener(this, userCard));
            dialog.show();
        }
    }

    /**
     * 更新用户列表
     */
    public void removeCard(UserCard userCard) {
        // Removal relies on UserCard equality. The adapter is notified even when the card was not
        // in the list.
        if (userCards != null && userCards.contains(userCard)) {
            userCards.remove(userCard);
        }
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        carePresenter = null;
        // The shared list is emptied after super.onDestroy, and the handler reference is dropped.
        if (userCards != null) {
            userCards.clear();
        }
    }

    /**
     * 加载数据接口
     */
    public void onDataLoaded(boolean isOk, List<UserCard> userCards, boolean isForce) {
        // When isForce is set, the list is emptied before the new cards are added. A failed
        // non-forced load turns auto-load off; a failed forced load leaves the list empty and
        // auto-load unchanged. A successful load with no cards adds nothing.
        listView.removeCustomFooter();
        if (isForce) {
            this.userCards.clear();
        }
        if (!isOk && !isForce) { //加载更多出错
            listView.setAutoLoad(false, 3);
        } else if (userCards != null && userCards.size() > 0) {
            this.userCards.addAll(userCards);
        }
    }

}
