/*
 * Exercises the account screens for a signed-in user and for a guest, checking both the UI and the
 * state held on the server, read back through the base class's call and serverState helpers. A
 * content provider registered under the MediaStore authority answers the avatar crop's lookup with
 * a file the test writes itself, so the avatar upload has real bytes to read. Each test builds
 * screens in the order a user reaches them, feeding the intent one activity starts into the next.
 * The customer-service and wallet tests also cover a guest, whom those screens send to the login
 * screen.
 */
package com.evnetia.beenovel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnetia.beenovel.ui.activity.FeedBackActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MAccountDetailActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.RechargeHistoryActivity;
import com.evnetia.beenovel.ui.activity.SettingActivity;
import com.evnetia.beenovel.view.recyclerview.EasyRecyclerView;
import com.evnetia.beenovel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonObject;
import com.wishowex.beenovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Account detail, feedback, customer service, wallet. */
public class AccountScreensTest extends AccountTestBase {

    /** The gallery's MediaStore: an inserted picture lives at {@link #file} in the app's folder. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Set before the provider is registered; every query reads it, so it must be assigned
         * before any screen queries the provider.
         */
        static File file;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns the given URI with "1" appended without storing anything, so an insert still
         * yields a usable content URI.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        /**
         * Ignores projection, selection and sort order and returns a single row whose DATA column
         * is file's path, so any lookup through this provider resolves to that file.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file.getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void accountDetailCopiesIdAndSavesNicknameAndAvatar() throws Exception {
        // The signed-in id u38 is what the detail screen shows and copies.
        signIn("u38");
        // Granting notification permission up front keeps a permission request from interrupting
        // the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 3 is the profile tab; its login row is waited for because the test does not assume
        // it exists as soon as the tab is selected.
        main.get().selectTab(3);
        waitFor(() -> main.get().findViewById(R.id.rl_login) != null);
        main.get().findViewById(R.id.rl_login).performClick();
        Intent toDetail = shadowOf(main.get()).getNextStartedActivity();
        // The main screen goes to the background but stays alive, so the end of the test can check
        // that its profile tab picked up the change.
        main.pause().stop();
        MAccountDetailActivity detail = Robolectric.buildActivity(MAccountDetailActivity.class, toDetail).setup().get();
        // The path is fixed before the provider is registered, so the provider's first query
        // already has a file.
        FakeMediaStore.file = new File(detail.getFilesDir(), "Pictures/crop.jpg");
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        assertEquals("u38", ((TextView) detail.findViewById(R.id.tv_heande_id_value)).getText().toString());

        // Tapping the id row puts the account id on the clipboard as the first clip item.
        detail.findViewById(R.id.rl_account_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u38", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.iv_profile).performClick();
        // The profile picture tap starts a gallery pick for a result; only the intent is needed
        // here.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult matches the pending request by its intent and returns a picked gallery
        // URI, and the screen answers it by starting a crop.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/7")));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped file is written only after the crop request and before its result, with
        // three bytes so the upload has content.
        FakeMediaStore.file.getParentFile().mkdirs();
        Files.write(FakeMediaStore.file.toPath(), new byte[]{1, 2, 3});
        // The crop result carries no data, so the screen must locate the picture through the
        // provider.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);

        ((EditText) detail.findViewById(R.id.tv_heander_name_value)).setText("Lena of the Lanterns");
        // Save sends both the nickname and the avatar; the success toast shows the request
        // completed.
        detail.findViewById(R.id.btnSave).performClick();
        waitFor(() -> detail.getString(R.string.profile_modify_success).equals(ShadowToast.getTextOfLatestToast()));
        // updateAvatar with no fields returns the stored profile without changing it, which is how
        // the saved values are read back.
        JsonObject held = call("u38", "updateAvatar").getAsJsonObject("data");
        assertEquals("Lena of the Lanterns", held.get("nickname").getAsString());
        // The stored avatar URL and the file under the app's files folder both end in the
        // uid-named path.
        assertTrue(held.get("avatar").getAsString().endsWith("firebase-storage/avatar/u38.jpg"));
        assertTrue(new File(detail.getFilesDir(), "firebase-storage/avatar/u38.jpg").isFile());
        // the profile tab shows the account's new name
        TextView name = main.get().findViewById(R.id.tv_login);
        // The backgrounded main screen is waited on because its name changes after the save, not
        // immediately.
        waitFor(() -> "Lena of the Lanterns".equals(name.getText().toString()));
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        signIn("u38b");
        // Built without an intent; the signed-in session supplies the account.
        MAccountDetailActivity detail = Robolectric.buildActivity(MAccountDetailActivity.class).setup().get();
        ((EditText) detail.findViewById(R.id.tv_heander_name_value)).setText("");
        detail.findViewById(R.id.btnSave).performClick();
        assertEquals(detail.getString(R.string.nickname_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        // The server still holds an empty nickname, so nothing was saved.
        assertEquals("", nickname("u38b"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void feedbackFromSettingsReachesServer() throws Exception {
        signIn("u41");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_feedback).performClick();
        // The feedback screen is built from the intent the settings row started.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        feedback.findViewById(R.id.tv_submit).performClick();
        // Submitting with no text shows the content message toast.
        assertEquals(feedback.getString(R.string.content_des_msg), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Chapter 3 repeats");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The screen finishes once the feedback has been accepted, so its success toast is checked
        // after that.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_send_succ), ShadowToast.getTextOfLatestToast());
        // The server's feedback list is read as maps; the last entry is the one just sent and
        // carries the text and the sender's uid.
        List<java.util.Map<String, Object>> sent = (List<java.util.Map<String, Object>>) serverState("feedback");
        assertEquals("Chapter 3 repeats", sent.get(sent.size() - 1).get("text"));
        assertEquals("u41", sent.get(sent.size() - 1).get("uid"));
    }

    /**
     * Runs every task posted to the main looper before the tap, so the screen has finished its
     * setup before the help button is used.
     */
    private static void tapHelp(Activity purchase) {
        shadowOf(Looper.getMainLooper()).idle();
        purchase.findViewById(R.id.btn_purchase_line).performClick();
    }

    @Test
    public void customerServiceOffersFacebookAndLine() {
        signIn("u42");
        MPurchaseActivity purchase = Robolectric.buildActivity(MPurchaseActivity.class).setup().get();

        tapHelp(purchase);
        // Dialog item 1 opens the LINE page and item 0 the Facebook page, each as an ACTION_VIEW
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent line = shadowOf(purchase).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("https://line.me/R/ti/p/%40LINE_ACCOUNT_ID", line.getDataString());
        // Choosing an item dismisses the dialog.
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Each tap shows a new dialog; getLatestAlertDialog returns the newest.
        tapHelp(purchase);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent facebook = shadowOf(purchase).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://help.reader-app.example/facebook", facebook.getDataString());
    }

    @Test
    public void customerServiceSendsGuestToLogin() {
        // No sign-in here, so the screen runs as a guest.
        MPurchaseActivity purchase = Robolectric.buildActivity(MPurchaseActivity.class).setup().get();
        tapHelp(purchase);
        assertEquals(LoginActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletListsRecordsPagedAndOpensTopUp() throws Exception {
        signIn("u43");
        // Each verifyPurchase uses its own purchaseToken, token-0 to token-15, giving sixteen
        // top-ups of 100 coins.
        for (int i = 0; i < 16; i++) {
            call("u43", "verifyPurchase", "bookId", "signature", "type",
                    "{\"productId\":\"coins_100\",\"purchaseToken\":\"token-" + i + "\",\"purchaseState\":0}");
        }
        // One gift puts a spending record on the second tab.
        call("u43", "sendGift", "giftsId", "1001", "sendUserId", "1");
        RechargeHistoryActivity wallet = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        // Fragment 0 holds top-ups, 1 spending and 2 expired records.
        Fragment topUps = wallet.getSupportFragmentManager().getFragments().get(0);
        EasyRecyclerView list = topUps.getView().findViewById(R.id.recyclerview);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        // The first page lists 15 of the 16 top-ups.
        waitFor(() -> adapter.getCount() == 15);

        TextView count = list.getRecyclerView().getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_count);
        assertTrue(count.getText().toString().startsWith("+100"));
        // Scrolling to the last item loads the next page, bringing the count from 15 to 16.
        list.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getCount() == 16);

        // the spending tab lists the gift; nothing has expired
        ((com.google.android.material.tabs.TabLayout) wallet.findViewById(R.id.history_tab)).getTabAt(1).select();
        Fragment spent = wallet.getSupportFragmentManager().getFragments().get(1);
        EasyRecyclerView spentList = spent.getView().findViewById(R.id.recyclerview);
        waitFor(() -> spentList.getRecyclerView().getLayoutManager().findViewByPosition(0) != null);
        TextView cost = spentList.getRecyclerView().getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_count);
        // The gift shows as a cost starting with "-10".
        assertTrue(cost.getText().toString().startsWith("-10"));
        Fragment expired = wallet.getSupportFragmentManager().getFragments().get(2);
        // No coins have expired, so the third list is empty.
        assertEquals(0, ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) expired.getView().findViewById(R.id.recyclerview)).getRecyclerView().getAdapter()).getCount());

        // The top-up button opens the purchase screen for a signed-in user.
        wallet.findViewById(R.id.tv_recharge_go).performClick();
        assertEquals(MPurchaseActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletTopUpSendsGuestToLogin() {
        RechargeHistoryActivity wallet = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        wallet.findViewById(R.id.tv_recharge_go).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
