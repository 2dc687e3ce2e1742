/*
 * Drives a document-upload step of registration. It shows a two-column grid of documents and
 * fetches the current process from the server shortly after the view is created. The user attaches
 * an image per document from the camera or gallery, followed by a crop screen. Each request code
 * joins a one-digit source prefix to the document id, so onActivityResult can route every result
 * and match it to an entry in documents. The static helpers send authorized GET requests or a file
 * upload and pass the replies to separate callback classes that receive this fragment.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.documentfile.provider.DocumentFile;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.FileUtils;
import app.api.parse.PreferenceManager2;
import app.api.parse.RecyclerHelper;
import app.api.parse.SpacingItemDecoration;
import app.api.urls.ApiUrls;
import app.model3.SettingsInfo;
import app.model3.UserProfile;
import app.ui.adapter.DocumentUploadAdapter;


import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.ImageCropScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class RegistrationFragment2 extends Fragment {

    public MaterialButton submitButton, backButton;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public DocumentUploadAdapter adapter;

    public Context context;
    public Activity activity;
    /**
     * The image being worked on between activity launches. onSaveInstanceState saves it and
     * onCreate restores it, so a camera result still finds its file after the fragment is
     * recreated.
     */
    public File currentFile;
    /**
     * Entries are matched by id against the id part of a request code. A matched entry gets the
     * cropped file path in type and selected set to true, and uploadDocument later reads type as
     * the path to send.
     */
    public ArrayList<SettingsInfo> documents = new ArrayList<>();
    public int requestIndex = 0;
    /**
     * Replaced by the parcelable passed under B2BUser when that key is present; otherwise it stays
     * an empty profile.
     */
    public UserProfile userInfo = new UserProfile();
    /**
     * Set from the isKycRejected argument; when true, a resubmit notice is raised once the view is
     * created.
     */
    public boolean kycRejected = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Turns on AppCompat's support for vector drawables referenced from resources; this is a
        // static, process-wide setting.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState; when the key is absent, currentFile
        // stays null.
        if (savedInstanceState != null && savedInstanceState.getString("currentFile") != null) {
            currentFile = new File(savedInstanceState.getString("currentFile"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentFile != null) {
            outState.putString("currentFile", currentFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e_kycdocument, container, false);
        // Arguments are read each time the view is created, and any missing key keeps the default
        // already set on the field.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("B2BUser")) {
                userInfo = args.getParcelable("B2BUser");
            }
            if (args.containsKey("isKycRejected")) {
                kycRejected = args.getBoolean("isKycRejected", false);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_kyc_documents);
        progressBar = view.findViewById(R.id.pbDocumentProgress);
        submitButton = view.findViewById(R.id.btn_upload_doc_submit);
        backButton = view.findViewById(R.id.btn_upload_doc_back);

        // Two columns, with the spacing decoration given the 16dp horizontal and 4dp vertical gaps
        // converted to pixels.
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.margin_16dp);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.margin_4dp);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalMargin, verticalMargin));

        submitButton.setOnClickListener(new DocumentCheckListener(this));
        backButton.setOnClickListener(new BackStackClickListener3(this));

        // Taps on grid items go through RecyclerHelper to the permission listener, which receives
        // this fragment.
        RecyclerHelper.attach(recyclerView).onItemClickListener = new PermissionItemClickListener(this);

        AppUtils.toggleKeyboard(getActivity());

        // The current-process fetch is posted through the progress bar's first child with a 200 ms
        // delay, so it runs later on the UI thread.
        AppUtils.getChildView(progressBar, 0).postDelayed(new Runnable() {
            @Override
            public void run() {
                RegistrationFragment2 mFragment = RegistrationFragment2.this;
                try {
                    HashMap<String, String> header = new HashMap<>();
                    new PreferenceManager2(mFragment.context);
                    // A PreferenceManager2 is constructed with the context before the static
                    // getUserToken call, and the instance itself is not kept.
                    header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                    HashMap<String, String> postParam = new HashMap<>();

                    // Asks for step 1 of the current process. This is the same endpoint
                    // loadDocumentsByCategory uses with any type number, and the 1 is also passed
                    // to the callback.
                    String mURL = ApiUrls.currentProcessUrl + "1";
                    Log.e("REGISTRATION", "mURL: " + mURL);

                    ApiRequester.sendRequest(mFragment.context,
                            mURL,
                            Request.Method.GET,
                            "",
                            postParam,
                            header,
                            new RegistrationCallback5(mFragment, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200L);

        // The rejection notice is requested at once, before the delayed fetch above has run.
        if (kycRejected) {
            AppUtils.showStatusDialog(context,
                    "Resubmit Documents",
                    "KYC submission is rejected.Please re-upload shown documents.",
                    2);
        }
    }

    /**
     * The digits after the source digit give the document id; for example, a crop for document 12
     * arrives as 312. Any result other than OK, including a cancelled camera or picker, only shows
     * a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String mRequestCode = Integer.toString(requestCode);
            // The first digit of the request code tells the source: 3 crop, 1 camera, 2 gallery
            if (Integer.parseInt(mRequestCode.substring(0, 1)) == 3) {
                if (data != null) {
                    String mFilePath = data.getStringExtra("cropPath");
                    currentFile = new File(mFilePath);
                    FileUtils.refreshFile(context, currentFile, currentFile.getAbsolutePath());
                    Log.e("REGISTRATION", "onActivityResult Crop: " + currentFile.getAbsolutePath());
                    String fileName = currentFile.getAbsolutePath();
                    for (int i = 0; i < documents.size(); i++) {
                        String tempCode = Integer.toString(requestCode);
                        // Dropping the leading source digit leaves the document id, which is the
                        // same on every pass of the loop.
                        int filterRequestCode = Integer.parseInt(tempCode.substring(1, tempCode.length()));
                        Log.e("REGISTRATION", "filterRequestCode: " + filterRequestCode);

                        if (documents.get(i).id == filterRequestCode) {
                            if (fileName != null) {
                                documents.get(i).type = fileName;
                                documents.get(i).selected = true;
                            }

                            // Each matching entry hands the whole documents list to the adapter,
                            // which then redraws every cell.
                            adapter.items = new ArrayList<>();
                            adapter.items = documents;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (Integer.parseInt(Integer.toString(requestCode).substring(0, 1)) == 1) {
                // The camera wrote into currentFile, which was set before launch and survives
                // recreation. That same file becomes both the crop source and the crop
                // destination.
                Log.e("REGISTRATION", "onActivityResult Camera: " + currentFile.getAbsolutePath());
                String fileName = currentFile.getAbsolutePath();
                FileUtils.refreshFile(context, currentFile, fileName);
                // Only the id digits are passed on, and openImageCrop adds the prefix 3, so camera
                // code 17 becomes crop code 37.
                openImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())),
                        currentFile.getAbsolutePath(), currentFile.getAbsolutePath());

            } else if (Integer.parseInt(Integer.toString(requestCode).substring(0, 1)) == 2) {
                if (data != null) {
                    try {
                        Uri uri = data.getData();

                        DocumentFile file = DocumentFile.fromSingleUri(context, uri);
                        Log.e("REGISTRATION", "onActivityResult: "
                                + file.getName());
                        String mimeType = file.getType();
                        Log.e("REGISTRATION", "onActivityResult: "
                                + ("vnd.android.document/directory".equals(mimeType) ? null : mimeType));
                        Log.e("REGISTRATION", "onActivityResult: " + file.lastModified());
                        Log.e("REGISTRATION", "onActivityResult: " + file.length());

                        // The picked content is copied into the app's external pictures folder,
                        // under its display name, before cropping.
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // Wrapping the display name in a File and taking getName drops any path
                        // parts. String.valueOf turns a null name into the text null.
                        String displayName = new File(String.valueOf(
                                file.getName())).getName();
                        File destFile = new File(picturesDir, displayName);
                        // A destination whose canonical path falls outside the pictures folder is
                        // rejected. The input stream is closed before the IOException goes to the
                        // catch below.
                        if (!destFile.getCanonicalPath().startsWith(picturesDir.getCanonicalPath() + File.separator)) {
                            inputStream.close();
                            throw new IOException("Invalid file name: " + displayName);
                        }
                        copyStreamToFile(inputStream, destFile);

                        String absolutePath = destFile.getAbsolutePath();

                        currentFile = new File(absolutePath);
                        // The crop source and destination are both a newly created image file,
                        // which is passed to refreshFile together with the copied file.
                        String fileName = FileUtils.createImageFile(context).getAbsolutePath();
                        FileUtils.refreshFile(context, currentFile, fileName);
                        openImageCrop(Integer.parseInt(Integer.toString(requestCode).substring(1, Integer.toString(requestCode).length())),
                                fileName, fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(context, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prefixes 3 to the document id to form the crop request code, so 12 becomes 312. It then
     * launches the crop screen with that code and the two paths in its extras, and the result
     * returns to onActivityResult.
     */
    public final void openImageCrop(int requestCode, String sourcePath, String destPath) {
        String newRequestCode = "3" + Integer.toString(requestCode);
        requestCode = Integer.parseInt(newRequestCode);
        Intent intent = new Intent(context, ImageCropScreen.class);
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", requestCode);
        bundle.putString("SourcePath", sourcePath);
        bundle.putString("DestinationPath", destPath);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the picture options from resources. The first option launches the camera with 1
     * followed by the item id, and the second launches the gallery picker with 2 followed by the
     * id; for example, item 12 gives 112 or 212. Any other option does nothing.
     */
    public void showImageSourceDialog(final int itemId) {
        AlertDialog.Builder chooseDialog = new AlertDialog.Builder(context);
        String[] chooseOptions = getResources().getStringArray(R.array.add_picture_options);
        chooseDialog.setItems(chooseOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int mItemId) {
                if (mItemId == 0) {
                    int requestCode = Integer.parseInt("1" + Integer.toString(itemId));
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no camera app resolves or the image file cannot be created, nothing is
                    // launched and no message is shown.
                    if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = FileUtils.createImageFile(context);
                            Log.e("REGISTRATION", "openCamera: " + photoFile.getAbsolutePath());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        if (photoFile != null) {
                            Uri imgUri = FileProvider.getUriForFile(context,
                                    "in.agent.avnspay.app.provider", photoFile);
                            // Stored before launch because onActivityResult reads this file for
                            // the camera result instead of a path from the returned intent.
                            currentFile = photoFile;
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                            startActivityForResult(cameraIntent, requestCode);
                        }
                    }

                } else if (mItemId == 1) {
                    int requestCode = Integer.parseInt("2" + Integer.toString(itemId));
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(pickIntent, requestCode);
                }
            }
        });

        AlertDialog dialog = chooseDialog.create();
        dialog.show();
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or less, then closes both streams in
     * finally. Errors are printed rather than thrown to the caller.
     */
    public final void copyStreamToFile(InputStream inputStream, File destinationFile) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the KYC document list with the user's bearer token and an empty GET body, and sends
     * the reply to RegistrationResponseListener2 with this fragment. Any exception while building
     * the request is printed, and nothing is sent.
     */
    public static void loadDocumentTypes(final RegistrationFragment2 mFragment) {
        try {
            final HashMap<String, String> postParam = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(mFragment.context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            String requestBody = "";
            String mURL = ApiUrls.kycDocumentsUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(mFragment.context,
                    mURL,
                    Request.Method.GET,
                    requestBody,
                    postParam,
                    header,
                    new RegistrationResponseListener2(mFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same authorized GET to the current-process endpoint with the document type
     * appended; for example, type 2 puts 2 after the base URL. KycResponseListener2 handles the
     * reply.
     */
    public static void loadDocumentsByCategory(final RegistrationFragment2 mFragment, int documentType) {
        try {
            final HashMap<String, String> postParam = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(mFragment.context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            String requestBody = "";
            String mURL = ApiUrls.currentProcessUrl + documentType;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(mFragment.context,
                    mURL,
                    Request.Method.GET,
                    requestBody,
                    postParam,
                    header,
                    new KycResponseListener2(mFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the update-process endpoint with fileId and tagId as path segments, so 5 and 9 give
     * the base URL followed by 5/9. Both ids are also passed on to UpdateStepsCallback.
     */
    public static void loadDocumentFile(final RegistrationFragment2 mFragment, int fileId, int tagId) {
        try {
            final HashMap<String, String> postParam = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(mFragment.context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            String requestBody = "";
            String mURL = ApiUrls.updateProcessUrl + fileId + "/" + tagId;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(mFragment.context,
                    mURL,
                    Request.Method.GET,
                    requestBody,
                    postParam,
                    header,
                    new UpdateStepsCallback(mFragment, fileId, tagId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as loadDocumentFile. Only the callback differs: StepResponseCallback,
     * which also receives both ids.
     */
    public static void reloadDocumentFile(final RegistrationFragment2 mFragment, int fileId, int tagId) {
        try {
            final HashMap<String, String> postParam = new HashMap<>();
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(mFragment.context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            String requestBody = "";
            String mURL = ApiUrls.updateProcessUrl + fileId + "/" + tagId;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(mFragment.context,
                    mURL,
                    Request.Method.GET,
                    requestBody,
                    postParam,
                    header,
                    new StepResponseCallback(mFragment, fileId, tagId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog from the transaction status layout with the given title and text, which Back
     * and outside touches cannot close. Its Okay button gets a FinishActivityClickListener holding
     * the fragment and the dialog.
     */
    public static void showStatusDialog(RegistrationFragment2 mFragment, String title, String desc) {
        View alertLayout = LayoutInflater.from(mFragment.context)
                .inflate(R.layout.transaction_status_dialog, null);
        TextView tvTitle = alertLayout.findViewById(R.id.tvDialogTitle);
        TextView tvDesc = alertLayout.findViewById(R.id.tvDialogDesc);
        Button btnHome = alertLayout.findViewById(R.id.btnHome);
        btnHome.setText("Okay");

        AlertDialog.Builder alert = new AlertDialog.Builder(mFragment.context);
        alert.setView(alertLayout);
        // Disallow outside touch or Back key press events
        alert.setCancelable(false);
        AlertDialog statusDialog = alert.create();
        // Clears the default window background so that only the inflated layout is drawn.
        statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statusDialog.show();

        // The texts are set after show, on views inside the dialog's own layout, so the change
        // still appears.
        tvTitle.setText(title);
        tvDesc.setText(desc);
        btnHome.setOnClickListener(new FinishActivityClickListener(mFragment, statusDialog));
    }

    /**
     * Uploads the file whose path is stored in the type field of the document at position, along
     * with the bearer token and its byte length, under the form name fileItem. KycStatusCallback2
     * receives the fragment and the position. A path that does not exist gives a length of 0
     * rather than an exception.
     */
    public static void uploadDocument(final RegistrationFragment2 mFragment, int position) {
        try {
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(mFragment.context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            File uploadFile = new File(mFragment.documents.get(position).type);
            long length = uploadFile.length();
            Log.e("REGISTRATION", "uploadDocumentFile Length: " + length);

            String fileName = "fileItem";

            ApiRequester fileUploader = new ApiRequester();
            fileUploader.uploadFile("https://files.example/api/file/upload",
                    uploadFile, length, fileName, header, new KycStatusCallback2(mFragment, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
