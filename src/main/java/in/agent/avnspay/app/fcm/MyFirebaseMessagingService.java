/*
 * Handles incoming Firebase Cloud Messaging traffic for the app. A data payload is turned into a
 * JSONObject and passed to showNotification, which reads its title, body and icon and then counts
 * the rows in the UserMaster table. If that table has rows, it posts a notification whose intent
 * opens DashboardScreen. If it is empty, it starts LoginScreen instead. A notification payload is
 * only logged, and a refreshed token is logged before sendRegistrationToServer is called.
 */
package in.agent.avnspay.app.fcm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.api.parse.NotificationHelper;
import app.database.DatabaseHelper;

import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.LoginScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "onMessageReceived: " );
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                // The data map becomes a JSONObject, so every payload value arrives as a string;
                // any exception here or in showNotification is logged and the message is dropped.
                JSONObject data = new JSONObject(remoteMessage.getData());
                showNotification(data);
            } catch (Exception e) {
                Log.e(TAG, "Exception: "+e.getMessage() );
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer();
    }

    public final void sendRegistrationToServer() {
    }

    public final void showNotification(JSONObject data) {
        try {
            // A key that is missing or JSON null leaves its field as an empty string; for example
            // {"title":"Hi"} gives title "Hi", message "" and image "".
            String title = "", message = "", image = "";
            if (data.has("title") && !data.isNull("title")) {
                title = data.getString("title");
            }
            if (data.has("body") && !data.isNull("body")) {
                message = data.getString("body");
            }
            if (data.has("icon") && !data.isNull("icon")) {
                image = data.getString("icon");
            }
            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "image: " + image);

            //check if 'UserMaster' Table has a record or not?
            Context context = getApplicationContext();
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty
            // table and CNT reads as 0.
            Cursor cursor = db.rawQuery("select count(*) as CNT from UserMaster", null);
            int count = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex("CNT"));
            }
            cursor.close();
            db.close();
            if (count > 0) {
                // The extras ride on the intent handed to NotificationHelper, so tapping the
                // notification opens DashboardScreen with Redirect=true and
                // RedirectDest="Notification".
                Intent intent = new Intent(this, DashboardScreen.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("Redirect", true);
                bundle.putString("RedirectDest", "Notification");
                intent.putExtras(bundle);
                //Display notification
                NotificationHelper.showNotificationWithImage(getApplicationContext(), title, message, intent, image);
            } else {
                //If no record in 'UserMaster' (no user logged in), open the login screen
                startActivity(new Intent(getApplicationContext(), LoginScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        } catch (JSONException e) { 
            // Reached when getString cannot read a key that has() reported present.
            Log.e(TAG, "Json Exception: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
