/*
 * Shows the app's version in a text view under a toolbar whose backdrop takes the colour saved by
 * the theme screen. onCreate does all the work in order: it lays the window out full screen, tints
 * the toolbar backdrop from the "COLOR" preferences, turns the toolbar's navigation icon into a
 * back action and reads the installed versionName.
 */
package com.intrusoft.vrplayer.Activities;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.intrusoft.vrplayer.R;

/**
 * Shows the app's name and version under a toolbar coloured like the other screens.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend behind the status bar, with stable insets so the layout does not
        // jump when system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_about);
        // The translucent status flag is set only on API 19 exactly, as on the other screens.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // VideoListTest checks that after colour item 19 is picked, this backdrop matches the list
        // screen's, so both must read the same file and key.
        SharedPreferences prefs = getSharedPreferences("COLOR", MODE_PRIVATE);
        ImageView toolBack = findViewById(R.id.toolBack);
        // SettingsActivity's table, whose index it stores. The default 26 is R.color.dark_gray.
        toolBack.setBackgroundColor(getResources().getColor(SettingsActivity.colors[prefs.getInt("color", 26)]));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The arrow only goes back to whatever screen opened this one, without starting a new
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // The versionName comes from the build, so VideoListTest's "Version 1.0" follows the
            // build's value.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
    }
}
