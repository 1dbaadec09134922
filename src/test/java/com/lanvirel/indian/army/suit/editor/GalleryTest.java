/*
 * Robolectric tests of the gallery screen, run with native graphics. Images reach the gallery
 * folder either through the editor's Save or through MediaStorage.saveBitmap with a 40×30 blue
 * bitmap. The activity is then built fresh, since it reads the folder only when created. Taps go
 * through a grid cell and then the dialog's list view. The tests check the grid's size, the share
 * Intent with its content Uri, and the wallpaper with its toast.
 */
package com.lanvirel.indian.army.suit.editor;

import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.idle;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.openEditor;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private static Activity_Gallery openGallery() {
        // setup runs the lifecycle up to visible, and idle lets the grid lay out, so getChildAt
        // finds the cells.
        Activity_Gallery gallery = Robolectric.buildActivity(Activity_Gallery.class).setup().get();
        idle();
        return gallery;
    }

    // Taps the gallery's first image, then the action of the dialog it opens.
    private static void tapFirstImage(Activity_Gallery gallery, int action) {
        RecyclerView grid = gallery.findViewById(R.id.gallery);
        grid.getChildAt(0).performClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The labels are checked by position because the dialog chooses the action by index.
        assertEquals("Share", actions.getAdapter().getItem(0));
        assertEquals("Set as Wallpaper", actions.getAdapter().getItem(1));
        // performItemClick on the dialog's list sends the position to its listener as which, so
        // action 0 shares and 1 sets the wallpaper.
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        idle();
    }

    private static File savedImage() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Writes straight into the gallery folder without opening the editor and returns the new
        // file.
        return new File(MediaStorage.saveBitmap(FolderType.GALLERY, bitmap, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void showsEachSavedImage() throws Exception {
        RecyclerView empty = openGallery().findViewById(R.id.gallery);
        // An empty folder gives zero items.
        assertEquals(0, empty.getAdapter().getItemCount());
        Layout_indian_Army_Female editor = openEditor("M");
        save(editor);
        Thread.sleep(2); // file names are by the millisecond
        save(editor);
        RecyclerView grid = openGallery().findViewById(R.id.gallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Two children as well as two items: both cells fit in the first row of three and are laid
        // out.
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void shareSendsTheProvidersContentUri() throws Exception {
        File image = savedImage();
        Activity_Gallery gallery = openGallery();
        tapFirstImage(gallery, 0);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The read grant lets the receiving app open the content Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lanvirel.indian.army.suit.editor.provider", uri.getAuthority());
        // The path must end in the name of the file saveBitmap wrote.
        assertTrue(uri.getPath().endsWith("/" + image.getName()));
        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            // Reading through the resolver and decoding gives blue, so the Uri resolves to the
            // saved image.
            assertEquals(Color.BLUE, BitmapFactory.decodeStream(in).getPixel(5, 5));
        }
    }

    @Test
    public void setAsWallpaperHandsTheImageToWallpaperManager() {
        savedImage();
        Activity_Gallery gallery = openGallery();
        tapFirstImage(gallery, 1);
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system screen, so its
        // colour can be checked.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(Color.BLUE, wallpaper.getPixel(5, 5));
        assertEquals("Wallpaper set sucessfully!", ShadowToast.getTextOfLatestToast());
    }
}
