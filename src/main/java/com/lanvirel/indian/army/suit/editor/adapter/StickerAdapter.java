/*
 * Holds the editor activity and the array of drawable ids as given, and maps each list position
 * one-to-one onto an array index. Each cell's click listener looks up the id at that position.
 */
package com.lanvirel.indian.army.suit.editor.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.indian.army.suit.editor.Layout_indian_Army_Female;
import com.lanvirel.indian.army.suit.editor.R;

/**
 * Lists the sticker drawables; a tapped one is decoded and handed to the editor's loadImage, which
 * adds it to the canvas.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final Layout_indian_Army_Female activity;
    private final int[] stickerIds;

    public StickerAdapter(Layout_indian_Army_Female activity, int[] stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizental_menu, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {
        // The thumbnail is set from the resource id, so no bitmap is decoded until the item is
        // tapped.
        holder.imageView.setImageResource(stickerIds[position]);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decodes the resource again, so tapping one item twice hands loadImage
                // two separate bitmaps.
                activity.loadImage(BitmapFactory.decodeResource(activity.getResources(), stickerIds[position]));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    /**
     * Static, unlike the gallery's holder, since it needs nothing from an outer instance.
     */
    public static class StickerHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public StickerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
