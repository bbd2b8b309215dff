// Stand-in for the ByteDance AppLog SDK type InitConfig, which is not served: unnamed.AppLogApi uses only its name.
package com.bytedance.applog;

public class InitConfig {
}
