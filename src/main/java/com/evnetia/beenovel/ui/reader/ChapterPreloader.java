/*
 * Chapter reader that, once the book's chapter list arrives, finds the current chapter by id,
 * tells the adapter, and prepares content if none is ready. After the current chapter is parsed or
 * a next or previous chapter is requested, it asks the adapter to load a small window of chapters.
 * loadDirection picks the window: 1 loads the neighbours on both sides, 2 loads the two chapters
 * ahead or behind. Only chapters for which BookFileCache.isExpired returns true are requested.
 * Downloaded checks and file reads go through BookFileCache using the book id and the chapter
 * string id.
 */
package com.evnetia.beenovel.ui.reader;

import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;

import app.billing.BookFileCache;
import app.util2.Logger;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterPreloader extends ChapterReader {

    public ChapterPreloader(PageView pageView, DRecommend.RecommendBooks book) {
        super(pageView, book);
    }

    @Override
    public void onBookChaptersLoaded() {
        // A null chapter list leaves every state unchanged, including chaptersLoaded.
        if (book.getBookChapters() == null) {
            return;
        }
        chapters = book.getBookChapters();
        // 重新计算阅读位置
        locateCurrentChapter();

        // 书籍载入完毕
        chaptersLoaded = true;
        // 提示完成
        if (adapter != null) {
            // The adapter is told only after currentIndex has been located, so it sees the
            // corrected position.
            adapter.onChaptersLoaded(chapters);
        }

        if (!isContentReady()) {
            prepareContent();
        }
    }

    /**
     * Window from currentIndex - 1 to currentIndex + 1, clamped to the list. With 5 chapters,
     * index 0 gives 0..1 and index 4 gives 3..4.
     */
    private void loadNearbyChapters() {
        if (null == adapter) {
            return;
        }

        // 装载前一个章节
        int nStart = currentIndex;
        // If currentIndex is already past the end, nEnd stays there and loadChapterRange clamps it
        // to the last chapter.
        int nEnd = currentIndex;

        // 装载缓冲
        if (nStart < chapters.size()) {
            //装载下一章节
            nEnd = currentIndex + 1;
            if (nEnd >= chapters.size()) {
                nEnd = chapters.size() - 1;
            }
        }

        // 装载章节
        if (currentIndex != 0) {
            if (--nStart < 0) {
                nStart = 0;
            }
        }
        loadChapterRange(nStart, nEnd);
    }

    // 请求加载下一章
    private void loadNextChapters() {
        // Window from currentIndex + 1 to currentIndex + 2. Nothing is loaded when the current
        // chapter is the last one.
        if (null == adapter) {
            return;
        }
        // 装载
        int nStart = currentIndex + 1;
        int nEnd = currentIndex + 2;
        if (nStart >= chapters.size()) {
            return;
        }

        // 装载缓冲
        if (nEnd > chapters.size()) {
            // With 5 chapters and index 3, nEnd is 5, which is not greater than 5, so it is left
            // as is. loadChapterRange then clamps it to 4.
            nEnd = chapters.size() - 1;
        }
        loadChapterRange(nStart, nEnd);
    }

    // 请求加载上一章
    private void loadPrevChapters() {
        if (null == adapter) {
            return;
        }

        // Window of the two chapters before the current one plus the current one. For example,
        // index 1 gives 0..1 after clamping.
        int nStart = currentIndex - 2;
        int nEnd = currentIndex;

        if (nStart < 0)
            nStart = 0;
        loadChapterRange(nStart, nEnd);
    }

    /**
     * Both ends are inclusive and clamped. With an empty list, end becomes -1, so the loop runs
     * zero times and nothing is requested.
     */
    private void loadChapterRange(int start, int end) {
        if (start < 0)
            start = 0;

        if (end >= chapters.size())
            end = chapters.size() - 1;

        List<DChaptersBean> tasks = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            DChaptersBean chapter = chapters.get(i);
            if (isChapterCached(chapter)) {
                tasks.add(chapter);
            }
        }

        // The adapter is called only when at least one chapter in the window passed the filter.
        if (!tasks.isEmpty()) {
            adapter.requestChapters(tasks);
        }
    }

    /**
     * Takes the first chapter whose id matches. If the id is 0 or less, or no chapter matches,
     * currentIndex and highlightIndex keep their old values.
     */
    private void locateCurrentChapter() {
        if (currentChapter.getChapterId() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                DChaptersBean chapter = chapters.get(i);
                if (currentChapter.getChapterId() == chapter.getId()) {
                    currentIndex = i;
                    highlightIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    protected boolean isChapterDownloaded(DChaptersBean chapter) {
        return BookFileCache.exists2(book._id, chapter.getStringId());
    }

    @Override
    protected BufferedReader openChapter(DChaptersBean targetChapter) throws Exception {
        return BookFileCache.openReader(book._id, targetChapter.getStringId());
    }

    @Override
    boolean onCurrentParsed() {
        // The base result is returned unchanged. Only loadDirection 1 triggers extra loading after
        // parsing.
        boolean result = super.onCurrentParsed();
        Logger.logDebug("requestChapters","START -- parseCurChapter");
        if (loadDirection == 1) {
            Logger.logDebug("requestChapters","loadCurrentChapter");
            loadNearbyChapters();
        }
        Logger.logDebug("requestChapters","END -- parseCurChapter");
        return result;
    }

    @Override
    boolean onNextChapterRequested() {
        boolean result = super.onNextChapterRequested();
        // Any loadDirection other than 1 or 2 loads nothing here.
        if (loadDirection == 2) {
            loadNextChapters();
        } else if (loadDirection == 1) {
            loadNearbyChapters();
        }
        return result;
    }

    @Override
    boolean onPrevChapterRequested() {
        boolean result = super.onPrevChapterRequested();
        if (loadDirection == 2) {
            loadPrevChapters();
        } else if (loadDirection == 1) {
            loadNearbyChapters();
        }
        return result;
    }

    /**
     * The answer is whatever BookFileCache.isExpired returns. A true value puts the chapter into
     * the request list.
     */
    protected boolean isChapterCached(DChaptersBean chapter) {
        return BookFileCache.isExpired(book._id, chapter.getStringId());
    }

    @Override
    public void onPageChanged() {
        super.onPageChanged();
    }

    /**
     * Same steps as onBookChaptersLoaded, except that chaptersLoaded is not set and prepareContent
     * is not called.
     */
    @Override
    public void onChaptersRefreshed() {
        if (book.getBookChapters() == null) {
            return;
        }
        // 重新统计数量
        synchronized (this) {
            // The list reference is swapped while holding this object's monitor. Only this
            // assignment is guarded, not the locate or notify steps that follow.
            chapters = book.getBookChapters();
        }
        // 重新计算阅读位置
        locateCurrentChapter();
        // 提示完成
        if (adapter != null) {
            adapter.onChaptersLoaded(chapters);
        }

    }
}
