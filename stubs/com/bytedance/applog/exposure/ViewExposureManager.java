// Stand-in for the ByteDance AppLog SDK type ViewExposureManager, which is not served: unnamed.AppLogApi uses only its name.
package com.bytedance.applog.exposure;

public class ViewExposureManager {
}
