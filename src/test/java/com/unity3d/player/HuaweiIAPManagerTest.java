/*
 * Robolectric tests for HuaweiIAPManager. Each test builds the activity, stocks the static stub
 * store, calls the manager and judges it by the Android log lines written under one tag and by the
 * page intents it starts. Setup empties owned and lists gems at 6.00, because the store lists are
 * static and survive from one test to the next.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.mIAPManager;
import static org.junit.Assert.*;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HuaweiIAPManagerTest {

    private static final String OWNED = "{\"purchaseToken\":\"t1\",\"purchaseState\":0}";
    private ShadowActivity shadow;

    @Before
    public void start() {
        IapClient.owned.clear();
        IapClient.catalog.put("gems", "6.00");
        shadow = Shadows.shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
    }

    private boolean logged(String prefix) {
        // Gives true if any message logged under the manager's tag so far starts with prefix.
        // Earlier lines stay in the log, so an assertFalse only proves that nothing matching has
        // been written yet.
        return ShadowLog.getLogsForTag("zzzzzzzzzzzzzzzzz").stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    @Test
    public void startAndBuyAfterPriceCheck() {
        assertSame(shadow, Shadows.shadowOf(UnityPlayerActivity.mActivity));
        mIAPManager.queryProductInfo("gems");
        assertTrue(logged("商品价格: 6.00"));
        // A known product's price query goes on to start the payment page with request code 1001.
        assertEquals(1001, shadow.getNextStartedActivityForResult().requestCode);
        mIAPManager.queryProductInfo("unknown");
        // An unknown id yields no product info, so no page is started.
        assertNull(shadow.getNextStartedActivityForResult());
        mIAPManager.startPurchase("unknown");
        assertTrue(logged("发起支付失败"));
    }

    @Test
    public void consumePurchase() {
        IapClient.owned.add(OWNED);
        mIAPManager.consumePurchase("t1");
        assertTrue(logged("消耗商品成功"));
        assertFalse(logged("消耗商品失败"));
        // The first call removed t1 from owned, so consuming it again fails.
        mIAPManager.consumePurchase("t1");
        assertTrue(logged("消耗商品失败"));
    }

    @Test
    public void onlyAPaidPageResultIsVerified() {
        Intent paid = new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", OWNED);
        mIAPManager.handlePurchaseResult(1001, 0, new Intent());
        // Neither a cancelled result on 1001 nor an OK result on another request code leads to
        // token verification.
        mIAPManager.handlePurchaseResult(2002, -1, paid);
        assertFalse(logged("订单验证Token"));
        mIAPManager.startPurchase("gems");
        // Answering the started page with RESULT_OK (-1) and paid data makes the manager log the
        // purchase token.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, -1, paid);
        assertTrue(logged("订单验证Token: t1"));
    }

    @Test
    public void ownedPurchasesLogTheirState() {
        IapClient.owned.add(OWNED);
        mIAPManager.HWOwnedPurchasesReq();
        assertTrue(logged("purchaseState: 0"));
    }
}
