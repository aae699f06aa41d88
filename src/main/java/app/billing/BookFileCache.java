/*
 * Stores each book's files under ApiCode.BookDir plus the book id: chapter text as
 * "<chapterId>.nb", the serialized chapter catalog as chapterlist.dat, and the reading record as
 * record.dat. Chapter text is written by saveContent and read back through openReader, and
 * cacheFile, exists2 and isExpired all resolve the same name through cachePath. The catalog and
 * record writers delete the old file and create the book directory before writing.
 * markChaptersPaid chains readCatalog and writeCatalog to update pay state on disk. Most failures
 * are printed and turned into null or false instead of being thrown.
 */
package app.billing;

import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import app.config.ApiCode;
import app.util2.FileHelper;
import app.util2.FileUtils;
import app.util2.Logger;

/**
 * 图书文件缓存管理器
 * <p>
 * 管理图书内容、章节列表和阅读记录
 */
public class BookFileCache {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile BookFileCache instance;

    private BookFileCache() {
    }

    public static BookFileCache getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (BookFileCache.class) {
                if (instance == null) {
                    instance = new BookFileCache();
                }
            }
        }
        return instance;
    }

    public static File cacheFile(String bid, String cid) {
        String path = cachePath(bid, cid);
        return FileHelper.getFile(path);
    }

    public static String cachePath(String bid, String chapterId) {
        // For example, book "b1" and chapter "c7" give ApiCode.BookDir + "b1" + separator +
        // "c7.nb", the same name that saveContent writes and openReader reads.
        return ApiCode.BookDir + bid + File.separator + chapterId + ".nb";
    }

    public static boolean isAvailable(String bid) {
        // Answers true for every book; the id is not consulted.
        return true;
    }

    /**
     * true --> 存在并可用
     */
    public static boolean exists2(String bid, String chapterId) {
        try {
            File file = new File(cachePath(bid, chapterId));

            // Checks only that the path exists, not that it is a regular file or can be read; any
            // exception is printed and reported as absent.
            if (file.exists())
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查缓存是否过期（超过1天）
     */
    public static boolean isExpired(String bid, String chapterId) {
        File file = new File(cachePath(bid, chapterId));

        // A chapter that was never cached counts as expired, so callers handle "missing" and
        // "stale" the same way.
        if (!file.exists()) {
            return true;
        }

        try {
            Date lastModifiedDate = new Date(file.lastModified());
            Date currentDate = new Date();

            // Stale only when FileUtils.daysBetween reports more than 1 between the last
            // modification and now; if that check throws, the file is treated as fresh.
            if (FileUtils.daysBetween(lastModifiedDate, currentDate) > 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取章节列表
     */
    public DCatalogBean readCatalog(String bid) {
        String path = ApiCode.BookDir + bid + File.separator + "chapterlist.dat";
        DCatalogBean chapterList = null;

        // Both streams close automatically, and any failure, such as a missing file or a stored
        // object of another class, leaves the method returning null.
        try (FileInputStream fis = new FileInputStream(path);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            chapterList = (DCatalogBean) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chapterList;
    }

    /**
     * 读取阅读记录
     */
    public DBookHistoryBean readHistory(String bid) {
        String path = ApiCode.BookDir + bid + File.separator + "record.dat";

        // Returns null when no record exists rather than handing a missing path to
        // DBookHistoryBean.read.
        if (!new File(path).exists()) {
            return null;
        }

        return DBookHistoryBean.read(path);
    }

    /**
     * 写入章节列表
     */
    public void writeCatalog(DCatalogBean chapterList, String bid) {
        String path = ApiCode.BookDir + bid + File.separator + "chapterlist.dat";
        // The old catalog is deleted before the new one is written, so if serialization then fails
        // no chapterlist.dat remains and readCatalog returns null.
        FileUtils.deleteFile(path);
        FileUtils.createDir(ApiCode.BookDir + bid); // Ensure directory exists

        try (FileOutputStream fos = new FileOutputStream(path);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(chapterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入阅读记录
     */
    public void writeHistory(DBookHistoryBean record) {
        // The record's own book id chooses the directory, so the record must carry a book id.
        String bid = record.getBookId();
        String path = ApiCode.BookDir + bid + File.separator + "record.dat";
        FileUtils.deleteFile(path);
        FileUtils.createDir(ApiCode.BookDir + bid); // Ensure directory exists

        // Replaces record.dat entirely; only the latest record is kept per book.
        DBookHistoryBean.save(path, record);
    }

    /**
     * 缓存章节内容
     */
    public synchronized boolean saveContent(String bid, String chapterId, String content) {
        boolean saved = true;
        // Synchronized so that two threads never delete and rewrite the same chapter file at once.
        File cacheFile = cacheFile(bid, chapterId);
        BufferedWriter bw = null;

        try {
            if (cacheFile.exists() && cacheFile.isFile()) {
                Logger.logDebug("requestChapters", "file.delete");
                cacheFile.delete();
            }

            Logger.logDebug("requestChapters", "save cache id --> " + chapterId);
            // FileWriter uses the platform default charset, the same one FileReader uses in
            // openReader, so written text reads back unchanged.
            bw = new BufferedWriter(new FileWriter(cacheFile));
            bw.write(content);

        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
            Logger.logDebug("requestChapters", "file IOException");
        } finally {
            // flush and close run in finally so the writer is released even after a failed write.
            // An IOException here makes the method return false.
            if (bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }

    /**
     * 保存阅读记录
     */
    public void saveHistory(int type, String bid, long chapterId, String title,
                            String author, int chapIndex, String chapTitle) {
        // Builds a new record from the arguments and passes it to writeHistory, which replaces any
        // earlier record for the book.
        DBookHistoryBean record = new DBookHistoryBean(bid, chapterId, type, 0, title, author,
                chapIndex, chapTitle);
        writeHistory(record);
    }

    /**
     * 标记章节为已付费状态
     */
    public void markChaptersPaid(String bid, int start, int count) {
        // The paid flags live only in the cached catalog, so this is a read, change and rewrite of
        // chapterlist.dat; nothing happens when there is no catalog or no chapter list.
        DCatalogBean catalog = readCatalog(bid);

        if (catalog != null) {
            List<DChaptersBean> chapters = catalog.getChapters();
            if (chapters != null) {
                int end = start + count;

                // Marks the half-open range from start to start + count; for example, start 10 and
                // count 3 mark indices 10, 11 and 12, and the range must stay within the chapter
                // list.
                for (int i = start; i < end; i++) {
                    chapters.get(i).setPayState(1);
                }

                writeCatalog(catalog, bid);
            }
        }
    }

    /**
     * 打开文件读取器
     */
    public static BufferedReader openReader(String bid, String chapterId) {
        // The caller owns the returned reader and must close it; null means either no cached file
        // or a failure to open it.
        File file = new File(cachePath(bid, chapterId));

        if (!file.exists()) {
            return null;
        }

		try {
            return new BufferedReader(new FileReader(file));
        } catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
