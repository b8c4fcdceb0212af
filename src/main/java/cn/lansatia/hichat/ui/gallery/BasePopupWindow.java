/*
 * Base for popups built on a given content view: it sets up dismissal on outside touches, then
 * calls the subclass hooks initViews, setListeners and loadData in that order from the
 * constructor.
 */
package cn.lansatia.hichat.ui.gallery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {
    protected View view;
    protected List<T> items;
    protected Context context;

    public View findView(int paramInt) {
        return this.view.findViewById(paramInt);
    }

    public abstract void initViews();

    protected abstract void setArgs(Object... args);

    public abstract void setListeners();

    public abstract void loadData();

    public BasePopupWindow(View view, int width, int height, boolean focused, List<T> items) {
        this(view, width, height, focused, items, new Object[0]);
    }

    public BasePopupWindow(View view, int width, int height, boolean focused, List<T> items, Object... args) {
        super(view, width, height, focused);
        this.view = view;
        this.context = view.getContext();
        // With a null list, items stays null.
        if (items != null) {
            this.items = items;
        }
        if ((args != null) && (args.length > 0)) {
            setArgs(args);
        }
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissOnTouchListener(this));
        // These hooks run before the subclass constructor has finished, so they see only fields
        // already set here, such as view, items and context.
        initViews();
        setListeners();
        loadData();
    }
}
