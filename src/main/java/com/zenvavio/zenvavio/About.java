package com.zenvavio.zenvavio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen, opened from the home screen's menu. It only shows its layout.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen holds only this layout, so there is nothing else to set up.
        setContentView(R.layout.about);
    }
}
