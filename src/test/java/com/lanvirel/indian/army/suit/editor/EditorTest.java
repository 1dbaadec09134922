/*
 * Robolectric tests of the editor, run with native graphics so that bitmaps hold real pixels and
 * can be compared pixel by pixel against the frame drawables. Each test opens the editor on the
 * generated green photo through EditorTestSupport. The tests check the frame list, the one- and
 * two-finger gestures on the canvas, opacity and the Done capture. They also check the Save flow
 * with its dialog, interstitial and gallery hand-off, and which storage folders exist and what
 * they hold.
 */
package com.lanvirel.indian.army.suit.editor;

import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.drag;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.idle;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.openEditor;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.save;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.tapItem;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Copies the matrix's nine entries so single ones can be read by the Matrix index constants.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void showsThePickedPhoto() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        ImageView photo = editor.findViewById(R.id.pickImage);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // A width of 200 and a green pixel match the generated 200×300 photo, so the picked Uri is
        // decoded at full size.
        assertEquals(200, shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(10, 10));
    }

    @Test
    public void tappedFrameShowsOverThePhotoWithOpacityAndPulsingDone() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        ImageView frame = editor.findViewById(R.id.setimagedesign);
        // The frame view stays INVISIBLE until a frame is chosen.
        assertEquals(View.INVISIBLE, frame.getVisibility());
        // Item 2 of the frame list is the drawable c3, which the last assertion compares pixel for
        // pixel.
        tapItem(editor, R.id.img_frames, 2);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.alpha).getVisibility());
        assertNotNull(editor.findViewById(R.id.done).getAnimation());
        Bitmap expected = ((BitmapDrawable) editor.getDrawable(R.drawable.c3)).getBitmap();
        assertTrue(expected.sameAs(((BitmapDrawable) frame.getDrawable()).getBitmap()));
    }

    @Test
    public void oneFingerDragsAndTwoFingersPinchAndTurnTheFrame() throws Exception {
        Layout_indian_Army_Female editor = openEditor("F");
        tapItem(editor, R.id.img_frames, 0);
        View canvas = editor.findViewById(R.id.ral1);
        ImageView frame = editor.findViewById(R.id.setimagedesign);
        // The frame's matrix starts with no translation, so a finger move of 30 across and 40 down
        // leaves exactly that translation.
        drag(canvas, 50, 50, 80, 90);
        float[] moved = values(frame.getImageMatrix());
        assertEquals(30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(40, moved[Matrix.MTRANS_Y], 0.01);

        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index is packed above ACTION_POINTER_INDEX_SHIFT, so this event adds pointer
        // 1 at (200, 100), 100 from the first finger.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // Pointer 1 moves to (300, 100), 200 from the first finger. That is twice the start
        // distance, so the scale is 2 with no turn, and the x translation is 2 × 30 + 150 × (1 −
        // 2) = −90.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        float[] pinched = values(frame.getImageMatrix());
        assertEquals(2, pinched[Matrix.MSCALE_X], 0.01);
        assertEquals(0, pinched[Matrix.MSKEW_X], 0.01);
        // Scaled about the fingers' midpoint (150, 100), after the drag.
        assertEquals(30 * 2 - 150, pinched[Matrix.MTRANS_X], 0.01);

        // The second finger turns a quarter round the first, at the start distance: so does the frame.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        float[] turned = values(frame.getImageMatrix());
        // At distance 100 the overall scale is back to 1. A 90° turn then puts cos 90° = 0 in
        // MSCALE_X and ±sin 90° in MSKEW_X, and the test leaves the sign open.
        assertEquals(0, turned[Matrix.MSCALE_X], 0.01);
        assertEquals(1, Math.abs(turned[Matrix.MSKEW_X]), 0.01);
    }

    @Test
    public void opacityShowsTheSeekBarWhoseProgressSetsTheFramesAlpha() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        tapItem(editor, R.id.img_frames, 0);
        SeekBar opacity = editor.findViewById(R.id.opacity);
        assertEquals(View.INVISIBLE, opacity.getVisibility());
        editor.findViewById(R.id.img_opacity).performClick();
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(100);
        // Progress 100 gives image alpha 100, so the seek bar's value reaches the frame unchanged
        // at this setting.
        assertEquals(100, ((ImageView) editor.findViewById(R.id.setimagedesign)).getImageAlpha());
    }

    @Test
    public void doneCapturesTheCanvasIntoSetimage() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        tapItem(editor, R.id.img_frames, 0);
        View canvas = editor.findViewById(R.id.ral1);
        editor.findViewById(R.id.done).performClick();
        Bitmap captured = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.setimage)).getDrawable()).getBitmap();
        // The capture has the canvas's own size, so it is neither cropped nor scaled.
        assertEquals(canvas.getWidth(), captured.getWidth());
        assertEquals(canvas.getHeight(), captured.getHeight());
        // The frame c1 is drawn at the top left: its body covers (75, 190).
        int framePixel = ((BitmapDrawable) editor.getDrawable(R.drawable.c1)).getBitmap().getPixel(75, 190);
        assertEquals(framePixel, captured.getPixel(75, 190));
        assertEquals(View.GONE, editor.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void savedPngIsTheCanvasAsItWasWhenSaveWasPressed() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        tapItem(editor, R.id.img_frames, 0);
        File gallery = new File(MediaStorage.getInstance(editor).getTypeDir(FolderType.GALLERY));
        List<Runnable> background = new ArrayList<>();
        // Queues the task's background work instead of running it, so the canvas can change
        // between the press and the write.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        editor.findViewById(R.id.save).performClick();
        // The frame turns clear while the task's background work waits.
        ((SeekBar) editor.findViewById(R.id.opacity)).setProgress(0);
        // Running the queued work only now still yields the opaque frame, which shows the pixels
        // were taken when Save was pressed rather than in the background step.
        background.forEach(Runnable::run);
        idle();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Bitmap png = BitmapFactory.decodeFile(gallery.listFiles()[0].getPath());
        int framePixel = ((BitmapDrawable) editor.getDrawable(R.drawable.c1)).getBitmap().getPixel(75, 190);
        assertEquals(framePixel, png.getPixel(75, 190));
    }

    // Saves, checks that one more PNG of the canvas is in the gallery folder, and returns the dialog.
    private static AlertDialog saveAndGetDialog(Layout_indian_Army_Female editor) {
        File gallery = new File(MediaStorage.getInstance(editor).getTypeDir(FolderType.GALLERY));
        // Counted before saving, so the new file can be found by the count alone.
        int before = gallery.list().length;
        save(editor);
        File[] saved = gallery.listFiles();
        assertEquals(before + 1, saved.length);
        Arrays.sort(saved);
        // After sorting, the new file sits at index before, which holds while its IMG_ millisecond
        // name sorts after the earlier ones.
        assertTrue(saved[before].getName().matches("IMG_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[before].getPath());
        assertEquals(editor.findViewById(R.id.ral1).getWidth(), png.getWidth());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AppCompat's alert layout shows the dialog title in the view with the id alertTitle.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Image Saved Successfully!", title.getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void saveWritesAPngThenYesOpensTheGalleryThroughTheInterstitial() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        InterstitialAd loaded = editor.interstitialAd;
        assertNotNull(loaded);
        saveAndGetDialog(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The interstitial was shown and dismissed, which dropped it, and another one was loaded.
        assertNotNull(editor.interstitialAd);
        // assertNotSame shows the field now holds a newly loaded ad, not the one that was shown.
        assertNotSame(loaded, editor.interstitialAd);
        assertEquals(Activity_Gallery.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // After starting the gallery the editor finishes itself.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensTheGallery() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        InterstitialAd loaded = editor.interstitialAd;
        // A loaded ad that fails to show: Yes still opens the gallery, and another ad is loaded.
        editor.interstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                loaded.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        saveAndGetDialog(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(editor.interstitialAd);
        assertEquals(Activity_Gallery.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void withNoInterstitialYesOpensTheGalleryAndNoGoesBack() throws Exception {
        Layout_indian_Army_Female editor = openEditor("M");
        // With no ad at all, Yes goes straight to the gallery, and on this path no new ad is
        // loaded.
        editor.interstitialAd = null;
        saveAndGetDialog(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(editor.interstitialAd);
        assertEquals(Activity_Gallery.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());

        Layout_indian_Army_Female other = openEditor("M");
        saveAndGetDialog(other).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No starts nothing, yet it still finishes the editor.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void onlyTheTextFolderGetsANomedia() {
        MediaStorage storage = MediaStorage.getInstance(RuntimeEnvironment.getApplication());
        File text = new File(storage.getTypeDir(FolderType.TEXT));
        // The text folder .TEMP holds a .nomedia file, which keeps Android's media scanner out of
        // it, while the camera folder stays empty.
        assertEquals(".TEMP", text.getName());
        assertArrayEquals(new String[]{".nomedia"}, text.list());
        File camera = new File(storage.getTypeDir(FolderType.CAMERA));
        assertEquals("Camera Dir", camera.getName());
        assertArrayEquals(new String[0], camera.list());
    }
}
