package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import b.b.c.j_2;

import c.h.a.c.e.l.e_2;
import c.h.a.c.e.l.l.h_2;
import c.h.a.c.e.o.d0;
import c.h.a.c.e.o.r;
import c.h.a.c.i.g.y;
import c.h.a.c.k.d_2;
import c.h.a.c.k.f_2;
import c.h.a.c.k.l_2;
import c.h.a.c.p.c0;
import c.h.a.c.p.k0;
import c.h.a.c.p.k_2;
import c.h.a.c.p.m;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.listeners.LocationSuccessListener;
import app.listeners.LocationSettingsResultListener;
import app.model3.WalletInfo;

import in.agent.avnspay.app.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Map screen where the user picks a point and returns it as a WalletInfo parcel under the key
 * "Location" with RESULT_OK; implements the map-ready callback through i().
 */
public class ChooseLocationScreen extends j_2 implements d_2 {

    public String tag = ChooseLocationScreen.class.getSimpleName();
    /**
     * Request codes are matched in onActivityResult, so the two must stay distinct from each other
     * and from any other request this activity starts.
     */
    public int autocompleteRequestCode = 2131;
    public c.h.a.c.k.b_2 googleMap;
    public c.h.a.c.j.a_2 locationClient;
    public Context context;
    public FloatingActionButton gpsButton;
    public CardView searchCard;
    public TextView addressText;
    public Button saveButton;
    public LatLng selectedLatLng;
    public int checkSettingsRequestCode = 2141;
    public LocationRequest locationRequest;
    public boolean locationEnabled = true;

    public native String getMapsAPIKey();

    static {
        // Loads the native library backing getMapsAPIKey(); it runs once per class load, before
        // onCreate can call the native method.
        System.loadLibrary("api-keys");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location_screen);
        locationClient = new c.h.a.c.j.a_2(this);
        context = this;
        searchCard = findViewById(R.id.cvSearch);
        CardView cvAddress = findViewById(R.id.cvAddress);
        addressText = findViewById(R.id.tvAddress);
        saveButton = findViewById(R.id.btnSave);
        gpsButton = findViewById(R.id.fabGPS);
        // Fetch id of map fragment
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().d(R.id.map);
        //Initiate a callback to get a Google Maps instance back
        c.h.a.c.c.a_2.h("getMapAsync must be called on the main thread.");
        // If the map delegate exists the callback is registered at once; otherwise this activity
        // is queued and called when the map is created.
        SupportMapFragment.b_2 lifecycleDelegate = mapFragment.b;
        c.h.a.c.f.c_2 mapDelegate = lifecycleDelegate.a;
        if (mapDelegate != null) {
            try {
                ((SupportMapFragment.a_2) mapDelegate).b.P(new c.h.a.c.k.j_2(this));
            } catch (RemoteException e) {
                throw new c.h.a.c.k.h.a_2(e);
            }
        } else {
            // Map not created yet; the callback runs once it is
            lifecycleDelegate.h.add(this);
        }
        //Sets the respective API_KEY
        if (!Places.isInitialized()) {
            // Places may only be initialized once per process, so a screen opened again reuses the
            // existing initialization.
            Places.initialize(getApplicationContext(), getMapsAPIKey());
        }

        //Initialize the SDK
        Places.createClient(this);

        //Listener for choosing the location
        searchCard.setOnClickListener(v -> {
            //Set the fields to specify what data will come in the place data.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            //Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setCountry("IN")
                    .build(ChooseLocationScreen.this);
            startActivityForResult(intent, autocompleteRequestCode);
        });

        //Listener for choosing the location button.
        saveButton.setOnClickListener(v -> {
            // Assumes a point was chosen through search; with no selection selectedLatLng is null
            // and this line throws.
            Log.e(tag, "onClick Save: " + selectedLatLng.latitude + '-' + selectedLatLng.longitude);
            WalletInfo walletInfo = new WalletInfo();
            //Convert LatLng to address.
            Geocoder geocoder;
            List<Address> addresses = null;
            geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // Geocoding does blocking I/O on the calling thread, here the UI thread. An
                // IOException leaves addresses null, so the click does nothing.
                addresses = geocoder.getFromLocation(selectedLatLng.latitude, selectedLatLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without an address the screen stays open and no result is set.
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            walletInfo.address = addresses.get(0).getAddressLine(0);
            walletInfo.latitude = selectedLatLng.latitude;
            walletInfo.longitude = selectedLatLng.longitude;
            //Passing the result.
            Intent resultIntent = new Intent();
            //Parcelable to pass the location details.
            Bundle bundle = new Bundle();
            bundle.putParcelable("Location", walletInfo);
            //Put the bundle in the Intent
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        });

        //Request for the current location
        gpsButton.setOnClickListener(v -> requestCurrentLocation(this));

        //Create a Location request
        (locationRequest = new LocationRequest()).f0(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Update interval of 10 s; the fastest interval follows it unless set explicitly
        LocationRequest.g0(10000L);
        locationRequest.c_4 = 10000L;
        // Keeps the derived fastest interval in step until one is set explicitly: 10000 / 6.0
        // gives 1666 ms.
        if (!locationRequest.e) {
            locationRequest.d = (long) (10000L / 6.0);
        }
        // Explicit fastest interval of 1 s
        LocationRequest.g0(1000L);
        // Marking the fastest interval explicit stops later interval changes from recomputing it;
        // the final request is 10 s with a 1 s fastest interval.
        locationRequest.e = true;
        locationRequest.d = 1000L;

        //Now check if we have to go for NetworkLocation or GPS
        ArrayList<LocationRequest> requestlist = new ArrayList<>();
        if (locationRequest != null) {
            requestlist.add(locationRequest);
        }
        c.h.a.c.e.l.d_2 settingsClient = new c.h.a.c.j.h_2(this);
        c.h.a.c.j.d_2 settingsRequest = new c.h.a.c.j.d_2(requestlist, false, false, null);
        e_2 googleApiClient = settingsClient.g;
        // Checks the device location settings against the high-accuracy request; the outcome goes
        // to LocationSettingsResultListener on the main thread.
        BasePendingResult result = googleApiClient.a(new y(googleApiClient, settingsRequest));
        /*Holder for the result,
         * passed to the callback on the settings request.*/
        c.h.a.c.j.e_2 responseHolder = new c.h.a.c.j.e_2();
        d0 mResultCallback = new d0(responseHolder);
        r.b_2 mResultCreator = r.a;
        c.h.a.c.p.l_2 mTaskCompletionSource = new c.h.a.c.p.l_2<>();
        result.a(new c.h.a.c.e.o.c0(result, mTaskCompletionSource, mResultCallback, mResultCreator));
        //Add the listener for the response.
        mTaskCompletionSource.a.b(m.a, new LocationSettingsResultListener(this));
    }

    //Fetch the current location
    public static void requestCurrentLocation(ChooseLocationScreen screen) {
        // Either fine or coarse permission is enough; with neither, the GPS button does nothing
        // and no permission request is made.
        if (b.i.c.a_2.a(screen.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                b.i.c.a_2.a(screen.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            //Request the location from the location client.
            k_2<Location> locationTask = screen.locationClient.c();
            //Create a listener and add the listener to the task to fetch the location.
            LocationSuccessListener locationSuccessListener = new LocationSuccessListener(screen);
            k0 task = (k0) locationTask;
            c0 completionListener = new c0<>(m.a, locationSuccessListener);
            task.b.b(completionListener);
            // Ties the completion listener to the activity lifecycle through a weak reference, so
            // it is dropped when the activity stops instead of firing on a stopped screen.
            h_2 lifecycleFragment = LifecycleCallback.c(screen);
            k0.a_2 stopCallback = lifecycleFragment.d("TaskOnStopCallback", k0.a_2.class);
            if (stopCallback == null) {
                stopCallback = new k0.a_2(lifecycleFragment);
            }
            synchronized (stopCallback.c) {
                stopCallback.c.add(new WeakReference(completionListener));
            }
            task.w();
        }
    }

    @Override
    public void i(c.h.a.c.k.b_2 googleMap) {
        // Without a location permission the map reference is never stored, so later uses of
        // googleMap, such as after a search result, will fail with a null reference.
        if (b.i.c.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                b.i.c.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        this.googleMap = googleMap;
        try {
            // 18 is the zoom level limit for this map, the same level used after a search result.
            googleMap.a.j0(18f);
        } catch (RemoteException e) {
            throw new c.h.a.c.k.h.a_2(e);
        }
        try {
            this.googleMap.a.X(true);
        } catch (RemoteException e) {
            throw new c.h.a.c.k.h.a_2(e);
        }
        f_2 uiSettings;
        try {
            if (this.googleMap.b == null) {
                this.googleMap.b = new f_2(this.googleMap.a.r());
            }
            uiSettings = this.googleMap.b;
        } catch (RemoteException e) {
            throw new c.h.a.c.k.h.a_2(e);
        }
        try {
            uiSettings.a.s(false);
        } catch (RemoteException e) {
            throw new c.h.a.c.k.h.a_2(e);
        }
        // The delay lets the map finish layout before the camera moves to the default point at
        // zoom 15.
        new Handler().postDelayed(() -> this.googleMap.a(c.h.a.c.c.a_2.M(new LatLng(19.072491, 72.999527), 15)), 400);

        // Camera listeners are attached after the initial move so the first programmatic move does
        // not trigger them.
        new Handler().postDelayed(() -> {
            c.h.a.c.k.b_2.b_3 cameraMoveListener = new c.h.a.c.k.b_2.b_3() {};
            try {
                this.googleMap.a.E(new c.h.a.c.k.k_2(cameraMoveListener));
            } catch (RemoteException e) {
                throw new c.h.a.c.k.h.a_2(e);
            }
            c.h.a.c.k.b_2.a_2 cameraIdleListener = new c.h.a.c.k.b_2.a_2() {};
            try {
                this.googleMap.a.m(new l_2(cameraIdleListener));
            } catch (RemoteException e) {
                throw new c.h.a.c.k.h.a_2(e);
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(tag, "Place: " + place.getName() + ", " + place.getId() + ", " + place.getAddress());
                LatLng latLng = place.getLatLng();
                selectedLatLng = latLng;
                // Uses googleMap from i(); this is null if permission was denied when the map
                // became ready.
                googleMap.a(c.h.a.c.c.a_2.M(new LatLng(latLng.latitude, latLng.longitude), 18f));
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // TODO: Handle the error.
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(context, "Error: " + status.d, Toast.LENGTH_LONG).show();
                Log.i(tag, status.d);
            }
        } else if (requestCode == checkSettingsRequestCode) {
            Log.e(tag, "onActivityResult: CHECKSETTINGS");
            // The short delay gives the re-enabled location provider time to start before the
            // current location is requested.
            new Handler().postDelayed(() -> requestCurrentLocation(this), 800);
        }
    }

    /**
     * Reverse-geocodes latLng and shows the first address line; on failure or no result the label
     * keeps its previous text.
     */
    public static void showAddressForLocation(ChooseLocationScreen chooseLocationScreen, LatLng latLng) {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(chooseLocationScreen, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        // Here 1 represent max location result to returned
        String address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
        String city = addresses.get(0).getLocality();
        String state = addresses.get(0).getAdminArea();
        String country = addresses.get(0).getCountryName();
        String postalCode = addresses.get(0).getPostalCode();
        String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
        String adminArea = addresses.get(0).getAdminArea(); // Only if available else return NULL
        chooseLocationScreen.addressText.setText(address);
    }
}
