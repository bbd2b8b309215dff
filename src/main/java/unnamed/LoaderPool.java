package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A pool of the ad loaders of one channel.
 */
public interface LoaderPool {
    boolean addLoader(AdLoader loader);

    void setMaxLoaders(int max);

    int getLoaderCount();

    void removeLoader(AdLoader loader, boolean flag);

    /**
     * Each pool serves one channel, named here.
     */
    String getChannelName();
}
