// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places SDK,
// not served by the registry). It searches nothing and answers nothing by itself: it shows an empty
// screen and, when left, returns RESULT_CANCELED. A test delivers a chosen place as the result
// (Autocomplete.EXTRA_PLACE holding a Place, or EXTRA_STATUS with RESULT_ERROR).
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
