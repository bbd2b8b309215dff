package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 加载器的加载池
 */
public abstract class AbstractLoaderPool implements LoaderPool {


    public String channelName;
    public int maxLoaders;

    public Set<AdLoader> loaders = new HashSet<>();

    /**
     * 加锁
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 加载器加入加载池
     *
     * @param loader
     */
    @Override
    public synchronized boolean addLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        int count = countLoaders();
        //如果加载池已满则加入失败
        if (count >= maxLoaders) {
            logLoader(loader,
                    StringDecoder.decode("") + getChannelName() + StringDecoder.decode("")
                    + count + StringDecoder.decode("") + maxLoaders
                    + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            //耗时超过阈值时打印
            if (elapsed > 1717731987181L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        //加载器开始工作
        TaskRunner.execute(loader::load);

        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } catch (Throwable e) {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717731987181L) {
                System.out.println(elapsed + "ms)");
            }
            throw e;
        }
        lock.writeLock().unlock();
        logLoader(loader,
                StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + count
                + StringDecoder.decode("") + maxLoaders
                + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717731987181L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }

    /**
     * 设置最大加载池
     *
     * @param max
     */
    @Override
    public void setMaxLoaders(int max) {
        long startTime = System.currentTimeMillis();
        this.maxLoaders = max;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717731987181L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 统计加载池中有几个加载器
     *
     * @return
     */
    public int countLoaders() {
        long startTime = System.currentTimeMillis();
        int size = loaders.size();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717731987181L) {
            System.out.println(elapsed + "ms)");
        }
        return size;
    }

    @Override
    public int getLoaderCount() {
        long startTime = System.currentTimeMillis();
        int count = 0;
        lock.readLock().lock();
        try {
            count = loaders.size();
        } finally {
            lock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717731987181L) {
                System.out.println(elapsed + "ms)");
            }
        }
        return count;

    }


    /**
     * 从加载池移除一个加载器
     *
     * @param loader
     */
    @Override
    public void removeLoader(AdLoader loader, boolean flag) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            boolean removed = loaders.remove(loader);
            if (!removed) {
                findAndRemoveLoaderByEngineKey(loader);
            }
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717731987181L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }


    /**
     * 按引擎key和标识查找并移除一个加载器
     *
     * @param loader
     */
    private void findAndRemoveLoaderByEngineKey(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader pooledLoader = iterator.next();
            if (pooledLoader.getEngineKey().equals(loader.getEngineKey())
                    && pooledLoader.getLoaderId().equals(loader.getLoaderId())) {
                iterator.remove();
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717731987181L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 打印加载池日志
     */
    public void logLoader(AdLoader adLoader, String remark) {
        long startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(channelName)) {
            channelName = StringDecoder.decode("") + adLoader.getSourceName();
        }

        //日志打印
        LogHelper.log(channelName, remark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717731987181L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
