/*
 * Checks the location picker under Robolectric. A Save click before any point is picked must leave
 * the activity running. A click on the search card must start the Places AutocompleteActivity with
 * "IN" in its "places/country" extra. An error result sent back to that request must show a toast
 * reading "Error: " plus the status message, and the activity must still not finish.
 */
package in.agent.avnspay.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.ChooseLocationScreen;

@RunWith(RobolectricTestRunner.class)
public class ChooseLocationTest extends AppTest {

    @Test
    public void searchOpensAutocompleteAndShowsItsError() {
        ChooseLocationScreen screen = Robolectric.buildActivity(ChooseLocationScreen.class).setup().get();
        // Save before any point is chosen keeps the screen open.
        screen.findViewById(R.id.btnSave).performClick();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.cvSearch).performClick();
        // Pops the intent that the search click queued; receiveResult below needs this same intent
        // so the shadow can match the result to its request.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("IN", search.getStringExtra("places/country"));

        // The Status travels under Autocomplete.EXTRA_STATUS; its message is the text the toast
        // must echo after "Error: ".
        Intent error = new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(13, "no results"));
        shadowOf(screen).receiveResult(search, AutocompleteActivity.RESULT_ERROR, error);
        assertEquals("Error: no results", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
