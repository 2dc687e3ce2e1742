/*
 * Handles the camera-move Binder call for a ChooseLocationScreen by sliding the cvAddress view
 * down and the cvSearch view up, with a listener from app.listeners attached to each animation.
 * The locationEnabled flag, which OnCameraIdleListenerStub sets, gates this work. A burst of move
 * calls therefore runs the hide animations only once between idle calls.
 */
package maps.internal;

import android.os.Parcel;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.listeners.HideViewAnimationListener;
import app.listeners.HideViewAnimListener;

import com.google.android.gms.maps.CameraMoveListenerHost;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.ChooseLocationScreen;
import in.agent.avnspay.app.activity.ChooseLocationScreen.MapCallback.CameraMoveListenerHolder;

public abstract class OnCameraMoveListenerStub extends com.google.android.gms.internal.maps.DelegateStubBase implements IOnCameraMoveListener {
    public OnCameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            CameraMoveListenerHolder holder = (CameraMoveListenerHolder) ((CameraMoveListenerHost) this).listener;
            Log.e(holder.parent.screen.tag, "onCameraMove: ");
            ChooseLocationScreen screen = holder.parent.screen;
            if (screen.locationEnabled) {
                // The flag is cleared first, so later move calls skip this block until the idle
                // handler sets it again.
                screen.locationEnabled = false;
                Log.e(screen.tag, "animateHideAddressView: ");
                Animation animation = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_down);
                ViewGroup viewGroup = screen.findViewById(R.id.cvAddress);
                animation.setAnimationListener(new HideViewAnimationListener(screen, viewGroup));
                viewGroup.startAnimation(animation);

                screen = holder.parent.screen;
                Log.e(screen.tag, "animateHideAddressView: ");
                animation = AnimationUtils.loadAnimation(screen.context, R.anim.move_up);
                viewGroup = screen.findViewById(R.id.cvSearch);
                animation.setAnimationListener(new HideViewAnimListener(screen, viewGroup));
                viewGroup.startAnimation(animation);
            }
            // writeNoException is written on every code-1 call, whether or not the animations ran.
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
