// Stand-in for the ByteDance AppLog SDK type Level, which is not served: unnamed.AppLogApi uses only its name.
package com.bytedance.applog;

public enum Level {
}
