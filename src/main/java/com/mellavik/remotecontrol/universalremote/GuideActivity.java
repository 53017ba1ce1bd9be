package com.mellavik.remotecontrol.universalremote;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Guide screen that the home screen's Start button opens; it shows its own layout.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
