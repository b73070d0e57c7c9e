/*
 * Lets the user pick the toolbar color from a grid and stores the choice as an index under "color"
 * in the "COLOR" preferences. onCreate paints toolBack from the stored index. Each grid tap then
 * repaints it at once and commits the tapped position. Other screens read the same key against
 * their own color arrays, so the index is the only thing they share.
 */
package com.intrusoft.vrplayer.Activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.intrusoft.vrplayer.Adapters.ColorAdapter;
import com.intrusoft.vrplayer.R;

public class SettingsActivity extends AppCompatActivity {


    /**
     * Must keep the same order as the arrays in SearchActivity and VideoList. Those read the
     * stored index against their own copy; AboutActivity reads this one.
     */
    static Integer[] colors = new Integer[]{R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown ,R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange,
            R.color.orange, R.color.red, R.color.dark_red, R.color.yellow, R.color.amber,
            R.color.white, R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray, R.color.dark_magenta, android.R.color.transparent

    };
    SharedPreferences prefs;
    /**
     * Created once in onCreate and reused for every tap.
     */
    SharedPreferences.Editor editor ;
    ImageView toolBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_settings);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        prefs = getSharedPreferences("COLOR", MODE_PRIVATE);
        editor = prefs.edit();
        toolBack = findViewById(R.id.toolBack);

        // The default index 26 gives R.color.dark_gray when nothing has been stored.
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color",26)]));


        GridView gridView = findViewById(R.id.colorss);
        // Grid positions are used directly as indexes into colors, so the adapter must list at
        // most 30 items in the same order.
        ColorAdapter adapter = new ColorAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                toolBack.setBackgroundColor(getResources().getColor(colors[position]));
                editor.putInt("color",position);
                // commit returns only after the write finishes, so the new index is stored before
                // the user leaves this screen.
                editor.commit();
            }
        });



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints from the stored index on each return to this screen.
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color",26)]));
    }
}
