/*
 * Resets ContactDetailsFragment's invite code state on every edit. It lowers the isPasswordChecked
 * flag, clears the end icon and error, and shows the apply button once the text reaches 6
 * characters.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class PincodeTextWatcher implements TextWatcher {
   public final ContactDetailsFragment owner;

   public PincodeTextWatcher(ContactDetailsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.owner.isPasswordChecked = false;
      owner.inviteCodeLayout.setEndIconDrawable(null);
      this.owner.inviteCodeLayout.setError(null);
      // Example: 6 or more characters shows both applyInviteButton and its container. At 5 or
      // fewer, only the container is hidden, and the button keeps its last visibility.
      if (s.toString().length() >= 6) {
         this.owner.applyInviteButton.setVisibility(View.VISIBLE);
         this.owner.inviteButtonContainer.setVisibility(View.VISIBLE);
      } else {
         this.owner.inviteButtonContainer.setVisibility(View.GONE);
      }
   }
}
