/*
 * Applies product-list load results to ProductListFragment. Messages are ignored once the fragment
 * is gone or its activity is missing or finishing. Code 1 carries a load result: on success the
 * products go to the fragment, and otherwise the response is handed to ResponseStateUtil. Code 2
 * shows the empty hint and redraws the list.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.discover2.ProductListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductListHandler extends Handler {
    public final int loadCode = 1;
    public final int refreshCode = 2;
    private WeakReference<ProductListFragment> fragmentRef;
    public ProductListHandler(ProductListFragment fragment) {
        fragmentRef = new WeakReference<ProductListFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragmentRef.get() != null) {
            ProductListFragment fragment = fragmentRef.get();
            // The activity matters because the failure path shows its result dialog on it.
            if (fragment == null || fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()) {
                return;
            }
            Bundle data = msg.getData();
            switch (msg.what) {
                case loadCode:
                    int resultType = data.getInt("resultType");
                    if (resultType == ApiResultCode.Success.getCode()) {
                        boolean isUp = data.getBoolean("runIsUp");
                        boolean hasResult = data.getBoolean("hasResult", false);

                        if (hasResult) {
                            List products = (List) TempDataBundle.getTemporary(data, "products");
                            fragment.setProducts(isUp, hasResult, products);
                        } else {
                            // With hasResult false, the fragment gets a null list and no temporary
                            // data is read.
                            fragment.setProducts(isUp, hasResult, null);
                        }
                    } else {
                        ResponseStateUtil.handleResultDialog(data, fragmentRef.get().getActivity());
                    }
                    // Reached after both the success and the failure branch, so every load message
                    // ends with showLoadFailed and refreshList.
                    fragment.showLoadFailed();
                    fragment.refreshList();
                    break;
                case refreshCode:
                    fragment.showEmptyHint();
                    fragment.refreshList();
                    break;
            }
        }
    }

}
