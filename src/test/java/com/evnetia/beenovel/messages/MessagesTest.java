/*
 * Covers the message center, notifications built by AppFirebaseMessagingService, the push token
 * upload, and the periodic AppWorker. Static helpers work on server state through serverState:
 * addMessages appends twelve entries with ids from 101 to the messages array, and
 * removeAddedMessages deletes every id above 100 after each test, so each test starts from the
 * data file's four messages. tapMessage clicks a message row and returns the intent it starts,
 * while readOnServer checks a message's read flag through getMessages. message builds a
 * RemoteMessage bundle, and push hands it to the service and returns the single notification that
 * is posted.
 */
package com.evnetia.beenovel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.evnetia.beenovel.AppTestBase;
import com.evnetia.beenovel.base.AppFirebaseMessagingService;
import com.evnetia.beenovel.base.AppWorker;
import com.evnetia.beenovel.bean.bookshelf.DRecommend;
import com.evnetia.beenovel.bean.messageCenter.MMessageListItemBean;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MTextActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.ReadViewActivity;
import com.evnetia.beenovel.ui.activity.RechargeHistoryActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;
import com.evnetia.beenovel.ui.activity.StoreItemActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util2.Preferences;

/** The message center, push notifications, the push token, the background worker. */
public class MessagesTest extends AppTestBase {

    @Before
    public void notificationsAllowed() {
        // Granted before every test, so the push tests are able to post notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static JsonArray serverMessages() throws Exception {
        // addMessages and removeAddedMessages change the server's messages by editing this array
        // in place.
        return ((JsonObject) serverState("d")).getAsJsonArray("messages");
    }

    /** The push token the server holds for uid (null when none was sent). */
    private static String serverToken(String uid) {
        try {
            // The token is read through reflection on the user object's fcmToken field; an absent
            // user yields null, and any reflection error becomes an AssertionError.
            Object user = ((Map<?, ?>) serverState("users")).get(uid);
            if (user == null) return null;
            Field f = user.getClass().getDeclaredField("fcmToken");
            f.setAccessible(true);
            return (String) f.get(user);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Messages beyond the data file's four: the other jumps, and enough for a second page. */
    private static void addMessages() throws Exception {
        String[] jumps = {"{\"bookId\":\"1003\",\"bookName\":\"Book 1003\",\"cover\":\"cover_1003\"}",
                "{\"title\":\"New arrivals\",\"code\":\"page_new\"}", "{\"code\":\"account\"}"};
        String[] names = {"reader", "page", "account"};
        // The first three entries get the reader, page and account jumps; the other nine are text
        // messages, which together with the four from the data file are enough for a second page.
        for (int i = 0; i < 12; i++) {
            String jump = i < 3 ? names[i] : "text";
            String data = i < 3 ? jumps[i] : "{\"title\":\"Note " + i + "\",\"subtitle\":\"n\"}";
            // Entries with i below 3 get timestamps that rise with i, and the rest get older ones
            // that fall with i; so i = 2 (id 103) has the largest createTs, which is why it is
            // expected at the top of the inbox.
            long ts = i < 3 ? 1765400000000L + i : 1764000000000L - i;
            // Ids run 101 + i, so 101 to 112, all above 100, the mark removeAddedMessages uses to
            // find them.
            serverMessages().add(JsonParser.parseString("{\"id\":" + (101 + i) + ",\"createTs\":" + ts
                    + ",\"layout\":\"text\",\"jump\":\"" + jump + "\",\"layoutData\":{\"title\":\"M" + i
                    + "\",\"subtitle\":\"s\"},\"jumpData\":" + data + "}"));
        }
    }

    @After
    public void removeAddedMessages() throws Exception {
        JsonArray all = serverMessages();
        // The loop walks backwards so that removing an element does not shift the indexes still to
        // be visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("id").getAsLong() > 100) all.remove(i);
        }
    }

    private static boolean readOnServer(String uid, long id) {
        try {
            // Two pages hold all sixteen messages. An id not found raises an AssertionError, which
            // passes through the catch, because that only wraps exceptions thrown by call.
            for (int page = 1; page <= 2; page++) {
                for (JsonElement m : call(uid, "getMessages", "page", page)
                        .getAsJsonObject("data").getAsJsonArray("list")) {
                    if (m.getAsJsonObject().get("id").getAsLong() == id) return m.getAsJsonObject().get("read").getAsBoolean();
                }
            }
            throw new AssertionError("no message " + id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row of message id; the screen it starts. */
    private static Intent tapMessage(MMessageCenterActivity a, long id) {
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerArrayAdapter<MMessageListItemBean> adapter = (RecyclerArrayAdapter<MMessageListItemBean>) rv.getAdapter();
        // Linear search for the adapter position of the message id among the loaded items.
        int p = 0;
        while (adapter.getItem(p).getId() != id) p++;
        int position = p;
        // Scrolling first gets the row laid out, since a view holder exists only for attached
        // rows.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click is expected to set the item's read flag locally at once, before the server is
        // checked.
        assertTrue(adapter.getItem(position).getRead());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void messageCenterFromProfilePagesMarksReadJumpsAndClearsBadge() throws Exception {
        addMessages();
        signIn("n1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        View badge = main.findViewById(R.id.view_unread_tip);
        // The badge follows n1's unread count, so the test waits for it to appear before opening
        // the inbox.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_message_center).performClick();
        // visible() attaches the window, so the list can lay out rows and take clicks; the
        // controller is kept so the activity can be torn down later.
        ActivityController<MMessageCenterActivity> c = Robolectric.buildActivity(MMessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        MMessageCenterActivity a = c.get();
        RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        // Four messages from the data file plus twelve added make 16: the first page shows 15, and
        // scrolling to the last row loads the one left.
        waitFor(() -> adapter.getCount() == 15);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> adapter.getCount() == 16);
        assertEquals(103L, (long) ((MMessageListItemBean) adapter.getItem(0)).getId());

        // Each tap covers one jump kind and its extras: ids 1 to 4 are the data file's messages,
        // and 101 to 103 are the added reader, page and account ones.
        Intent text = tapMessage(a, 1);
        assertEquals(MTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Welcome!", text.getStringExtra("title"));
        assertEquals("Thanks for joining.", text.getStringExtra("desc"));
        Intent book = tapMessage(a, 2);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1002", book.getStringExtra("bookId"));
        assertEquals(MPurchaseActivity.class.getName(), tapMessage(a, 3).getComponent().getClassName());
        Intent web = tapMessage(a, 4);
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.reader-app.example/unlock", web.getStringExtra("url"));
        Intent reader = tapMessage(a, 101);
        assertEquals(ReadViewActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1003", ((DRecommend.RecommendBooks) reader.getSerializableExtra("BookBean"))._id);
        Intent page = tapMessage(a, 102);
        assertEquals(StoreItemActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("page_new", page.getStringExtra("code"));
        assertEquals(RechargeHistoryActivity.class.getName(), tapMessage(a, 103).getComponent().getClassName());
        // The server's read flag may change after the tap, so each id is polled; copying into m
        // gives the lambda an effectively final value.
        for (long id : new long[]{1, 2, 3, 4, 101, 102, 103}) {
            long m = id;
            waitFor(() -> readOnServer("n1", m));
        }

        // the rest read elsewhere; leaving the inbox reloads the profile's unread badge
        for (long id = 104; id <= 112; id++) call("n1", "markMessageRead", "messageId", id);
        // Every message is now read on the server, yet the badge stays up while the inbox is open;
        // only tearing the inbox down is expected to reload it.
        assertEquals(View.VISIBLE, badge.getVisibility());
        c.pause().stop().destroy();
        // INVISIBLE, not GONE, is the state checked when nothing is left unread.
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
    }

    private static Notification push(Bundle message) {
        // setupService creates the service and runs onCreate; onMessageReceived is then called
        // directly with the bundle wrapped in a RemoteMessage.
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification may be posted asynchronously; waiting for exactly one means the
        // notification read below is the one from this push.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private static Bundle message(String title, String... data) {
        Bundle b = new Bundle();
        // The gcm.n.title and gcm.n.body keys are the ones RemoteMessage reads as the
        // notification's title and body, and the remaining pairs are data keys.
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", title + " body");
        // data alternates key and value, so it needs an even length; an odd one would throw
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return b;
    }

    @Test
    public void pushWhileAppClosedOpensBookThroughSplash() {
        // The type and bookId entries are data keys, and with no image key the notification
        // carries no picture.
        Notification n = push(message("New chapter", "type", "book", "bookId", "1002"));
        assertEquals("New chapter", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New chapter body", n.extras.getString(Notification.EXTRA_TEXT));
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        // The tap goes to SplashActivity first, and the book detail is reached only after splash
        // and then MainActivity pass the request along.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Written before the splash screen is built, so its routing sees the value.
        Preferences.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1002", book.getStringExtra("bookId"));
    }

    @Test
    public void pushWithImageWhileAppRunsShowsPictureAndOpensPage() {
        // Building an activity first gives the running-app state this test names; the tap then
        // targets the web page directly instead of SplashActivity.
        Robolectric.buildActivity(MTextActivity.class, new Intent().putExtra("title", "t")).setup();
        Bundle b = message("Coin sale", "type", "web", "url", "https://sale.example/", "title", "Sale");
        // The image is served by the test server, and the notification is expected to hold it as a
        // Bitmap under EXTRA_PICTURE.
        b.putString("gcm.n.image", server.getBaseUrl() + "img/banner_1.png");
        Notification n = push(b);
        assertTrue(n.extras.get(Notification.EXTRA_PICTURE) instanceof Bitmap);
        assertEquals("Coin sale", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MWebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://sale.example/", tap.getStringExtra("url"));
        assertEquals("Sale", tap.getStringExtra("title"));
    }

    @Test
    public void guestInboxAndSignedInPushesGoToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        // As a guest, opening the message center leads to LoginActivity, and the systemMessage
        // push below is expected to target sign-in as well.
        main.findViewById(R.id.tv_message_center).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Notification n = push(message("You have mail", "type", "systemMessage"));
        assertEquals(LoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenKeptSentAfterSignInAndWhenRenewed() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        // A token that arrives while no one is signed in is kept in preferences under
        // FIREBASE_MESSAGE_TOKEN.
        service.onNewToken("fcm-guest");
        assertEquals("fcm-guest", Preferences.getInstance().getString("FIREBASE_MESSAGE_TOKEN"));

        // the sign-in flow's event sends the current token as the new user
        signIn("t1");
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
        // The server is expected to hold FirebaseMessaging.TOKEN for t1, not the fcm-guest value
        // kept in preferences.
        waitFor(() -> FirebaseMessaging.TOKEN.equals(serverToken("t1")));

        // A renewed token while signed in is both stored locally and sent to the server for t1.
        service.onNewToken("fcm-renewed");
        assertEquals("fcm-renewed", Preferences.getInstance().getString("FIREBASE_MESSAGE_TOKEN"));
        waitFor(() -> "fcm-renewed".equals(serverToken("t1")));
    }

    @Test
    public void workerEnqueuedAtStartRunsAndMainCancelsIt() throws Exception {
        WorkManager wm = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        WorkInfo work = null;
        // getWorkInfosByTag returns a future, and the 10-second bound keeps a stuck query from
        // hanging the test; if several ENQUEUED entries match, the last one is kept.
        for (WorkInfo w : wm.getWorkInfosByTag("TAG_PERIODIC_WORK_REQUEST").get(10, TimeUnit.SECONDS)) {
            if (w.getState() == WorkInfo.State.ENQUEUED) work = w;
        }
        assertNotNull(work);
        // WorkManager adds the worker's class name as a tag on each request, which ties the
        // enqueued request to AppWorker.
        assertTrue(work.getTags().contains(AppWorker.class.getName()));

        // run it as WorkManager does: the worker class built by the default factory, then doWork
        ExecutorService ex = Executors.newSingleThreadExecutor();
        // Arguments in order: the request id, empty input, the request's tags, default runtime
        // extras, run attempt 0, one executor used both directly and as the task executor, and the
        // default factory; the two nulls leave the progress and foreground updaters unset.
        WorkerParameters params = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, ex, new WorkManagerTaskExecutor(ex),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(), AppWorker.class.getName(), params);
        // doWork runs on the test thread, and AppWorker is expected to return success from it.
        assertEquals(ListenableWorker.Result.success(), ((AppWorker) worker).doWork());
        // Shuts the executor down so its thread does not outlive the test.
        ex.shutdown();

        UUID id = work.getId();
        // A full create-to-destroy lifecycle of MainActivity is expected to cancel the periodic
        // work, so the state is polled until it becomes CANCELLED.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        waitFor(() -> {
            try {
                return wm.getWorkInfoById(id).get(10, TimeUnit.SECONDS).getState() == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
