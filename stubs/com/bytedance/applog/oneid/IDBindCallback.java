// Stand-in for the ByteDance AppLog SDK type IDBindCallback, which is not served: unnamed.AppLogApi uses only its name.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
}
