/*
 * Lets the user pick male or female, stores the choice in the static gender that the editor reads,
 * then opens the editor.
 */
package com.lanvirel.indian.army.suit.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Layout_Category_List extends AppCompatActivity implements View.OnClickListener {

    /**
     * "M" or "F", always one of these literals: the editor compares it with ==.
     */
    public static String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        findViewById(R.id.male).setOnClickListener(this);
        findViewById(R.id.female).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male:
                gender = "M";
                break;
            case R.id.female:
                gender = "F";
                break;
        }
        // Both buttons reach this line, so the same editor activity opens for either choice; only
        // the static field tells them apart.
        startActivity(new Intent(this, Layout_indian_Army_Female.class));
    }
}
