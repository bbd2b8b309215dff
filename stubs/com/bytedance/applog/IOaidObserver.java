// Stand-in for the ByteDance AppLog SDK type IOaidObserver, which is not served: unnamed.AppLogApi uses only its name.
package com.bytedance.applog;

public interface IOaidObserver {
}
