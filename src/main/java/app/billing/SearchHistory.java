/*
 * Keeps a short list of search strings in a cache store under the "search" key, loading and
 * rewriting the whole list on each change. addSearch accepts only digit strings not already stored
 * and stops accepting once ten are kept; joinSearches turns the stored list into one
 * comma-separated string.
 */
package app.billing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.ApiCode;
import app.util2.CacheStore;

public class SearchHistory {

    private volatile static SearchHistory instance;

    private SearchHistory() {}

    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    public boolean addSearch(String text) {
        if (!isNumeric(text))
            return false;

        UserSession user = UserSession.getInstance();
        if (user.isLoggedIn())
            return false;

        if (text == null)
            return false;

        if (containsSearch(text))
            return false;

        List<String> searches = loadSearches();
        if (searches == null) {
            searches = new ArrayList<>();
        }

        // The list is capped at ten entries with no eviction: an eleventh distinct search is
        // rejected rather than replacing an older one.
        if (searches.size() >= 10) {
            return false;
        }

        searches.add(text);
        saveSearches(searches);
        return true;
    }

    /**
     * Returns null both when nothing is stored and when reading or casting the cached object
     * fails.
     */
    public List<String> loadSearches() {
        try {
            CacheStore cacheStorage = CacheStore.open(ApiCode.CACHE_SEARCH);
            return (ArrayList<String>) cacheStorage.getAsObject("search");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: stored ["12", "7", "305"] gives "12,7,305"; an empty or missing list gives "".
     */
    public String joinSearches() {
        List<String> searches = loadSearches();
        if (searches == null || searches.isEmpty())
            return "";

        StringBuilder builder = new StringBuilder();
        int size = searches.size();
        if (size > 0)
            builder.append(searches.get(0));

        for (int i = 1; i < size; i++) {
            builder.append(',');
            builder.append(searches.get(i));
        }

        return builder.toString();
    }

    /**
     * Any failure while loading or comparing counts as not found.
     */
    public boolean containsSearch(String text) {
        try {
            List<String> searches = loadSearches();
            if (searches == null || searches.isEmpty())
                return false;

            for (String search : searches) {
                if (search.equals(text))
                    return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }

    public boolean isNumeric(String str) {
        // The pattern must match the whole string, so "123" passes, "12a" fails, and the empty
        // string passes because * allows zero digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if(!isNum.matches()){
            return false;
        }
        return true;
    }

    public void saveSearches(List<String> searches) {
        CacheStore cacheStore = CacheStore.open(ApiCode.CACHE_SEARCH);
        cacheStore.put("search", (Serializable) searches);
    }
}
