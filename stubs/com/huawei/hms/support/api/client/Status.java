// Stand-in for HMS Core IAP.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws android.content.IntentSender.SendIntentException {
        // Starts the resolution as a plain Intent, whereas HMS sends a PendingIntent's
        // IntentSender.
        activity.startActivityForResult(resolution, requestCode);
    }
}
