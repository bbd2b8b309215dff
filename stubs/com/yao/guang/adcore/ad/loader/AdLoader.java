// Stand-in for the yaoguang ad SDK's ad loader, which is not served: only the members that
// unnamed.AbstractLoaderPool calls.
package com.yao.guang.adcore.ad.loader;

public interface AdLoader {
    void load();

    String getLoaderId();

    String getEngineKey();

    String getSourceName();
}
