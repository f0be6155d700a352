/*
 * RecyclerView adapter for the level cards. Each card shows the level title, a fixed subtitle
 * chosen by the level's type string, and a cover image chosen by matching the id against the six
 * Const book ids. Tapping a card opens LessonActivity with a levelId extra, the same extra
 * SplashActivity sends when restoring the lesson page. Fonts are read from SharedPref and applied
 * again on every bind.
 */
package com.eldetec.persianliteraturebooks.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.LessonActivity;
import com.eldetec.persianliteraturebooks.models.Level;
import com.eldetec.persianliteraturebooks.utils.Const;
import com.eldetec.persianliteraturebooks.utils.SharedPref;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ItemHolder> {
    private Activity activity;
    private List<Level> levels;

    public LevelAdapter(Activity activity, List<Level> levels) {
        this.activity = activity;
        this.levels = levels;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Level item = this.levels.get(position);
        holder.title.setText(item.title);
        // Only the two type strings MainActivity sends are recognised; any other type sets no
        // subtitle, and a type of null would throw here.
        if (item.type.equals("فنی و حرفه ای"))
            holder.summery.setText("شاخه فنی و حرفه ای و کاردانش");
        else if (item.type.equals("عمومی"))
            holder.summery.setText("رشته ریاضی - تجربی - انسانی و معارف");

        // An id that matches none of the six Const values sets no image, so the holder keeps
        // whatever image it already has.
        if (item.id == Const.fanniBook10)
            holder.image.setImageResource(R.mipmap.ic_drawable_fanni_10);
        else if (item.id == Const.fanniBook11)
            holder.image.setImageResource(R.mipmap.ic_drawable_fanni_11);
        else if (item.id == Const.fanniBook12)
            holder.image.setImageResource(R.mipmap.ic_drawable_fanni_12);
        else if (item.id == Const.publicBook10)
            holder.image.setImageResource(R.mipmap.ic_drawable_public_10);
        else if (item.id == Const.publicBook11)
            holder.image.setImageResource(R.mipmap.ic_drawable_public_11);
        else if (item.id == Const.publicBook12)
            holder.image.setImageResource(R.mipmap.ic_drawable_public_12);
        Log.e("position",""+position);
        // The lambda captures item, so each click sends the id of the level bound at this moment.
        holder.layout.setOnClickListener(v -> activity.startActivity(new Intent(activity, LessonActivity.class)
                .putExtra("levelId", item.id)));

        setFont(holder);
    }

    /**
     * Title size is the saved size plus 8, so a saved 14 gives 22 sp, while summery keeps its
     * layout size. Each known face name sets a medium weight on summery and bold on title; any
     * other name leaves both typefaces as they were.
     */
    private void setFont(ItemHolder holder) {
        SharedPref sharedPref = new SharedPref(activity);
        holder.title.setTextSize(sharedPref.fontSize()+8);

        switch (sharedPref.fontFace()) {
            case "ساحل":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_medium));
                holder.title.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                break;
            case "ایران سنس":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_medium));
                holder.title.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_bold));
                break;
            case "یکان":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_medium));
                holder.title.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_bold));
                break;
            case "نازنین":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_medium));
                holder.title.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_bold));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed in, so changes to that list show only after the host
        // notifies the adapter.
        return levels.size();
    }

    /**
     * Looks up the four views once per inflated card, so binding never calls findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title, summery;
        RelativeLayout layout;
        ImageView image;

        ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            summery = view.findViewById(R.id.summery);
            layout = view.findViewById(R.id.layout);
            image = view.findViewById(R.id.image);
        }
    }
}
