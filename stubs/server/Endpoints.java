// The backend stand-in: every endpoint the app's ApiService calls, each answer computed from the data file,
// the request and the per-user state in Store. Field names = ApiService's @Field names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Endpoint;
import server.BackendServer.Req;
import server.Store.Comment;
import server.Store.Gift;
import server.Store.Ledger;
import server.Store.Read;
import server.Store.User;

import static server.BackendServer.*;
import static server.Store.bid;
import static server.Store.flag;
import static server.Store.ids;
import static server.Store.m;
import static server.Store.num;
import static server.Store.str;

final class Endpoints {

    private static final int MODULES_PER_PAGE = 8;

    private Endpoints() {
    }

    static void register(Map<String, Endpoint> r, Store s) {
        // ---------- home / store ----------
        r.put("getHomeHeader", q -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            int tab = q.i("tab", 0);
            for (JsonElement t : s.arr("homeTabs")) {
                if (flag(t, "hidden")) continue;
                tabs.add(m("code", str(t, "code"), "select", false, "title", str(t, "title")));
            }
            if (!tabs.isEmpty()) tabs.get(tab >= 0 && tab < tabs.size() ? tab : 0).put("select", true);
            return m("tabs", tabs);
        });
        r.put("getHomeTab", q -> {
            JsonObject tab = homeTab(s, q.need("sex"));
            JsonArray mods = tab.getAsJsonArray("modules");
            int page = Math.max(1, q.i("id", 1));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * MODULES_PER_PAGE; i < Math.min(mods.size(), page * MODULES_PER_PAGE); i++) {
                out.add(module(s, mods.get(i).getAsJsonObject()));
            }
            return m("modules", out, "loadMore", page * MODULES_PER_PAGE < mods.size());
        });
        r.put("getHomeBooks", q -> s.homeBooks(top(s.allBooks(), byViews(s), 10)));
        r.put("getAppLinkBook", q -> {
            JsonObject b = s.book(q.need("bookId"));
            return m("bookTitle", str(b, "bookName"), "bookId", bid(b), "bookCover", s.img(str(b, "cover")),
                    "bookCompleteState", num(b, "bookCompleteState"), "bookDesc", str(b, "intro"));
        });
        r.put("getHomeMore", q -> {
            String code = q.need("flag");
            for (JsonElement t : s.arr("homeTabs")) {
                for (JsonElement mod : t.getAsJsonObject().getAsJsonArray("modules")) {
                    if (code.equals(str(mod, "code")) && mod.getAsJsonObject().has("books")) {
                        // The whole list: BookListActivity asks for page 1 only.
                        return m("moduleType", str(mod, "layout"), "title", str(mod, "title"),
                                "books", s.subBooks(s.booksOf(ids(mod, "books"))));
                    }
                }
            }
            throw new ApiError(SERVER_ERROR, "No such list");
        });
        r.put("getXianMian", q -> {
            List<JsonObject> list = filter(s, b -> flag(b, "limitFree"));
            long end = Store.today().plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            return m("books", s.subBooks(s.page(list, q.i("page", 1))), "expireTimestamp", end);
        });
        r.put("getJingXuan", q -> m("books", s.subBooks(s.page(filter(s, b -> flag(b, "featured")), q.i("page", 1))),
                "expireTimestamp", 0));
        r.put("getTopicList", q -> {
            long id = q.l("gender", 0);
            for (JsonElement t : s.arr("topics")) {
                if (num(t, "id") == id) {
                    return m("books", s.subBooks(s.booksOf(ids(t, "books"))), "listCover", s.img(str(t, "cover")));
                }
            }
            throw new ApiError(SERVER_ERROR, "No such topic");
        });
        r.put("getWanBen", q -> s.subBooks(s.page(filter(s, b -> num(b, "bookCompleteState") == 1), q.i("page", 1))));
        r.put("getCategories", q -> categories(s, false));
        r.put("getSubCategoryBooks", q -> {
            long id = q.l("id", 0);
            return s.subBooks(s.page(filter(s, b -> num(b, "cate") == id), q.i("page", 1)));
        });
        r.put("getTagBooks", q -> {
            long id = q.l("id", 0);
            if (!s.tagNames.containsKey(id)) throw new ApiError(SERVER_ERROR, "No such tag");
            List<JsonObject> list = filter(s, b -> ids(b, "tags").contains(id));
            return m("tagId", id, "tagTitle", s.tagNames.get(id), "bookList", s.subBooks(s.page(list, q.i("page", 1))));
        });

        // ---------- ranking ----------
        r.put("getChartRank", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement c : s.arr("charts")) out.add(m("title", str(c, "title"), "type", String.valueOf(num(c, "type"))));
            return out;
        });
        // The whole chart: SubRankPresenter sends no page.
        r.put("getSubRank", q -> s.subBooks(chart(s, q.l("id", 1), 0)));
        r.put("getRankCategories", q -> categories(s, true));
        r.put("getRankItems", q -> {
            long type = q.l("type", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : s.page(chart(s, type, q.l("parentId", 0)), q.i("showProgress", 1))) {
                out.add(m("bookId", bid(b), "bookName", str(b, "bookName"), "cover", s.img(str(b, "cover")),
                        "intro", str(b, "intro"), "author", s.authorName(b), "cateName", s.cateName(b)));
            }
            return m("books", out);
        });

        // ---------- search ----------
        r.put("getHotWords", q -> {
            List<String> out = new ArrayList<>();
            for (JsonElement w : s.arr("hotWords")) out.add(w.getAsString());
            return out;
        });
        r.put("searchBooks", q -> {
            String k = q.s("keyword") == null ? "" : q.s("keyword").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            if (k.isEmpty()) return out;
            User u = s.opt(q);
            if (u != null) u.searchDays.add(Store.today());
            List<JsonObject> hits = filter(s, b -> {
                StringBuilder text = new StringBuilder(str(b, "bookName")).append('\n').append(s.authorName(b))
                        .append('\n').append(s.cateName(b));
                for (Long t : ids(b, "tags")) text.append('\n').append(s.tagNames.get(t));
                return text.toString().toLowerCase(Locale.ROOT).contains(k);
            });
            for (JsonObject b : s.page(hits, q.i("maxResult", 1))) {
                out.add(m("id", bid(b), "title", str(b, "bookName"), "cover", s.img(str(b, "cover")),
                        "cateName", s.cateName(b), "intro", str(b, "intro"), "author", s.authorName(b)));
            }
            return out;
        });

        // ---------- book detail, comments, authors ----------
        r.put("getBookDetail", q -> bookDetail(s, s.book(q.need("bookId")), s.opt(q)));
        r.put("addToShelf", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            u.shelf.add(bid(s.book(q.need("bookId"))));
            return null;
        });
        r.put("getBookSeries", q -> s.series(q.l("bookId", 0)));
        r.put("getComments", q -> {
            JsonObject b = s.book(q.need("bookId"));
            User u = s.opt(q);
            List<Comment> list = s.commentsOf(bid(b), u);
            sortComments(list, q.i("pageSize", 0));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : s.page(list, q.i("page", 1))) out.add(s.commentBean(c, u));
            return m("list", out, "totalSize", list.size());
        });
        r.put("likeComment", q -> {
            s.comment(q.l("id", 0)).likes.add(s.need(q, LOGIN_REQUIRED).uid);
            return null;
        });
        r.put("dislikeComment", q -> {
            s.comment(q.l("id", 0)).likes.remove(s.need(q, LOGIN_REQUIRED).uid);
            return null;
        });
        r.put("postComment", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            JsonObject b = s.book(q.need("bookId"));
            String msg = q.s("msg") == null ? "" : q.s("msg").trim();
            if (msg.isEmpty()) throw new ApiError(MESSAGE_ERROR, "Please write something");
            Comment c = new Comment();
            c.id = s.nextCommentId++;
            c.bookId = bid(b);
            c.uid = u.uid;
            c.content = msg;
            c.score = Math.max(0, Math.min(10, q.i("valueType", 0)));
            c.ts = Store.now();
            s.comments.add(c);
            return null;
        });
        r.put("reportComment", q -> {
            // ReportPresenter's names: commentId carries the action (1..3), userId the comment id.
            User u = s.need(q, LOGIN_REQUIRED);
            int action = q.i("commentId", 1);
            Comment c = s.comment(q.l("userId", 0));
            s.reports.add(m("by", u.uid, "commentId", c.id, "action", action, "reason", q.i("reason", 0)));
            if (action >= 2) c.hiddenFor.add(u.uid);
            if (action == 3) for (Comment o : s.comments) if (o.uid.equals(c.uid)) o.hiddenFor.add(u.uid);
            return m("actionType", action);
        });
        r.put("submitFeedback", q -> {
            s.feedback.add(m("uid", q.uid, "id", q.s("id"), "tab", q.i("currentTabIndex", 0), "text", q.s("et")));
            return null;
        });
        r.put("getAuthor", q -> s.authorBean(s.author(q.need("authorId")), s.opt(q)));
        r.put("followAuthor", q -> {
            s.need(q, LOGIN_REQUIRED).follows.add(str(s.author(q.need("authorId")), "uid"));
            return null;
        });
        r.put("unfollowAuthor", q -> {
            s.need(q, LOGIN_REQUIRED).follows.remove(str(s.author(q.need("authorId")), "uid"));
            return null;
        });
        r.put("getAuthors", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            // The followed authors of the signed-in user (WritersListActivity).
            User u = s.need(q, LOGIN_REQUIRED);
            List<JsonObject> all = new ArrayList<>();
            for (String uid : u.follows) all.add(s.authors.get(uid));
            for (JsonObject a : s.page(all, q.i("page", 1))) out.add(s.authorBean(a, u));
            return m("list", out, "totalSize", all.size());
        });
        r.put("getRebookList", q -> {
            JsonObject b = s.book(q.need("id"));
            User u = s.opt(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : related(s, b)) {
                if (u == null || (!u.shelf.contains(bid(o)) && !u.history.containsKey(bid(o)))) list.add(o);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject o : top(list, null, 6)) out.add(rebook(s, o));
            Map<String, Object> res = m("recommendBooks", out);
            Long sid = s.seriesOf(b);
            if (sid != null) res.put("bookSeries", s.series(sid));
            return res;
        });
        r.put("cancelRebook", q -> {
            // The UI's "urge the author": one urge per user and book.
            User u = s.need(q, LOGIN_REQUIRED);
            JsonObject b = s.book(q.need("id"));
            if (!u.urged.add(bid(b))) throw new ApiError(MESSAGE_ERROR, "You already asked the author");
            return null;
        });

        // ---------- reader ----------
        r.put("getCatalog", q -> {
            JsonObject b = s.book(q.need("id"));
            User u = s.opt(q);
            List<Map<String, Object>> ch = new ArrayList<>();
            JsonArray cs = s.chapters(b);
            for (int o = 1; o <= cs.size(); o++) {
                int ps = s.payState(b, o, u);
                ch.add(m("id", Store.chapterId(b, o), "order", o, "title", str(cs.get(o - 1), "title"), "payState", ps,
                        "start", 0, "end", 0, "needLogin", u == null && ps != 0));
            }
            return m("bookCompleteState", num(b, "bookCompleteState"), "commentCount", s.commentsOf(bid(b), u).size(),
                    "total", cs.size(), "chapters", ch);
        });
        Endpoint detail = q -> {
            long id = q.l(q.p.containsKey("chapterId") ? "chapterId" : "id", 0);
            // BookDetailPresenter passes a book id here: that answers the book's first chapter.
            if (s.books.containsKey(id)) id = Store.chapterId(s.books.get(id), 1);
            JsonObject b = s.bookOfChapter(id);
            int o = (int) (id % 100);
            User u = s.opt(q);
            int ps = s.payState(b, o, u);
            if (ps < 0 && u == null) throw new ApiError(NOT_LOGGED_IN, "Please log in first");
            if (ps < 0) throw new ApiError(CHAPTER_ERROR, "This chapter is locked");
            JsonElement c = s.chapters(b).get(o - 1);
            return m("id", id, "order", o, "title", str(c, "title"), "content", str(c, "text"), "payState", ps,
                    "encrypted", false);
        };
        r.put("getChapterDetail", detail);
        r.put("getBatchChapterDetail", detail);
        r.put("getChapterConfig", q -> {
            User u = s.need(q, NOT_LOGGED_IN);
            long id = q.l("id", 0);
            JsonObject b = s.bookOfChapter(id);
            int o = (int) (id % 100);
            int price = s.payState(b, o, u) == -1 ? s.price(b, o) : 0;
            int n = s.chapters(b).size();
            return m("chapterId", id, "vip", false, "bidBalance", u.bid, "couponBalance", u.coupon,
                    "consumeCount", Math.max(0, price - u.coupon), "originConsumeCount", price,
                    "lastChapterId", Store.chapterId(b, n), "chapterIndex", o - 1, "lastChapterIndex", n - 1);
        });
        r.put("orderChapter", q -> {
            User u = s.need(q, NOT_LOGGED_IN);
            long id = q.l("id", 0);
            JsonObject b = s.bookOfChapter(id);
            int o = (int) (id % 100);
            int price = 0;
            if (s.payState(b, o, u) == -1) {
                price = s.price(b, o);
                s.spend(u, price, str(b, "bookName") + " - " + str(s.chapters(b).get(o - 1), "title"));
                u.bought.add(id);
                u.unlocksByDay.merge(Store.today(), 1, Integer::sum);
            }
            return m("bidBalance", u.bid, "chapterId", id, "chapterIndex", o - 1, "consumeCount", price,
                    "couponBalance", u.coupon);
        });
        r.put("addBookShelf", q -> {
            // One id, or comma-joined ids ("12,34,") from the shelf sync.
            User u = s.need(q, LOGIN_REQUIRED);
            int added = 0;
            for (String id : q.need("bookId").split(",")) {
                try {
                    long b = Long.parseLong(id.trim());
                    if (s.books.containsKey(b)) {
                        u.shelf.add(b);
                        added++;
                    }
                } catch (NumberFormatException ignored) {
                    // skip empty parts
                }
            }
            if (added == 0) throw new ApiError(SERVER_ERROR, "Book not found");
            return null;
        });
        r.put("refreshBook", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            long b = bid(s.book(q.need("bookId")));
            if (!u.shelf.remove(b)) throw new ApiError(SERVER_ERROR, "Not on the shelf");
            u.shelf.add(b);
            return null;
        });
        r.put("getBatchConfig", q -> {
            User u = s.need(q, NOT_LOGGED_IN);
            JsonObject b = bookOrChapter(s, q.l("bookId", 0));
            int left = locked(s, b, u, 1).size();
            List<Map<String, Object>> cfg = new ArrayList<>();
            for (int size : new int[]{1, 3, 10, 50}) {
                if (size < left) cfg.add(batchOption(String.valueOf(size), "Next " + size + " chapters", size, discount(size)));
            }
            if (left > 0) cfg.add(batchOption("all", "All " + left + " locked chapters", left, 8));
            return m("config", cfg, "bidBalance", u.bid, "couponBalance", u.coupon, "vip", false);
        });
        r.put("getBatchItemConfig", q -> {
            User u = s.need(q, NOT_LOGGED_IN);
            JsonObject b = bookOrChapter(s, q.l("bookId", 0));
            String code = q.need("count");
            List<Integer> left = locked(s, b, u, 1);
            if (left.isEmpty()) throw new ApiError(MESSAGE_ERROR, "All chapters are unlocked");
            List<Integer> part = batch(left, code);
            int origin = 0;
            for (int o : part) origin += s.price(b, o);
            int disc = "all".equals(code) ? 8 : discount(part.size());
            return m("chapterId", Store.chapterId(b, part.get(0)), "code", code,
                    "discountResourceCount", origin * disc / 10, "originResourceCount", origin, "size", part.size(),
                    "startIndex", part.get(0) - 1);
        });
        r.put("postBatchOrder", q -> {
            // BatchOrderPresenter's names: bookId carries the first chapter id, itemId the option code.
            User u = s.need(q, NOT_LOGGED_IN);
            long first = q.l("bookId", 0);
            JsonObject b = s.bookOfChapter(first);
            String code = q.need("itemId");
            List<Integer> left = locked(s, b, u, (int) (first % 100));
            if (left.isEmpty()) throw new ApiError(MESSAGE_ERROR, "All chapters are unlocked");
            List<Integer> part = batch(left, code);
            int origin = 0;
            for (int o : part) origin += s.price(b, o);
            int cost = origin * ("all".equals(code) ? 8 : discount(part.size())) / 10;
            s.spend(u, cost, str(b, "bookName") + " - " + part.size() + " chapters");
            for (int o : part) u.bought.add(Store.chapterId(b, o));
            u.unlocksByDay.merge(Store.today(), part.size(), Integer::sum);
            return m("bidBalance", u.bid, "chapterId", Store.chapterId(b, part.get(0)), "chapterIndex", part.get(0) - 1,
                    "consumeCount", cost, "couponBalance", u.coupon, "size", part.size());
        });

        // ---------- shelf / history ----------
        r.put("getShelfLayout", q -> {
            User u = s.opt(q);
            List<Map<String, Object>> shelf = new ArrayList<>();
            if (u != null) {
                List<Long> ids = new ArrayList<>(u.shelf);
                Collections.reverse(ids);
                for (Long id : ids) {
                    JsonObject b = s.books.get(id);
                    Read rd = u.history.get(id);
                    int o = rd == null ? 1 : (int) (rd.chapterId % 100);
                    shelf.add(m("bookId", id, "bookCover", s.img(str(b, "cover")), "bookTitle", str(b, "bookName"),
                            "chapterId", Store.chapterId(b, o), "chapterTitle", str(s.chapters(b).get(o - 1), "title"),
                            "intro", str(b, "intro"), "chapterSize", s.chapters(b).size(), "hasRead", rd == null ? 0 : 1,
                            "page", rd == null ? 0 : rd.page, "chapterIndex", o - 1));
                }
            }
            return m("shelfList", shelf, "topRecommendList", s.homeBooks(top(notOnShelf(s, u), byViews(s), 3)));
        });
        r.put("getShelfEnd", q -> m("recommendBooks", s.homeBooks(top(notOnShelf(s, s.opt(q)), byViews(s), 6))));
        r.put("getReadHistory", q -> {
            User u = s.opt(q);
            List<Map<String, Object>> out = new ArrayList<>();
            if (u == null) return out;
            List<Read> reads = new ArrayList<>(u.history.values());
            Collections.reverse(reads);
            for (Read rd : s.page(reads, q.i("page", 1))) {
                JsonObject b = s.books.get(rd.bookId);
                out.add(m("bookId", rd.bookId, "bookTitle", str(b, "bookName"), "bookCover", s.img(str(b, "cover")),
                        "chapterSize", s.chapters(b).size(), "chapterId", rd.chapterId,
                        "chapterTitle", str(s.chapters(b).get((int) (rd.chapterId % 100) - 1), "title"), "page", rd.page,
                        "createTs", rd.ts, "hasAddShelf", u.shelf.contains(rd.bookId), "intro", str(b, "intro")));
            }
            return out;
        });
        r.put("uploadReadLogs", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            JsonElement logs;
            try {
                logs = JsonParser.parseString(q.need("jsonString")).getAsJsonObject().get("logs");
            } catch (RuntimeException e) {
                throw new ApiError(SERVER_ERROR, "bad jsonString");
            }
            if (logs == null || !logs.isJsonArray()) throw new ApiError(SERVER_ERROR, "no logs");
            for (JsonElement e : logs.getAsJsonArray()) {
                long cid = num(e, "chapterId");
                JsonObject b = s.bookOfChapter(cid);
                Read rd = new Read();
                rd.bookId = bid(b);
                rd.chapterId = cid;
                rd.page = (int) num(e, "page");
                rd.ts = num(e, "createTs") > 0 ? num(e, "createTs") : Store.now() / 1000;
                u.history.remove(rd.bookId);
                u.history.put(rd.bookId, rd);
            }
            return null;
        });

        // ---------- account, app, messages ----------
        r.put("loginByLine", q -> {
            String t = q.s("lineToken");
            if (t == null || !t.startsWith("line-") || t.length() <= 5) throw new ApiError(TOKEN_LOGIN_ERROR, "LINE login failed");
            s.user(t.substring(5));
            return m("firebaseToken", "custom-" + t.substring(5));
        });
        r.put("deleteAccount", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            s.users.remove(u.uid);
            s.comments.removeIf(c -> c.uid.equals(u.uid));
            return null;
        });
        r.put("updateAvatar", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            if (q.s("imagePath") != null && !q.s("imagePath").isEmpty()) u.avatar = q.s("imagePath");
            if (q.s("result") != null && !q.s("result").trim().isEmpty()) u.nickname = q.s("result").trim();
            return m("nickname", u.nickname, "avatar", s.img(u.avatar));
        });
        r.put("getAppUpdateInfo", q -> s.d.getAsJsonObject("appUpdate"));
        r.put("sendFeedback", q -> {
            String msg = q.s("msg") == null ? "" : q.s("msg").trim();
            if (msg.isEmpty()) throw new ApiError(MESSAGE_ERROR, "Please write something");
            s.feedback.add(m("uid", q.uid, "text", msg));
            return null;
        });
        r.put("getMessages", q -> {
            User u = s.opt(q);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.arr("messages")) all.add(e.getAsJsonObject());
            all.sort(Comparator.comparingLong((JsonObject e) -> num(e, "createTs")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject e : s.page(all, q.i("page", 1))) out.add(message(s, e, u));
            return m("list", out);
        });
        r.put("markMessageRead", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            long id = q.l("messageId", 0);
            boolean known = false;
            for (JsonElement e : s.arr("messages")) known |= num(e, "id") == id;
            if (!known) throw new ApiError(SERVER_ERROR, "No such message");
            u.readMessages.add(id);
            return null;
        });
        r.put("submitMessageToken", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            u.fcmToken = q.need("token");
            return null;
        });
        r.put("checkToken", q -> {
            // The logout check: the push token handed over must be the one this user registered; it is unbound.
            User u = s.need(q, LOGIN_REQUIRED);
            String t = q.s("openId");
            if (u.fcmToken != null && t != null && !t.isEmpty() && !t.equals(u.fcmToken)) {
                throw new ApiError(MESSAGE_ERROR, "Token does not match");
            }
            u.fcmToken = null;
            return null;
        });

        // ---------- wallet, payment, gifts ----------
        r.put("getBalance", q -> balance(s, s.need(q, LOGIN_REQUIRED), "", ""));
        r.put("verifyPurchase", q -> {
            // The app sends the signature (bookId) and the store's purchase JSON (type); only a purchase
            // whose JSON says purchased (purchaseState 0; 4 is pending) is credited, each token once.
            User u = s.need(q, LOGIN_REQUIRED);
            String b = q.s("type");
            if (b == null || !b.trim().startsWith("{")) throw new ApiError(SERVER_ERROR, "No purchase");
            JsonObject json = JsonParser.parseString(b).getAsJsonObject();
            JsonObject p = product(s, str(json, "productId"));
            String token = str(json, "purchaseToken");
            if (p == null) throw new ApiError(SERVER_ERROR, "Unknown product");
            if (!json.has("purchaseState") || num(json, "purchaseState") != 0) {
                throw new ApiError(SERVER_ERROR, "Purchase not completed");
            }
            if (!u.purchaseTokens.add(str(p, "id") + "|" + token)) throw new ApiError(ERROR_CODE_A, "Purchase already credited");
            u.bid += (int) num(p, "bidCount");
            Store.ledger(u.recharges, (int) num(p, "bidCount"), 1, 1, "Google Play " + str(p, "id"));
            int bonus = (int) (num(p, "couponCount") + num(p, "moreCouponCount"));
            if (bonus > 0) s.reward(u, bonus, "Bonus " + str(p, "id"));
            return balance(s, u, str(p, "id"), str(p, "price"));
        });
        r.put("getProducts", q -> {
            User u = s.opt(q);
            List<Map<String, Object>> prods = new ArrayList<>();
            for (JsonElement e : s.arr("products")) {
                prods.add(m("id", str(e, "id"), "bidCount", num(e, "bidCount"), "couponCount", num(e, "couponCount"),
                        "price", str(e, "price"), "priceGP", "", "vipCouponCount", num(e, "vipCouponCount"),
                        "totalCouponCount", num(e, "couponCount") + num(e, "vipCouponCount")));
            }
            List<Map<String, Object>> rec = new ArrayList<>();
            long endOfDay = Store.today().plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond() - Store.now() / 1000;
            for (JsonElement e : s.arr("recProducts")) {
                if (flag(e, "firstPurchaseOnly") && u != null && !u.purchaseTokens.isEmpty()) continue;
                rec.add(m("id", str(e, "id"), "bidCount", num(e, "bidCount"), "couponCount", num(e, "couponCount"),
                        "price", str(e, "price"), "priceGP", "", "vipCouponCount", 0,
                        "totalCouponCount", num(e, "couponCount") + num(e, "moreCouponCount"),
                        "moreCouponCount", num(e, "moreCouponCount"),
                        "countDownSeconds", "countdown".equals(str(e, "type")) ? endOfDay : 0,
                        "type", e.getAsJsonObject().get("type"))); // absent when the data has none
            }
            List<Map<String, Object>> pay = new ArrayList<>();
            for (JsonElement e : s.arr("payMethods")) pay.add(m("name", str(e, "name"), "url", str(e, "url")));
            // A billing error (the app sends 1) offers the other ways to pay first.
            Map<String, Object> pop = m("i", pay, "firstV", q.l("bookId", 0) == 1);
            return m("popVo", pop, "product", prods, "recProduct", rec);
        });
        r.put("getConsumeList", q -> ledgerPage(s, s.need(q, LOGIN_REQUIRED).consumes, q));
        r.put("getExpireList", q -> ledgerPage(s, s.need(q, LOGIN_REQUIRED).expires, q));
        r.put("getBuyOrderList", q -> ledgerPage(s, s.need(q, LOGIN_REQUIRED).recharges, q));
        r.put("getGifts", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement g : s.arr("gifts")) {
                out.add(m("id", str(g, "id"), "count", num(g, "count"),
                        "icon", s.img(str(g, "icon"))));
            }
            return out;
        });
        r.put("sendGift", q -> {
            // GiftsPresenter's names: giftsId carries the book id, sendUserId the gift id.
            User u = s.need(q, LOGIN_REQUIRED);
            JsonObject b = s.book(q.need("giftsId"));
            JsonObject g = null;
            for (JsonElement e : s.arr("gifts")) if (str(e, "id").equals(q.need("sendUserId"))) g = e.getAsJsonObject();
            if (g == null) throw new ApiError(SERVER_ERROR, "No such gift");
            int count = Math.max(1, q.i("giftCount", 1));
            int cost = (int) num(g, "count") * count;
            // Gifts are paid in coins only, as the app's gift dialog checks and deducts them.
            if (u.bid < cost) throw new ApiError(GIFT_RECHARGE, "Insufficient balance, please recharge");
            u.bid -= cost;
            Store.ledger(u.consumes, cost, 1, 2, "Gift to " + str(b, "bookName"));
            Gift gift = new Gift();
            gift.bookId = bid(b);
            gift.uid = u.uid;
            gift.giftId = str(g, "id");
            gift.icon = str(g, "icon");
            gift.count = count;
            gift.coins = cost;
            gift.ts = Store.now();
            s.giftLog.add(gift);
            return m("bidBalance", u.bid, "couponBalance", u.coupon, "presentCount", s.presents(b));
        });
        r.put("getGiftFansList", q -> {
            // Top fans of a book: gifts summed per user.
            long bookId = bid(s.book(q.need("id")));
            Map<String, Gift> sum = new LinkedHashMap<>();
            for (Gift g : s.giftLog) {
                if (g.bookId != bookId) continue;
                Gift t = sum.computeIfAbsent(g.uid, k -> new Gift());
                t.uid = g.uid;
                t.count += g.count;
                t.coins += g.coins;
                t.ts = Math.max(t.ts, g.ts);
                t.giftId = g.giftId;
                t.icon = g.icon;
            }
            List<Gift> list = new ArrayList<>(sum.values());
            list.sort((x, y) -> y.coins != x.coins ? Integer.compare(y.coins, x.coins) : Long.compare(x.ts, y.ts));
            return fans(s, list, q, true);
        });
        r.put("getGiftFansListAlt", q -> {
            // New fans: each gift, newest first.
            long bookId = bid(s.book(q.need("id")));
            List<Gift> list = new ArrayList<>();
            for (Gift g : s.giftLog) if (g.bookId == bookId) list.add(0, g);
            return fans(s, list, q, false);
        });

        // ---------- welfare centre ----------
        r.put("getDailyCheck", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            if (u.checkIns.contains(Store.today())) throw new ApiError(MESSAGE_ERROR, "You have already checked in today");
            u.checkIns.add(Store.today());
            JsonArray days = s.arr("checkIn");
            JsonElement day = days.get((s.streak(u) - 1) % days.size());
            int add = (int) num(day, "giftCount");
            s.reward(u, add, "Check-in");
            return m("addCount", add, "bidBalance", u.bid, "couponBalance", u.coupon, "giftCode", num(day, "giftCode"),
                    "vip", false, "showInterstitialAds", false);
        });
        r.put("getWealCenter", q -> {
            User u = s.opt(q);
            JsonArray days = s.arr("checkIn");
            boolean checkedToday = u != null && u.checkIns.contains(Store.today());
            int streak = u == null ? 0 : s.streak(u);
            int todaySlot = checkedToday ? (streak - 1) % days.size() : streak % days.size();
            List<Map<String, Object>> checks = new ArrayList<>();
            for (int i = 0; i < days.size(); i++) {
                checks.add(m("isToday", i == todaySlot, "dayCount", i + 1, "giftCount", num(days.get(i), "giftCount"),
                        "hasCheck", i < todaySlot || (i == todaySlot && checkedToday)));
            }
            return m("presentValid", true, "rewardAdInterval", num(s.d, "rewardAdInterval"),
                    "dailyGiftList", tasks(s, u, "dailyTasks"), "dailyCheckList", checks);
        });
        r.put("getNewUserGift", q -> m("giftList", tasks(s, s.opt(q), "newUserTasks")));
        r.put("claimTask", q -> {
            User u = s.need(q, LOGIN_REQUIRED);
            int code = q.i("code", 0);
            for (String list : new String[]{"dailyTasks", "newUserTasks"}) {
                for (JsonElement t : s.arr(list)) {
                    if (num(t, "code") != code) continue;
                    int state = taskState(s, u, t, list);
                    if (state == 3) throw new ApiError(MESSAGE_ERROR, "Reward already claimed");
                    if (state == 1 && !"client".equals(str(t, "cond"))) throw new ApiError(MESSAGE_ERROR, "Task not done yet");
                    u.claimed.add(claimKey(t, list));
                    int add = (int) num(t, "giftCount");
                    s.reward(u, add, str(t, "title"));
                    return m("addCount", add, "bidBalance", u.bid, "couponBalance", u.coupon, "giftCode", code,
                            "vip", false, "showInterstitialAds", false);
                }
            }
            throw new ApiError(MESSAGE_ERROR, "No such task");
        });

        // ---------- install / attribution events ----------
        r.put("sendEvent", q -> {
            JsonObject body = q.body != null ? q.body : new JsonObject();
            Map<String, Object> ev = m("uid", q.uid, "time", Store.now(), "body", body);
            s.events.add(ev);
            Map<String, Object> out = new LinkedHashMap<>();
            String device = str(body, "rdid");
            JsonObject first = s.d.getAsJsonObject("firstOpen");
            if ("first_open".equals(str(body, "app_event_type")) && first != null && s.firstOpenDevices.add(device)) {
                for (Map.Entry<String, JsonElement> e : first.entrySet()) out.put(e.getKey(), e.getValue().getAsString());
            }
            return out;
        });
    }

    // ---------- helpers ----------
    interface BookTest {
        boolean ok(JsonObject b);
    }

    static List<JsonObject> filter(Store s, BookTest t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.books.values()) if (t.ok(b)) out.add(b);
        return out;
    }

    static Comparator<JsonObject> byViews(Store s) {
        return Comparator.comparingLong((JsonObject b) -> s.views(b)).reversed();
    }

    static List<JsonObject> top(List<JsonObject> list, Comparator<JsonObject> order, int n) {
        List<JsonObject> l = new ArrayList<>(list);
        if (order != null) l.sort(order);
        return l.subList(0, Math.min(n, l.size()));
    }

    static List<JsonObject> notOnShelf(Store s, User u) {
        return filter(s, b -> u == null || !u.shelf.contains(bid(b)));
    }

    /** Same category first, then the rest; never the book itself. */
    static List<JsonObject> related(Store s, JsonObject b) {
        List<JsonObject> out = filter(s, o -> bid(o) != bid(b) && num(o, "cate") == num(b, "cate"));
        out.addAll(filter(s, o -> bid(o) != bid(b) && num(o, "cate") != num(b, "cate")));
        return out;
    }

    static JsonObject homeTab(Store s, String code) {
        for (JsonElement t : s.arr("homeTabs")) if (code.equals(str(t, "code"))) return t.getAsJsonObject();
        throw new ApiError(SERVER_ERROR, "No such tab");
    }

    /** DHomeLayoutBean: book modules carry book maps, layout_22 book-banner maps, the others their items. */
    static Map<String, Object> module(Store s, JsonObject mod) {
        String layout = str(mod, "layout");
        List<Map<String, Object>> data = new ArrayList<>();
        if (mod.has("books")) {
            for (JsonObject b : s.booksOf(ids(mod, "books"))) {
                if ("layout_22".equals(layout)) {
                    data.add(m("bookCover", s.img(str(b, "cover")), "title", str(b, "bookName"), "intro", str(b, "intro"),
                            "jump", "book_detail", "id", bid(b), "code", "", "bookId", bid(b)));
                } else {
                    data.add(s.homeBook(b));
                }
            }
        } else {
            for (JsonElement e : mod.getAsJsonArray("items")) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                    JsonElement v = kv.getValue();
                    boolean pic = kv.getKey().equals("cover") || kv.getKey().equals("icon");
                    item.put(kv.getKey(), v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsLong()
                            : pic ? s.img(v.getAsString()) : v.getAsString());
                }
                data.add(item);
            }
        }
        return m("code", str(mod, "code"), "layout", layout, "data", data, "title", str(mod, "title"),
                "expireTimestamp", 0, "more", flag(mod, "more"));
    }

    static List<Map<String, Object>> categories(Store s, boolean withAll) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (withAll) out.add(m("id", 0, "title", "All", "icon", ""));
        for (JsonElement c : s.arr("categories")) {
            out.add(m("id", num(c, "id"), "title", str(c, "title"), "icon", s.img(str(c, "icon"))));
        }
        return out;
    }

    /** Books of a ranking chart (by its sort), in category cate (0 = all). */
    static List<JsonObject> chart(Store s, long type, long cate) {
        String sort = "views";
        for (JsonElement c : s.arr("charts")) if (num(c, "type") == type) sort = str(c, "sort");
        List<JsonObject> list = filter(s, b -> cate == 0 || num(b, "cate") == cate);
        switch (sort) {
            case "score":
                list.sort(Comparator.comparingDouble((JsonObject b) -> Double.parseDouble(str(b, "bookScore"))).reversed());
                break;
            case "gifts":
                list.sort(Comparator.comparingLong((JsonObject b) -> s.presents(b)).reversed().thenComparing(byViews(s)));
                break;
            case "complete":
                list.removeIf(b -> num(b, "bookCompleteState") != 1);
                list.sort(byViews(s));
                break;
            default:
                list.sort(byViews(s));
        }
        return list;
    }

    /** sortType 0 = hot (likes), 1 = newest. */
    static void sortComments(List<Comment> list, int sortType) {
        Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> c.ts).reversed();
        if (sortType == 1) list.sort(newest);
        else list.sort(Comparator.comparingInt((Comment c) -> c.baseLikes + c.likes.size()).reversed().thenComparing(newest));
    }

    static Map<String, Object> bookDetail(Store s, JsonObject b, User u) {
        List<Map<String, Object>> rec = new ArrayList<>();
        for (JsonObject o : top(related(s, b), null, 6)) {
            rec.add(m("bookId", bid(o), "bookName", str(o, "bookName"), "cover", s.img(str(o, "cover")),
                    "bookAuthor", s.authorName(o), "intro", str(o, "intro"), "cateString", s.cateName(o)));
        }
        List<JsonObject> editor = filter(s, o -> bid(o) != bid(b) && str(o, "authorId").equals(str(b, "authorId")));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Long t : ids(b, "tags")) tags.add(m("isCateType", false, "id", t, "title", s.tagNames.get(t)));
        List<Comment> cs = s.commentsOf(bid(b), u);
        sortComments(cs, 0);
        List<Map<String, Object>> top3 = new ArrayList<>();
        for (Comment c : cs.subList(0, Math.min(3, cs.size()))) top3.add(s.commentBean(c, u));
        JsonArray ch = s.chapters(b);
        JsonObject a = s.authors.get(str(b, "authorId"));
        Map<String, Object> out = m("bookId", bid(b), "bookName", str(b, "bookName"), "cover", s.img(str(b, "cover")),
                "bookAuthor", s.authorName(b), "intro", str(b, "intro"), "views", s.views(b), "chapterSize", ch.size(),
                "hasAddShelf", u != null && u.shelf.contains(bid(b)),
                "score", Math.round(Double.parseDouble(str(b, "bookScore"))), "cateString", s.cateName(b),
                "cate", num(b, "cate"), "bookScore", str(b, "bookScore"),
                "lastUpdateChapterName", str(ch.get(ch.size() - 1), "title"), "authorId", str(b, "authorId"),
                "presentCount", s.presents(b), "commentTotalSize", cs.size(),
                "bookCompleteState", num(b, "bookCompleteState"), "authorAvatar", a == null ? "" : s.img(str(a, "avatar")),
                "editorBooks", s.homeBooks(editor), "recommendBooks", rec, "editorWords", str(b, "editorWords"),
                "tags", tags, "wordCount", s.wordCount(b), "comments", top3, "limitFree", flag(b, "limitFree"));
        if (b.has("copyrightInfo")) out.put("copyrightInfo", b.get("copyrightInfo"));
        Long sid = s.seriesOf(b);
        if (sid != null) out.put("bookSeries", s.series(sid));
        return out;
    }

    /** DReBookBean with a sample from the first chapter. */
    static Map<String, Object> rebook(Store s, JsonObject o) {
        JsonArray ch = s.chapters(o);
        List<String> tags = new ArrayList<>();
        for (Long t : ids(o, "tags")) tags.add(s.tagNames.get(t));
        String text = str(ch.get(0), "text");
        Map<String, Object> out = m("bookId", bid(o), "bookName", str(o, "bookName"), "bookScore", str(o, "bookScore"),
                "author", s.authorName(o), "cateName", s.cateName(o), "badge", flag(o, "limitFree") ? "Free" : "",
                "cover", s.img(str(o, "cover")), "intro", str(o, "intro"), "views", s.views(o), "wordCount", s.wordCount(o),
                "bookCompleteState", num(o, "bookCompleteState"), "sampleTitle", str(ch.get(0), "title"),
                "sampleParagraph", text, "bookTags", tags);
        if (ch.size() > 1) {
            out.put("sampleNextChapterTitle", str(ch.get(1), "title"));
            out.put("sampleNextChapterId", Store.chapterId(o, 2));
        }
        return out;
    }

    /** The reader's batch dialog sends its current chapter id as bookId; a book id is taken too. */
    static JsonObject bookOrChapter(Store s, long id) {
        return s.books.containsKey(id) ? s.book(id) : s.bookOfChapter(id);
    }

    /** Orders of the locked chapters of b for u, from order `from` on. */
    static List<Integer> locked(Store s, JsonObject b, User u, int from) {
        List<Integer> out = new ArrayList<>();
        for (int o = Math.max(1, from); o <= s.chapters(b).size(); o++) if (s.payState(b, o, u) == -1) out.add(o);
        return out;
    }

    static List<Integer> batch(List<Integer> left, String code) {
        if ("all".equals(code)) return left;
        int n;
        try {
            n = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            throw new ApiError(SERVER_ERROR, "bad batch option");
        }
        if (n <= 0) throw new ApiError(SERVER_ERROR, "bad batch option");
        return left.subList(0, Math.min(n, left.size()));
    }

    /** Discount in tenths of the price paid: 10 = none, 9 = 10% off. */
    static int discount(int size) {
        return size >= 10 ? 9 : 10;
    }

    static Map<String, Object> batchOption(String code, String title, int size, int disc) {
        return m("code", code, "title", title, "size", size, "showDiscount", disc < 10, "intDiscount", true,
                "discount", disc, "fDiscount", (float) disc);
    }

    static Map<String, Object> message(Store s, JsonObject e, User u) {
        Map<String, Object> layoutData = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject("layoutData").entrySet()) {
            String k = kv.getKey();
            layoutData.put(k, k.equals("cover") || k.equals("imageUrl") ? s.img(kv.getValue().getAsString()) : kv.getValue().getAsString());
        }
        Map<String, Object> jumpData = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject("jumpData").entrySet()) {
            jumpData.put(kv.getKey(), kv.getKey().equals("cover") ? s.img(kv.getValue().getAsString()) : kv.getValue().getAsString());
        }
        long id = num(e, "id");
        return m("createTs", num(e, "createTs"), "jump", str(e, "jump"), "jumpData", jumpData, "layout", str(e, "layout"),
                "layoutData", layoutData, "id", id, "read", u != null && u.readMessages.contains(id));
    }

    static int unread(Store s, User u) {
        int n = 0;
        for (JsonElement e : s.arr("messages")) if (!u.readMessages.contains(num(e, "id"))) n++;
        return n;
    }

    static Map<String, Object> balance(Store s, User u, String productId, String price) {
        return m("bidBalance", u.bid, "couponBalance", u.coupon, "vip", false, "ads", u.purchaseTokens.isEmpty(),
                "productId", productId, "price", price, "unreadCount", unread(s, u));
    }

    static JsonObject product(Store s, String id) {
        if (id == null) return null;
        for (String list : new String[]{"products", "recProducts"}) {
            for (JsonElement e : s.arr(list)) if (id.equals(str(e, "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static List<Map<String, Object>> ledgerPage(Store s, List<Ledger> list, Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ledger l : s.page(list, q.i("page", 1))) {
            out.add(m("count", l.count, "createTs", l.createTs, "from", l.from, "resourceType", l.resourceType, "type", l.type));
        }
        return out;
    }

    /** byCoins: each row shows the coins given, the figure the top fans are ranked by; else the gifts' count. */
    static List<Map<String, Object>> fans(Store s, List<Gift> list, Req q, boolean byCoins) {
        int page = Math.max(1, q.i("showProgress", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = (page - 1) * s.pageSize;
        for (Gift g : s.page(list, page)) {
            out.add(m("rankIndex", ++rank, "presentId", g.giftId, "presentIcon", s.img(g.icon),
                    "presentCount", byCoins ? g.coins : g.count, "avatar", s.avatarOf(g.uid), "name", s.nameOf(g.uid),
                    "createTs", g.ts, "me", g.uid.equals(q.uid)));
        }
        return out;
    }

    static String claimKey(JsonElement t, String list) {
        return num(t, "code") + ("dailyTasks".equals(list) ? "@" + Store.today() : "");
    }

    /** 1 to do, 2 claimable, 3 claimed. Daily tasks are claimed once a day, new-user tasks once. */
    static int taskState(Store s, User u, JsonElement t, String list) {
        if (u == null) return 1;
        if (u.claimed.contains(claimKey(t, list))) return 3;
        LocalDate today = Store.today();
        switch (str(t, "cond")) {
            case "checkin":
                return u.checkIns.contains(today) ? 2 : 1;
            case "search":
                return u.searchDays.contains(today) ? 2 : 1;
            case "unlock":
                return u.unlocksByDay.getOrDefault(today, 0) > 0 ? 2 : 1;
            case "shelf":
                return u.shelf.isEmpty() ? 1 : 2;
            case "follow":
                return u.follows.isEmpty() ? 1 : 2;
            case "comment":
                for (Comment c : s.comments) if (c.uid.equals(u.uid)) return 2;
                return 1;
            case "signin":
                return 2;
            case "recharge":
                return u.purchaseTokens.isEmpty() ? 1 : 2; // recharges also lists rewards
            default:
                return 1; // "client": the app raises it from what it tracks itself
        }
    }

    static List<Map<String, Object>> tasks(Store s, User u, String list) {
        String[] titles = {"", "Go", "Claim", "Done"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement t : s.arr(list)) {
            int state = taskState(s, u, t, list);
            // No readTasks: the app marks only its own combined reading entry with a (non-null) list.
            out.add(m("code", num(t, "code"), "completeStateCode", state, "completeStateTitle", titles[state],
                    "detail", str(t, "detail"), "giftCount", num(t, "giftCount"), "hasGetReadTaskCount", 0,
                    "readProgress", 0, "readTime", num(t, "readTime"), "title", str(t, "title")));
        }
        return out;
    }
}
