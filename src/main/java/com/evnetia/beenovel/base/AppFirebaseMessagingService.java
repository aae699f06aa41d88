/*
 * Receives Firebase Cloud Messaging pushes and turns each one that carries a notification payload
 * into a local notification. Where a tap leads depends on the data payload and on whether the
 * application currently tracks an activity. onMessageReceived passes the message to
 * showNotification, which first builds the PendingIntent. It then either posts a plain
 * notification or asks Glide for the image, posting a big-picture notification on success and the
 * plain one on failure. Both forms go through postNotification, which ensures a channel named
 * after the app exists and advances the shared notificationId counter. onNewToken stores each
 * refreshed token in Preferences and posts an empty event to signal the change.
 */
package com.evnetia.beenovel.base;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.ui.activity.BookDetailActivity;
import com.evnetia.beenovel.ui.activity.BookListActivity;
import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MMessageCenterActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;
import com.evnetia.beenovel.ui.activity.MWebViewActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.evnetia.beenovel.ui.activity.RechargeHistoryActivity;
import com.evnetia.beenovel.ui.activity.SplashActivity;

import app.billing.UserSession;

import java.util.Map;

import app.util2.Logger;
import app.util2.Preferences;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Each post uses the current value and then increments it, so successive notifications from
     * one service instance get ids 0, 1, 2 and so on, and none replaces an earlier one. The
     * counter lives in the instance and restarts at 0 when the service object is recreated.
     */
    private int notificationId = 0;//消息显示全局标识

    /**
     * 显示图片样式
     */
    private void showBigPictureNotification(@NonNull Bitmap resource, RemoteMessage message,
                                            PendingIntent pendingIntent) {
        // Use NotificationCompat.BigPictureStyle to set the image that can be seen
        // in the expanded notification.
        NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
        // getNotification() is not null here, because onMessageReceived only reaches
        // showNotification after checking it.
        notificationStyle.setBigContentTitle(message.getNotification().getTitle());
        notificationStyle.setSummaryText(message.getNotification().getBody());
        notificationStyle.bigPicture(resource);

        // The channel id is the app name string, the same value postNotification uses to create
        // the channel. The two must stay equal, or on API 26 and up the notification has no
        // channel to be posted to.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.drawable.icon_notification)
                        .setLargeIcon(resource)
                        .setColor(ContextCompat.getColor(this, R.color.rank_select_color))
                        .setContentTitle(message.getNotification().getTitle())
                        .setContentText(message.getNotification().getBody())
                        .setAutoCancel(true)
                        .setStyle(notificationStyle)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent);

        // The app name serves as both the channel id and the channel's visible name.
        postNotification(getString(R.string.app_name), notificationBuilder);
    }

    /**
     * 显示最简模式
     */
    private void showSimpleNotification(RemoteMessage message,
                                        PendingIntent pendingIntent) {
        // Same settings as the big-picture form, but without a large icon or style. Used when the
        // push has no image URL or the image fails to load.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.drawable.icon_notification)
                        .setColor(ContextCompat.getColor(this, R.color.rank_select_color))
                        .setContentTitle(message.getNotification().getTitle())
                        .setContentText(message.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent);

        postNotification(getString(R.string.app_name), notificationBuilder);
    }

    /**
     * Chooses the activity a tap should open from the push's data map. It never returns null:
     * every branch sets a target class before the PendingIntent is created.
     */
    private PendingIntent buildPendingIntent(Map<String, String> map) {
        // 3.1 设置点击消息后跳转的页面
        Intent intent = new Intent();
        // With no tracked current activity, the tap starts at SplashActivity. Every data key and
        // value is forwarded as a string extra, so routing is left to that screen.
        if (MainApplication.getInstance().getCurrentActivity() == null) {
            intent.setClass(this, SplashActivity.class);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
        } else {
            // A missing "type" key gives null, which matches none of the branches below and so
            // falls through to MainActivity. For example,
            // {"type":"list","title":"Hot","code":"h1"} opens BookListActivity with the title and
            // code extras.
            String type = map.get("type");
            if (TextUtils.equals("book", type)) {
                intent.setClass(this, BookDetailActivity.class);
                intent.putExtra("bookId", map.get("bookId"));
            } else if (TextUtils.equals("web", type)) {
                intent.setClass(this, MWebViewActivity.class);
                intent.putExtra("url", map.get("url"));
                intent.putExtra("title", map.get("title"));
            } else if (TextUtils.equals("recharge", type)) {
                // The recharge, account and systemMessage types need a logged-in user. Otherwise
                // the tap opens LoginActivity with no extras, so the original target is not
                // carried along.
                if (UserSession.getInstance().isLoggedIn()) {
                    intent.setClass(this, MPurchaseActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("account", type)) {
                if (UserSession.getInstance().isLoggedIn()) {
                    intent.setClass(this, RechargeHistoryActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("list", type)) {
                intent.setClass(this, BookListActivity.class);
                intent.putExtra("title", map.get("title"));
                intent.putExtra("code", map.get("code"));
            } else if (TextUtils.equals("systemMessage", type)) {
                if (UserSession.getInstance().isLoggedIn()) {
                    intent.setClass(this, MMessageCenterActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else {
                // An unknown or missing type lands on MainActivity, with the whole data map copied
                // as extras, the same way as the splash path.
                intent.setClass(this, MainActivity.class);
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                intent.putExtras(bundle);
            }
        }

        // If the target activity is already in the task, the activities above it are finished and
        // it is brought forward rather than stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 设置Activity的启动模式
        // From API 31, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_ONE_SHOT lets the intent be sent only once.
        int flag = Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_ONE_SHOT :
                PendingIntent.FLAG_ONE_SHOT
                        | PendingIntent.FLAG_IMMUTABLE;
        // A distinct request code per push keeps each notification's own intent and extras.
        int requestCode = (int) System.currentTimeMillis();
        // From API 34, the creator of a PendingIntent must opt in before it may start an activity
        // from the background; the ActivityOptions bundle grants that.
        if (Build.VERSION.SDK_INT >= 34) {
            return PendingIntent.getActivity(this, requestCode
                    , intent, flag,
                    ActivityOptions.makeBasic().setPendingIntentCreatorBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle());
        } else {
            return PendingIntent.getActivity(this, requestCode/* Request code */
                    , intent, flag);
        }
    }

    private void showNotification(RemoteMessage message) {
        PendingIntent pendingIntent = buildPendingIntent(message.getData());
        if (pendingIntent == null) {
            return;
        }

        // Without an image URL, the notification is posted at once, on the current thread.
        if (message.getNotification().getImageUrl() == null) {
            showSimpleNotification(message, pendingIntent);
        } else {
            // Glide loads the image asynchronously, so with an image the notification appears only
            // when one of the callbacks below runs. Both callbacks reuse the PendingIntent built
            // above.
            Glide.with(getBaseContext()).asBitmap().load(message.getNotification().getImageUrl())
                    .into(new CustomTarget<Bitmap>() {
                        // Nothing to release here: the bitmap is only handed to the notification
                        // builder.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Image loaded: post the expanded big-picture notification, with the
                            // bitmap also used as the large icon.
                            showBigPictureNotification(resource, message, pendingIntent);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Image failed: fall back to the plain notification, so the push is
                            // still shown.
                            showSimpleNotification(message, pendingIntent);
                        }
                    });

        }
    }

    /**
     * 创建通知渠道并显示通知
     * @param contentText 通知渠道的 ID 与名称
     * @param builder
     */
    private void postNotification(String contentText, NotificationCompat.Builder builder) {
        // Runs for every notification posted. On API 26 and up, the channel is created each time,
        // with default importance.
        NotificationManager notificationManager = (NotificationManager)this.getSystemService( Context.NOTIFICATION_SERVICE);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance or the
            // user's settings, so repeating this call on every post is harmless.
            NotificationChannel channel = new NotificationChannel(contentText, contentText,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Post-increment: the first notification gets id 0 and the next gets id 1.
        notificationManager.notify(notificationId++, builder.build());//显示消息
    }

    /**
     * @param message 消息
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The sender, the data map and the body are only logged. Data-only messages end here
        // without any notification.
        Logger.logDebug("AppFirebaseMessagingService", "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Logger.logDebug("AppFirebaseMessagingService", "Message data payload: " + message.getData());
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Logger.logDebug("AppFirebaseMessagingService", "Message Notification Body: " + message.getNotification().getBody());

            // Only messages with a notification payload reach the display path.
            showNotification(message);
        }
    }

    @Override
    public void onNewToken(String token) {
        Logger.logDebug("AppFirebaseMessagingService", "Refreshed token");

        // The token is kept under a fixed Preferences key. The event posted next carries an empty
        // string, so a subscriber has to read the token from Preferences.
        Preferences.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);

        LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").post("");
    }
}
