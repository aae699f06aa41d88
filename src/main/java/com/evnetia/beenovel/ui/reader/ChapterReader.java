/*
 * Holds a book's chapter list, the reading position and the state of the current chapter, and cuts
 * that chapter's text into pages that fit the PageView. Paging calls move within the pages and
 * step to the neighbouring chapter at either end, after asking the listener whether it may be
 * read. A chapter is read through openChapter only once isChapterDownloaded allows it; until then
 * the status stays loading until onChapterReady. drawPage paints the page or a status message with
 * a header, counter, battery and clock, and saveReadProgress writes the position to BookFileCache.
 */
package com.evnetia.beenovel.ui.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.bean.bookDetail.DBookHistoryBean;
import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;

import app.billing.BookFileCache;
import app.util2.Logger;
import app.util2.Preferences;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lays the text of the current chapter out into pages for a PageView and keeps the reading
 * position (chapter index and page). Chapter files come from the subclass (openChapter); chapters
 * that are not on disk yet are asked for through the ChapterListener.
 */
public abstract class ChapterReader {
    public static final int STATUS_LOADING = 1;   // 正在加载
    public static final int STATUS_FINISH = 2;    // 加载完成
    public static final int STATUS_ERROR = 3;     // 加载错误
    public static final int STATUS_EMPTY = 4;     // 没有章节
    public static final int STATUS_LOCKED = 5;    // 章节未解锁

    /**
     * canReadChapter gates every chapter change. onChapterChange and onChapterOpened report moves,
     * onPageChanged reports the page index and count, and requestCurrentChapter calls
     * requestChapters with a one-item list.
     */
    public interface ChapterListener {
        void onChapterChange(int pos);

        void onPageChanged(int pagePos, int pageCount);

        void requestChapters(List<DChaptersBean> chapters);

        void onLastChapterReached();

        boolean canReadChapter(int type, int position, boolean isCharge);

        void onChapterOpened(int chapterIndex);

        void onChaptersLoaded(List<DChaptersBean> chapters);
    }

    /**
     * One laid-out page. Lines ending with '\n' close a paragraph; the first titleLines lines are
     * the chapter title.
     */
    static class Page {
        /**
         * Index of this page in the list built by layoutPages.
         */
        int position;
        /**
         * Offset in the chapter text of the first body character on this page, 0 on the first
         * page. relayout uses it to find the matching page after a size change.
         */
        int start;
        int titleLines;
        List<String> lines = new ArrayList<>();
    }

    protected PageView pageView;
    protected DRecommend.RecommendBooks book;
    protected List<DChaptersBean> chapters = new ArrayList<>();
    /**
     * The listener. While it is null, every chapter counts as readable and no callbacks are made.
     */
    protected ChapterListener adapter;
    /**
     * Reading-history record loaded in the constructor. markCurrent keeps it on the current
     * chapter, and saveReadProgress writes it out.
     */
    protected DBookHistoryBean currentChapter;
    /**
     * saveReadProgress writes nothing while this is false, and closeBook clears it.
     */
    protected boolean chaptersLoaded = false;
    protected int currentIndex = 0;
    protected int highlightIndex = 0;
    /**
     * Set to 2 just before paging across into another chapter, and to 1 on the other chapter
     * changes.
     */
    protected int loadDirection = 1;

    /**
     * Pages of the current chapter. They are set to null when a chapter is locked, fails or waits
     * for its download, and by closeBook.
     */
    private List<Page> pages;
    /**
     * Raw text of the last parsed chapter, kept so relayout can split it again without reading the
     * file.
     */
    private String chapterText;
    /**
     * Whether the last layout had a positive text area. While it is false, parsing does not clamp
     * pagePos, so a pending Integer.MAX_VALUE survives until the view has a size.
     */
    private boolean laidOut = false;
    /**
     * May hold Integer.MAX_VALUE until a layout clamps it to the last page.
     */
    private int pagePos = 0;
    private int status = STATUS_LOADING;
    /**
     * Index last reported through onChapterOpened; -1 makes the next successful parse report
     * again.
     */
    private int shownIndex = -1;

    private PageStyle pageStyle;
    private boolean nightMode;
    private int textSize;
    private int titleSize;
    private int lineSpace;
    private int titleSpace;
    private int paragraphSpace;
    private int marginWidth;
    private int marginTop;
    private int marginBottom;
    private int viewWidth;
    private int viewHeight;
    private int battery = 100;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * pageView is stored first because dp and sp read its resources. The saved chapter and page
     * come from the book's history record, or from a fresh record when there is none.
     */
    public ChapterReader(PageView pageView, DRecommend.RecommendBooks book) {
        this.pageView = pageView;
        this.book = book;
        currentChapter = BookFileCache.getInstance().readHistory(book._id);
        if (currentChapter == null) {
            currentChapter = new DBookHistoryBean();
            currentChapter.setBookId(book._id);
        }
        currentIndex = currentChapter.getChapter();
        highlightIndex = currentIndex;
        pagePos = currentChapter.getPagePos();

        ReadSettings settings = ReadSettings.getInstance();
        pageStyle = settings.getReadStyle();
        nightMode = settings.isNightMode();
        marginWidth = dp(16);
        marginTop = dp(28);
        marginBottom = dp(28);
        tipPaint.setTextSize(sp(12));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // setTextSize derives the title size and all spacing, so it has to run before any layout.
        setTextSize(settings.getReadTextSize());
        applyColors();
        pageView.setPageMode(settings.getReadMode());
    }

    public abstract void onBookChaptersLoaded();

    public abstract void onChaptersRefreshed();

    protected abstract boolean isChapterDownloaded(DChaptersBean chapter);

    /**
     * A null reader leaves the chapter in the loading state, and a thrown exception turns it into
     * the error state.
     */
    protected abstract BufferedReader openChapter(DChaptersBean targetChapter) throws Exception;

    public void setChapterListener(ChapterListener listener) {
        this.adapter = listener;
    }

    public DRecommend.RecommendBooks getBook() {
        return book;
    }

    public int getChapterPos() {
        return currentIndex;
    }

    /**
     * pos must be a valid index, or List.get throws; the same holds for getChapterType and
     * isChargeChapter.
     */
    public DChaptersBean getChapter(int pos) {
        return chapters.get(pos);
    }

    public DChaptersBean getCurrentChapter() {
        if (chapters == null || currentIndex < 0 || currentIndex >= chapters.size()) {
            return null;
        }
        return chapters.get(currentIndex);
    }

    public int getChapterType(int pos) {
        return chapters.get(pos).getPayState();
    }

    public boolean isChargeChapter(int pos) {
        return chapters.get(pos).isNeedLogin();
    }

    public int getPageStatus() {
        return status;
    }

    /**
     * Reads the chapter list now set on the book, then opens the saved position.
     */
    public void startReading() {
        onBookChaptersLoaded();
    }

    protected boolean isContentReady() {
        return status == STATUS_FINISH && pages != null;
    }

    /**
     * Opens the current chapter: a chapter the listener does not allow stays locked, a chapter
     * on disk is laid out, any other one waits for its download.
     */
    protected void prepareContent() {
        loadDirection = 1;
        // With no chapters the status becomes empty and nothing is read.
        if (chapters == null || chapters.isEmpty()) {
            status = STATUS_EMPTY;
            pageView.invalidate();
            return;
        }
        // Example: a saved index of 120 in a 100-chapter book resets to chapter 0, page 0.
        if (currentIndex < 0 || currentIndex >= chapters.size()) {
            currentIndex = 0;
            pagePos = 0;
        }
        highlightIndex = currentIndex;
        // A locked chapter drops any old pages, so drawPage shows its title instead.
        if (!canRead(currentIndex)) {
            pages = null;
            status = STATUS_LOCKED;
            pageView.invalidate();
            return;
        }
        onCurrentParsed();
    }

    boolean onCurrentParsed() {
        return parseCurrentChapter();
    }

    /**
     * No bounds check here, because nextPage has already checked that a next chapter exists and
     * may be read.
     */
    boolean onNextChapterRequested() {
        currentIndex++;
        return openNewChapter(0);
    }

    boolean onPrevChapterRequested() {
        currentIndex--;
        // Integer.MAX_VALUE is clamped to pages.size() - 1, so paging back opens on the last page,
        // for example page 6 of a 7-page chapter.
        return openNewChapter(Integer.MAX_VALUE);
    }

    private boolean openNewChapter(int page) {
        highlightIndex = currentIndex;
        pagePos = page;
        // markCurrent and onChapterChange run before parsing, so the history and the listener move
        // to the new chapter even when its file is not on disk yet.
        markCurrent();
        if (adapter != null) {
            adapter.onChapterChange(currentIndex);
        }
        boolean ready = parseCurrentChapter();
        if (!ready) {
            // the chapter itself is missing: ask for the chapters around it
            loadDirection = 1;
        }
        return ready;
    }

    public void onPageChanged() {
        if (adapter != null && pages != null) {
            adapter.onPageChanged(pagePos, pages.size());
        }
    }

    public boolean nextPage() {
        if (chapters == null || chapters.isEmpty()) {
            return false;
        }
        // Example with 5 pages: pagePos 3 moves to 4, while pagePos 4 falls through to the next
        // chapter. A chapter that is still loading or failed also falls through.
        if (status == STATUS_FINISH && pages != null && pagePos < pages.size() - 1) {
            pagePos++;
            onPageChanged();
            pageView.invalidate();
            return true;
        }
        if (currentIndex + 1 >= chapters.size()) {
            if (adapter != null) {
                adapter.onLastChapterReached();
            }
            return false;
        }
        if (!canRead(currentIndex + 1)) {
            return false;
        }
        loadDirection = 2;
        onNextChapterRequested();
        pageView.invalidate();
        return true;
    }

    public boolean prevPage() {
        if (chapters == null || chapters.isEmpty()) {
            return false;
        }
        // Mirrors nextPage: page 0, or a chapter without pages, steps to the previous chapter,
        // which opens on its last page.
        if (status == STATUS_FINISH && pages != null && pagePos > 0) {
            pagePos--;
            onPageChanged();
            pageView.invalidate();
            return true;
        }
        if (currentIndex - 1 < 0) {
            return false;
        }
        if (!canRead(currentIndex - 1)) {
            return false;
        }
        loadDirection = 2;
        onPrevChapterRequested();
        pageView.invalidate();
        return true;
    }

    public void skipToChapter(int pos) {
        if (chapters == null || pos < 0 || pos >= chapters.size()) {
            return;
        }
        if (!canRead(pos)) {
            return;
        }
        currentIndex = pos;
        highlightIndex = pos;
        pagePos = 0;
        // shownIndex is reset so onChapterOpened fires even when jumping to the chapter already
        // shown.
        shownIndex = -1;
        markCurrent();
        loadDirection = 1;
        if (adapter != null) {
            adapter.onChapterChange(currentIndex);
        }
        onCurrentParsed();
        pageView.invalidate();
    }

    /**
     * True when the downloaded chapter is the one the page is waiting for.
     */
    public boolean checkChapterLoaded(String chapterId) {
        DChaptersBean chapter = getCurrentChapter();
        // Returns false once the chapter is laid out or locked, and compares ids as strings.
        return chapter != null && status != STATUS_FINISH && status != STATUS_LOCKED
                && chapter.getStringId().equals(chapterId);
    }

    /**
     * The current chapter has arrived on disk: lay it out and show it.
     */
    public void onChapterReady() {
        // Runs the same checks as any open, so a file that still cannot be read leaves the status
        // at loading or error.
        parseCurrentChapter();
        pageView.invalidate();
    }

    public void requestCurrentChapter() {
        DChaptersBean chapter = getCurrentChapter();
        if (chapter == null) {
            return;
        }
        // A redraw in the loading state is requested before the listener is asked for the chapter.
        status = STATUS_LOADING;
        pageView.invalidate();
        if (adapter != null) {
            adapter.requestChapters(Collections.singletonList(chapter));
        }
    }

    public void reloadCurrentChapter() {
        requestCurrentChapter();
    }

    public void showLoadError() {
        status = STATUS_ERROR;
        pageView.invalidate();
    }

    public void refreshPayState(boolean paid) {
        // A paid locked chapter goes back to loading. Its text is laid out only when a later
        // onChapterReady or chapter open parses it.
        if (paid && status == STATUS_LOCKED) {
            status = STATUS_LOADING;
        }
        pageView.invalidate();
    }

    public void saveReadProgress() {
        DChaptersBean chapter = getCurrentChapter();
        if (!chaptersLoaded || chapter == null) {
            return;
        }
        currentChapter.setBookId(book._id);
        currentChapter.setChapter(currentIndex);
        currentChapter.setChapterId(chapter.getId());
        // An unclamped Integer.MAX_VALUE, from a chapter never laid out, is saved as page 0.
        currentChapter.setPagePos(pagePos == Integer.MAX_VALUE ? 0 : pagePos);
        currentChapter.setCover(book.cover);
        currentChapter.setBookName(book.title);
        currentChapter.setChapterCount(chapters.size());
        currentChapter.setIntro(book.shortIntro);
        BookFileCache.getInstance().writeHistory(currentChapter);
        Preferences.getInstance().putString("recentReadBookId", book._id);
    }

    public void closeBook() {
        chaptersLoaded = false;
        // With the listener gone, canRead lets every chapter through, and no callbacks are made
        // until setChapterListener is called again.
        adapter = null;
        pages = null;
        status = STATUS_LOADING;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        applyColors();
        pageView.invalidate();
    }

    public void onNightModeChanged(boolean nightMode) {
        setNightMode(nightMode);
    }

    public void onPageStyleChanged(PageStyle style) {
        // the night background follows the night mode switch and is not kept as a day style
        if (style != PageStyle.NIGHT) {
            ReadSettings.getInstance().setReadStyle(style);
            pageStyle = style;
        }
        applyColors();
        pageView.invalidate();
    }

    public void onPageModeChanged(PageMode mode) {
        ReadSettings.getInstance().setReadMode(mode);
        pageView.setPageMode(mode);
    }

    public void onTextSizeChanged(int size) {
        ReadSettings.getInstance().setReadTextSize(size);
        setTextSize(size);
        relayout();
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidate();
    }

    public void updateTime() {
        pageView.invalidate();
    }

    /**
     * Called by the PageView when its size is known or changes.
     */
    void prepareDisplay(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        relayout();
    }

    private boolean canRead(int pos) {
        if (adapter == null) {
            return true;
        }
        return adapter.canReadChapter(getChapterType(pos), pos, isChargeChapter(pos));
    }

    /**
     * Reads the current chapter from disk and splits it into pages. Returns false (and waits)
     * when the chapter is not downloaded yet or cannot be read.
     */
    private boolean parseCurrentChapter() {
        DChaptersBean chapter = getCurrentChapter();
        // No current chapter, because the index is out of range, gives the empty state.
        if (chapter == null) {
            status = STATUS_EMPTY;
            return false;
        }
        // Not yet on disk: the status stays loading and the old pages are dropped.
        if (!isChapterDownloaded(chapter)) {
            pages = null;
            status = STATUS_LOADING;
            return false;
        }
        String content;
        try {
            content = readContent(chapter);
        } catch (Exception e) {
            Logger.logError(e.toString());
            pages = null;
            status = STATUS_ERROR;
            return false;
        }
        if (content == null) {
            pages = null;
            status = STATUS_LOADING;
            return false;
        }
        chapterText = content;
        pages = layoutPages(chapter.getTitle(), content);
        // pagePos is clamped here only when the view had a size; otherwise relayout clamps it once
        // prepareDisplay supplies a size.
        if (laidOut) {
            clampPagePos();
        }
        status = STATUS_FINISH;
        markCurrent();
        // onChapterOpened fires once per newly shown index, so parsing the same chapter again, for
        // example through onChapterReady, does not repeat it.
        if (shownIndex != currentIndex) {
            shownIndex = currentIndex;
            if (adapter != null) {
                adapter.onChapterOpened(currentIndex);
            }
        }
        onPageChanged();
        return true;
    }

    private void markCurrent() {
        DChaptersBean chapter = getCurrentChapter();
        if (chapter != null) {
            currentChapter.setChapter(currentIndex);
            currentChapter.setChapterId(chapter.getId());
        }
    }

    private void clampPagePos() {
        if (pagePos >= pages.size()) {
            pagePos = pages.size() - 1;
        }
        if (pagePos < 0) {
            pagePos = 0;
        }
    }

    private String readContent(DChaptersBean chapter) throws Exception {
        // Each line gets '\n' appended, the last one too, so non-empty text ends with a line
        // break. The reader is closed even when reading throws.
        BufferedReader reader = openChapter(chapter);
        if (reader == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Lays the chapter out again after a size change, keeping the page that holds the first
     * character of the page being read.
     */
    private void relayout() {
        // With no laid-out chapter there is nothing to re-page, and the new size is used when the
        // chapter is next parsed.
        if (status != STATUS_FINISH || pages == null) {
            pageView.invalidate();
            return;
        }
        DChaptersBean chapter = getCurrentChapter();
        if (chapter == null || chapterText == null) {
            return;
        }
        // If the old layout had no area, pagePos is left as it was, for example Integer.MAX_VALUE,
        // and is clamped below instead of being matched by text offset.
        boolean keepStart = laidOut;
        int start = pages.get(Math.max(0, Math.min(pagePos, pages.size() - 1))).start;
        pages = layoutPages(chapter.getTitle(), chapterText);
        if (keepStart) {
            pagePos = 0;
            for (Page page : pages) {
                // Starts grow with position, so the loop ends on the last page starting at or
                // before the old start. Example: old start 1200 and new starts 0, 900 and 1800
                // give page 1.
                if (page.start <= start) {
                    pagePos = page.position;
                }
            }
        }
        clampPagePos();
        onPageChanged();
        pageView.invalidate();
    }

    private List<Page> layoutPages(String title, String content) {
        List<Page> result = new ArrayList<>();
        // Text area inside the margins; a view not yet measured gives zero or negative values.
        int visibleWidth = viewWidth - marginWidth * 2;
        int visibleHeight = viewHeight - marginTop - marginBottom;
        Page page = new Page();
        // Without space the result is one empty page, and laidOut becomes false.
        laidOut = visibleWidth > 0 && visibleHeight > 0;
        if (!laidOut) {
            result.add(page);
            return result;
        }
        int y = 0;
        // 标题
        String text = title;
        // Title lines all go on the first page with no height check, and each adds titleSize +
        // titleSpace to y.
        while (text.length() > 0) {
            int count = wordBreak(text, titlePaint.breakText(text, true, visibleWidth, null));
            page.lines.add(text.substring(0, count));
            page.titleLines++;
            text = text.substring(count);
            y += titleSize + titleSpace;
        }
        if (page.titleLines > 0) {
            y += paragraphSpace;
        }
        // 正文
        String[] paragraphs = content.split("\n");
        // offset tracks where each paragraph starts in content, adding 1 for the '\n' that split
        // removed. Example: in "ab\n  cd", the paragraph "  cd" starts at 3 and its trimmed text
        // at 5.
        int offset = 0;
        for (String paragraph : paragraphs) {
            int paragraphStart = offset;
            offset += paragraph.length() + 1;
            String line = paragraph.trim();
            if (line.isEmpty()) {
                continue;
            }
            int lineStart = paragraphStart + paragraph.indexOf(line);
            while (line.length() > 0) {
                // A new page starts when the next line would pass the bottom, unless the page is
                // still empty, so every page holds at least one line even on a very short view.
                if (y + textSize > visibleHeight && !page.lines.isEmpty()) {
                    page.position = result.size();
                    result.add(page);
                    page = new Page();
                    page.start = lineStart;
                    y = 0;
                }
                int count = wordBreak(line, textPaint.breakText(line, true, visibleWidth, null));
                String part = line.substring(0, count);
                line = line.substring(count);
                lineStart += count;
                // The last piece of a paragraph keeps a trailing '\n' and is followed by
                // paragraphSpace, while the other pieces get lineSpace. drawContent uses the same
                // steps, so the drawn page matches this height check.
                if (line.length() == 0) {
                    page.lines.add(part + "\n");
                    y += textSize + paragraphSpace;
                } else {
                    page.lines.add(part);
                    y += textSize + lineSpace;
                }
            }
        }
        // The final page is always added, so content with no text still yields one page holding
        // only the title.
        page.position = result.size();
        result.add(page);
        return result;
    }

    /**
     * Moves a line break back to the last space so that words are not split; a single word wider
     * than the line is still cut.
     */
    private int wordBreak(String text, int count) {
        // A width too small for one character still takes one, so the layout loops always advance.
        if (count <= 0) {
            return 1;
        }
        if (count >= text.length() || text.charAt(count) == ' ') {
            return count;
        }
        // Example: "hello world" cut at 8, inside "world", moves back to 6 and leaves "hello " on
        // the line. A space at index 0 does not count, so the cut stays where it was.
        int space = text.lastIndexOf(' ', count - 1);
        return space > 0 ? space + 1 : count;
    }

    /**
     * Draws the page being read (or the loading / error state) onto the canvas.
     */
    void drawPage(Canvas canvas) {
        Context context = pageView.getContext();
        PageStyle style = nightMode ? PageStyle.NIGHT : pageStyle;
        canvas.drawColor(ContextCompat.getColor(context, style.getBgColor()));
        DChaptersBean chapter = getCurrentChapter();
        // The header baseline sits about the middle of the top margin, and the chapter title is
        // cut to one line of the text width.
        float tipBaseline = marginTop / 2f + tipPaint.getTextSize() / 2f;
        if (chapter != null) {
            String tipTitle = chapter.getTitle();
            int count = tipPaint.breakText(tipTitle, true, viewWidth - marginWidth * 2, null);
            canvas.drawText(tipTitle.substring(0, count), marginWidth, tipBaseline, tipPaint);
        }
        // An unclamped pagePos, such as Integer.MAX_VALUE before the view has a size, fails this
        // check and falls to the message branch, which has no message for the finished state.
        if (status == STATUS_FINISH && pages != null && pagePos < pages.size()) {
            drawContent(canvas, pages.get(pagePos));
            String pageTip = (pagePos + 1) + "/" + pages.size();
            float bottomBaseline = viewHeight - marginBottom / 2f + tipPaint.getTextSize() / 2f;
            canvas.drawText(pageTip, viewWidth - marginWidth - tipPaint.measureText(pageTip), bottomBaseline, tipPaint);
        } else {
            String message = null;
            // The empty status draws no message. The locked status shows the chapter title, cut to
            // one line and centred.
            if (status == STATUS_LOADING) {
                message = context.getString(R.string.book_batch_data);
            } else if (status == STATUS_ERROR) {
                message = context.getString(R.string.chapter_error);
            } else if (status == STATUS_LOCKED && chapter != null) {
                message = chapter.getTitle();
            }
            if (message != null) {
                int count = textPaint.breakText(message, true, viewWidth - marginWidth * 2, null);
                message = message.substring(0, count);
                canvas.drawText(message, (viewWidth - textPaint.measureText(message)) / 2f,
                        viewHeight / 2f, textPaint);
            }
        }
        drawBatteryAndTime(canvas);
    }

    private void drawContent(Canvas canvas, Page page) {
        // y is the baseline: each line adds its text size before drawing and its spacing after,
        // matching the y steps in layoutPages.
        float y = marginTop;
        for (int i = 0; i < page.lines.size(); i++) {
            String line = page.lines.get(i);
            if (i < page.titleLines) {
                y += titleSize;
                canvas.drawText(line, marginWidth, y, titlePaint);
                y += titleSpace;
                if (i == page.titleLines - 1) {
                    y += paragraphSpace;
                }
                continue;
            }
            y += textSize;
            if (line.endsWith("\n")) {
                // The trailing '\n' is left out of the drawn range.
                canvas.drawText(line, 0, line.length() - 1, marginWidth, y, textPaint);
                y += paragraphSpace;
            } else {
                canvas.drawText(line, marginWidth, y, textPaint);
                y += lineSpace;
            }
        }
    }

    private void drawBatteryAndTime(Canvas canvas) {
        float textHeight = tipPaint.getTextSize();
        float bottom = viewHeight - marginBottom / 2f + textHeight / 2f;
        // The battery outline is 20 by 10 dp with a 2 dp tip on the right. The fill is (20 - 4) dp
        // times the level, so 50 percent gives 8 dp.
        int outerWidth = dp(20);
        int outerHeight = dp(10);
        float left = marginWidth;
        float top = bottom - outerHeight;
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(dp(1));
        canvas.drawRect(left, top, left + outerWidth, bottom, batteryPaint);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left + outerWidth, top + outerHeight / 4f, left + outerWidth + dp(2),
                bottom - outerHeight / 4f, batteryPaint);
        float inner = (outerWidth - dp(4)) * Math.max(0, Math.min(100, battery)) / 100f;
        canvas.drawRect(left + dp(2), top + dp(2), left + dp(2) + inner, bottom - dp(2), batteryPaint);
        // The current time in 24-hour HH:mm, drawn right of the battery on the same baseline.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time, left + outerWidth + dp(8), bottom, tipPaint);
    }

    private void setTextSize(int size) {
        // Example: with size 40 px, lineSpace is 20 and paragraphSpace 40, titleSize is 40 px plus
        // 4 sp, and titleSpace is half of titleSize.
        textSize = size;
        titleSize = size + sp(4);
        lineSpace = size / 2;
        titleSpace = titleSize / 2;
        paragraphSpace = size;
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
    }

    private void applyColors() {
        Context context = pageView.getContext();
        int color = ContextCompat.getColor(context, nightMode ? R.color.white4 : R.color.btn_txt_color);
        textPaint.setColor(color);
        titlePaint.setColor(color);
        tipPaint.setColor(color);
        // Alpha is set after setColor because setColor replaces it; 160 of 255 dims the tips and
        // the battery.
        tipPaint.setAlpha(160);
        batteryPaint.setColor(color);
        batteryPaint.setAlpha(160);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                pageView.getResources().getDisplayMetrics());
    }

    private int sp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                pageView.getResources().getDisplayMetrics());
    }
}
