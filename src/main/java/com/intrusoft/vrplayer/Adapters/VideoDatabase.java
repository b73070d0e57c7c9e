/*
 * Wraps a SQLite file with two tables. One holds a row per video (name, path, bucket, ids, length,
 * resolution, date, size), and the other holds search suggestions whose columns use
 * SearchManager's suggestion names. open() must be called before any query, insert or clear,
 * because it sets the database field; close() releases it. The nested helper creates both tables
 * and, on any version change, drops and recreates them.
 */
package com.intrusoft.vrplayer.Adapters;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class VideoDatabase {

    String databaseName = "SuccessPlayer.db";
    public String videosTable = "allVids";
    public String suggestionsTable = "suggessionss";
    DatabaseOpenHelper helper;
    SQLiteDatabase database;


    public VideoDatabase (Context context){
        // Version 5: opening a file stored at any other version runs onUpgrade or onDowngrade
        // below.
        helper = new DatabaseOpenHelper(context, databaseName, null, 5);

    }

    public long insert(String table, ContentValues values){
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return database.insert(table, null, values);
    }

    public Cursor getVideosByBucket( String bucket){
        return database.rawQuery("select * from "+videosTable+" where bucket = ?;", new String[]{String.valueOf(bucket)});
    }

    public Cursor getSuggestions (String[] selectionArgs){
        // Only the first argument is used, wrapped as %text% so it matches anywhere in the
        // suggestion text.
        return database.rawQuery ("select * from "+suggestionsTable+ " where "+android.app.SearchManager.SUGGEST_COLUMN_TEXT_1+" LIKE ?;", new String[]{"%"+selectionArgs[0]+"%"});
    }

    public VideoDatabase open (){
        // On first use, this creates the file and both tables through the helper's onCreate.
        database = helper.getWritableDatabase();
        return this;
    }

    public Cursor searchVideosByName(String name){
        return database.rawQuery("select * from "+videosTable+" where name LIKE ?;" , new String[]{"%"+name+"%"});
    }

    public void close(){
        database.close();
    }

    public Cursor getBuckets(){
        // Returns one row per distinct bucket, holding only the bucket column.
        return database.rawQuery("select bucket from "+videosTable+" GROUP BY bucket;", null);
    }

    public void clearTable(String table){
        database.execSQL("DELETE FROM "+table+";");
    }

     /**
      * Non-static so it can read the enclosing object's table names.
      */
     public class DatabaseOpenHelper extends SQLiteOpenHelper{

         public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
             super(context, name, factory, version);
         }

         @Override
         public void onCreate(SQLiteDatabase database) {
             database.execSQL("create table "+videosTable+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,name string not null," +
                     " path string not null, bucket string not null, bucket_id string not null, video_id string not null, length string not null," +
                     " resolution string not null, date string not null, size string not null);");

             // Column names come from SearchManager so these rows can be returned directly as
             // suggestions.
             database.execSQL("create table "+suggestionsTable+"("+ BaseColumns._ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+SearchManager.SUGGEST_COLUMN_TEXT_1+" string not null,"+android.app.SearchManager.SUGGEST_COLUMN_QUERY+" string not null,"+
                     android.app.SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA+" long not null);");
         }

         @Override
         public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
             // Both tables are dropped before being recreated, so every stored row is lost and
             // must be inserted again.
             db.execSQL("DROP TABLE IF EXISTS "+videosTable);
             db.execSQL("DROP TABLE IF EXISTS "+suggestionsTable);
             onCreate(db);
         }

         @Override
         public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
             db.execSQL("DROP TABLE IF EXISTS "+videosTable);
             db.execSQL("DROP TABLE IF EXISTS "+suggestionsTable);
             onCreate(db);
         }
     }

}
