/*
 * Serializable shelf entry for one book, holding the reader's last chapter and page, which
 * converts itself into two other types: clone(int) builds a DRecommend.RecommendBooks and
 * cloneRecord builds a DBookHistoryBean. Both read the same fields, so a new field must be copied
 * in each conversion that needs it.
 */
package com.evnetia.beenovel.bean.bookshelf;

import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;

import java.io.Serializable;

public class DBookShelf implements Serializable {
    private static final long serialVersionUID = 8586018847338241545L;

    /**
     * Named values 1 and 0; hasRead is a plain int, and this class never compares it with them.
     */
    public static final int SHELF_READ = 1;
    public static final int SHELF_UNREAD = 0;
    private long bookId;
    private String bookCover;
    private String bookTitle;
    private long chapterId;
    private String chapterTitle;
    private String intro;
    private int chapterSize;
    private int hasRead;

    /**
     * page and chapterIndex default to 0, and cloneRecord passes these zeros on when no setter has
     * run.
     */
    private int page=0;
    private int chapterIndex=0;

    public DBookShelf(){

    }

    /**
     * Takes an int, so it overloads rather than overrides Object.clone. It builds a new
     * RecommendBooks, copies the book fields, sets author and updated to empty strings, sets
     * isSeleted, isTop and hasCp to false and sets isJoinCollection to true; page is not copied.
     */
    public DRecommend.RecommendBooks clone(int newChaptersCount) {
        DRecommend.RecommendBooks recommendBooks = new DRecommend.RecommendBooks();
        recommendBooks._id = getBookId() + "";
        recommendBooks.author = "";
        recommendBooks.newChaptersCount = newChaptersCount;
        recommendBooks.chaptersCount = chapterSize;
        recommendBooks.isSeleted = false;
        recommendBooks.isTop = false;
        recommendBooks.cover = getBookCover();
        recommendBooks.hasCp = false;
        recommendBooks.title = getBookTitle();
        recommendBooks.shortIntro = intro;
        recommendBooks.hasRead = getHasRead();
        recommendBooks.chapterIndex = chapterIndex;
        recommendBooks.updated = "";
        // True only when some but not all chapters are new: chapterSize 50 with newChaptersCount 3
        // gives true, while a newChaptersCount of 0 or 50 gives false.
        recommendBooks.showRefresh = getChapterSize() > newChaptersCount && newChaptersCount != 0;
        recommendBooks.lastReadChapter = getChapterTitle();
        recommendBooks.isJoinCollection = true;
        return recommendBooks;
    }

    /**
     * Passes chapterIndex and page through, whereas DReadHistory.clone passes 0 for the index.
     */
    public DBookHistoryBean cloneRecord() {
        return new DBookHistoryBean(String.valueOf(getBookId()), getChapterId(), chapterIndex , page ,
                bookCover , bookTitle , chapterSize , intro);
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookIDStrinng() {
        return bookId + "";
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getIntro() {
        return intro;
    }

    public int getPage() {
        return page;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
