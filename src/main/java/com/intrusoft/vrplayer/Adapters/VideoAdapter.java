/*
 * Shows one row per video from a cursor, with its duration, file name and a thumbnail loaded in
 * the background, plus a popup menu to share the file or view its details. Binding moves the
 * shared cursor to the row and reads columns by name, so the cursor needs length, name, video_id,
 * date, path, size and resolution. Share and details move the same cursor again when chosen, using
 * the position captured at bind time. Row taps go to the listener with that position.
 */
package com.intrusoft.vrplayer.Adapters;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intrusoft.vrplayer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {


    Context context;
    /**
     * Shared by binding, sharing and the details dialog; each one moves it to the needed row
     * first.
     */
    Cursor cursor;
    OnVideoItemClickListener listener;

    public VideoAdapter (Context context, Cursor cursor, OnVideoItemClickListener listener) {
        this.context = context;
        this.cursor = cursor;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One list row per cursor row.
        return cursor.getCount();
    }



    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }


    /**
     * Takes milliseconds and drops any fraction of a second, so 59,999 ms shows "00:59".
     */
    String formatDuration (long duration){
        // Example: 3,725,000 ms gives 3725 s, so sec 5, totalMin 62, min 2, hr 1, shown as
        // "01:02:05". 125,000 ms has hr 0 and shows "02:05". Hours do not wrap: 25 hours shows
        // as "25:00:00".
        int totalSecs = (int) (duration/ 1000);
        int sec = totalSecs%60;
        int totalMin = totalSecs/60;
        int  min = totalMin%60;
        int  hr = totalMin/60;
        if (hr == 0){
            // Under an hour, only minutes and seconds appear, each zero-padded to two digits.
            return String.format("%02d", min)+":"+String.format("%02d", sec);
        }else {
            return String.format("%02d", hr)+":"+String.format("%02d", min)+":"+String.format("%02d", sec);
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindVideo(holder, position);
    }


    String formatSize (long length){
        // Also covers zero and negative lengths, for which the logarithm below is not defined.
        if(length < 1024) return length+" bytes";
        // exp is the largest power of 1024 not above the length. For example, 1536 gives log ratio
        // 1.06, so exp is 1, and 1536/1024 = 1.5 prints "1.5 KB (1536 bytes)".
        int exp = (int)(Math.log(length)/Math.log(1024));
        // exp-1 indexes the unit letters: 1 is K, 2 is M, up to 6 for E, the largest power of 1024
        // a long can reach.
        String pre = "KMGTPE".charAt(exp-1)+"";
        return String.format("%.1f %sB (%s bytes)", length/Math.pow(1024, exp), pre, length);
    }


    public void bindVideo (final VideoViewHolder holder, final int position){
        // Moved first so every column read below belongs to this row.
        cursor.moveToPosition(position);
        holder.duration.setText(formatDuration(cursor.getLong(cursor.getColumnIndex("length"))));
        holder.videoFileName.setText(cursor.getString(cursor.getColumnIndex("name")));
        // Captured as a final local so the background task uses this row's id even after the
        // shared cursor has moved elsewhere.
        final long videoId = cursor.getLong(cursor.getColumnIndex("video_id"));

        // getThumbnail can block while it builds the image, so it runs off the UI thread. The
        // bitmap is applied to the captured holder when done, unless it now shows another row.
        new AsyncTask<Void, Void, Bitmap>(){
            @Override
            protected Bitmap doInBackground(Void... voids) {
                ContentResolver crThumb = context.getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A value of 1 decodes the thumbnail without downsampling.
                options.inSampleSize = 1;
                return MediaStore.Video.Thumbnails.getThumbnail(crThumb, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // getAdapterPosition also returns NO_POSITION while the row is being removed or
                // the data is changing, which skips the update too.
                if (holder.getAdapterPosition() == position) {
                    holder.thumbnail.setImageBitmap(bitmap);
                }
            }
        }.execute();

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this holder was bound.
                listener.onItemClick(position);
            }
        });

        holder.popupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to this row's overflow icon.
                PopupMenu popup = new PopupMenu(context, holder.popupMenu);
                popup.getMenuInflater().inflate(R.menu.detail_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.share:
                                shareVideo(position);
                                break;

                            case R.id.detail:
                                showDetails(position);
                                break;

                        }

                        // Every menu click is reported as handled, including ids other than share
                        // and detail.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Builds a dialog from detail_view and fills it from the cursor row at the given position.
     */
    private void showDetails(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.detail_view, null);
        TextView fileName = view.findViewById(R.id.fileName);
        TextView fileLoc = view.findViewById(R.id.fileLocation);
        TextView fileDate = view.findViewById(R.id.fileDate);
        TextView fileLength = view.findViewById(R.id.fileLength);
        TextView fileRes = view.findViewById(R.id.fileResolution);
        TextView fileSize = view.findViewById(R.id.fileSize);

        cursor.moveToPosition(position);
        fileName.setText(cursor.getString(cursor.getColumnIndex("name")));
        // The stored date is read as milliseconds and formatted by formatDate.
        fileDate.setText(formatDate(cursor.getLong(cursor.getColumnIndex("date"))));
        fileLength.setText(formatDuration(cursor.getLong(cursor.getColumnIndex("length"))));
        fileLoc.setText(cursor.getString(cursor.getColumnIndex("path")));
        // The size is read as a byte count and shown through formatSize.
        fileSize.setText(formatSize(cursor.getLong(cursor.getColumnIndex("size"))));
        fileRes.setText(cursor.getString(cursor.getColumnIndex("resolution")));


        builder.setView(view);
        // Has no action of its own; clicking it only closes the dialog, as AlertDialog buttons do.
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });


        builder.show();


    }

    /**
     * Formats in the device's default time zone and locale as day, short month name, four-digit
     * year and 24-hour time.
     */
    String formatDate(long date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return sdf.format(calendar.getTime());
    }




    public VideoViewHolder createVideoViewHolder (ViewGroup parent, int viewType){
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_view, parent, false);
        return new VideoViewHolder(view);
    }

    private void shareVideo(int position) {
        cursor.moveToPosition(position);
        // The generic video MIME type lets any app that accepts video offer itself as a target.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("video/*");
        // The video's MediaStore content URI, which the receiving app can resolve and open.
        sendIntent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndex("video_id"))));
        // Wrapping in a chooser shows the app list every time, even if a default app is set for
        // this action.
        context.startActivity(Intent.createChooser(sendIntent, "Share via : "));

    }


    /**
     * Caches the row's child views so binding need not look them up again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView duration;
        public TextView videoFileName;
        public ImageView thumbnail;
        public RelativeLayout mainView;
        public ImageView popupMenu;



        public VideoViewHolder(View itemView) {
            super(itemView);
            duration = itemView.findViewById(R.id.duration);
            videoFileName = itemView.findViewById(R.id.videofilename);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            mainView = itemView.findViewById(R.id.mainView);
            popupMenu = itemView.findViewById(R.id.popup_menu);
        }
    }


    /**
     * Implemented by the owner to react to a tap on a video row.
     */
    public interface OnVideoItemClickListener {
        void onItemClick (int position);
    }
}
