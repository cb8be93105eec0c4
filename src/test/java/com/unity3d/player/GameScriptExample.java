/*
 * Robolectric run that plays the game's side. For each id=price pair in the products system
 * property, it adds the product to the stub store, asks the manager for its info, takes the
 * payment page that this query starts, and answers that page with result code 0 (RESULT_CANCELED).
 * It then asks for owned purchases.
 */
package com.unity3d.player;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// Plays the Unity engine's part (not rebuilt): the game's scripts.
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        ShadowActivity activity = Shadows.shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        // The products property must be set: without it, getProperty returns null and split
        // throws.
        for (String product : System.getProperty("products").split(",")) {
            String[] idAndPrice = product.split("=");
            IapClient.catalog.put(idAndPrice[0], idAndPrice[1]);
            UnityPlayerActivity.mIAPManager.queryProductInfo(idAndPrice[0]);
            // If the query started no page, this is null and the next line throws.
            ShadowActivity.IntentForResult page = activity.getNextStartedActivityForResult();
            System.out.println("payment page started: " + page.requestCode);
            activity.receiveResult(page.intent, 0, new Intent());
        }
        UnityPlayerActivity.mIAPManager.HWOwnedPurchasesReq();
    }
}
