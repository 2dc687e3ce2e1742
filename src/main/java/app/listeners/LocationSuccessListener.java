/*
 * Handles a successful location lookup for ChooseLocationScreen. The result is stored as
 * selectedLatLng, the map camera animates there at zoom level 18, and the address for that point
 * is shown.
 */
package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class LocationSuccessListener implements OnSuccessListener {
    public final ChooseLocationScreen screen;

    public LocationSuccessListener(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw OnSuccessListener delivers an Object, so a result of any other type would throw
        // ClassCastException here.
        Location location = (Location) result;
        // A null location leaves the map, the selection and the address display unchanged.
        if (location != null) {
            screen.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            screen.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(screen.selectedLatLng.latitude, screen.selectedLatLng.longitude), 18.0f));
            // Uses the freshly stored selectedLatLng, so it has to run after the assignment above.
            ChooseLocationScreen.showAddressForLocation(screen, screen.selectedLatLng);
        }
    }
}
