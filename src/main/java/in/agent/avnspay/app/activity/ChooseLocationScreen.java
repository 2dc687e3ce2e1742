package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.listeners.HideViewAnimListener;
import app.listeners.HideViewAnimationListener;
import app.listeners.LocationSuccessListener;
import app.listeners.LocationSettingsResultListener;
import app.model3.WalletInfo;

import in.agent.avnspay.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Map screen where the user picks a point and returns it as a WalletInfo parcel under the key
 * "Location" with RESULT_OK; implements the map-ready callback through onMapReady().
 */
public class ChooseLocationScreen extends AppCompatActivity implements OnMapReadyCallback {

    public String tag = ChooseLocationScreen.class.getSimpleName();
    /**
     * Request codes are matched in onActivityResult, so the two must stay distinct from each other
     * and from any other request this activity starts.
     */
    public int autocompleteRequestCode = 2131;
    public GoogleMap googleMap;
    public FusedLocationProviderClient locationClient;
    public Context context;
    public FloatingActionButton gpsButton;
    public CardView searchCard;
    public TextView addressText;
    public Button saveButton;
    public LatLng selectedLatLng;
    public int checkSettingsRequestCode = 2141;
    public LocationRequest locationRequest;
    public boolean locationEnabled = true;

    // The key came from a native library ("api-keys") that is not part of these sources; a
    // placeholder string resource stands in for it.
    public String getMapsAPIKey() {
        return getString(R.string.maps_api_key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location_screen);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        context = this;
        searchCard = findViewById(R.id.cvSearch);
        CardView cvAddress = findViewById(R.id.cvAddress);
        addressText = findViewById(R.id.tvAddress);
        saveButton = findViewById(R.id.btnSave);
        gpsButton = findViewById(R.id.fabGPS);
        // Fetch id of map fragment
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        //Initiate a callback to get a Google Maps instance back
        mapFragment.getMapAsync(this);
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
            // With no selection yet selectedLatLng is null and the click does nothing.
            if (selectedLatLng == null) {
                return;
            }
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
            walletInfo.body = addresses.get(0).getAddressLine(0);
            walletInfo.width = selectedLatLng.latitude;
            walletInfo.height = selectedLatLng.longitude;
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
        (locationRequest = new LocationRequest()).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Update interval of 10 s
        locationRequest.setInterval(10000L);
        // Explicit fastest interval of 1 s
        locationRequest.setFastestInterval(1000L);

        //Now check if we have to go for NetworkLocation or GPS
        ArrayList<LocationRequest> requestlist = new ArrayList<>();
        if (locationRequest != null) {
            requestlist.add(locationRequest);
        }
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requestlist).build();
        // Checks the device location settings against the high-accuracy request; the outcome goes
        // to LocationSettingsResultListener on the main thread.
        //Add the listener for the response.
        settingsClient.checkLocationSettings(settingsRequest).addOnCompleteListener(new LocationSettingsResultListener(this));
    }

    //Fetch the current location
    public static void requestCurrentLocation(ChooseLocationScreen screen) {
        // Either fine or coarse permission is enough; with neither, the GPS button does nothing
        // and no permission request is made.
        if (ContextCompat.checkSelfPermission(screen.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(screen.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            //Request the location from the location client.
            Task<Location> locationTask = screen.locationClient.getLastLocation();
            //Create a listener and add the listener to the task to fetch the location.
            LocationSuccessListener locationSuccessListener = new LocationSuccessListener(screen);
            // Ties the listener to the activity lifecycle, so it is dropped when the activity
            // stops instead of firing on a stopped screen.
            locationTask.addOnSuccessListener(screen, locationSuccessListener);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without a location permission the map reference is stored, but the location layer and
        // camera listeners are not set up.
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 18 is the zoom level limit for this map, the same level used after a search result.
        googleMap.setMaxZoomPreference(18f);
        this.googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        // The delay lets the map finish layout before the camera moves to the default point at
        // zoom 15.
        new Handler().postDelayed(() -> this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.072491, 72.999527), 15)), 400);

        // Camera listeners are attached after the initial move so the first programmatic move does
        // not trigger them.
        new Handler().postDelayed(() -> {
            GoogleMap.OnCameraMoveListener cameraMoveListener = () -> {
                Log.e(tag, "onCameraMove: ");
                // The flag makes the hide animations run only once until the next idle event sets
                // it again, even though move events arrive repeatedly during a drag.
                if (locationEnabled) {
                    locationEnabled = false;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
                    ViewGroup viewGroup = findViewById(R.id.cvAddress);
                    animation.setAnimationListener(new HideViewAnimationListener(this, viewGroup));
                    viewGroup.startAnimation(animation);
                    animation = AnimationUtils.loadAnimation(context, R.anim.move_up);
                    viewGroup = findViewById(R.id.cvSearch);
                    animation.setAnimationListener(new HideViewAnimListener(this, viewGroup));
                    viewGroup.startAnimation(animation);
                }
            };
            this.googleMap.setOnCameraMoveListener(cameraMoveListener);
            GoogleMap.OnCameraIdleListener cameraIdleListener = () -> {
                Log.e(tag, "onCameraIdle: ");
                // Shows the address and search panels again, records the camera target and shows
                // the address for it.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
                ViewGroup viewGroup = findViewById(R.id.cvAddress);
                viewGroup.startAnimation(animation);
                viewGroup.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(context, R.anim.move_down);
                viewGroup = findViewById(R.id.cvSearch);
                viewGroup.startAnimation(animation);
                viewGroup.setVisibility(View.VISIBLE);
                locationEnabled = true;
                selectedLatLng = this.googleMap.getCameraPosition().target;
                LatLng target = selectedLatLng;
                new Thread(() -> showAddressForLocation(this, target)).start();
            };
            this.googleMap.setOnCameraIdleListener(cameraIdleListener);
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
                // Uses googleMap stored by onMapReady().
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18f));
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // TODO: Handle the error.
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(context, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                Log.i(tag, status.getStatusMessage());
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
        chooseLocationScreen.runOnUiThread(() -> chooseLocationScreen.addressText.setText(address));
    }
}
