/*
 * Keeps a shared helper that stores the search history list in PrefsStore under a fixed key and
 * reports cache disk usage. getCacheSize adds the size of ApiCode.CACHE_DIR and, when external
 * storage is available, the app's external cache directory, then formats the total.
 */
package app.billing;

import java.util.List;

import app.util2.AppUtils;
import app.util2.FileUtils;
import app.util2.Logger;
import app.util2.PrefsStore;

import app.config.ApiCode;

/**
 * 搜索历史记录管理类
 */
public class SearchHistoryCache {
    private static SearchHistoryCache instance;

    public static SearchHistoryCache getInstance() {
        // The instance is created on first call without locking.
        if (instance == null) {
            instance = new SearchHistoryCache();
        }
        return instance;
    }

    private String historyKey() {
        return "searchHistory";
    }

    /**
     * 计算缓存占用大小
     */
    public synchronized String getCacheSize() {
        long total = 0;
        // An exception is logged and the total gathered so far is still formatted; for example, if
        // the external size lookup throws, only the internal cache size is reported.
        try {
            total += FileUtils.getSize(ApiCode.CACHE_DIR);
            if (FileUtils.isExternalAvailable()) {
                total += FileUtils.getSize(AppUtils.getContext().getExternalCacheDir().getPath());
            }
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
        return FileUtils.formatSize(total);
    }

    public List<String> getHistory() {
        // Read with the raw List type, so the element type is not checked; the list holds whatever
        // saveHistory stored.
        return PrefsStore.getInstance().get(historyKey(), List.class);
    }

    /**
     * 保存搜索历史记录
     */
    public void saveHistory(Object history) {
        // Accepts any object under the same key that getHistory reads as a List, so callers should
        // pass a list of strings.
        PrefsStore.getInstance().put(historyKey(), history);
    }
}
