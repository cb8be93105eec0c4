/*
 * Wraps the in-app purchase client for one activity, sending a purchase along a chain of
 * asynchronous callbacks. queryProductInfo looks up a product and, only if at least one product
 * comes back, calls startPurchase, which creates a purchase intent; its status then opens the
 * payment page under REQUEST_CODE_PURCHASE. The host activity has to pass its activity result to
 * handlePurchaseResult, which reads the purchase token on success and hands it to
 * verifyPurchaseWithServer. consumePurchase and HWOwnedPurchasesReq are separate entry points. All
 * methods except HWOwnedPurchasesReq share the one client built in the constructor.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HuaweiIAPManager {

    private static final String TAG = "zzzzzzzzzzzzzzzzz";
    /**
     * Used when the payment page is launched and checked again in handlePurchaseResult, so both
     * sides stay in step only through this constant.
     */
    private static final int REQUEST_CODE_PURCHASE = 1001;

    private Activity mActivity;
    private IapClient mIapClient;


    /**
     * The client is bound to this activity once, here; later query, purchase and consume calls
     * reuse it rather than creating a new one.
     */
    public HuaweiIAPManager(Activity activity) {
        this.mActivity = activity;
        initIapClient();
    }

    /**
     * 初始化IapClient
     */
    private void initIapClient() {
        mIapClient = Iap.getIapClient(mActivity);
    }

    /**
     * 查询商品信息
     * @param productId 商品ID
     */
    public void queryProductInfo(final String productId) {

        Log.e(TAG, "queryProductInfo: "+productId );

        // The request takes a list, so the single id is wrapped and each query asks about exactly
        // one product.
        List<String> productIds = new ArrayList<>();
        productIds.add(productId);
        Log.e(TAG, "queryProductInfo: 1"+productIds );
        // 构造请求参数
        ProductInfoReq req = new ProductInfoReq();
        req.setProductIds(productIds);
        Log.e(TAG, "queryProductInfo2: "+req );
        // Price type 1 is also set in startPurchase, so the query and the purchase request use the
        // same value.
        req.setPriceType(1);

        // 查询商品详情（价格、名称等）
        Task<ProductInfoResult> task = mIapClient.obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                Log.e(TAG, "onSuccess: 3"+result );
                // 返回商品信息列表，获取到后再进行购买
                if (result.getProductInfoList() != null) {
                    if (!result.getProductInfoList().isEmpty()) {
                        // Index 0 is the only entry expected, since one id was requested.
                        Log.e(TAG, "商品价格: " + result.getProductInfoList().get(0).getPrice());

                        // The purchase starts from inside the success callback, so it never runs
                        // before the query has completed.
                        startPurchase(productId);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "查询商品失败: " + e.getMessage());
            }
        });
    }

    /**
     * 发起支付请求
     */
    public void startPurchase(String productId) {
        Log.e(TAG, "startPurchase: " );
        // 构造PurchaseIntentReq请求参数
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(1);
        req.setDeveloperPayload("your_custom_data"); // 您的自定义数据

        // 创建支付请求
        Task<PurchaseIntentResult> task = mIapClient.createPurchaseIntent(req);
        // Only one of the two chained listeners runs for a given task.
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Log.e(TAG, "onSuccess: "+result );
                // 处理支付意图结果
                handlePurchaseIntentResult(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "发起支付失败: " + e.getMessage());
            }
        });
    }

    /**
     * 处理支付意图结果
     * @param result 支付意图结果
     */
    private void handlePurchaseIntentResult(PurchaseIntentResult result) {
        Log.e(TAG, "handlePurchaseIntentResult: "+result );
        // 检查支付状态并处理
        //调用startResolutionForResult接口前需要先调用hasResolution（）接口判断是否支持支付。如果支持，再调用startResolutionForResult接口拉起支付页面。
        Status status = result.getStatus();// 获取支付状态
        Log.e(TAG, "handlePurchaseIntentResult: "+status );
        // Without a resolution no payment page can be shown, so only the status code is logged and
        // the purchase goes no further.
        if (status.hasResolution()) {// 检查是否有可解决的调用
            try {
                // The outcome comes back through the activity's result callback carrying
                // REQUEST_CODE_PURCHASE, and it must be passed on to handlePurchaseResult.
                status.startResolutionForResult(mActivity, REQUEST_CODE_PURCHASE); // 调起支付页面
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "调起支付页面失败: " + e.getMessage());
            }
        }else{
            Log.e(TAG, "支付状态异常: " + status.getStatusCode());
        }
    }

    /**
     * 处理支付结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    public void handlePurchaseResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "handlePurchaseResult: "+"支付结果" );
        Log.e(TAG, "handlePurchaseResult: "+requestCode );
        // Results with other request codes or no intent are ignored, so this method can receive
        // every activity result.
        if (requestCode == REQUEST_CODE_PURCHASE && data != null) {
            // 解析支付结果
            PurchaseResultInfo result = mIapClient.parsePurchaseResultInfoFromIntent(data);
            // Only ORDER_STATE_SUCCESS goes on to verification; any other return code, such as a
            // cancelled payment, ends here with no action.
            if (result.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
                try {
                    // The purchase data is a JSON string; its token is read out, and if parsing
                    // throws, verification does not happen.
                    verifyPurchaseWithServer(new InAppPurchaseData(result.getInAppPurchaseData()).getPurchaseToken());
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * 验证订单
     * @param purchaseToken 订单Token
     */
    private void verifyPurchaseWithServer(String purchaseToken) {
        // Only logs the token; consumePurchase is not called from here, so consuming is left to
        // the caller.
        Log.i(TAG, "订单验证Token: " + purchaseToken);
    }

    /**
     * 消耗商品
     * @param purchaseToken 订单Token
     */
    public void consumePurchase(String purchaseToken) {
        // 构造消耗商品请求
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // The token identifies which owned purchase to consume, for example the one that reached
        // verifyPurchaseWithServer.
        req.setPurchaseToken(purchaseToken);

        // 调用消耗商品接口
        mIapClient.consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(TAG, "消耗商品成功");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "消耗商品失败: " + e.getMessage());
            }
        });
    }

    /**
     * 查询用户已购买的商品
     */
    public void HWOwnedPurchasesReq(){
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0); //Here, 0 indicates consumable

        // Builds a new client from the static activity on UnityPlayerActivity instead of reusing
        // mIapClient.
        final IapClient iapClient = Iap.getIapClient(UnityPlayerActivity.mActivity);
        Task<OwnedPurchasesResult> task = iapClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // Purchase data and signatures are read at the same index i, so each purchase
                    // string is paired with its signature.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);

                        // Parse the purchase data into an InAppPurchaseData object.
                        InAppPurchaseData inAppPurchaseData;
                        try {
                            inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                            // Each entry is parsed on its own, so a JSONException skips only that
                            // entry and the loop moves on to the next.
                            int purchaseState = inAppPurchaseData.getPurchaseState();
                            Log.e(TAG, "purchaseState: " + purchaseState);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only an IapApiException carries a status and a status code; any other exception
                // is not examined.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }


}
