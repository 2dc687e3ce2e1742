/*
 * Opens VideoPlayer with a VideoURL extra, waits for the server to record a request for that path,
 * and checks that tapping Done finishes the activity with RESULT_OK.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import in.agent.avnspay.app.activity.VideoPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The full-screen player fetches the video it is given (through the proxy setting) and Done closes it with OK. */
public class VideoPlayerTest extends AppTest {

  @Test
  public void playerFetchesTheVideoAndDoneReturnsOk() throws Exception {
    Intent intent = new Intent().putExtra("VideoURL", "http://203.0.113.10/api/video/intro.mp4");
    VideoPlayer v = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    // The request is counted by path on the server, whatever host the URL names.
    await(() -> !server.hits("/api/video/intro.mp4").isEmpty());
    v.findViewById(R.id.imgDone).performClick();
    assertTrue(v.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
  }
}
