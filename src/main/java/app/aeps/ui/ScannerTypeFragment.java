/*
 * Shows nine scanner types in a two-column grid and preselects the one whose id is stored under
 * the scanner_aeps preference, falling back to id 2. onViewCreated copies the transaction details
 * from the fragment's arguments into public fields. It then wires the proceed button to a
 * debounced ScannerAppClickListener that is given this fragment. The list is rebuilt each time the
 * view is created, and the adapter receives the index of the preselected entry, or -1 when no
 * entry matches.
 */
package app.aeps.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.Objects;

import app.aeps.adapter.ScannerTypeAdapter;
import app.aeps.api.DebouncedClickListener;
import app.aeps.api.PreferenceStore;
import app.model.ScannerType;
import app.util2.AppUtils;

/**
 * This fragment will be used to select the scanner type to proceed AePS transaction.....
 */

public class ScannerTypeFragment extends ListenerFragment {

    @NonNull
    public static final String TAG = ScannerTypeFragment.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    public Context context;

    @SuppressLint("StaticFieldLeak")
    public Activity activity;

    public PreferenceStore sessionManager;

    public RecyclerView scannerTypeList;
    public Button proceedButton;
    public ScannerTypeAdapter scannerTypeAdapter;

    public ArrayList<ScannerType> scannerTypes = new ArrayList<>();

    /**
     * Filled from the arguments Bundle in onViewCreated; a key that is absent leaves its field
     * null.
     */
    public String aadharNumber, mobile, bankId, amount, latitude, longitude, transactionType, imeiNumber, remark, token, encCredential;

    /**
     * Starts as 2, the first entry's id, and is overwritten from preferences in onViewCreated.
     */
    public Integer selectedScannerId = 2;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;

        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner_type, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get Arguments
        aadharNumber = getArguments().getString("aadhar_number");
        // getArguments returns null when the fragment was created without a Bundle, so the caller
        // must set arguments before the view is created. The keys differ in style and case, such
        // as IMEINo and x-data-enc-cred, and the caller must match them exactly.
        mobile = getArguments().getString("mobile");
        bankId = getArguments().getString("bank_id");
        Log.e(TAG, "onViewCreated: bankId "+ bankId);
        transactionType = getArguments().getString("transaction_type");
        imeiNumber = getArguments().getString("IMEINo");
        latitude = getArguments().getString("latitude");
        longitude = getArguments().getString("longitude");
        amount = getArguments().getString("amount");
        remark = getArguments().getString("Remark");
        token = getArguments().getString("Token");
        encCredential = getArguments().getString("x-data-enc-cred");


        sessionManager = new PreferenceStore(context);


        ImageView logoImage = (ImageView) view.findViewById(R.id.imgLogoMain);
        proceedButton = view.findViewById(R.id.btnProceedScan);

        // Clicks pass through DebouncedClickListener before reaching ScannerAppClickListener,
        // which is given this fragment.
        proceedButton.setOnClickListener(new DebouncedClickListener(new ScannerAppClickListener(this)));

        // Only makes sure the session object exists; the value is actually read through the static
        // PreferenceStore.prefs.
        Objects.requireNonNull(sessionManager);
        // The stored value is a string parsed to an int. With nothing stored, the default "2"
        // gives 2; text that is not a whole number throws NumberFormatException.
        selectedScannerId = Integer.parseInt(PreferenceStore.prefs.getString("scanner_aeps","2"));

        Log.e(TAG, "ScannerAEPS : "+ selectedScannerId);


        scannerTypeList = view.findViewById(R.id.rvScannerType);
        // Two columns: the nine entries fill five rows, and the last row holds one.
        scannerTypeList.setLayoutManager(new GridLayoutManager(context, 2));

        AppUtils.configureRecyclerView(scannerTypeList);

        scannerTypeList.setHasFixedSize(true);
        scannerTypeList.setItemViewCacheSize(20);

        // Each entry carries a numeric id as a string, a display label and an identifier string;
        // the ids run from 2 to 10 with no gaps.
        ScannerType secugen = new ScannerType("2", "Secugen Scanner", "com.secugen.rdservice");
        ScannerType cogent = new ScannerType("3", "Cogent Scanner", "com.precision.pb510.rdservice");
        ScannerType mantra = new ScannerType("4", "Mantra Scanner", "com.mantra.rdservice");
        ScannerType morpho = new ScannerType("5", "Morpho Scanner", "com.scl.rdservice");
        ScannerType startek = new ScannerType("6", "Startek Scanner", "com.acpl.registersdk");
        ScannerType evolute = new ScannerType("7", "Evolute Scanner", "com.evolute.rdservice");
        ScannerType tatvik = new ScannerType("8", "Tatvik Scanner", "tmf20.bio.tatvik.com.tmf20client");
        ScannerType nextBio = new ScannerType("9", "Next Scanner", "com.nextbiometrics.onetouchrdservice");
        ScannerType precision = new ScannerType("10", "Precision Scanner", "com.Precision.Component.FP.BiomSDK");

        // scannerTypes is a field that outlives the view, so clearing it first stops a recreated
        // view from listing each scanner twice.
        scannerTypes.clear();
        scannerTypes.add(secugen);
        scannerTypes.add(cogent);
        scannerTypes.add(mantra);
        scannerTypes.add(morpho);
        scannerTypes.add(startek);
        scannerTypes.add(evolute);
        scannerTypes.add(tatvik);
        scannerTypes.add(nextBio);
        scannerTypes.add(precision);

        // Finds the list index of the stored id: a stored 5 gives index 3, while 11 matches
        // nothing and leaves -1. Comparing the Integer field with an int unboxes it, so the match
        // is by value.
        int selected = -1;
        for (int i = 0; i < scannerTypes.size(); i++) {
            if (Integer.parseInt(scannerTypes.get(i).type) == selectedScannerId) {
                selected = i;
                break;
            }
        }

        // The adapter receives the list and the preselected index, which is -1 when nothing
        // matched.
        scannerTypeAdapter = new ScannerTypeAdapter(context, scannerTypes, selected);
        scannerTypeList.setAdapter(scannerTypeAdapter);

        scannerTypeAdapter.notifyDataSetChanged();


    }
}
