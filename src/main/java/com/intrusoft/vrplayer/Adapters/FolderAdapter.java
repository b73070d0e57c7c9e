/*
 * Lists one row per folder ("bucket") from a cursor, showing the folder name, how many videos it
 * holds and a folder icon tinted by a saved color choice. The constructor opens the adapter's own
 * VideoDatabase. Each bind runs a second query through it to count that bucket's videos, then
 * closes the per-row cursor. Row taps are forwarded to the listener as the position captured at
 * bind time.
 */
package com.intrusoft.vrplayer.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intrusoft.vrplayer.R;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {


    Context context;
    /**
     * Must have a "bucket" column, such as the rows from VideoDatabase.getBuckets.
     */
    Cursor cursor;
    /**
     * Opened once in the constructor and then queried on every bind.
     */
    VideoDatabase database;
    SharedPreferences preferences;

    /**
     * The saved preference is an index into this array.
     */
    Integer[] colors = {R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown, R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange, R.color.orange,
            R.color.red, R.color.dark_red, R.color.yellow, R.color.amber, R.color.white,
            R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray,
            R.color.dark_magenta,android.R.color.transparent
    };

    OnFolderClickListener listener;

    public FolderAdapter (Context context, Cursor cursor, OnFolderClickListener listener) {
        this.context = context;
        this.cursor = cursor;
        this.listener = listener;
        database = new VideoDatabase(context);
        // Holds the chosen color index under the key "color".
        preferences = context.getSharedPreferences("COLOR", Context.MODE_PRIVATE);
        database.open();
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        bindFolder(holder, position);
    }


    public void bindFolder (final FolderViewHolder holder, final int position){
        // All rows share one cursor, so it is moved to this row before any column is read.
        cursor.moveToPosition(position);
        holder.folderName.setText(cursor.getString(cursor.getColumnIndex("bucket")));
        Cursor videos = database.getVideosByBucket(cursor.getString(cursor.getColumnIndex("bucket")));
        // With no saved choice, the default index 24 selects R.color.black. A stored value outside
        // 0..29 would throw ArrayIndexOutOfBoundsException.
        holder.folderImage.setColorFilter(context.getResources().getColor(colors[preferences.getInt("color", 24)]));
        // The singular is used only for exactly one: 1 gives "1 video", and 0 gives "0 videos".
        if(videos.getCount() == 1){
            holder.numVideo.setText(videos.getCount()+" video");
        }else {
            holder.numVideo.setText(videos.getCount()+" videos");
        }
        // Closed as soon as the count is read, so each bind releases its own query cursor.
        videos.close();

        holder.folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound.
                listener.onFolderClick(position);
            }
        });

    }




    public FolderViewHolder createFolderViewHolder (ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item_view, parent, false);
        return new FolderViewHolder(view);
    }



    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderName, numVideo;
        LinearLayout folder;
        ImageView folderImage;


        public FolderViewHolder(View itemView) {
            super(itemView);
            folderName = itemView.findViewById(R.id.folderName);
            numVideo = itemView.findViewById(R.id.numVideo);
            folder = itemView.findViewById(R.id.folder);
            folderImage = itemView.findViewById(R.id.folderImage);
        }


    }

    /**
     * Implemented by the owner to react to a tap on a folder row.
     */
    public interface OnFolderClickListener {
        void onFolderClick (int position);
    }

}
