// Stand-in: the Sensors analytics SDK is an outside analytics service, not served here; its calls do nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
