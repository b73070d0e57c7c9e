/*
 * Shows the results of a video name search. onCreate colors the toolbar from the stored color
 * index and loads a banner and an interstitial ad. It then passes an ACTION_SEARCH query to
 * search(), or finishes at once for any other intent. search() opens the video database, records
 * the query as a recent suggestion and binds the matching rows to a list. The database and the
 * result cursor are kept in fields so the click handler can read the cursor and onDestroy can
 * close both.
 */
package com.intrusoft.vrplayer.Activities;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.intrusoft.vrplayer.Adapters.RecentSearchProvider;
import com.intrusoft.vrplayer.Adapters.VideoAdapter;
import com.intrusoft.vrplayer.Adapters.VideoDatabase;
import com.intrusoft.vrplayer.R;

public class SearchActivity extends AppCompatActivity {


    Toolbar toolbar;
    SharedPreferences prefs;
    ImageView toolBack;
    /**
     * Indexed by the int stored under "color" in the "COLOR" preferences, which SettingsActivity
     * writes. The entry order must match that array so a stored index names the same color here.
     * There are 30 entries, so valid indexes run from 0 to 29.
     */
    Integer[] colors = new Integer[]{R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown, R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange,
            R.color.orange, R.color.red, R.color.dark_red, R.color.yellow, R.color.amber,
            R.color.white, R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray, R.color.dark_magenta, android.R.color.transparent

    };
    private InterstitialAd interstitialAd;
    VideoDatabase db;
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content lay out behind the status bar while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_search);

        prefs = getSharedPreferences("COLOR", MODE_PRIVATE);

        toolBack = findViewById(R.id.toolBack);

        // With no saved choice, the default index 26 picks R.color.dark_gray.
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color", 26)]));


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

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
        interstitialAd.setAdUnitId(getResources().getString(R.string.home_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only API 19 gets the translucent status flag; other releases rely on the layout flags
        // set above.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        Intent intentThatStartedThisActivity = getIntent();

        // Any launch other than a search closes the activity without calling search(), so db and
        // cursor are left null.
        if (Intent.ACTION_SEARCH.equals(intentThatStartedThisActivity.getAction())) {
            String query = intentThatStartedThisActivity.getStringExtra(SearchManager.QUERY);
            search(query);
        } else {
            finish();
        }

    }

    public void search(final String query) {

        db = new VideoDatabase(this);
        db.open();
        getSupportActionBar().setTitle("Search for '" + query + "'");

        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                RecentSearchProvider.AUTHORITY, RecentSearchProvider.DATABASE_MODE_QUERIES);
        // Stores the query with no second display line, so the search box can offer it again
        // through RecentSearchProvider.
        suggestions.saveRecentQuery(query, null);

        // The cursor stays open after this method returns, because the adapter and the click
        // handler read it; onDestroy closes it.
        cursor = db.searchVideosByName(query);


        // An empty result skips building the list and only reveals the noResult text.
        if (cursor.getCount() > 0) {

            RecyclerView recyclerView = findViewById(R.id.resultList);

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layout);

            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);
            final VideoAdapter adapter = new VideoAdapter(this, cursor, new VideoAdapter.OnVideoItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // The shared cursor is repositioned on each click, so bucket, path and length
                    // all come from the tapped row.
                    cursor.moveToPosition(position);
                    String bucket = cursor.getString(cursor.getColumnIndex("bucket"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));

                    // position of the clicked video within its bucket
                    int count = 0;
                    Cursor bucketCursor = db.getVideosByBucket(bucket);
                    // Walks the bucket's rows in the order getVideosByBucket returns them, the
                    // same order VideoList indexes by. For example, if the tapped path is the
                    // third row of its bucket, count becomes 2. A path that is not found leaves
                    // count at 0.
                    for (int i = 0; i < bucketCursor.getCount(); i++) {
                        bucketCursor.moveToPosition(i);
                        String path2 = bucketCursor.getString(bucketCursor.getColumnIndex("path"));
                        if (path2.equals(path)) {
                            count = i;
                            break;
                        }
                    }
                    // Only the index was needed, so this cursor is closed here while the outer
                    // cursor stays open.
                    bucketCursor.close();

                    Intent intent = new Intent(SearchActivity.this, VideoPlayActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("bucket", bucket);
                    // position is the index within the bucket, not within the search results, so
                    // it matches what VideoList passes for the same video.
                    intent.putExtra("position", count);
                    intent.putExtra("duration", cursor.getString(cursor.getColumnIndex("length")));
                    SearchActivity.this.startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            TextView textView = findViewById(R.id.noResult);
            textView.setVisibility(View.VISIBLE);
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
    protected void onResume() {
        super.onResume();
        // Re-reads the stored index so that a color picked in SettingsActivity shows on returning
        // here.
        toolBack.setBackgroundColor(getResources().getColor(colors[prefs.getInt("color", 26)]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // search() opens both, and runs only for an ACTION_SEARCH intent.
        if (db != null) {
            cursor.close();
            db.close();
        }
    }


}
