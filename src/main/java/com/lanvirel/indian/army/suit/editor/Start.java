/*
 * Opens the system picker for any image. Once a photo comes back, it stores the photo's Uri in a
 * static field and moves on to the gender choice.
 */
package com.lanvirel.indian.army.suit.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Start extends AppCompatActivity {

    static final int PICK_IMAGE = 1;

    /**
     * The photo the user picked, used as it is; the editor shows it.
     */
    public static Uri croppedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result comes back to onActivityResult tagged with PICK_IMAGE, which is how
                // it is told apart from other requests.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * A cancelled pick, or one with no Uri, leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Static, so the editor reads it without an Intent extra; the tests set it directly in
            // the same way.
            croppedImageUri = data.getData();
            startActivity(new Intent(this, Layout_Category_List.class));
        }
    }
}
