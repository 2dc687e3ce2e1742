/*
 * Posts system notifications. The image path downloads a picture from a URL, and falls back to a
 * plain text notification when there is no URL or no bitmap comes back. Both paths render title
 * and message as HTML. Both wrap the caller's intent in a PendingIntent that opens it in a fresh
 * task. On Android O and later, both create the same high-importance channel before notifying.
 */
package app.api.parse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import in.agent.avnspay.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static android.content.Context.NOTIFICATION_SERVICE;
import static android.text.Html.FROM_HTML_MODE_COMPACT;
import static android.text.Html.FROM_HTML_MODE_LEGACY;
import static android.text.Html.fromHtml;
import static androidx.core.content.ContextCompat.getColor;

public class NotificationHelper {

    public static String tag = "q";

    /**
     * Posts nothing when message is empty. An empty image URL goes to the text notification, and a
     * non-empty URL that fails the web URL pattern posts nothing at all.
     */
    public static void showNotificationWithImage(Context context, String title, String message, Intent intent, final String imageUrl) {
        if (!TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl != null) {

                    Bitmap bitmap = null;
                    if (Patterns.WEB_URL.matcher(imageUrl).matches()) {
                        // Fetches and decodes the image synchronously, so the calling thread is
                        // blocked for the whole request and must not be the main thread, where
                        // Android forbids network access.
                        try {
                            Log.e(tag, "getBitmapFromURL: ");
                            URL url = new URL(imageUrl);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            bitmap = BitmapFactory.decodeStream(input);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            Uri soundUri = Uri.parse(new StringBuilder("android.resource://").append(context.getPackageName()).append("/raw/notification").toString());
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context, "biznext-channel");
                            // Starts the target activity as the root of a new, cleared task, so
                            // tapping the notification does not stack it on an existing back
                            // stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Request code 0 is shared with showNotification, and
                            // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so a
                            // tap delivers only the latest notification's intent extras.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                            //Notification with Image and Text

                            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                            views.setImageViewBitmap(R.id.imgNotification, bitmap);
                            // Html.fromHtml with a mode flag exists only from API 24; older
                            // devices use the single-argument form, and both branches otherwise
                            // build the same notification.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                views.setTextViewText(R.id.tvNotificationTitle, fromHtml(title, FROM_HTML_MODE_LEGACY));
                                views.setTextViewText(R.id.tvNotificationDesc, fromHtml(message, FROM_HTML_MODE_LEGACY));
                                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                                mBuilder.setColor(getColor(context, R.color.colorPrimary));
                                mBuilder
                                        .setContentTitle(fromHtml(title, FROM_HTML_MODE_LEGACY))
                                        .setLargeIcon(bitmap)
                                        .setContentIntent(pendingIntent);
                                mBuilder.setContentText(fromHtml(message, FROM_HTML_MODE_LEGACY));
                            } else {
                                views.setTextViewText(R.id.tvNotificationTitle, fromHtml(title));
                                views.setTextViewText(R.id.tvNotificationDesc, fromHtml(message));
                                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                                mBuilder.setColor(getColor(context, R.color.colorPrimary));
                                mBuilder
                                        .setContentTitle(fromHtml(title))
                                        .setLargeIcon(bitmap)
                                        .setContentIntent(pendingIntent);
                                mBuilder.setContentText(fromHtml(message));
                            }

                            Notification notification = mBuilder.build();
                            // These flags are set on the built Notification: it is removed when
                            // tapped and uses the default sound and vibration, which on O and
                            // later are decided by the channel instead.
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            notification.defaults |= Notification.DEFAULT_SOUND;
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                            NotificationManager mNotificationManager =
                                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                            // Fixed id, so a new image notification replaces the one already shown
                            // instead of stacking; it differs from the text path's 100, so one of
                            // each can be visible.
                            int notificationId = 101; // unique id of this notification
                            String channelId = "biznext-channel";

                            // Channels exist only from Android O, and there a notification posted
                            // to a channel that was never created is not shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Alphy Channel", importance);
                                notificationChannel.setLightColor(getColor(context, R.color.colorPrimary));
                                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                                mNotificationManager.createNotificationChannel(notificationChannel);
                            }
                            mNotificationManager.notify(notificationId, notification);
                        } else {
                            // No bitmap was obtained, so the same content is shown as text only.
                            showNotification(context, title, message, intent);
                        }
                    }
                }
            } else {
                showNotification(context, title, message, intent);
            }
        }
    }

    /**
     * Builds a text-only notification whose expanded form is an inbox style holding the message as
     * its single line, with title and message rendered from HTML in compact mode on API 24 and
     * later.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {

        String channelId = "biznext-channel";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The collapsed view shows setContentText, while expanding reveals this one-line inbox
        // view of the full rendered message.
        NotificationCompat.InboxStyle bigText = new NotificationCompat.InboxStyle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned span = fromHtml(message, FROM_HTML_MODE_LEGACY);
            bigText.addLine(span);
        } else {
            Spanned span = fromHtml(message);
            bigText.addLine(span);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setTicker(fromHtml(title, FROM_HTML_MODE_COMPACT));
            // A when of 0 is the epoch, not the current time.
            mBuilder.setWhen(0);
            mBuilder.setAutoCancel(true);
            mBuilder.setColor(getColor(context, R.color.colorPrimary));

            mBuilder
                    .setContentTitle(fromHtml(title, FROM_HTML_MODE_COMPACT))
                    .setContentIntent(pendingIntent);

            mBuilder.setStyle(bigText);

            mBuilder.setChannelId(channelId);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // DEFAULT_ALL asks for default sound, vibration and lights. On O and later the channel
            // decides these instead, and PRIORITY_HIGH does for older devices what channel
            // importance does on newer ones.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

            mBuilder.setContentText(fromHtml(message, FROM_HTML_MODE_COMPACT));
        }
        else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setTicker(fromHtml(title));
            mBuilder.setWhen(0);
            mBuilder.setAutoCancel(true);
            mBuilder.setColor(getColor(context, R.color.colorPrimary));
            mBuilder
                    .setContentTitle(fromHtml(title))
                    .setContentIntent(pendingIntent);

            mBuilder.setStyle(bigText);

            mBuilder.setChannelId(channelId);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentText(fromHtml(message));
        }
        Notification notification = mBuilder.build();
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Fixed id, so each text notification replaces the previous one; it is separate from the
        // image path's 101.
        int notificationId = 100;

        // Same channel id as the image path but with lights and badge enabled; whichever path
        // creates the channel first fixes its importance, and later calls here do not change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Alphy Channel", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(getColor(context, R.color.colorPrimary));
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(notificationId, notification);
    }
}
