/*
 * Builds an editing screen where a frame design is laid over a picked photo, moved, scaled and
 * rotated by touch, faded with a seek bar, decorated with stickers, then saved as one image.
 * onCreate binds the views, shows the image at Start.croppedImageUri in pickImageView, picks the
 * frame list from Layout_Category_List.gender and wires the toolbar buttons. A tapped frame goes
 * into designView, whose placement lives in imageMatrix, which the touch listener rewrites and
 * mergeBitmaps reads. Stickers are separate StickerView children of canvasLayout, tracked in
 * stickerViews with one of them held in selectedSticker. Save runs SaveTask, which draws
 * canvasLayout to a bitmap and then offers the gallery.
 */
package com.lanvirel.indian.army.suit.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvirel.indian.army.suit.editor.adapter.StickerAdapter;
import com.lanvirel.indian.army.suit.editor.sticker.EditorItem;
import com.lanvirel.indian.army.suit.editor.sticker.StickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles the Done and Save clicks itself through onClick; the other toolbar buttons get their own
 * listeners in onCreate.
 */
public class Layout_indian_Army_Female extends InterstitialActivity implements View.OnClickListener {


    /**
     * Shared by the frame and sticker pickers, which each swap in their own adapter and layout
     * manager on the same list.
     */
    RecyclerView recyclerView;
    /**
     * The frame image the touch gestures move; its matrix is set from imageMatrix on every touch
     * event.
     */
    ImageView designView;
    /**
     * Receives the canvas snapshot taken when Done is pressed.
     */
    ImageView photoView;

    /**
     * Started pulsing by zoomAnimation when a frame is picked; Done stops it and then hides
     * itself.
     */
    ImageView doneView;
    ImageView saveView;
    ImageView changeBackView;
    ImageView pickImageView;

    /**
     * Current transform of the frame design, changed only by the touch listener and also used by
     * mergeBitmaps to place the overlay.
     */
    Matrix imageMatrix = new Matrix();

    /**
     * Frame and sticker buttons show the picker list; the opacity button shows opacitySeekBar
     * instead.
     */
    ImageView framesView;
    ImageView stickersView;
    ImageView opacityView;
    SeekBar opacitySeekBar;
    /**
     * Copy of imageMatrix taken when a gesture starts. Each move rebuilds imageMatrix from it and
     * applies the whole offset again, so steps are not added on top of each other.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Finger position at ACTION_DOWN, the origin for drag offsets.
     */
    PointF lastPoint = new PointF();
    /**
     * Midpoint between two fingers at ACTION_POINTER_DOWN; scaling is centred here.
     */
    PointF midPoint = new PointF();

    /**
     * Gesture state: 0 is none, 1 is a one-finger drag, 2 is a two-finger scale and rotate.
     */
    int mode = 0;
    /**
     * Loaded and set to keep its final state in onCreate, then started on doneView whenever a
     * frame is chosen.
     */
    Animation zoomAnimation;

    /**
     * Finger spacing in pixels at the start of a pinch; the scale factor divides the current
     * spacing by it.
     */
    float oldDist = 1f;

    // Pointer coordinates captured when the second finger goes down
    float[] touchCoords = null;

    /**
     * Angle in degrees between the two fingers at ACTION_POINTER_DOWN; rotation is applied
     * relative to it.
     */
    float startAngle = 0.0f;

    /**
     * Raised once for each bind in FrameAdapter and not read in the code shown.
     */
    int bindCount;

    /**
     * Last measured angle between the fingers; the rotation applied is this minus startAngle.
     */
    float rotation = 0.0f;

    /**
     * The relative layout with id ral1 that holds the photo, the design and every sticker view;
     * saving and snapshots draw this layout.
     */
    RelativeLayout canvasLayout;


    /**
     * Rebuilt on each tap of the frames button from the same items list.
     */
    FrameAdapter frameAdapter;

    /**
     * Frame list chosen in onCreate; stays null when gender is neither "M" nor "F".
     */
    private List<IndexedLabel> items;

    /**
     * Kept so onDestroy can cancel a save that is still running.
     */
    SaveTask saveTask;

    /**
     * Raised in SaveTask.doInBackground, once per save.
     */
    int saveCount = 0;

    /**
     * The sticker in edit mode. addSticker always selects its new sticker, so after the first
     * sticker this is not null.
     */
    public StickerView selectedSticker;

    /**
     * Stickers in the order they were added, except that onBringToFront moves a sticker to the
     * end; removals go through onDelete.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();

    LinearLayout alphaLayout;


    /**
     * Sixty drawable ids handed to StickerAdapter for the sticker picker list.
     */
    int[] stickerIds = new int[]{
            R.drawable.s1,
            R.drawable.s2,
            R.drawable.s3,
            R.drawable.s4,
            R.drawable.s5,
            R.drawable.s6,
            R.drawable.s7,
            R.drawable.s8,
            R.drawable.s9,
            R.drawable.s10,
            R.drawable.s11,
            R.drawable.s12,
            R.drawable.s13,
            R.drawable.s14,
            R.drawable.s15,
            R.drawable.s16,
            R.drawable.s17,
            R.drawable.s18,
            R.drawable.s19,
            R.drawable.s20,
            R.drawable.s21,
            R.drawable.s22,
            R.drawable.s23,
            R.drawable.s24,
            R.drawable.s25,
            R.drawable.s26,
            R.drawable.s27,
            R.drawable.s28,
            R.drawable.s29,
            R.drawable.s30,
            R.drawable.s31,
            R.drawable.s32,
            R.drawable.s33,
            R.drawable.s34,
            R.drawable.s35,
            R.drawable.s36,
            R.drawable.s37,
            R.drawable.s38,
            R.drawable.s39,
            R.drawable.s40,
            R.drawable.s41,
            R.drawable.s42,
            R.drawable.s43,
            R.drawable.s44,
            R.drawable.s45,
            R.drawable.s46,
            R.drawable.s47,
            R.drawable.s48,
            R.drawable.s49,
            R.drawable.s50,
            R.drawable.s51,
            R.drawable.s52,
            R.drawable.s53,
            R.drawable.s54,
            R.drawable.s55,
            R.drawable.s56,
            R.drawable.s57,
            R.drawable.s58,
            R.drawable.s59,
            R.drawable.s60,
    };

    /**
     * Wraps the bitmap in a full-canvas StickerView, tags it with an EditorItem for the same
     * bitmap, adds it to canvasLayout and stickerViews, then selects it.
     */
    private void addSticker(final Bitmap bitmap) {
        // The listener below captures this final local so onDelete and the other callbacks act on
        // this exact view.
        final StickerView stickerView = new StickerView(Layout_indian_Army_Female.this);
        EditorItem editorItem = new EditorItem(bitmap, false, "", null);
        stickerView.setBitmap(bitmap);
        stickerView.setTag(editorItem);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDelete() {
                // Dropping it from both the list and the layout keeps stickerViews matching the
                // children on the canvas.
                stickerViews.remove(stickerView);
                canvasLayout.removeView(stickerView);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onEdit(StickerView sticker, Paint paint, boolean z) {
            }

            @Override
            public void onSelect(StickerView sticker) {
                // Turns off the old sticker's edit mode before moving selection, so only one
                // sticker shows edit mode at a time.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                sticker.setInEdit(true);
            }

            @Override
            public void onTouchDown(StickerView sticker) {
            }

            @Override
            public void onBringToFront(StickerView sticker) {
                // Only the list order changes here; the view's place among canvasLayout's children
                // stays the same.
                int index = stickerViews.indexOf(sticker);
                if (index != stickerViews.size() - 1) {
                    // remove(index) returns the sticker and add puts it at the end. With stickers
                    // [A, B, C] and B brought forward, the list becomes [A, C, B]; a sticker
                    // already last is left in place.
                    stickerViews.add(stickerViews.remove(index));
                }
            }
        });
        // Each sticker view covers the whole canvas and handles its own touch area.
        canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Must be added before selectSticker so the list and the canvas hold it when it becomes
        // selected.
        stickerViews.add(stickerView);
        selectSticker(stickerView);
    }

    /**
     * Draws the whole ral1 layout into a bitmap of its current size and hands it to MediaStorage;
     * the returned path is what SaveTask checks for null.
     */
    private String saveImage() {
        RelativeLayout ral = findViewById(R.id.ral1);
        Bitmap b;
        try {
            // ARGB_8888 keeps transparency at 4 bytes per pixel.
            b = Bitmap.createBitmap(ral.getWidth(),
                    ral.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError o) {
            // If memory runs out, RGB_565 is tried at 2 bytes per pixel, half the memory, but with
            // no alpha channel.
            b = Bitmap.createBitmap(ral.getWidth(), ral.getHeight(), Bitmap.Config.RGB_565);
        }
        Canvas c = new Canvas(b);
        ral.draw(c);
        // Saves to the gallery folder type; the path goes back to SaveTask.onPreExecute.
        return MediaStorage.saveBitmap(FolderType.GALLERY, b, this);
    }

    /**
     * Binds the Done, Save and change-back buttons to this activity and installs the gesture
     * handler that drags, pinch-scales and twists designView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        doneView = findViewById(R.id.done);
        doneView.setOnClickListener(this);

        saveView = findViewById(R.id.save);
        saveView.setOnClickListener(this);

        changeBackView = findViewById(R.id.change_back);
        changeBackView.setOnClickListener(this);
        designView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("FloatMath")
            private float spacing(MotionEvent motionEvent) {
                // Distance between the first two pointers. Fingers at (0,0) and (30,40) give
                // sqrt(900+1600) = 50.
                float x = motionEvent.getX(0) - motionEvent.getX(1);
                float y = motionEvent.getY(0) - motionEvent.getY(1);
                return (float) Math.sqrt((x * x) + (y * y));
            }

            private void midPoint(PointF pointF, MotionEvent motionEvent) {
                // Average of the two pointer positions. Fingers at (0,0) and (30,40) give (15,20).
                pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
            }

            private float angleOf(MotionEvent motionEvent) {
                // atan2 of the y and x gaps between pointer 0 and pointer 1, in degrees from -180
                // to 180. A gap of (10,10) gives 45.
                return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
            }

            // Every event rebuilds imageMatrix from savedMatrix and the mode, sets it on the view
            // and returns true, so the view keeps getting the rest of the gesture.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageView imageView = (ImageView) view;
                float newDist;
                int action = motionEvent.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Snapshot the current transform so the drag offsets below are measured from
                    // where this touch began.
                    savedMatrix.set(imageMatrix);
                    lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    // One finger down starts a drag and clears any rotation reference left from an
                    // earlier pinch.
                    mode = 1;
                    touchCoords = null;
                } else if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        if (action == MotionEvent.ACTION_POINTER_DOWN) {
                            oldDist = spacing(motionEvent);
                            // Below 10 px the fingers are too close for a stable ratio, so mode
                            // stays as it was, but the rotation reference is still recorded below.
                            if (oldDist > 10.0f) {
                                savedMatrix.set(imageMatrix);
                                midPoint(midPoint, motionEvent);
                                // Pinch starts from a fresh snapshot. A pinch that starts at 50 px
                                // and spreads to 100 px scales by 100 / 50 = 2 around midPoint.
                                mode = 2;
                            }
                            // Stored order is x0, x1, y0, y1. Only the null check reads this
                            // array, to decide whether rotation applies.
                            touchCoords = new float[4];
                            touchCoords[0] = motionEvent.getX(0);
                            touchCoords[1] = motionEvent.getX(1);
                            touchCoords[2] = motionEvent.getY(0);
                            touchCoords[3] = motionEvent.getY(1);
                            startAngle = angleOf(motionEvent);
                        } else if (action == MotionEvent.ACTION_POINTER_UP) {
                            // Lifting either of two fingers ends all gestures; the finger left
                            // down moves nothing until a new ACTION_DOWN.
                            mode = 0;
                            touchCoords = null;
                        }
                    } else if (mode == 1) {
                        // Start from the gesture-start snapshot and translate by the total finger
                        // travel since ACTION_DOWN.
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(motionEvent.getX() - lastPoint.x, motionEvent.getY() - lastPoint.y);
                    } else if (mode == 2 && motionEvent.getPointerCount() == 2) {
                        // Only runs with exactly two pointers, so getX(1) and getY(1) exist.
                        newDist = spacing(motionEvent);
                        imageMatrix.set(savedMatrix);
                        if (newDist > 10.0f) {
                            // Scale is measured against oldDist, the spacing at pointer-down, not
                            // against the last move, so the factor is the total since the pinch
                            // began.
                            float scale = newDist / oldDist;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (touchCoords != null) {
                            rotation = angleOf(motionEvent);
                            // Rotation pivots on the centre of the view, not midPoint. If the
                            // fingers started at 30 degrees and are now at 75, the design turns 45
                            // degrees.
                            imageMatrix.postRotate(rotation - startAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                        }
                    }

                } else {
                    // ACTION_UP ends the gesture; imageMatrix keeps the final transform for the
                    // next one.
                    mode = 0;
                    touchCoords = null;
                }
                imageView.setImageMatrix(imageMatrix);
                return true;
            }

        });
    }

    /**
     * Looks up the canvas and opacity containers; onCreate runs this right after setContentView
     * and before any handler uses them.
     */
    private void bindLayouts() {
        canvasLayout = findViewById(R.id.ral1);
        alphaLayout = findViewById(R.id.alpha);
    }

    /**
     * The result has the size and config of base. overlay is drawn over it through the current
     * gesture matrix, and pickImageView is also set to base.
     */
    private Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        // The result has base's size and pixel config; the identity matrix draws base unchanged at
        // the origin.
        Bitmap merged = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(merged);
        pickImageView.setImageBitmap(base);
        canvas.drawBitmap(base, new Matrix(), null);
        // overlay goes through imageMatrix, so it lands where the gesture last placed the design.
        canvas.drawBitmap(overlay, imageMatrix, null);
        return merged;
    }

    /**
     * Clears edit mode on the old sticker, if any, before making stickerView the selected one in
     * edit mode.
     */
    private void selectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Public entry point that fits a bitmap within 320 dp on its longer side, keeping its aspect
     * ratio, then adds it as a new sticker.
     */
    public void loadImage(Bitmap bitmap) {

        // Resizing the image to fit into the screen. The width and height are at most 320dp.
        float density = getResources().getDisplayMetrics().density;
        // Width and height are turned into dp first so the 320 limit does not depend on screen
        // density.
        float width = bitmap.getWidth() / density, height = bitmap.getHeight() / density, desiredHeight = 320, desiredWidth = 320;
        if (width > desiredWidth || height > desiredHeight) {
            // The limit goes back to pixels for createScaledBitmap, cut to an int. At density 1.5
            // it is 480 px.
            desiredHeight = (int) (desiredHeight * density);
            desiredWidth = desiredHeight;
            if (width > height) {
                // Landscape: width takes the limit and height keeps the ratio. At density 2, a
                // 1000x500 px image is 500x250 dp, over 320, so it becomes 640 x 320 px.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) desiredWidth, (int) (desiredWidth * (height / width)), true);
            } else {
                // Portrait or square: height takes the limit and width keeps the ratio. A 500x1000
                // px image at density 2 becomes 320 x 640 px.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (desiredWidth * (width / height)), (int) desiredWidth, true);
            }
        }
        // Images already within 320 dp on both sides reach addSticker at their own size.
        addSticker(bitmap);
    }

    //List of Male
    public List<IndexedLabel> getMaleFrames() {

        // Nineteen entries, c1 to c19, each with an empty label; onCreate uses this list when
        // gender is "M".
        List<IndexedLabel> data = new ArrayList<>();
        data.add(new IndexedLabel(R.drawable.c1, ""));
        data.add(new IndexedLabel(R.drawable.c2, ""));
        data.add(new IndexedLabel(R.drawable.c3, ""));
        data.add(new IndexedLabel(R.drawable.c4, ""));
        data.add(new IndexedLabel(R.drawable.c5, ""));
        data.add(new IndexedLabel(R.drawable.c6, ""));
        data.add(new IndexedLabel(R.drawable.c7, ""));
        data.add(new IndexedLabel(R.drawable.c8, ""));
        data.add(new IndexedLabel(R.drawable.c9, ""));
        data.add(new IndexedLabel(R.drawable.c10, ""));
        data.add(new IndexedLabel(R.drawable.c11, ""));
        data.add(new IndexedLabel(R.drawable.c12, ""));
        data.add(new IndexedLabel(R.drawable.c13, ""));
        data.add(new IndexedLabel(R.drawable.c14, ""));
        data.add(new IndexedLabel(R.drawable.c15, ""));
        data.add(new IndexedLabel(R.drawable.c16, ""));
        data.add(new IndexedLabel(R.drawable.c17, ""));
        data.add(new IndexedLabel(R.drawable.c18, ""));
        data.add(new IndexedLabel(R.drawable.c19, ""));

        return data;
    }

    //List of Female
    public List<IndexedLabel> getFemaleFrames() {

        // Ten entries, b1 to b10, with empty labels; used when gender is "F".
        List<IndexedLabel> data = new ArrayList<>();
        data.add(new IndexedLabel(R.drawable.b1, ""));
        data.add(new IndexedLabel(R.drawable.b2, ""));
        data.add(new IndexedLabel(R.drawable.b3, ""));
        data.add(new IndexedLabel(R.drawable.b4, ""));
        data.add(new IndexedLabel(R.drawable.b5, ""));
        data.add(new IndexedLabel(R.drawable.b6, ""));
        data.add(new IndexedLabel(R.drawable.b7, ""));
        data.add(new IndexedLabel(R.drawable.b8, ""));
        data.add(new IndexedLabel(R.drawable.b9, ""));
        data.add(new IndexedLabel(R.drawable.b10, ""));

        return data;
    }

    /**
     * Shown after a save with a path. It cannot be cancelled, so the user must pick Yes or No.
     */
    public void showSaveDialog() {
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(Layout_indian_Army_Female.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Image Saved Successfully!");
        alertDialog.setMessage("Do You Want To See Your Creations?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface a, int which) {
                        // showInterstitialAd returns whether it will show an ad. If true, the
                        // gallery opens from onAdClosed; if false, straight away. Each way the
                        // dialog is dismissed and this activity finished.
                        if (!showInterstitialAd(true, new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                a.dismiss();
                                startActivity(new Intent(Layout_indian_Army_Female.this, Activity_Gallery.class));
                                finish();
                            }
                        })) {
                            a.dismiss();
                            startActivity(new Intent(Layout_indian_Army_Female.this, Activity_Gallery.class));
                            finish();
                        }
                    }
                });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                // No leaves the editor through the back action instead of opening the gallery.
                onBackPressed();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Does nothing for a null view; otherwise shows the banner and requests an ad, and shows it
     * again once it loads.
     */
    public void loadAd(final AdView adView) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Clears edit mode on the selected sticker but keeps the reference, so selectSticker can still
     * switch away from it later.
     */
    @SuppressLint("WrongConstant")
    public void deselectSticker() {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Done and Save both hide the seek bar and clear sticker edit mode first, so the seek bar
        // is hidden and no sticker is in edit mode when the canvas is drawn.
        switch (v.getId()) {
            case R.id.done:
                opacitySeekBar.setVisibility(View.INVISIBLE);
                deselectSticker();
                // The drawing cache gives a bitmap of canvasLayout as it looks now.
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache(true);

                // Copied before the cache is turned off on the next line, since turning it off
                // releases the cached bitmap.
                Bitmap capture = Bitmap.createBitmap(canvasLayout.getDrawingCache());

                canvasLayout.setDrawingCacheEnabled(false);

                doneView.clearAnimation();
                photoView.setImageBitmap(capture);
                // At this point photoView holds capture, so base and overlay are the same
                // snapshot, and the overlay is placed by imageMatrix.
                mergeBitmaps(capture, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
                doneView.setVisibility(View.GONE);
                break;
            case R.id.save:
                opacitySeekBar.setVisibility(View.INVISIBLE);
                deselectSticker();
                // A new task each time, since an AsyncTask runs only once; the field keeps it for
                // onDestroy.
                saveTask = new SaveTask();
                saveTask.execute();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound only after setContentView, and bindLayouts runs before anything that
        // uses canvasLayout or alphaLayout.
        setContentView(R.layout.activity_indian_female_army);
        bindLayouts();
        loadAd(findViewById(R.id.adView));
        designView = findViewById(R.id.setimagedesign);
        photoView = findViewById(R.id.setimage);

        getIntent().getStringExtra("image_path");
        pickImageView = findViewById(R.id.pickImage);
        // The picked photo comes from the shared Start.croppedImageUri.
        pickImageView.setImageURI(Start.croppedImageUri);

        opacitySeekBar = findViewById(R.id.opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The last setAlpha wins, so designView ends up at the seek bar's progress as an
                // int alpha.
                designView.setAlpha(0xFF0000 + progress * 0x1000000);
                int i = opacitySeekBar.getProgress();
                designView.setAlpha(i);
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Needs designView, bound above, because the gesture listener is attached to it.
        setupTouchListener();

        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_zoom_in_out);
        zoomAnimation.reset();
        zoomAnimation.setFillAfter(true);

        recyclerView = findViewById(R.id.horizontal_recycler_view);

        // items stays null if gender matches neither value.
        if (Layout_Category_List.gender == "M") {
            items = getMaleFrames();
        } else if (Layout_Category_List.gender == "F") {
            items = getFemaleFrames();
        }


        framesView = findViewById(R.id.img_frames);
        // Each tap makes a new FrameAdapter and layout manager over items and shows the list.
        framesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacitySeekBar.setVisibility(View.INVISIBLE);
                deselectSticker();
                recyclerView.setVisibility(View.VISIBLE);
                frameAdapter = new FrameAdapter(items, getApplication());
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(Layout_indian_Army_Female.this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                recyclerView.setAdapter(frameAdapter);
            }
        });

        stickersView = findViewById(R.id.img_stickers);
        // Shows the list with a StickerAdapter built over stickerIds and this activity.
        stickersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacitySeekBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                StickerAdapter stickerAdapter = new StickerAdapter(Layout_indian_Army_Female.this, stickerIds);
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(Layout_indian_Army_Female.this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                recyclerView.setAdapter(stickerAdapter);
            }
        });

        opacityView = findViewById(R.id.img_opacity);
        // Clears sticker edit mode and shows the seek bar that controls designView's alpha.
        opacityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectSticker();
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that is still running is cancelled, and its progress dialog closed, as
        // onPostExecute won't run; one that is finished or was never started is left alone.
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
            saveTask.progressDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog and writes the image in onPreExecute; onPostExecute closes the
     * dialog and shows the result.
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set in onPreExecute; onDestroy also closes it if the task is still running.
         */
        Dialog progressDialog;
        /**
         * Null when the image could not be saved; onPostExecute uses it to choose between the
         * dialog and the toast.
         */
        String savedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialogHelper.createProgressDialog(Layout_indian_Army_Female.this);
            progressDialog.show();
            // The views are drawn here, on the UI thread, as they are when Save is pressed.
            savedPath = saveImage();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only counts the save; the image was already written in onPreExecute.
            saveCount++;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // A path means success, so offer the gallery; null shows a long "Image not saved"
            // toast.
            if (savedPath != null) {
                showSaveDialog();
            } else {
                Toast.makeText(Layout_indian_Army_Female.this, "Image not saved", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Lists frame thumbnails; tapping one puts it into designView for editing.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
        /**
         * Starts empty and is replaced by the list passed to the constructor.
         */
        List<IndexedLabel> frames = Collections.emptyList();

        public FrameAdapter(List<IndexedLabel> frameList, Context app) {
            this.frames = frameList;
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates horizental_menu and keeps its imageview in a FrameHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizental_menu, parent, false);
            return new FrameHolder(view);
        }

        @Override
        public void onBindViewHolder(final FrameHolder holder, int position) {
            // Counts every bind, including rebinds of recycled rows while scrolling.
            ++bindCount;
            IndexedLabel photoLabel = frames.get(position);
            // index holds the drawable id for both the thumbnail and the full design.
            holder.imageView.setImageResource(photoLabel.index);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frames.get(position).label.toString();
                    designView.setVisibility(View.VISIBLE);
                    // The tapped frame becomes the design; imageMatrix is not reset, so the new
                    // frame keeps the transform from earlier gestures.
                    designView.setImageResource(frames.get(position).index);
                    alphaLayout.setVisibility(View.VISIBLE);
                    // Pulses Done to prompt the next step; the listener is kept and the animation
                    // stops when Done is pressed.
                    doneView.startAnimation(zoomAnimation);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public int getItemCount() {
            // With a null list this would throw, so the frames button needs gender set to "M" or
            // "F".
            return frames.size();
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            /**
             * Looks up the thumbnail view once per holder so binding does not search again.
             */
            public FrameHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);

            }
        }
    }




}
