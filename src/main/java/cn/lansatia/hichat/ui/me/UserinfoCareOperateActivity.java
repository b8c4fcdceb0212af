/*
 * Search screen for adding a follow. The root layout's touches, the OK header icon, the loading
 * dialog and the search field's editor action each get a listener holding this activity. The
 * loading dialog is created once up front and reused. The searching flag and keyword are exposed
 * through isSearching, setSearching and getKeyword. onDestroy clears the handler's pending work
 * before letting the activity go.
 */
package cn.lansatia.hichat.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.UserinfoCareHandler;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;

/**
 * 添加关注页面
 */

public class UserinfoCareOperateActivity extends BaseActivity {

    /**
     * Created at field initialization; onDestroy treats it as a Handler and clears its queue.
     */
    UserinfoCareHandler presenter = new UserinfoCareHandler(this);
    private LinearLayout rootLayout;
    EditText searchEdit;
    String keyword;
    Dialog loadingDialog;
    private boolean searching = false; //是否正在搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_careoperation_layout);
        rootLayout = (LinearLayout) findViewById(R.id.root_content_layout);
        rootLayout.setOnTouchListener(new CareOperateTouchListener(this)); //根布局监听
        showImageHeaderWithIcon("", R.drawable.ic_ok, new CareOperateSubmitListener(this));
        // Created once here, not per search, so every later dismissLoadingDialog call acts on this
        // same dialog.
        loadingDialog = DialogUtil.createDismissLoadingDialog(this, this.getString(R.string.care_search_header), new CareOperateDialogListener(this));
        initSearchEdit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so nothing queued runs against
        // a destroyed activity. It has to happen before the field is set to null.
        presenter.removeCallbacksAndMessages(null);
        presenter = null;
        System.gc();
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 是否正在搜索
     */
    public boolean isSearching() {
        return searching;
    }

    /**
     * Lets outside code record whether a search is running; the flag starts false.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void dismissLoadingDialog() {
        DialogUtil.dismissDialog(loadingDialog);
    }

    /**
     * 搜索框设置
     */
    private void initSearchEdit() {
        searchEdit = (EditText) findViewById(R.id.user_careoperation_search_edit);
        searchEdit.setOnEditorActionListener(new CareOperateEditorActionListener(this));
    }

    public String getKeyword() {
        return keyword;
    }


}
