/*
 * Shows the gallery folder's PNG files as a three-column grid and, when one is tapped, offers to
 * share it or set it as the wallpaper. onCreate reads the folder once, so files saved later appear
 * only when the activity is created again. The adapter holds the sorted File array and binds each
 * cell from it. A tap passes that file's absolute path back to the activity's showImageActions,
 * which hands it to ImageActions.
 */
package com.lanvirel.indian.army.suit.editor;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class Activity_Gallery extends AppCompatActivity {

    /**
     * Lists the PNGs that Save wrote into the gallery folder, oldest first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        File dir = new File(MediaStorage.getInstance(this).getTypeDir(FolderType.GALLERY));
        // Only names ending in .png pass, so any other file in the folder is left out of the grid.
        File[] images = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return name.endsWith(".png");
            }
        });
        // File ordering compares path names, so the grid follows the names' text order.
        Arrays.sort(images);
        RecyclerView recyclerView = findViewById(R.id.gallery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(16));
        recyclerView.setAdapter(new GalleryAdapter(images));
    }

    /**
     * The item order matters: index 0 shares and every other index sets the wallpaper. GalleryTest
     * checks both labels by their position.
     */
    private void showImageActions(final String path) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Share", "Set as Wallpaper"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ImageActions.shareImage(Activity_Gallery.this, path);
                        } else {
                            ImageActions.setWallpaper(Activity_Gallery.this, path);
                        }
                    }
                })
                .show();
    }

    /**
     * An inner class rather than a static one, since its click listener calls the activity's
     * showImageActions.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageHolder> {
        File[] images;

        public GalleryAdapter(File[] images) {
            this.images = images;
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same item layout the sticker list uses; it must hold an ImageView with the id
            // imageview.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizental_menu, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, final int position) {
            holder.imageView.setImageURI(Uri.fromFile(images[position]));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageActions(images[position].getAbsolutePath());
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.length;
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
            }
        }
    }
}
