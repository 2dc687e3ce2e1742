package app.listeners;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class LocationSuccessListener implements c.h.a.c.p.g_2 {
    public final ChooseLocationScreen screen;

    public LocationSuccessListener(ChooseLocationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        // A null location leaves the selected position, the map and the shown address unchanged.
        if (location != null) {
            // selectedLatLng is set before the map call and the address lookup, because both read
            // it from the screen.
            screen.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            screen.map.a(c.h.a.c.c.a_2.M(
                new LatLng(screen.selectedLatLng.b, screen.selectedLatLng.c_4), 18.0f));
            ChooseLocationScreen.showAddressForLocation(screen, screen.selectedLatLng);
        }
    }
}
