/*
 * Handles taps on RegistrationFragment2's document list by opening the image source picker for the
 * tapped document. Where runtime permissions apply, it first asks for camera permissions.
 */
package app.ui.screens;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityCompat;
import app.api.parse.PermissionUtils;
import app.api.parse.RecyclerHelper;

public class PermissionItemClickListener implements RecyclerHelper.OnItemClickListener{
    public final RegistrationFragment2 fragment;

    public PermissionItemClickListener(RegistrationFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        if(PermissionUtils.isRuntimePermissionSupported()){
            if(!PermissionUtils.hasPermissions(fragment.activity, PermissionUtils.cameraPermissions)){
                // When permissions are missing, the tap only triggers the request with code 102,
                // and the user must tap the item again after granting.
                ActivityCompat.requestPermissions(fragment.activity,PermissionUtils.cameraPermissions,102);
            }else {
                // position indexes fragment.documents, so the list and the adapter must stay in
                // the same order.
                Toast.makeText(fragment.context,fragment.documents.get(position).name,Toast.LENGTH_LONG).show();
                fragment.showImageSourceDialog(fragment.documents.get(position).id);
            }
        }else {
            Toast.makeText(fragment.context,fragment.documents.get(position).name,Toast.LENGTH_LONG).show();
            fragment.showImageSourceDialog(fragment.documents.get(position).id);
        }
    }
}
