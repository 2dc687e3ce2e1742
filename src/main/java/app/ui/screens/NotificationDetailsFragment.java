/*
 * Full-screen dialog that shows one notification, passed in as the "Notification" parcelable
 * argument. onCreateView binds the notification's fields to the views, each only when it is
 * non-null. pincode goes to the service line, mobile and operatorName go as HTML to the title and
 * description, and circleName is the Glide image source. onStart stretches the dialog window to
 * fill its parent and applies a slide animation.
 */
package app.ui.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model3.WalletItem2;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.material.appbar.MaterialToolbar;

import in.agent.avnspay.app.R;

public class NotificationDetailsFragment extends DialogFragment {

    public String tag = NotificationDetailsFragment.class.getSimpleName();
    public Context context;
    public ImageView imageView;
    public TextView titleView, serviceView, descriptionView;
    public MaterialToolbar toolbar;
    public WalletItem2 notification;

    public NotificationDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or it does not take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_details, container, false);
        context = getContext();
        toolbar = view.findViewById(R.id.toolbar);
        // Toolbar navigation clicks go to a ReloadClickListener that holds this fragment.
        toolbar.setNavigationOnClickListener(new ReloadClickListener(this));

        Bundle intent = getArguments();
        // A "Notification" argument is required: the reads below use notification without a null
        // check.
        if (intent != null && intent.containsKey("Notification")) {
            notification = intent.getParcelable("Notification");
        }

        imageView = view.findViewById(R.id.imgServiceIcon);
        titleView = view.findViewById(R.id.tvTitle);
        serviceView = view.findViewById(R.id.tvService);
        descriptionView = view.findViewById(R.id.tvDescription);

        // The service and description views are set to an empty string when their source is null,
        // so old text never remains.
        if (notification.pincode != null)
            serviceView.setText(notification.pincode);
        else
            serviceView.setText("");

        // With no mobile value the title keeps whatever text the layout gives it.
        if (notification.mobile != null)
            titleView.setText(Html.fromHtml(notification.mobile));

        if (notification.operatorName != null)
            descriptionView.setText(Html.fromHtml(notification.operatorName));
        else descriptionView.setText("");

        if (notification.circleName != null) {
            // Glide is bound to the fragment's context, and the cross-fade and GlideImageListener
            // are attached before into() starts the load.
            RequestBuilder<Drawable> request = Glide.with(context).load(notification.circleName);
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.listener(new GlideImageListener(this));
            request.into(imageView);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss: NotificationDetailsFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown as an embedded view, so the window is
        // only adjusted when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
