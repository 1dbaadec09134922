package com.lanvirel.indian.army.suit.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole canvas. Its bitmap is drawn through a matrix of its own, first
 * centred; in edit mode a border, a delete corner (top left, red) and a scale-and-rotate handle
 * (bottom right, blue) are drawn too. A touch that misses the bitmap and its corners is left to the
 * views beneath.
 */
public class StickerView extends View {

    /**
     * This view calls onDelete, onTouchDown, onSelect and onBringToFront, never onEdit. The
     * listener must be set before the first touch, since it is called with no null check.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView, Paint paint, boolean z);

        void onSelect(StickerView stickerView);

        void onTouchDown(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    // What a move does: nothing, drag the bitmap, or scale and rotate it about its centre.
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Both the radius of the corner circles and the reach of a corner touch; at density 3 it
        // is 36 px.
        cornerRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    /**
     * The bitmap must not be null. It is centred at once, which is wrong if the view isn't sized
     * yet; onSizeChanged centres it again then.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void centre() {
        // setTranslate replaces the whole matrix, so any drag, scale or turn is lost. E.g. a
        // 200x100 bitmap in a 1080x1920 view is moved to (440, 910).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
    }

    // The view is sized only once it is laid out on the canvas: the bitmap is centred then.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A later resize keeps the user's placement. The bitmap must be set before the first
        // layout, since centre reads it.
        if (oldw == 0 && oldh == 0) {
            centre();
        }
    }

    // The bitmap's corners on the view, clockwise from the top left: x0, y0, ..., x3, y3.
    private float[] corners() {
        // Mapped through the matrix, so the corners follow any drag, scale and turn.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo closes the outline: at i = 6 the last edge runs from (x3, y3) back to
                // (x0, y0).
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // The circles sit on the mapped corners, so they turn with the bitmap.
            canvas.drawCircle(c[0], c[1], cornerRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], cornerRadius, handlePaint);
        }
    }

    private boolean isNear(float px, float py, float x, float y) {
        // A touch exactly cornerRadius away still counts.
        return Math.hypot(x - px, y - py) <= cornerRadius;
    }

    private boolean isOnBitmap(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so the test follows a turned or scaled
        // bitmap exactly; the edges count as on it.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getX and getY read the first pointer only; a second finger is not followed.
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before the handle, so if both circles cover the touch, it
                // deletes. Outside edit mode a corner touch falls through to the bitmap test.
                if (inEdit && isNear(c[0], c[1], x, y)) {
                    // mode stays as it was, NONE after a finished gesture, so moves in this
                    // gesture do nothing.
                    operationListener.onDelete();
                } else if (inEdit && isNear(c[4], c[5], x, y)) {
                    mode = SCALE;
                } else if (isOnBitmap(x, y)) {
                    mode = DRAG;
                    operationListener.onTouchDown(this);
                    // A tap on a sticker already in edit mode doesn't select it again.
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                    bringToFront();
                    operationListener.onBringToFront(this);
                } else {
                    // Declining the down means no more events of this gesture come here, and lastX
                    // and lastY keep their old values.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the last event, not since the down.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // The handle's distance from the centre sets the scale, its angle the rotation.
                    float[] mid = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(mid);
                    // E.g. a handle moved from 100 px to 150 px away from the centre gives 1.5.
                    float scale = (float) (Math.hypot(x - mid[0], y - mid[1]) / Math.hypot(lastX - mid[0], lastY - mid[1]));
                    // In radians, clockwise on screen since y grows downwards: from 100 px right
                    // of the centre to 100 px below it is +pi/2, a 90 degree turn.
                    double turn = Math.atan2(y - mid[1], x - mid[0]) - Math.atan2(lastY - mid[1], lastX - mid[0]);
                    // The scale is uniform and both steps share the centre, so their order doesn't
                    // change the result.
                    matrix.postScale(scale, scale, mid[0], mid[1]);
                    matrix.postRotate((float) Math.toDegrees(turn), mid[0], mid[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Set on every handled event, the down included, so the first move's change is measured
        // from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
