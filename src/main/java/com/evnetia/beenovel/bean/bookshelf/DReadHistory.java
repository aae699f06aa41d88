/*
 * Serializable reading-history entry holding book and last-chapter details, the page, a creation
 * timestamp, an intro and a shelf flag. clone turns it into a DBookHistoryBean with arguments in
 * the same order as DBookShelf.cloneRecord.
 */
package com.evnetia.beenovel.bean.bookshelf;

import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;

import java.io.Serializable;

public class DReadHistory implements Serializable {
    private static final long serialVersionUID = -5691765948109478976L;

    /**
     * bookId
     */
    private long bookId;
    /**
     * bookTitle
     */
    private String bookTitle;
    /**
     * bookCover
     */
    private String bookCover;
    /**
     * chapterSize
     */
    private int chapterSize;
    /**
     * chapterId
     */
    private long chapterId;
    /**
     * chapterTitle
     */
    private String chapterTitle;
    /**
     * page
     */
    private int page;

    /**
     * createTs holds the value exactly as set, and only the getter scales it.
     */
    private long createTs;

    /**
     * 是否已被添加到书架
     */
    private boolean hasAddShelf;

    private String intro;

    /**
     * Every field starts at its default, so hasAddShelf reads false and createTs reads 0 until
     * they are set.
     */
    public DReadHistory() {
    }

    public String getBookCover() {
        return bookCover;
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

    public int getChapterSize() {
        return chapterSize;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    /**
     * Returns the stored value times 1000 as a long, so setCreateTs(1500) followed by
     * getCreateTs() gives 1500000. The getter and setter work on different scales, and passing a
     * getter result back into the setter multiplies it again.
     */
    public long getCreateTs() {
        return createTs * 1000L;
    }

    public String getIntro() {
        return intro;
    }

    public int getPage() {
        return page;
    }

    public boolean isHasAddShelf() {
        return hasAddShelf;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    /**
     * bookId is a long, and clone passes it on as decimal text through String.valueOf.
     */
    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setHasAddShelf(boolean hasAddShelf) {
        this.hasAddShelf = hasAddShelf;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns a new DBookHistoryBean built from these fields, not a copy of this object.
     * super.clone is never called, so Cloneable is not needed. A history entry has no chapter
     * index, so the index is 0 and the chapter id places the reader.
     */
    @Override
    public DBookHistoryBean clone() {
        // chapterTitle, createTs and hasAddShelf are not carried into the new bean.
        return new DBookHistoryBean(String.valueOf(getBookId()), getChapterId(), 0, page,
                bookCover, bookTitle, chapterSize, intro);
    }
}
