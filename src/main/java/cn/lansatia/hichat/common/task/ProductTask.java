/*
 * Does one of three loads for a product detail screen, chosen by a LoadType, and reports to a
 * ProductDetailHandler with what 1, 2 or 3 for CONTENT, DETAIL and WALLET. CONTENT forwards a raw
 * HTTP GET body, and DETAIL parses a Product from ShopApi. WALLET reads the current user's wallet
 * from UserApi, passes the amount and points to UserAccountUpdater, and hands the parsed object
 * over through TempDataBundle. The handler is held weakly and resolved only after the request.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.Product;
import cn.lansatia.hichat.common.entity.vo.WalletSimpleVo;
import cn.lansatia.hichat.common.handler.ProductDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.UserAccountUpdater;
import cn.lansatia.hichat.service.ShopApi;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ProductTask implements Runnable {
    private WeakReference<ProductDetailHandler> targetRef;
    private LoadType loadType;
    /**
     * productId and userId are set only by the four-argument constructor; DETAIL calls
     * productId.toString(), so it needs that constructor.
     */
    private Long productId;
    private String userId;
    /**
     * Read by the CONTENT branch as the address to fetch.
     */
    private String url;

    public ProductTask(Long productId, String userId, ProductDetailHandler handler, LoadType loadType) {
        this.productId = productId;
        this.userId = userId;
        this.targetRef = new WeakReference<ProductDetailHandler>(handler);
        this.loadType = loadType;
    }

    /**
     * Leaves productId and userId null, so it suits only the loads that do not read them, CONTENT
     * and WALLET.
     */
    public ProductTask(ProductDetailHandler handler, LoadType loadType) {
        this.targetRef = new WeakReference<ProductDetailHandler>(handler);
        this.loadType = loadType;
    }

    public void run() {
        if (loadType == LoadType.CONTENT) {
            Bundle bundle = new Bundle();
            // The body is passed on unparsed under "result"; no state is computed for this load.
            bundle.putString("result", HttpUtil.httpGet(url));
            ProductDetailHandler handler = targetRef.get();
            if (handler != null) {
                Message msg = MessageFactory.obtainMessage();
                msg.what = 1;
                msg.setData(bundle);

                handler.sendMessage(msg);
            }
        } else if (loadType == LoadType.DETAIL) {
            Bundle resultData = new Bundle();
            String jsonContent = ShopApi.getProductDetail(this.productId.toString(), userId);
            int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);
            resultData.putInt("resultState", resultState);
            // OTHER_STATE carries server text under "tipContent" in this branch, while the wallet
            // branch uses "resultContent".
            if (resultState == ResultState.OTHER_STATE.getValue()) {
                resultData.putString("tipContent", ApiResponseParser.getContent(jsonContent));
            } else if (resultState == ResultState.SUCCESS_STATE.getValue()) {
                try {
                    Product product = ApiResponseParser.parseProduct(jsonContent);
                    if(product != null){
                        resultData.putSerializable("product", product);
                    }else{
                        // A null or unparsable product replaces resultState with
                        // ApiResultCode.Error's code rather than a ResultState value, so the
                        // handler must recognise that code as well.
                        resultData.putInt("resultState",ApiResultCode.Error.getCode());
                    }

                } catch (JSONException e) {
                    resultData.putInt("resultState",ApiResultCode.Error.getCode());
                }
            }
            ProductDetailHandler handler = targetRef.get();
            if (handler != null) {
                Message msg = MessageFactory.obtainMessage();
                msg.what = 2;
                msg.setData(resultData);

                handler.sendMessage(msg);
            }
        } else if (loadType == LoadType.WALLET) {
            Bundle resultData = new Bundle();
            // The wallet request is made only when a network is reported as available; otherwise
            // the else branch runs.
            if(NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())){
                String jsonContent = UserApi.getWalletInfo(HiApplcation.getInstance().getCurrentUser().getId());
                // The state is not written under "resultState" in this branch.
                int resultState = ResponseStateUtil.parseResponseCode(jsonContent, resultData);


                if ( ResultState.SUCCESS_STATE.getValue() == (resultState))
                {
                    try {
                    WalletSimpleVo walletVo= ApiResponseParser.parseWalletSimpleVo(jsonContent);
                    if(walletVo!=null){
                      // The amount and points go to UserAccountUpdater on this worker thread,
                      // before the message is sent.
                      UserAccountUpdater.updateAmountAndPoints(walletVo.getCrtAmount(),walletVo.getCrtPoint());
                      TempDataBundle.putTemporary(resultData, walletVo);
                    }

                    } catch (Exception e) {
                       // Any failure while parsing or updating is reported under the "resultType"
                       // key with ApiResultCode.Error's code.
                       resultData.putInt("resultType",ApiResultCode.Error.getCode());
                    }
                }
                else if(ResultState.OTHER_STATE.getValue()==resultState){
                    resultData.putString("resultContent",ApiResponseParser.getContent(jsonContent));
                }

                ProductDetailHandler handler = targetRef.get();
                if (handler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = 3;
                    msg.setData(resultData);

                    handler.sendMessage(msg);
                }

            }else {
                // no network: report the wallet result again after a short delay
                ProductDetailHandler handler = targetRef.get();
                if (handler != null) {
                    Message msg = MessageFactory.obtainMessage();
                    msg.what = 3;
                    msg.setData(resultData);

                    // The message carries the still-empty bundle and is delivered after 1000 ms,
                    // so the handler gets a what = 3 message with no wallet data and no state.
                    handler.sendMessageDelayed(msg,1000);
                }
            }

        }
    }
}
