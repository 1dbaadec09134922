/*
 * Drives the editor in Robolectric without the picker or the gender screen, by setting the two
 * static fields those screens fill. It then builds the activity and replays taps and touch events.
 * After each step it idles the paused main looper, so posted work such as list layout and dialogs
 * runs before the test checks anything.
 */
package com.lanvirel.indian.army.suit.editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

// Runs the editor as a user does: a picked photo, a gender, taps and touches.
class EditorTestSupport {

    static void idle() {
        // Advances the main looper's clock by 100 ms, running every task that falls due within
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Uri photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The photo is 200×300 and all green, so EditorTest can tell the shown photo by its width
        // and colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Layout_indian_Army_Female openEditor(String gender) throws Exception {
        Start.croppedImageUri = photo();
        Layout_Category_List.gender = gender;
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views are laid out before the test touches them.
        Layout_indian_Army_Female editor = Robolectric.buildActivity(Layout_indian_Army_Female.class).setup().get();
        idle();
        return editor;
    }

    // Presses a toolbar button (Frames or Stickers), then taps an item of the list it shows.
    static void tapItem(Layout_indian_Army_Female editor, int button, int item) {
        editor.findViewById(button).performClick();
        idle();
        RecyclerView list = editor.findViewById(R.id.horizontal_recycler_view);
        // getChildAt counts only laid-out children, so item must be one the list is currently
        // showing.
        list.getChildAt(item).performClick();
        idle();
    }

    // One event; xy holds each pointer's x and y.
    static MotionEvent touch(int action, float... xy) {
        // An odd-length xy drops its last value here.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer's id equals its index, so pointer 1 is the one that an
            // ACTION_POINTER_DOWN with index 1 adds.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void drag(View canvas, float fromX, float fromY, float toX, float toY) {
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
        idle();
    }

    // Presses Save; the task's background work runs on this thread, then its result dialog shows.
    static void save(Layout_indian_Army_Female editor) {
        // With Runnable::run the task's background work runs at once on this thread during the
        // click. idle then delivers the result step, and with it the dialog, on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.save).performClick();
        idle();
        // Puts the default executor back so later AsyncTask work in the same test is queued
        // normally again.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
