/*
 * Records reading progress for one book (its id, chapter id, chapter and page position, plus
 * cover, name, chapter count and intro) and persists it with Java object serialization. save
 * writes one instance to a file path and read loads it back. Both print and swallow errors, so a
 * caller learns of a failure only through a null returned by read.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util2.FileUtils;

public class DBookHistoryBean implements Serializable {
    private static final long serialVersionUID = 4212145943113568243L;
    private int chapter = 0;
    private int pagePos = 0;
    private String bookId;
    private long chapterId = 0l;
    private String cover;
    private String bookName;
    private int chapterCount = 0;
    private String intro;


    /**
     * The parameter order puts chapterId before chapter, unlike the field order, so callers
     * passing arguments by position must follow this signature.
     */
    public DBookHistoryBean(String bookId, long chapterId, int chapter, int pagePos, String cover,
                            String bookName, int chapterCount, String intro) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
        this.chapterId = chapterId;
        this.cover = cover;
        this.bookName = bookName;
        this.chapterCount = chapterCount;
        this.intro = intro;
    }

    public DBookHistoryBean() {
    }

    /**
     * Returns null when FileUtils.isFileExists reports no file, or when opening, reading or
     * casting fails, for example on a truncated file or a stream written under another
     * serialVersionUID. try-with-resources closes both streams on every path.
     */
    public static DBookHistoryBean read(String fileName) {
        if (!FileUtils.isFileExists(fileName)) {
            return null;
        }
        DBookHistoryBean book = null;
        try (FileInputStream fis = new FileInputStream(fileName);
             ObjectInputStream in = new ObjectInputStream(fis)) {
            book = (DBookHistoryBean) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return book;
    }

    /**
     * Creates or overwrites the file and writes a single object; any exception is printed and
     * dropped. Passing null writes a null reference, which read then returns as null.
     */
    public static void save(String fileName, DBookHistoryBean book) {
        try (FileOutputStream fos = new FileOutputStream(fileName);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(book);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPagePos(int pos) {
        pagePos = pos;
    }


}
