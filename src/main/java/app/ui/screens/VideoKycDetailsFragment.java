/*
 * Shows the video KYC document step. onCreateView reads the rejection and completion flags from
 * the arguments. onViewCreated binds the card and submit button to their listeners, then after a
 * 100 ms delay sends an authorized GET for process 1, whose reply goes to
 * RegistrationResponseListener. The captured video comes back through onActivityResult and is held
 * in videoFile. Three static helpers, each called with the fragment, send the status-update and
 * KYC-message requests and show a non-cancelable result dialog; all three read the context saved
 * in onAttach.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.UserProfile;


import in.agent.avnspay.app.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VideoKycDetailsFragment extends Fragment
{
    /**
     * Saved in onAttach. Every request helper and the dialog use it, so none of them may run
     * before the fragment is attached.
     */
    public Context context;
    public CardView cardView;
    public Button uploadButton;
    public ProgressBar progressBar;
    /**
     * Set only by onActivityResult on a successful result; it stays null until a video is
     * returned.
     */
    public File videoFile;
    public ProgressBar documentProgress;
    public ImageView documentImage;
    public Integer pendingCount;
    /**
     * Both this flag and kycCompleted default to false. They change only when the arguments carry
     * isKycRejected or isCompletedOn respectively.
     */
    public boolean kycRejected = false;
    public String filePath;
    public boolean kycCompleted=false;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Vector drawables from resources are enabled before super.onCreate, so the flag is
        // already set when this fragment's layout inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view= layoutInflater.inflate(R.layout.fragment_video_kyc_details,container,false);
        Bundle args = getArguments();
        if(args!=null)
        {

            if (args.containsKey("B2BUser")) {
                UserProfile b2b = args.getParcelable("B2BUser");
            }
            if (args.containsKey("isKycRejected")) {
                kycRejected = args.getBoolean("isKycRejected", false);
            }
            if (args.containsKey("isCompletedOn")) {
                kycCompleted = args.getBoolean("isCompletedOn", false);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        cardView=view.findViewById(R.id.cvDocument);
        documentProgress=view.findViewById(R.id.pbDocumentProgress);
        progressBar=view.findViewById(R.id.pbProgress);
        documentImage=view.findViewById(R.id.imgDocumentPic);
        uploadButton=view.findViewById(R.id.btn_upload_doc_submit);
        cardView.setOnClickListener(new VideoKycClickListener(this));
        uploadButton.setOnClickListener(new DocumentUploadListener(this));

        AppUtils.toggleKeyboard(getActivity());
        // new Handler() binds to the current thread's looper, which here is the main thread. The
        // runnable therefore runs on the UI thread after 100 ms and may touch views.
        new Handler().postDelayed(
                new Runnable()
        {
            @Override
            public void run()
            {
                documentProgress.setVisibility(View.VISIBLE);
                try {
                    final HashMap<String, String> headers = new HashMap<>();
                    new PreferenceManager2(context);
                    // A PreferenceManager2 is built with the context right before the static token
                    // read, and each request helper repeats this pair. The token is sent as a
                    // Bearer Authorization header.
                    headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

                    HashMap<String, String> params = new HashMap<>();
                    // The process id 1 is appended to the URL and also passed to
                    // RegistrationResponseListener, so the reply is handled for the same process.
                    String mURL = ApiUrls.currentProcessUrl+"1";
                    Log.e("REGISTRATION", "mURL: "+mURL );
                    ApiRequester.sendRequest (context,mURL, Request.Method.GET,"",params,headers,new RegistrationResponseListener(VideoKycDetailsFragment.this,1));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        ,100);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 259 with RESULT_OK and non-null data is handled. Any other result
        // leaves videoFile unchanged.
        if (requestCode == 259 && resultCode == Activity.RESULT_OK&&data!=null) {
             // The path comes from the videoPath extra. The done icon marks the document as
             // captured, and the logged length is the file size in bytes.
             videoFile = new File(data.getStringExtra("videoPath"));
            Log.e("REGISTRATION", "onActivityResult Crop: "+videoFile.getAbsolutePath());
            documentImage.setImageResource(R.drawable.ic_done);
            Log.e("REGISTRATION", "uploadDocumentFile Length: "+videoFile.length());

        }
    }



    public static void fetchDocumentStatus(VideoKycDetailsFragment kycFragment, int processId, int processStatus) {
        try {
            HashMap headers = new HashMap();
            new PreferenceManager2(kycFragment.context);
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();
            // Worked example: processId 3 and processStatus 2 give updateProcessUrl followed by
            // "3/2". The same pair goes to KycResponseListener for the reply.
            String mURL = ApiUrls.updateProcessUrl + processId + "/" + processStatus;
            Log.e("REGISTRATION", "mURL: " + mURL);
            ApiRequester.sendRequest(kycFragment.context, mURL, Request.Method.GET, "", params, headers, new KycResponseListener(kycFragment, processId, processStatus));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog built from transaction_status_dialog with the given title and message. It
     * cannot be dismissed by back or outside taps, so the Okay button, handled by
     * DismissAndFinishListener, is the way out.
     */
    public static void showStatusDialog(VideoKycDetailsFragment fragment, String pTitle, String pMessage)
    {
        // Inflate your custom layout
        View dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.transaction_status_dialog, null);

        TextView tvTitle   = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvDialogDesc);
        Button btnOkay    = dialogView.findViewById(R.id.btnHome);
        btnOkay.setText("Okay");

        // Build and style the dialog
        AlertDialog.Builder builder =
                new AlertDialog.Builder(fragment.context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        // Create it _then_ get the Window and set background

        final AlertDialog dialog = builder.create();
        // The transparent window background lets the custom layout's own shape show in place of
        // the default dialog frame.
        dialog.getWindow()
              .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        tvTitle.setText(pTitle);
        tvMessage.setText(pMessage);

        btnOkay.setOnClickListener(new DismissAndFinishListener(fragment, dialog));
    }

    /**
     * Sends an authorized GET to videoKycMessageUrl with an empty body and empty params, and hands
     * the reply to RegistrationCallback. Any exception while building or sending the request is
     * printed and dropped.
     */
    public static void fetchRegistrationStatus(VideoKycDetailsFragment kycFragment)
    {
        try {
            HashMap headers = new HashMap();
            new PreferenceManager2(kycFragment.context);
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.videoKycMessageUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);
            ApiRequester.sendRequest(kycFragment.context, mURL, Request.Method.GET, "", params, headers, new RegistrationCallback(kycFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
