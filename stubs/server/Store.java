// The backend stand-in: its data (stubs/server/data/data.json) and the per-user state it keeps in memory,
// plus the helpers that turn them into the app's bean shapes (JSON keys = the beans' field names).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.ApiError;

class Store {

    final JsonObject d;
    final int pageSize;
    /** http://host:port of the current request, for image URLs. */
    String base = "";

    final Map<Long, JsonObject> books = new LinkedHashMap<>();
    final Map<String, JsonObject> authors = new LinkedHashMap<>();
    final Map<String, JsonObject> people = new HashMap<>();
    final Map<Long, String> cateNames = new HashMap<>();
    final Map<Long, String> tagNames = new LinkedHashMap<>();

    // ---- state ----
    final Map<String, User> users = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Gift> giftLog = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Set<String> firstOpenDevices = new HashSet<>();
    long nextCommentId;

    static class Comment {
        long id, bookId, ts;
        String uid, content;
        int score, baseLikes;
        final Set<String> likes = new HashSet<>();
        final Set<String> hiddenFor = new HashSet<>();
    }

    static class Gift {
        long bookId, ts;
        String uid, giftId, icon;
        int count, coins;
    }

    static class Read {
        long bookId, chapterId, ts;
        int page;
    }

    static class Ledger {
        int count, resourceType, type;
        long createTs;
        String from;
    }

    static class User {
        String uid, nickname, avatar, fcmToken;
        int bid, coupon;
        final LinkedHashSet<Long> shelf = new LinkedHashSet<>();
        final LinkedHashMap<Long, Read> history = new LinkedHashMap<>();
        final Set<Long> bought = new HashSet<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<LocalDate> checkIns = new HashSet<>();
        final Set<LocalDate> searchDays = new HashSet<>();
        final Set<String> claimed = new HashSet<>();
        final Set<Long> readMessages = new HashSet<>();
        final Set<Long> urged = new HashSet<>();
        final Set<String> purchaseTokens = new HashSet<>();
        final List<Ledger> recharges = new ArrayList<>();
        final List<Ledger> consumes = new ArrayList<>();
        final List<Ledger> expires = new ArrayList<>();
        final Map<LocalDate, Integer> unlocksByDay = new HashMap<>();
    }

    Store(File dataFile) throws IOException {
        d = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = d.get("pageSize").getAsInt();
        for (JsonElement e : d.getAsJsonArray("books")) books.put(e.getAsJsonObject().get("bookId").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("authors")) authors.put(str(e, "uid"), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("users")) people.put(str(e, "uid"), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("categories")) cateNames.put(num(e, "id"), str(e, "title"));
        for (JsonElement e : d.getAsJsonArray("tags")) tagNames.put(num(e, "id"), str(e, "title"));
        for (JsonElement e : d.getAsJsonArray("comments")) {
            Comment c = new Comment();
            c.id = num(e, "commentId");
            c.bookId = num(e, "bookId");
            c.uid = str(e, "uid");
            c.content = str(e, "content");
            c.score = (int) num(e, "bookScore");
            c.ts = num(e, "commentTimestamp");
            c.baseLikes = (int) num(e, "likeCount");
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    // ---- small JSON helpers ----
    static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long num(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    static boolean flag(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Long> ids(JsonElement o, String k) {
        List<Long> out = new ArrayList<>();
        JsonElement v = o.getAsJsonObject().get(k);
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) out.add(e.getAsLong());
        return out;
    }

    JsonArray arr(String k) {
        return d.getAsJsonArray(k);
    }

    /** Image name from the data → absolute URL served by this stand-in. */
    String img(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : base + "/img/" + name + ".png";
    }

    /** Page n (1-based) of a list, pageSize items. */
    <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    // ---- users ----
    User user(String uid) {
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.uid = uid;
            u.nickname = ""; // none until the reader sets one; the app keeps the name it signed in with
            u.avatar = "";
            JsonObject sb = d.getAsJsonObject("startBalance");
            u.bid = (int) num(sb, "bidBalance");
            u.coupon = (int) num(sb, "couponBalance");
            users.put(uid, u);
        }
        return u;
    }

    /** The signed-in user, or the given code for a guest. */
    User need(BackendServer.Req r, int code) {
        if (r.uid == null) throw new ApiError(code, "Please log in first");
        return user(r.uid);
    }

    User opt(BackendServer.Req r) {
        return r.uid == null ? null : user(r.uid);
    }

    String nameOf(String uid) {
        if (people.containsKey(uid)) return str(people.get(uid), "nickname");
        User u = users.get(uid);
        return u == null ? uid : u.nickname.isEmpty() ? "Reader " + uid : u.nickname;
    }

    String avatarOf(String uid) {
        if (people.containsKey(uid)) return img(str(people.get(uid), "avatar"));
        User u = users.get(uid);
        return u != null ? img(u.avatar) : "";
    }

    /** Takes price: bonus (coupon) first, then coins; a short balance is INSUFFICIENT_BALANCE. */
    void spend(User u, int price, String from) {
        if (u.bid + u.coupon < price) throw new ApiError(BackendServer.INSUFFICIENT_BALANCE, "Insufficient balance");
        int fromCoupon = Math.min(u.coupon, price);
        u.coupon -= fromCoupon;
        u.bid -= price - fromCoupon;
        if (fromCoupon > 0) ledger(u.consumes, fromCoupon, 2, 2, from);
        if (price - fromCoupon > 0) ledger(u.consumes, price - fromCoupon, 1, 2, from);
    }

    /** resourceType 1 = coins (bidBalance), 2 = bonus (couponBalance); type 1 recharge/reward, 2 consume, 3 expired. */
    static void ledger(List<Ledger> list, int count, int resourceType, int type, String from) {
        Ledger l = new Ledger();
        l.count = count;
        l.resourceType = resourceType;
        l.type = type;
        l.from = from;
        l.createTs = now();
        list.add(0, l);
    }

    void reward(User u, int coupons, String from) {
        u.coupon += coupons;
        ledger(u.recharges, coupons, 2, 1, from);
    }

    // ---- books and chapters ----
    JsonObject book(long id) {
        JsonObject b = books.get(id);
        if (b == null) throw new ApiError(BackendServer.SERVER_ERROR, "Book not found");
        return b;
    }

    JsonObject book(String id) {
        try {
            return book(Long.parseLong(id.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(BackendServer.SERVER_ERROR, "Book not found");
        }
    }

    static long bid(JsonObject b) {
        return b.get("bookId").getAsLong();
    }

    JsonArray chapters(JsonObject b) {
        return b.getAsJsonArray("chapters");
    }

    /** Chapter id = bookId * 100 + order (order from 1). */
    static long chapterId(JsonObject b, int order) {
        return bid(b) * 100 + order;
    }

    JsonObject bookOfChapter(long chapterId) {
        JsonObject b = books.get(chapterId / 100);
        int order = (int) (chapterId % 100);
        if (b == null || order < 1 || order > chapters(b).size()) throw new ApiError(BackendServer.CHAPTER_ERROR, "Chapter not found");
        return b;
    }

    int price(JsonObject b, int order) {
        return order <= num(b, "freeChapters") ? 0 : (int) num(b, "chapterPrice");
    }

    /** 0 free, 1 paid and unlocked by this user, -1 locked. */
    int payState(JsonObject b, int order, User u) {
        if (price(b, order) == 0) return 0;
        return u != null && u.bought.contains(chapterId(b, order)) ? 1 : -1;
    }

    int wordCount(JsonObject b) {
        int n = 0;
        for (JsonElement c : chapters(b)) n += str(c, "text").split("\\s+").length;
        return n;
    }

    long views(JsonObject b) {
        long n = num(b, "views");
        for (User u : users.values()) if (u.history.containsKey(bid(b))) n++;
        return n;
    }

    long presents(JsonObject b) {
        long n = num(b, "presentCount");
        for (Gift g : giftLog) if (g.bookId == bid(b)) n += g.count;
        return n;
    }

    String authorName(JsonObject b) {
        JsonObject a = authors.get(str(b, "authorId"));
        return a == null ? "" : str(a, "nickname");
    }

    String cateName(JsonObject b) {
        return cateNames.getOrDefault(num(b, "cate"), "");
    }

    /** DHomeBook (also the map a home module's book card reads). */
    Map<String, Object> homeBook(JsonObject b) {
        return m("bookId", bid(b), "author", authorName(b), "bookName", str(b, "bookName"), "cover", img(str(b, "cover")),
                "bookCompleteState", num(b, "bookCompleteState"), "cateName", cateName(b), "wordCount", wordCount(b),
                "views", views(b), "intro", str(b, "intro"));
    }

    /** DSubCategoryBean. */
    Map<String, Object> subBook(JsonObject b) {
        return m("bookId", bid(b), "bookName", str(b, "bookName"), "cover", img(str(b, "cover")), "intro", str(b, "intro"),
                "bookCompleteState", num(b, "bookCompleteState"), "wordCount", wordCount(b), "cateName", cateName(b));
    }

    List<Map<String, Object>> subBooks(List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : list) out.add(subBook(b));
        return out;
    }

    List<Map<String, Object>> homeBooks(List<JsonObject> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : list) out.add(homeBook(b));
        return out;
    }

    List<JsonObject> booksOf(List<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (Long id : ids) if (books.containsKey(id)) out.add(books.get(id));
        return out;
    }

    List<JsonObject> allBooks() {
        return new ArrayList<>(books.values());
    }

    /** DBookSeries of series sid. */
    Map<String, Object> series(long sid) {
        for (JsonElement s : arr("series")) {
            if (num(s, "sid") == sid) {
                List<JsonObject> list = booksOf(ids(s, "books"));
                return m("bookCount", list.size(), "sid", sid, "bookList", homeBooks(list), "title", str(s, "title"),
                        "cover", img(str(s, "cover")));
            }
        }
        throw new ApiError(BackendServer.SERVER_ERROR, "Series not found");
    }

    Long seriesOf(JsonObject b) {
        for (JsonElement s : arr("series")) if (ids(s, "books").contains(bid(b))) return num(s, "sid");
        return null;
    }

    // ---- comments ----
    List<Comment> commentsOf(long bookId, User viewer) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.bookId == bookId && (viewer == null || !c.hiddenFor.contains(viewer.uid))) out.add(c);
        }
        return out;
    }

    Comment comment(long id) {
        for (Comment c : comments) if (c.id == id) return c;
        throw new ApiError(BackendServer.SERVER_ERROR, "Comment not found");
    }

    /** DBookComment. */
    Map<String, Object> commentBean(Comment c, User viewer) {
        return m("avatar", avatarOf(c.uid), "canComment", viewer != null, "content", c.content, "commentCount", 0,
                "commentId", c.id, "uid", c.uid, "likeCount", c.baseLikes + c.likes.size(),
                "iLike", viewer != null && c.likes.contains(viewer.uid), "bookScore", c.score,
                "commentTimestamp", c.ts, "userName", nameOf(c.uid));
    }

    // ---- authors ----
    JsonObject author(String uid) {
        JsonObject a = authors.get(uid);
        if (a == null) throw new ApiError(BackendServer.SERVER_ERROR, "Author not found");
        return a;
    }

    /** DAuthorBean. */
    Map<String, Object> authorBean(JsonObject a, User viewer) {
        String uid = str(a, "uid");
        int followers = (int) num(a, "followerCount");
        for (User u : users.values()) if (u.follows.contains(uid)) followers++;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) if (uid.equals(str(b, "authorId"))) list.add(b);
        return m("uid", uid, "nickname", str(a, "nickname"), "avatar", img(str(a, "avatar")), "intro", str(a, "intro"),
                "followerCount", followers, "hasFollow", viewer != null && viewer.follows.contains(uid),
                "bookCount", list.size(), "bookList", homeBooks(list));
    }

    // ---- check-in ----
    /** Days in a row ending today (if checked today) or yesterday. */
    int streak(User u) {
        LocalDate day = u.checkIns.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (u.checkIns.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }
}
