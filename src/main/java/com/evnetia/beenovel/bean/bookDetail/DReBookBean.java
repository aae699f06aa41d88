/*
 * Carries a lighter book record than DBookBean, and DRebookList holds lists of it. It has
 * identity, display text, a category name, a badge, counts, a completion state, tags as plain
 * strings, and sample fields naming a title, a paragraph and a next chapter. Accessors read and
 * write fields directly; getBookStringId and isCompleteBook are the only derived values and work
 * the same way as in DBookBean.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class DReBookBean implements Serializable {
    private static final long serialVersionUID = 1273959727102699142L;
    private long bookId;
    private String bookName;
    private String bookScore;
    private String author;
    private String cateName;
    private String badge;
    private String cover;
    private String intro;
    private long views;
    private int wordCount;
    private int bookCompleteState;
    /**
     * The four sample fields go together: sampleTitle and sampleParagraph hold text, while
     * sampleNextChapterTitle and sampleNextChapterId name another chapter. sampleNextChapterId is
     * 0 when unset.
     */
    private String sampleTitle;
    private String sampleParagraph;
    private String sampleNextChapterTitle;
    private long sampleNextChapterId;
    /**
     * Unlike DBookBean's List<DBookTag>, tags here are bare strings that carry no id.
     */
    private List<String> bookTags;

    public String getAuthor() {
        return author;
    }

    public String getBadge() {
        return badge;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookScore() {
        return bookScore;
    }

    /**
     * Concatenates bookId into decimal text, e.g. 987 gives "987".
     */
    public String getBookStringId() {
        return bookId + "";
    }

    public List<String> getBookTags() {
        return bookTags;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public long getSampleNextChapterId() {
        return sampleNextChapterId;
    }

    public String getSampleNextChapterTitle() {
        return sampleNextChapterTitle;
    }

    public String getSampleParagraph() {
        return sampleParagraph;
    }

    public String getSampleTitle() {
        return sampleTitle;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * True only when bookCompleteState equals DCatalogBean.BOOK_FINISH (1); the default 0 and any
     * other value give false.
     */
    public boolean isCompleteBook() {
        return bookCompleteState == DCatalogBean.BOOK_FINISH;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookScore(String bookScore) {
        this.bookScore = bookScore;
    }

    public void setBookTags(List<String> bookTags) {
        this.bookTags = bookTags;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSampleNextChapterId(long sampleNextChapterId) {
        this.sampleNextChapterId = sampleNextChapterId;
    }

    public void setSampleNextChapterTitle(String sampleNextChapterTitle) {
        this.sampleNextChapterTitle = sampleNextChapterTitle;
    }

    public void setSampleParagraph(String sampleParagraph) {
        this.sampleParagraph = sampleParagraph;
    }

    public void setSampleTitle(String sampleTitle) {
        this.sampleTitle = sampleTitle;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

}
