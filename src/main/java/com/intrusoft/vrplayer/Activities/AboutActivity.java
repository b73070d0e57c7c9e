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

    /**
     * Same index order as in SettingsActivity, which writes the stored position. The default 26 is
     * R.color.dark_gray.
     */
    Integer[] colors = new Integer[]{R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown, R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange,
            R.color.orange, R.color.red, R.color.dark_red, R.color.yellow, R.color.amber,
            R.color.white, R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray, R.color.dark_magenta, android.R.color.transparent
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_about);
        // The translucent status flag is set only on API 19 exactly, as on the other screens.
        if (Build.VERSION.SDK_INT == 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SharedPreferences prefs = getSharedPreferences("COLOR", MODE_PRIVATE);
        ImageView toolBack = (ImageView) findViewById(R.id.toolBack);
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color", 26)]));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
    }
}
