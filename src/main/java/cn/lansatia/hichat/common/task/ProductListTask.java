/*
 * Fetches one page of products for a shop on a worker thread and reports the result to a
 * ProductListHandler. When the network is up, it calls ShopApi for either the hort listing or a
 * category listing, parses the product list, sets the flags runIsUp and hasResult, and sends what
 * 1. When the network is down, it posts what 2 with a 500 ms delay. The product list travels
 * through TempDataBundle rather than as a plain bundle extra.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.MallCategory;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.handler.ProductListHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.ShopApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 商品列表任务
 * 
 * @category cn.lansatia.hichat.common.task
 */
public class ProductListTask implements Runnable {
    
    /** Handler **/
    private WeakReference<ProductListHandler> callbackRef;
    
    /** 店铺id **/
    private Long shopId;
    
    /**
     * isUp, page and excludeHotShops are passed straight to ShopApi. isUp is also echoed back as
     * runIsUp, so the reply carries the direction the request was made with.
     */
    private boolean isUp;
    
    private int page;
    
    private MallCategory ctg;
    
    private String excludeHotShops;
    
    /**
     * @param callback
     * @param shopId
     */
    public ProductListTask(ProductListHandler callback, Long shopId, boolean isUp, int page, MallCategory ctg, String excludeHotShops) {
        this.callbackRef = new WeakReference<ProductListHandler>(callback);
        this.shopId = shopId;
        this.isUp=isUp;
        this.page=page;
        this.ctg=ctg;
        this.excludeHotShops=excludeHotShops;
    }

    @Override
    public void run() {
        boolean netAvailable = NetworkUtil.isNetworkAvailable(HiApplcation.getInstance()
            .getApplicationContext());
        if(netAvailable){
            String result="";
            // A category marked isHort selects the hort listing. Any other category lists products
            // by its id.
            if(this.ctg!=null && this.ctg.isHort()){
                result=ShopApi.listHortProducts(this.excludeHotShops, this.isUp, this.shopId, this.page);
            } else {
                result=ShopApi.listProductsByCategory(this.excludeHotShops, this.isUp, this.shopId, this.page, this.ctg.getId());
            }
            Bundle bundle = new Bundle();
            // Products are parsed only when parseResponseState reports success. Otherwise the
            // bundle holds only what that call put there plus runIsUp.
            if(ResponseStateUtil.parseResponseState(result, bundle)){
                try{
                    bundle.putBoolean("runIsUp", this.isUp);
                    List<Product> listAllShop= ApiResponseParser.parseProductList(result);
                    // A null or empty list sends hasResult as false and no product list.
                    if(listAllShop !=null && listAllShop.size()>0){
                        bundle.putBoolean("hasResult", true);
                        TempDataBundle.putTemporary(bundle, listAllShop);
                    }else{
                        bundle.putBoolean("hasResult", false);
                    }
                } catch(Exception e){
                    // Any parse failure sets resultType to ApiResultCode.Error's code, and the
                    // message is still sent with what 1.
                    bundle.putInt("resultType", ApiResultCode.Error.getCode());
                }
            }
            ProductListHandler handler = this.callbackRef.get();
            if(handler == null || handler == null) { return; }
            Message msg = MessageFactory.obtainMessage();
            msg.what = 1;
            // runIsUp is written again here so it is present even when the success branch above
            // did not run.
            bundle.putBoolean("runIsUp", this.isUp);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }else{
            ProductListHandler handler = this.callbackRef.get();
            if(handler == null || handler == null) { return; }
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            // The 500 ms delay is applied by the handler's message queue; this thread does not
            // sleep.
            handler.sendMessageDelayed(msg, 500);
        }
    }

}
