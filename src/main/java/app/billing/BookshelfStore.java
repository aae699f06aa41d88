/*
 * Keeps the bookshelf collection, the hot list and the home list as serialized lists in a
 * CacheStore opened at ApiCode.STORE_DIR under the keys "collection", "hotbook" and "homebook".
 * Every call reopens the store, loads the whole list, changes it in memory and puts it back, so a
 * change is saved only when the list is written again. Reads turn any failure into null.
 * updateReadProgress also moves the updated book to the end of the list and posts
 * EVENT_REFRESH_SHELF so listeners can reload the shelf. BookComparator orders the shelf with
 * pinned books first.
 */
package app.billing;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.ApiCode;
import app.util2.CacheStore;
import app.util2.Logger;

/**
 * 书架数据管理器 - 线程安全的单例模式
 */
public class BookshelfStore {

    private static volatile BookshelfStore instance;

    private BookshelfStore() {
    }

    public static BookshelfStore getInstance() {
        if (instance == null) {
            synchronized (BookshelfStore.class) {
                if (instance == null) {
                    instance = new BookshelfStore();
                }
            }
        }
        return instance;
    }



    public boolean addBook(DRecommend.RecommendBooks book) {
        // Duplicates are detected by _id only, so a second copy of an already shelved book is
        // rejected and false is returned.
        if (containsBook(book._id)) {
            return false; // Book already exists
        }

        List<DRecommend.RecommendBooks> collection = getCollection();
        // A missing collection starts as an empty list, so the first book added creates the
        // "collection" entry.
        if (collection == null) {
            collection = new ArrayList<>();
        }

        collection.add(book);
        saveCollection(collection);
        return true;
    }


    public void clearCollection() {
        CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
        // Removes the key entirely, whereas clearHotBooks keeps its key and stores an empty list.
        store.remove("collection");
    }

    public void clearHotBooks() {
        List<DHomeBook> books = getHotBooks();
        if (books != null) {
            books.clear();
            saveHotBooks(books);
        }
    }
    public List<DHomeBook> getHomeBooks() {
        try {
            CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
            // The stored object is cast unchecked; if it is not an ArrayList, the cast fails, the
            // error is logged and null is returned.
            return (ArrayList<DHomeBook>) store.get("homebook");
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return null;
    }
    public List<DHomeBook> getHotBooks() {
        try {
            CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
            return (ArrayList<DHomeBook>) store.get("hotbook");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取书
     */
    public List<DRecommend.RecommendBooks> getCollection() {
        try {
            CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
            return (ArrayList<DRecommend.RecommendBooks>) store.get("collection");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取排序后的书架
     */
    public List<DRecommend.RecommendBooks> getSortedCollection() {
        List<DRecommend.RecommendBooks> books = getCollection();
        if (books == null) {
            return null;
        }

        // Sorts the loaded list in place and does not save it, so the stored order stays as it
        // was.
        Collections.sort(books, new BookComparator());
        return books;
    }

    /**
     * 检查是否包含指定书
     */
    public boolean containsBook(String bookId) {
        try {
            List<DRecommend.RecommendBooks> collection = getCollection();
            // A missing or empty collection means the book is not shelved.
            if (collection == null || collection.isEmpty()) {
                return false;
            }

            for (DRecommend.RecommendBooks book : collection) {
                // Any throwable, such as one raised by an entry whose _id is null, ends the search
                // and gives false.
                if (book._id.equals(bookId)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Ignore exceptions in containsBook check
        }
        return false;
    }


    public void saveCollection(List<DRecommend.RecommendBooks> books) {
        CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
        store.put("collection", (Serializable) books);
    }

    public void saveHotBooks(List<DHomeBook> books) {
        CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
        store.put("hotbook", (Serializable) books);
    }

    public void saveHomeBooks(List<DHomeBook> books) {
        CacheStore store = CacheStore.open(ApiCode.STORE_DIR);
        store.put("homebook", (Serializable) books);
    }

    /**
     * 批量删除书
     */
    public void removeBooks(List<DRecommend.RecommendBooks> booksToRemove) {
        List<DRecommend.RecommendBooks> collection = getCollection();
        if (collection == null) {
            return;
        }

        // removeAll matches entries by the books' equals method, then the remaining list replaces
        // the stored one.
        collection.removeAll(booksToRemove);
        saveCollection(collection);
    }


    public synchronized void updateReadProgress(String bookId, String lastReadChapter,
                                                String updated, int newChaptersCount) {
        List<DRecommend.RecommendBooks> collection = getCollection();
        if (collection == null) {
            return;
        }

        try {
            for (DRecommend.RecommendBooks book : collection) {
                // Ids are matched ignoring case here, unlike containsBook, which matches exactly.
                if (book != null && book._id.equalsIgnoreCase(bookId)) {
                    book.lastReadChapter = lastReadChapter;
                    book.updated = updated;
                    book.newChaptersCount = newChaptersCount;
                    book.showRefresh = false;
                    book.hasRead = 1;

                    // Move the book to the end of the list
                    collection.remove(book);
                    // Removing and re-adding puts the book last in the stored list, so the stored
                    // order follows when a book was last read.
                    collection.add(book);

                    saveCollection(collection);
                    // The break is needed because the list was changed during the for-each loop;
                    // another iteration would throw ConcurrentModificationException.
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Notify about shelf refresh
        LiveEventBus.get("EVENT_REFRESH_SHELF").post("");
    }

    /**
     * 书籍比较器 - 置顶优先，其次按更新时间倒序
     */
    static class BookComparator implements Comparator<DRecommend.RecommendBooks> {
        @Override
        public int compare(DRecommend.RecommendBooks a, DRecommend.RecommendBooks b) {
            // The condition holds when both books have the same isTop value; only then are update
            // times compared, and otherwise the pinned book comes first.
            if ((a.isTop && b.isTop) || (!a.isTop && !b.isTop)) {
                if (b.updated == null) {
                    // Books with no update time go after those with one, and two books without one
                    // count as equal.
                    return a.updated == null ? 0 : -1; // 非null应该排在null前面
                }

                if (a.updated == null) {
                    return 1;  // null应该排在非null后面
                }

                // 都不为null才比较updated属性
                return b.updated.compareTo(a.updated);
            } else {
                return a.isTop ? -1 : 1;
            }
        }
    }
}
