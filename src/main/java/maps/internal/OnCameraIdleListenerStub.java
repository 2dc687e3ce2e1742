/*
 * Receives the camera-idle Binder call and updates a ChooseLocationScreen. It slides the cvAddress
 * and cvSearch views into view and sets locationEnabled. It then reads the camera's current target
 * from the map delegate into selectedLatLng and asks the screen to show the address for it. The
 * code requires the concrete object to also be a CameraIdleListenerHost whose listener is a
 * CameraIdleListenerHolder. OnCameraMoveListenerStub clears the same locationEnabled flag when the
 * camera moves.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.CameraIdleListenerHost;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.ChooseLocationScreen;
import in.agent.avnspay.app.activity.ChooseLocationScreen.MapCallback.CameraIdleListenerHolder;

public abstract class OnCameraIdleListenerStub extends com.google.android.gms.internal.maps.DelegateStubBase implements IOnCameraIdleListener {
    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 is the only transaction handled here. Any other code returns false, reporting it
        // as unhandled.
        if (code == 1) {
            CameraIdleListenerHolder holder = (CameraIdleListenerHolder) ((CameraIdleListenerHost) this).listener;
            Log.e(holder.parent.screen.tag, "onCameraIdle: ");
            ChooseLocationScreen screen;
            screen = holder.parent.screen;
            Log.e(screen.tag, "animateShowAddressView: ");
            Animation animation = AnimationUtils.loadAnimation(screen.context, R.anim.bottom_up);
            ViewGroup viewGroup = screen.findViewById(R.id.cvAddress);
            viewGroup.startAnimation(animation);
            viewGroup.setVisibility(View.VISIBLE);

            screen = holder.parent.screen;
            Log.e(screen.tag, "animateShowAddressView: ");
            animation = AnimationUtils.loadAnimation(screen.context, R.anim.move_down);
            viewGroup = screen.findViewById(R.id.cvSearch);
            viewGroup.startAnimation(animation);
            viewGroup.setVisibility(View.VISIBLE);

            screen = holder.parent.screen;
            // Setting locationEnabled lets the next camera move run the hide animations once.
            screen.locationEnabled = true;
            CameraPosition position;
            try {
                position = screen.map.delegate.getCameraPosition();
            } catch (RemoteException e) {
                // A failed Binder call is rethrown unchecked as RuntimeRemoteException, because
                // dispatchTransaction here declares no RemoteException.
                throw new RuntimeRemoteException(e);
            }
            screen.selectedLatLng = position.target;
            ChooseLocationScreen.showAddressForLocation(holder.parent.screen, holder.parent.screen.selectedLatLng);
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
