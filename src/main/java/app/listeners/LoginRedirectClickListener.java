/*
 * Returns to LoginScreen when clicked, starting it from the Context given at construction.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.activity.LoginScreen;

public final class LoginRedirectClickListener implements View.OnClickListener {
    public final Context context;

    public LoginRedirectClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Context context = this.context;

        Intent loginIntent = new Intent(context, LoginScreen.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LoginScreen in the task
        // instead of stacking a new screen on top of them.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(loginIntent);
    }
}
