package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class LocationActivity extends Activity implements LocationListener
{
    public LocationManager locationManager=null;
    public boolean gpsEnabled = false;

    public LocationActivity()
    {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // always ends in a NullPointerException
        throw null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Listener removal runs only when a manager was set. The field is cleared either way.
        if(locationManager != null)
        {
            //unregister listener for location updates
            locationManager.removeUpdates(this);
        }
        locationManager = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLocationChanged(Location location) {

        if(location != null)
        {
            location.getLatitude();
            // always ends in a NullPointerException
            throw null;
        }

    }

    @Override
    public void onProviderDisabled(String s) {
        //Add actions you would like to perform if location provider is disabled
    }

    @Override
    public void onProviderEnabled(String s) {

        //Add actions you would like to preform if location provider is enabled
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Without result data the activity ends with RESULT_CANCELED.
        if (intent != null)
        {
            // always ends in a NullPointerException
            throw null;
        }
        else
        {
            setResult(RESULT_CANCELED);
            finish();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Menu key is consumed and tracked, so long-press events can follow.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed()
    {
        // nothing to do here
    }

}
