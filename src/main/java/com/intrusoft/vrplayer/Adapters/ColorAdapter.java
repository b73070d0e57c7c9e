/*
 * Backs an AdapterView with one swatch per entry in a fixed 30-color array. Each call inflates
 * color_item and fills its viewColor child with the resolved color, so position i always shows
 * colors[i].
 */
package com.intrusoft.vrplayer.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.intrusoft.vrplayer.R;

public class ColorAdapter extends BaseAdapter {

    Context context;


    /**
     * Order matters: an adapter position is an index into this array. FolderAdapter keeps the same
     * colors in the same order, so an index means the same color in both only while the two lists
     * match.
     */
    Integer[] colors = {R.color.royal_blue, R.color.light_blue, R.color.sky_blue, R.color.blue,
            R.color.royal_green, R.color.forest_green, R.color.light_green, R.color.green, R.color.lime,
            R.color.brown, R.color.dark_brown, R.color.indigo, R.color.purple, R.color.deep_purple,
            R.color.light_pink, R.color.pink, R.color.royal_pink, R.color.royal_orange, R.color.orange,
            R.color.red, R.color.dark_red, R.color.yellow, R.color.amber, R.color.white,
            R.color.black, R.color.gray, R.color.dark_gray, R.color.light_gray,
            R.color.dark_magenta,android.R.color.transparent
    };

    public ColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; callers work with the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new swatch is inflated on every call and the recycled view argument is not reused.
        View item = LayoutInflater.from(context).inflate(R.layout.color_item, null);
        View viewColor  = item.findViewById(R.id.viewColor);
        viewColor.setBackgroundColor(context.getResources().getColor(colors[i]));
        return item;
    }

}
