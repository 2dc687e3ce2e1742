/*
 * When the verification dialog reports success, opens SenderDashboardFragment through the owner's
 * listener, passing the owner's nextChannel as "Channel" and the sender's mobile number as
 * "MobileNo". Both are read from the owner when the callback runs, not when this object is built.
 */
package app.dmt.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dmt.callback.FragmentCallback;

public class ChannelNavigator implements FragmentCallback {
    public final SenderFragment owner;

    public ChannelNavigator(SenderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        Fragment fragment = new SenderDashboardFragment();

        Bundle args = new Bundle();
        args.putParcelable("Channel", owner.nextChannel);
        args.putString("MobileNo", owner.sender.mobileNumber);
        fragment.setArguments(args);

        owner.listener.showFragment(fragment);
    }
}
