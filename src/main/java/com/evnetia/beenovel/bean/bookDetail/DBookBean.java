package com.evnetia.beenovel.bean.bookDetail;

import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * Describtion: 书籍详情
 */
public class DBookBean implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances written earlier
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 6098488354351936854L;
    private long bookId;
    private String bookName;
    private String cover;
    private String bookAuthor;
    private String intro;
    /**
     * views, score, presentCount and commentTotalSize start at 0, so an instance whose setters
     * were never called reports zero for each.
     */
    private long views = 0;
    private int chapterSize;
    private boolean hasAddShelf;
    private int score = 0;
    private String cateString;
    private int cate;
    /**
     * Defaults to an empty string rather than null, so getBookScore returns "" until setBookScore
     * is called.
     */
    private String bookScore = "";
    private String lastUpdateChapterName;
    private String authorId;
    private long presentCount = 0;
    private int commentTotalSize = 0;
    /**
     * Compared with DCatalogBean.BOOK_FINISH (1) in isCompleteBook; the default 0 equals
     * DCatalogBean.BOOK_CONTINUE.
     */
    private int bookCompleteState;
    private String authorAvatar;
    private List<DHomeBook> editorBooks;
    /**
     * Holds DBookBean elements, so a book nests other full book objects, and each of those may
     * carry its own recommendBooks.
     */
    private List<DBookBean> recommendBooks;
    private String editorWords;
    private List<DBookTag> tags;
    private int wordCount;
    private DCopyrightInfo copyrightInfo;
    private List<DBookComment> comments;
    private boolean limitFree;
    private DBookSeries bookSeries;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getBookAuthor() {
        return bookAuthor;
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

    public DBookSeries getBookSeries() {
        return bookSeries;
    }

    /**
     * Builds the id's decimal text by string concatenation, e.g. bookId 12345 gives "12345"; a
     * fresh instance gives "0".
     */
    public String getBookStringId() {
        return bookId + "";
    }

    public int getCate() {
        return cate;
    }

    public String getCateString() {
        return cateString;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public int getCommentTotalSize() {
        return commentTotalSize;
    }

    public List<DBookComment> getComments() {
        return comments;
    }

    public DCopyrightInfo getCopyrightInfo() {
        return copyrightInfo;
    }

    public String getCover() {
        return cover;
    }

    public List<DHomeBook> getEditorBooks() {
        return editorBooks;
    }

    public String getEditorWords() {
        return editorWords;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public long getPresentCount() {
        return presentCount;
    }

    public List<DBookBean> getRecommendBooks() {
        return recommendBooks;
    }

    public int getScore() {
        return score;
    }

    public List<DBookTag> getTags() {
        return tags;
    }

    public long getViews() {
        return views;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Only the exact value BOOK_FINISH (1) yields true; 0 (BOOK_CONTINUE) and any other number a
     * setter supplies yield false.
     */
    public boolean isCompleteBook() {
        return bookCompleteState == DCatalogBean.BOOK_FINISH;
    }

    public boolean isHasAddShelf() {
        return hasAddShelf;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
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

    public void setBookSeries(DBookSeries bookSeries) {
        this.bookSeries = bookSeries;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCateString(String cateString) {
        this.cateString = cateString;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setCommentTotalSize(int commentTotalSize) {
        this.commentTotalSize = commentTotalSize;
    }

    /**
     * Stores the given list itself, not a copy; every list setter in this class does the same.
     */
    public void setComments(List<DBookComment> comments) {
        this.comments = comments;
    }

    public void setCopyrightInfo(DCopyrightInfo copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEditorWords(String editorWords) {
        this.editorWords = editorWords;
    }

    public void setHasAddShelf(boolean hasAddShelf) {
        this.hasAddShelf = hasAddShelf;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    public void setPresentCount(long presentCount) {
        this.presentCount = presentCount;
    }

    public void setRecommendBooks(List<DBookBean> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTags(List<DBookTag> tags) {
        this.tags = tags;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

}
