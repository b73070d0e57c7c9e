/*
 * Lists the videos of one bucket, named by the "Folder" intent extra, and opens VideoPlayActivity
 * for a tapped row. onCreate opens the video database and keeps it, with the bucket cursor, in
 * fields for the adapter and the click handler; onDestroy closes both. The toolbar takes its color
 * from the shared "color" preference index and is refreshed in onResume. The options menu adds a
 * search box, the settings and about screens, a store page, and a command that empties the
 * suggestions table.
 */
package com.intrusoft.vrplayer.Activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.intrusoft.vrplayer.Adapters.VideoAdapter;
import com.intrusoft.vrplayer.Adapters.VideoDatabase;
import com.intrusoft.vrplayer.R;

public class VideoList extends AppCompatActivity {

    InterstitialAd interstitialAd;
    Toolbar toolbar;
    /**
     * Holds the same 30 entries in the same order as SettingsActivity.colors, since the stored
     * index is read against this copy.
     */
    Integer[] colors = new Integer[]{R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown ,R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange,
            R.color.orange, R.color.red, R.color.dark_red, R.color.yellow, R.color.amber,
            R.color.white, R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray, R.color.dark_magenta, android.R.color.transparent

    };
    SharedPreferences prefs;
    ImageView toolBack;
    static  boolean firstLoad = true;
    VideoDatabase db;
    Cursor cursor;

    /**
     * Opens its own local connection, which shadows the db field, so the list's open cursor is
     * untouched. Empties the table named by suggestionsTable and shows "Done". Any exception is
     * swallowed, so a failure shows no toast at all.
     */
    public void deleteAll() {
        try {

            VideoDatabase db = new VideoDatabase(this);
            db.open();
            db.clearTable(db.suggestionsTable);
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
            db.close();

        } catch (Exception e) {

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_video_list);

        prefs  = getSharedPreferences("COLOR", MODE_PRIVATE);

        toolBack = findViewById(R.id.toolBack);

        // The default index 26 gives R.color.dark_gray before any color is chosen.
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color",26)]));

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        // Kept open until onDestroy, because cursor is read by the adapter and the click handler
        // after onCreate returns.
        db = new VideoDatabase(this);
        db.open();

        final RecyclerView recyclerView = findViewById(R.id.videoList);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void a() {
                super.a();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.video_view_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        // A missing extra gives null, which is used as both the title and the bucket query.
        final String folder = getIntent().getStringExtra("Folder");


        getSupportActionBar().setTitle(folder);

        cursor = db.getVideosByBucket(folder);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        final VideoAdapter adapter = new VideoAdapter(this, cursor, new VideoAdapter.OnVideoItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The list shows this cursor's rows directly, so the adapter position is also the
                // index within the bucket. That index is what VideoPlayActivity receives as
                // position, and SearchActivity computes the same one by scanning the bucket.
                cursor.moveToPosition(position);
                String path = cursor.getString(cursor.getColumnIndex("path"));
                Intent intent = new Intent(VideoList.this, VideoPlayActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("bucket", folder);
                intent.putExtra("position", position);
                intent.putExtra("duration", cursor.getString(cursor.getColumnIndex("length")));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Binds the box to this activity's searchable configuration, so a submitted query goes out
        // as an ACTION_SEARCH intent, the kind SearchActivity handles.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            searchView.setElevation(3);
        }
        // This screen has no refresh action, so the shared menu's item is hidden.
        menu.findItem(R.id.action_refresh).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.theme) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.about) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }
        // Opens the store page through whichever app handles ACTION_VIEW for that URI.
        if (id == R.id.paid) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.vrplayerpro"));
            startActivity(intent);
            return true;
        }
        if (id == R.id.clear) {
            deleteAll();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color",26)]));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both were assigned unconditionally in onCreate, so they are closed here without null
        // checks.
        cursor.close();
        db.close();
    }

}
