/*
 * Activity that, on creation, publishes itself and a new HuaweiIAPManager in static fields, then
 * hands every activity result, such as a payment page's outcome, to that manager.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    public static Activity mActivity;
    public static HuaweiIAPManager mIAPManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mIAPManager = new HuaweiIAPManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mIAPManager.handlePurchaseResult(requestCode, resultCode, data);
    }
}
