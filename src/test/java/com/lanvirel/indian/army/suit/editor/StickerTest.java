/*
 * Checks the editor's sticker behaviour by drawing views into bitmaps and reading single pixels,
 * since the test can see the result only as pixels. It checks adding, edit mode, moving, scaling,
 * deleting, reselecting and the fall-through to the frame. Touches go to the canvas, and pixels
 * are read from each sticker view at canvas coordinates, so the tests rely on a sticker view
 * covering the canvas from its origin. A new sticker lands at the canvas centre with a 96 px disc,
 * and every expected position is worked out from that.
 */
package com.lanvirel.indian.army.suit.editor;

import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.drag;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.openEditor;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.tapItem;
import static com.lanvirel.indian.army.suit.editor.EditorTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.indian.army.suit.editor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    private Layout_indian_Army_Female editor;
    private ViewGroup canvas;
    // The centre of the canvas, where a new sticker (96 px, a disc) is placed, and its half size.
    private float cx, cy;
    private static final float HALF = 48;

    @Before
    public void openTheEditor() throws Exception {
        editor = openEditor("M");
        canvas = editor.findViewById(R.id.ral1);
        // Read after openEditor returns, when the canvas has been laid out; before layout its size
        // would be zero.
        cx = canvas.getWidth() / 2f;
        cy = canvas.getHeight() / 2f;
    }

    private StickerView addSticker(int item) {
        tapItem(editor, R.id.img_stickers, item);
        // The newest sticker is the last entry of stickerViews.
        return (StickerView) editor.stickerViews.get(editor.stickerViews.size() - 1);
    }

    /**
     * Draws the whole view into a new bitmap and samples one pixel; the float coordinates are cut
     * to int, so 47.9 reads column 47.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    // In edit mode the red delete corner is drawn over the bitmap's top left corner.
    private boolean inEdit(View sticker, float left, float top) {
        // Two pixels in from the bitmap's corner, so the sample falls inside the delete corner
        // rather than on its edge.
        return pixel(sticker, left + 2, top + 2) == Color.RED;
    }

    @Test
    public void stickersListsSixtyAndTwoTapsAddTwoWithTheSecondInEdit() throws Exception {
        editor.findViewById(R.id.img_stickers).performClick();
        assertEquals(60, ((RecyclerView) editor.findViewById(R.id.horizontal_recycler_view)).getAdapter().getItemCount());
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        assertSame(canvas, first.getParent());
        assertSame(canvas, second.getParent());
        assertEquals(2, editor.stickerViews.size());
        assertSame(second, editor.selectedSticker);
        // Both stickers share the same centre, but only the last one added is drawn in edit mode.
        assertFalse(inEdit(first, cx - HALF, cy - HALF));
        assertTrue(inEdit(second, cx - HALF, cy - HALF));
    }

    @Test
    public void dragMovesTheSticker() throws Exception {
        StickerView sticker = addSticker(0);
        // The point 20 px past the disc's right edge (cx + 68) is transparent at first; after a 40
        // px move the disc spans cx - 8 to cx + 88, so that point is filled and cx - 28 is not.
        assertEquals(0, Color.alpha(pixel(sticker, cx + HALF + 20, cy)));
        drag(canvas, cx, cy, cx + 40, cy);
        assertEquals(255, Color.alpha(pixel(sticker, cx + HALF + 20, cy)));
        assertEquals(0, Color.alpha(pixel(sticker, cx - HALF + 20, cy)));
    }

    @Test
    public void dragOnTheHandleScalesTheSticker() throws Exception {
        StickerView sticker = addSticker(0);
        // The drag starts on the bottom-right corner, 48 px from the centre on each axis, and ends
        // 96 px out, so the scale doubles and the disc's half size becomes 96.
        drag(canvas, cx + HALF, cy + HALF, cx + 2 * HALF, cy + 2 * HALF);
        // Twice the size about the same centre: the disc now reaches 1.5 half sizes out.
        assertEquals(255, Color.alpha(pixel(sticker, cx - 1.5f * HALF, cy)));
        assertEquals(255, Color.alpha(pixel(sticker, cx, cy + 1.5f * HALF)));
    }

    @Test
    public void deleteCornerRemovesTheSticker() throws Exception {
        StickerView sticker = addSticker(0);
        // A lone ACTION_DOWN on the selected sticker's top-left corner is enough to remove it,
        // without a move or an up.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - HALF, cy - HALF));
        assertEquals(null, sticker.getParent());
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void touchSelectsTheOtherStickerAndBringsItToFront() throws Exception {
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        // Moves the selected second sticker down by 144 px, so its top-left corner is now at cy +
        // 2 * HALF and only the first sticker stays at the centre.
        drag(canvas, cx, cy, cx, cy + 3 * HALF);
        drag(canvas, cx, cy, cx, cy);
        assertSame(first, editor.selectedSticker);
        assertTrue(inEdit(first, cx - HALF, cy - HALF));
        assertFalse(inEdit(second, cx - HALF, cy + 2 * HALF));
        // Bringing it to the front makes it the canvas's last child and the last entry in
        // stickerViews.
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        assertSame(first, editor.stickerViews.get(1));
    }

    @Test
    public void touchOutsideEveryStickerDragsTheFrame() throws Exception {
        addSticker(0);
        // Adds frame 0, so there is a frame image for the drag to move.
        tapItem(editor, R.id.img_frames, 0);
        // (10, 10) lies outside the centred disc, so the drag goes to the frame, whose matrix
        // shifts by (30 - 10, 15 - 10) = (20, 5).
        drag(canvas, 10, 10, 30, 15);
        float[] values = new float[9];
        ((ImageView) editor.findViewById(R.id.setimagedesign)).getImageMatrix().getValues(values);
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);
        assertEquals(5, values[Matrix.MTRANS_Y], 0.01);
    }
}
