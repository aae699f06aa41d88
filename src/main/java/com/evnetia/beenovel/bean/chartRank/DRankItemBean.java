package com.evnetia.beenovel.bean.chartRank;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of a ranking list; each book is a map (cover, bookName, intro, bookId).
 */
public class DRankItemBean implements Serializable {

    private List<Map<String, Object>> books;

    public List<Map<String, Object>> getBooks() {
        return books;
    }
}
