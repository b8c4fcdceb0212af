/*
 * Base fragment that gives subclasses the application instance, an inflater, the display size, and
 * helpers that set up the fragment's R.id.header view. It also carries needsRefresh and loadedOnce
 * for subclasses to set through markNeedsRefresh and markLoadedOnce.
 */
package cn.lansatia.hichat.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.HeaderLayout;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;
import cn.lansatia.hichat.ui.view.TitleStyle;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    public HiApplcation app;
    public LayoutInflater inflater;
    public HeaderLayout header;
    public int screenWidth;
    public int screenHeight;
    public boolean needsRefresh = false;
    public boolean loadedOnce = false;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity(), so this relies on the fragment being attached, which is the case by
        // onCreate.
        app = HiApplcation.getInstance();
        inflater = LayoutInflater.from(getActivity());

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
    }

    public View findView(int id) {
        // getView() is null until onCreateView has returned a view, so findView and the header
        // helpers only work after that.
        return getView().findViewById(id);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onLazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        // Only hiding clears needsRefresh; showing leaves both flags as they are.
        if (state)
            needsRefresh = false;
    }

    /**
     * needsRefresh and loadedOnce are only ever set to true here; only onHiddenChanged(true) clears
     * needsRefresh.
     */
    public void markNeedsRefresh() {
        needsRefresh = true;
    }

    public void markLoadedOnce() {
        loadedOnce = true;
    }

    /**
     * 默认的title
     */
    public void showDefaultHeader(String title) {
        header = (HeaderLayout) findView(R.id.header);
        header.setTitleStyle(TitleStyle.DEFAULT_TITLE);
        header.setDefaultTitle(title);
    }

    /**
     * 两个图片button barButton
     */
    public void showDoubleImageButtonHeader(String text, int btn, String actionText,
            HeaderRightClickCallback callback) {
        header = (HeaderLayout) findView(R.id.header);
        header.setTitleStyle(TitleStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // Unlike the BaseActivity helpers, no left back button is set; actionText goes to the
        // right button along with the btn drawable.
        header.setTitleAndRightImageButton(text, btn, actionText, callback);
    }

}
