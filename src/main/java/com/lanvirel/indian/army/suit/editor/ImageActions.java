/*
 * Two static helpers act on an image file given by its path. setWallpaper decodes the file and
 * installs it as the device wallpaper, then reports the outcome in a long toast. shareImage wraps
 * the file in an ACTION_SEND intent and starts it.
 */
package com.lanvirel.indian.army.suit.editor;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ImageActions {

    public static void setWallpaper(Context context, String image_path) {

        Bitmap bm = BitmapFactory.decodeFile(image_path);
        WallpaperManager wall = WallpaperManager.getInstance(context);
        try {
            wall.setBitmap(bm);
            Toast.makeText(context, "Wallpaper set sucessfully!", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareImage(Context context, String filePath) {
        File file = new File(filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // These flags give the receiving app temporary access to the content URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            fileUri = Uri.parse("file://" + file.getAbsolutePath());
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(shareIntent);
    }
}
