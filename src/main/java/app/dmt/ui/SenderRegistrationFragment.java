/*
 * Collects a new sender's mobile number, first and last name and address, and limits the name and
 * address fields to allowed characters as the user types. The channel and a starting mobile number
 * come in as arguments. Submit goes through DebouncedClickListener to SubmitClickListener, whose
 * reply reaches RegistrationCheckCallback; that callback may call showOtpDialog, and the
 * verification result comes back to RegistrationSuccessListener. Those classes read and write the
 * public view fields directly, so onViewCreated must bind the fields before any click.
 */
package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import app.dmt.callback.FragmentCallback;
import app.model2.ParcelableItem;
import app.api.parse.DebouncedClickListener;

public class SenderRegistrationFragment extends NavigationFragment {
    /**
     * Set in onAttach; the helper classes use it for toasts, dialogs and requests.
     */
    public Context context;
    /**
     * Read from the Channel argument and null if that argument is absent; SubmitClickListener
     * reads its label.
     */
    public ParcelableItem channel;
    public FragmentCallback registrationListener;
    public TextInputLayout mobileLayout, firstNameLayout, nameLayout, addressLayout;
    public TextInputEditText mobileEdit, firstNameEdit, nameEdit, addressEdit;
    /**
     * Starts empty, so the mobile field is blank when no MobileNo argument is given.
     */
    public String initialMobile = "";
    public Button submitButton;
    public ProgressBar progressBar;
    public VerifyMobileOtpDialog otpDialog;
    /**
     * Used as the log tag and as the fragment manager tag for the OTP dialog.
     */
    public String tag = SenderRegistrationFragment.class.getSimpleName();

    /* 加载验证码弹窗。 */
    public static void showOtpDialog(SenderRegistrationFragment fragment) {
        // The listener and the dialog are stored on the fragment before the dialog is shown, so a
        // successful verification reaches RegistrationSuccessListener bound to this fragment.
        fragment.registrationListener = new RegistrationSuccessListener(fragment);
        fragment.otpDialog = new VerifyMobileOtpDialog(fragment.registrationListener);
        Bundle dialogArguments = new Bundle();
        dialogArguments.putString("MobileNumber", fragment.mobileEdit.getText().toString().trim());
        // The dialog gets ForBeneficiary set to false, together with the trimmed mobile number and
        // the channel.
        dialogArguments.putBoolean("ForBeneficiary", false);
        dialogArguments.putParcelable("Channel", fragment.channel);
        fragment.otpDialog.setArguments(dialogArguments);
        // Needs the fragment to be attached, because getActivity supplies the fragment manager.
        fragment.otpDialog.show(fragment.getActivity().getSupportFragmentManager(), fragment.tag);
    }

    /* 把一段输入文本过滤成只保留字母、数字和空格的结果字符串。 */
    public InputFilter addressFilter = new InputFilter() {
        // Keeps letters, digits and Unicode space separators and drops tabs, punctuation and
        // symbols, so typing "12, Main St." leaves "12 Main St".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filtered;
            // When the source is a SpannableStringBuilder, unwanted characters are deleted in
            // place and the same object is returned, so its spans stay attached.
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sb = (SpannableStringBuilder) source;
                // The loop walks backwards so each deletion shifts only characters already
                // checked; a forward walk would skip the character after each removed one.
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sb.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                // Any other source is copied into a new string that holds only the kept
                // characters, so pasted "A-1 b" becomes "A1 b".
                filtered = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
                        filtered.append(currentChar);
                    }
                }
                return filtered.toString();
            }
        }
    };

    /* 把一段输入文本过滤成只保留字母的结果字符串。 */
    public InputFilter nameFilter = new InputFilter() {
        // Uses the same two paths as addressFilter but keeps letters only, so spaces and digits go
        // too: "Ann Marie2" becomes "AnnMarie".
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filtered;
            if (source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sb = (SpannableStringBuilder) source;
                for (int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if (!Character.isLetter(currentChar)) {
                        sb.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                filtered = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (Character.isLetter(currentChar)) {
                        filtered.append(currentChar);
                    }
                }
                return filtered.toString();
            }
        }
    };

    @Override
    /* 记住当前绑定页面的运行上下文。 */
    public void onAttach(Context attachedContext) {
        super.onAttach(attachedContext);
        this.context = attachedContext;
    }

    @Override
    /* 读取页面启动时传入的业务数据。 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and each key is read only when present, so a missing key keeps
        // the field's default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Channel")) {
                channel = arguments.getParcelable("Channel");
            }
            if (arguments.containsKey("MobileNo")) {
                initialMobile = arguments.getString("MobileNo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_sender_registration, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout layout = view.findViewById(R.id.rootConstraintLayout);
        mobileLayout = view.findViewById(R.id.dmt_reg_txt_lyt_edt_mobile);
        firstNameLayout = view.findViewById(R.id.dmt_reg_txt_lyt_edt_first_name);
        nameLayout = view.findViewById(R.id.dmt_reg_txt_lyt_edt_name);
        addressLayout = view.findViewById(R.id.dmt_reg_txt_lyt_edt_address);
        mobileEdit = view.findViewById(R.id.dth_new_reg_edt_mobile);
        firstNameEdit = view.findViewById(R.id.dth_new_reg_edt_first_name);
        nameEdit = view.findViewById(R.id.dth_new_reg_edt_name);
        addressEdit = view.findViewById(R.id.dth_new_reg_edt_address);
        submitButton = view.findViewById(R.id.btnDmtNewRegistration);
        progressBar = view.findViewById(R.id.pbProgress);
        // Prefills the mobile field from the arguments; the mobile field gets no input filter.
        mobileEdit.setText(initialMobile);
        addressEdit.setFilters(new InputFilter[]{addressFilter});
        // The first-name and last-name fields share one nameFilter instance, which keeps no state
        // between calls.
        firstNameEdit.setFilters(new InputFilter[]{nameFilter});
        nameEdit.setFilters(new InputFilter[]{nameFilter});
        // Clicks reach SubmitClickListener only through the DebouncedClickListener wrapper.
        submitButton.setOnClickListener(new DebouncedClickListener(new SubmitClickListener(this)));
    }
}
