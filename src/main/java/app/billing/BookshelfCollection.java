/*
 * Keeps a bookshelf list of recommended books serialized in a cache store under one key, and reads
 * and rewrites the whole list on every operation. addBook, containsBook and updateReadProgress
 * each load the list through getBooks and persist changes through saveBooks, so no in-memory copy
 * is shared between calls. getSortedBooks orders the loaded list with BookComparator, putting top
 * books first and ordering each group by its updated value in descending order.
 */
package app.billing;

import com.evnetia.beenovel.bean.bookshelf.DRecommend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.ApiCode;
import app.util2.CacheStore;

public class BookshelfCollection {

    private volatile static BookshelfCollection instance;

    private BookshelfCollection() {}

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock means concurrent first calls create only one.
     */
    public static BookshelfCollection getInstance() {
        if (instance == null) {
            synchronized (BookshelfCollection.class) {
                if (instance == null) {
                    instance = new BookshelfCollection();
                }
            }
        }
        return instance;
    }

    public boolean addBook(DRecommend.RecommendBooks book) {
        UserSession user = UserSession.getInstance();
        if (user.isLoggedIn())
            return false;

        if (book == null)
            return false;

        if (containsBook(book._id)) {
            return false;
        }

        // A missing cache entry comes back as null, so the first saved book starts a new list.
        List<DRecommend.RecommendBooks> books = getBooks();
        if (books == null) {
            books = new ArrayList<DRecommend.RecommendBooks>();
        }
        books.add(book);
        saveBooks(books);
        return true;
    }

    /**
     * Returns null when nothing has been saved under the "collection" key.
     */
    public List<DRecommend.RecommendBooks> getBooks() {
        var storage = CacheStore.open(ApiCode.CACHE_COLLECTION);
        return (List<DRecommend.RecommendBooks>) storage.getAsObject("collection");
    }

    public List<DRecommend.RecommendBooks> getSortedBooks() {
        var books = getBooks();
        if (books == null)
            return null;
        // Sorts the loaded list in place and returns it; the sorted order is not written back to
        // the cache.
        Collections.sort(books, new BookComparator());
        return books;
    }

    public boolean containsBook(String bookId) {
        var books = getBooks();
        if (books != null && !books.isEmpty()) {
            for (DRecommend.RecommendBooks book : books) {
                if (book._id.equals(bookId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveBooks(List<DRecommend.RecommendBooks> books) {
        var storage = CacheStore.open(ApiCode.CACHE_COLLECTION);
        storage.put("collection", (Serializable) books);
    }

    public synchronized void updateReadProgress(String bookId, String chapter, String updated) {
        var books = getBooks();
        if (books == null)
            return;

        // Removing and re-adding the matched book moves it to the end of the stored list; the
        // break right after stops the for-each before the modified list is iterated again, which
        // would otherwise throw ConcurrentModificationException.
        for (DRecommend.RecommendBooks book : books) {
            if (book._id.equalsIgnoreCase(bookId)) {
                book.lastReadChapter = chapter;
                book.updated = updated;

                books.remove(book);
                books.add(book);
                saveBooks(books);
                break;
            }
        }
    }

    /**
     * Orders top books before others; within the same group, compares the updated strings in
     * reverse so the greater value comes first, and a null updated sorts after any non-null one.
     * Example: two non-top books with updated "b" and "a" put the "b" book first; a top book with
     * null updated still precedes every non-top book.
     */
    static class BookComparator implements Comparator<DRecommend.RecommendBooks> {

        @Override
        public int compare(DRecommend.RecommendBooks left, DRecommend.RecommendBooks right) {
            if (left.isTop && right.isTop || !left.isTop && !right.isTop) { // both are top or not top book
                if (right.updated == null)
                    return left.updated == null ? 0 : -1;

                if (left.updated == null)
                    return 1;

                // most recently updated first
                return right.updated.compareTo(left.updated);
            } else {
                return left.isTop ? -1 : 1;
            }
        }
    }
}
