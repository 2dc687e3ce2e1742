/*
 * Sends ApiRequester requests, as GET (method 0), to the save-version URL on the test server with
 * a different query string per case. One shared callback records what arrives in result[0]:
 * successes prefixed with "ok: ", errors as their bare text. Each test waits with AppTest.await
 * for result[0] or a toast, then checks the side effect. These are a cleared user row with
 * LoginScreen started under CLEAR_TOP, the server's message passed through, or a toast with no
 * request sent.
 */
package app.api.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.model3.UserProfile;
import in.agent.avnspay.app.AppTest;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules every request rests on: session expiry, server error text, no connection. */
public class ApiRequesterTest extends AppTest {
    /**
     * A one-element array lets the anonymous callback write a result while the field itself stays
     * final. It remains null until a callback fires, which the no-connection test checks.
     */
    private final String[] result = new String[1];
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            result[0] = "ok: " + response;
        }

        @Override
        public void onError(String error) {
            result[0] = error;
        }
    };

    /**
     * Each call builds a fresh activity. The unauthorised test builds its own instead, because it
     * must save a user before sending.
     */
    private Activity send(Map<String, String> headers, String query) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequester.sendRequest(activity, ApiUrls.saveVersionUrl + query, 0, "", new HashMap<>(), headers, callback);
        return activity;
    }

    @Test
    public void unauthorisedAnswerClearsTheUserAndOpensLogin() throws Exception {
        UserProfile user = new UserProfile();
        user.userId = "7";
        user.firstName = "Asha";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppDataStore(activity).saveUser(user);
        // Reading the user back first proves the row was stored, so the later null shows the
        // refused request cleared it.
        assertEquals("7", new AppDataStore(activity).getUser().userId);

        // no Authorization header: the requester sends "Bearer null", which the server refuses
        ApiRequester.sendRequest(activity, ApiUrls.saveVersionUrl + "?FCMId=f1&Version=12", 0, "",
                new HashMap<>(), new HashMap<>(), callback);
        await(() -> result[0] != null);

        assertEquals("Unauthorized", result[0]);
        assertNull(new AppDataStore(activity).getUser().userId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("in.agent.avnspay.app.activity.LoginScreen", next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void serverErrorBodyGivesItsMessage() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer session-1");
        // FCMId is left out on purpose so the server answers with an error body. The assertion
        // checks that its message text reaches onError unchanged.
        send(headers, "?Version=12");
        await(() -> result[0] != null);
        assertEquals("FCMId is required", result[0]);
    }

    @Test
    public void noConnectionShowsToastAndSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network makes the connectivity check fail before any request is queued.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiRequester.sendRequest(activity, ApiUrls.saveVersionUrl + "?FCMId=f1", 0, "", new HashMap<>(), new HashMap<>(), callback);
        // The wait is on the toast rather than result[0], because no callback fires in this case.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);
        // No hit on the server path shows nothing was sent, not merely that a reply was ignored.
        assertTrue(server.hits("/api/MobileApp/save-version").isEmpty());
    }
}
