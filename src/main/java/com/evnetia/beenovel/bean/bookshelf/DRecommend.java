/*
 * Holds RecommendBooks, a serializable shelf book entry with book details, reading progress and
 * display flags, plus a chapter list reached through its accessors; two entries are the same book
 * when their _id values match.
 */
package com.evnetia.beenovel.bean.bookshelf;

import com.evnetia.beenovel.bean.bookDetail.DChaptersBean;

import java.io.Serializable;
import java.util.List;

public class DRecommend {

    public static class RecommendBooks implements Serializable {
        private List<DChaptersBean> bookChapterList;
        public boolean isTop = false;
        public boolean isSeleted = false;
        public boolean showCheckBox = false;
        public boolean hasCp;
        public String _id;
        public String cover;
        public boolean showRefresh;
        //本地存储的路径
        public String path = "";
        public int bookCompleteState;
        public String title;
        public String author;
        public int newChaptersCount;
        public String lastChapter;
        public int chaptersCount;
        public String shortIntro;
        public String updated = "";
        public String recentReadingTime = "";
        public String lastReadChapter;
        public boolean isJoinCollection = false;
        public int hasRead = 0;
        public int chapterIndex = 0;

        /**
         * Equality and hashCode both use _id alone, so sets and lookups treat entries with equal
         * _id as one book whatever their other fields; _id must be non-null for either to work.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RecommendBooks) {
                RecommendBooks item = (RecommendBooks) obj;
                return this._id.equals(item._id);
            }
            // Any other type falls back to identity comparison.
            return super.equals(obj);
        }

        public List<DChaptersBean> getBookChapters() {
            return bookChapterList;
        }

        @Override
        public int hashCode() {
            return _id.hashCode();
        }

        public void setBookChapters(List<DChaptersBean> bookChapterList) {
            this.bookChapterList = bookChapterList;
        }
    }
}
