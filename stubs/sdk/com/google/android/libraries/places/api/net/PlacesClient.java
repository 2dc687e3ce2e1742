// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK, not
// served by the registry): the app only creates one and calls none of its members.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
