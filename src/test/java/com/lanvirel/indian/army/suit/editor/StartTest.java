/*
 * Drives the app's opening flow in Robolectric, one activity at a time: Start's pick-photo button,
 * the result it gets back, the gender choice on Layout_Category_List, and the editor's frame list.
 * Start.croppedImageUri and Layout_Category_List.gender are static, so each test checks them on
 * the classes rather than on an instance. Each screen is built from the intent the previous one
 * started, so the tests follow the same intents the app sends.
 */
package com.lanvirel.indian.army.suit.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ShadowActivity pickPhoto() {
        // Cleared before the activity starts, so both tests see only what this run's results write
        // to the static field.
        Start.croppedImageUri = null;
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.pick_photo).performClick();
        return shadowOf(start);
    }

    @Test
    public void pickedPhotoOpensCategoryList() {
        ShadowActivity start = pickPhoto();
        // Peeking reads the for-result record without consuming it; its intent is the one
        // receiveResult matches the result against.
        Intent pick = start.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        start.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, Start.croppedImageUri);
        assertEquals(Layout_Category_List.class.getName(), start.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrEmptyPickStaysOnStart() {
        ShadowActivity start = pickPhoto();
        // Taking the only started intent here empties the list, so the final null shows that
        // neither result started anything.
        Intent pick = start.getNextStartedActivity();
        start.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // RESULT_OK with an intent that carries no data is the empty pick.
        start.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(Start.croppedImageUri);
        assertNull(start.getNextStartedActivity());
    }

    @Test
    public void maleAndFemaleOpenTheEditorWithTheirFrames() {
        String[] genders = {"M", "F"};
        int[] buttons = {R.id.male, R.id.female};
        // Male lists 19 frames and female 10, indexed in step with the genders and buttons above.
        int[] frameCounts = {19, 10};
        for (int i = 0; i < 2; i++) {
            Layout_Category_List list = Robolectric.buildActivity(Layout_Category_List.class).setup().get();
            list.findViewById(buttons[i]).performClick();
            assertEquals(genders[i], Layout_Category_List.gender);
            Intent next = shadowOf(list).getNextStartedActivity();
            // The editor is built from the intent the list started, so it gets whatever the list
            // put in it.
            Layout_indian_Army_Female editor = Robolectric.buildActivity(Layout_indian_Army_Female.class, next).setup().get();
            editor.findViewById(R.id.img_frames).performClick();
            RecyclerView frames = editor.findViewById(R.id.horizontal_recycler_view);
            assertEquals(frameCounts[i], frames.getAdapter().getItemCount());
        }
    }
}
