/*
 * Shows a list of SettingsInfo items as document-upload rows, each with a name and an icon.
 * onCreateViewHolder inflates row_ekyc_upload_document, and DocumentViewHolder looks up its name
 * text and icon views once. onBindViewHolder then fills them for the item at each position. The
 * icon is loaded by Glide from the item's type with a cross-fade, or is a fixed upload drawable
 * when type is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.model3.SettingsInfo;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class DocumentUploadAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds the caller's list by reference, so later changes to it need a notify call before the
     * rows match.
     */
    public ArrayList<SettingsInfo> items;

    public DocumentUploadAdapter(Context context, ArrayList<SettingsInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.row_ekyc_upload_document, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocumentViewHolder viewCustom = (DocumentViewHolder) holder;
        SettingsInfo itemsCustom = items.get(position);

        String itemListName = itemsCustom.name.toString().trim();
        // Long names are wrapped onto a second line at the last space
        if (itemListName.length() > 12 && itemListName.lastIndexOf(" ") >= 0) {
            // For example, "Bank Passbook Copy" is 18 characters with its last space at index 13,
            // so it shows as "Bank Passbook" and "Copy" on two lines.
            int lastSpaceIndex = itemListName.lastIndexOf(" ");
            String firstPart = itemListName.substring(0, lastSpaceIndex);
            String lastPart = itemListName.substring(lastSpaceIndex + 1);
            viewCustom.documentNameText.setText(firstPart + "\n" + lastPart);
        } else {
            // Names of 12 characters or fewer, and names with no space, are shown unchanged on one
            // line.
            viewCustom.documentNameText.setText(itemListName);
        }

        if (itemsCustom.type != null) {
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(context)
                    .load(itemsCustom.type);
            thumbnailRequest.transition(DrawableTransitionOptions.withCrossFade());
            // The listener is handed this adapter so the load callback can reach it.
            thumbnailRequest.listener(new ThumbnailImageListener(this));
            thumbnailRequest.into(viewCustom.documentIcon);
        } else {
            // A null type loads nothing from Glide and shows the local upload drawable.
            viewCustom.documentIcon.setImageResource(R.drawable.ic_upload_white);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView documentNameText;
        public ImageView documentIcon;

        public DocumentViewHolder(View v) {
            super(v);
            documentIcon = v.findViewById(R.id.imgDocumentPic);
            documentNameText = v.findViewById(R.id.tv_document_name);
        }
    }
}
