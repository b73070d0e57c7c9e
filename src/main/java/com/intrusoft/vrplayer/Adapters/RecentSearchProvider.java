/*
 * Serves search suggestions. A non-empty typed query is matched against the app's own suggestions
 * table, while an empty one falls back to the framework's recent-query history. The authority is
 * the class name, which the provider's manifest entry must use.
 */
package com.intrusoft.vrplayer.Adapters;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class RecentSearchProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = RecentSearchProvider.class.getName();

    VideoDatabase database;

    public RecentSearchProvider() {
        // Query-only mode: history rows store the display text and the query, with no second line.
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
    }


    @Override
    public boolean onCreate() {
        database = new VideoDatabase(getContext());
        return super.onCreate();
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        System.out.println(uri + "    selectttttt");
        // Opened on every query, because onCreate only builds the helper.
        database.open();

        if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0].length() > 0) {
            return database.getSuggestions (selectionArgs);
        }else {
            // Aliases the history columns to the names SearchManager expects for the suggestion
            // text and for the query to run.
            return super.query(uri, new String[]{BaseColumns._ID, "display1 AS " + SearchManager.SUGGEST_COLUMN_TEXT_1, "query AS " + SearchManager.SUGGEST_COLUMN_QUERY}, selection, selectionArgs, sortOrder);
        }

    }


}
