/*
 * RecyclerView adapter for a level's lessons; each row shows the summery text, a title whose first
 * characters are enlarged when it starts with a digit, and a lock icon. Tapping an unlocked row
 * opens DetailsActivity with the lesson id and summery, except one id, which opens a web page
 * instead. Tapping a locked row calls the ShowButton callback given by the host. Font face and
 * size are read from SharedPref again on every bind.
 */
package com.eldetec.persianliteraturebooks.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.DetailsActivity;
import com.eldetec.persianliteraturebooks.models.Lesson;
import com.eldetec.persianliteraturebooks.utils.SharedPref;

import java.util.List;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.ItemHolder> {

    private Activity activity;
    private List<Lesson> items;
    /**
     * Host callback run when a locked lesson is tapped.
     */
    private ShowButton showButton;

    public LessonAdapter(Activity activity, List<Lesson> items, ShowButton showButton) {
        this.activity = activity;
        this.items = items;
        this.showButton = showButton;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Lesson item = this.items.get(position);

        holder.summery.setText(item.summery);

        SpannableString mySpannable = new SpannableString(item.title);
        // An empty title skips the span work and is hidden with INVISIBLE, which still keeps its
        // space in the row.
        if (item.title.length() > 0) {
            // emphasise the leading lesson number (up to two characters)
            int spanEnd = Math.min(2, item.title.length());
            // A title "12 abc" gets 2.1x bold on "12"; a one-character title gets spanEnd 1, so
            // the span never runs past the text.
            mySpannable.setSpan(new RelativeSizeSpan(2.1f), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
            mySpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set bold


            // Only a title starting with a digit uses the spanned text; any other title is shown
            // plain at 10 sp, with its line spacing cut by 0.8 dp converted to pixels.
            if (Character.isDigit(item.title.charAt(0))) {
                holder.title.setText(mySpannable);
            } else {
                holder.title.setText(item.title);
                holder.title.setTextSize(10);
                holder.title.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -0.8f, activity.getResources().getDisplayMetrics()), 1);
            }
        } else holder.title.setVisibility(View.INVISIBLE);



        Log.e("item.levelId", ":" + item.levelId);
        Log.e("setLock2",item.levelId+":"+item.lock);
        // GONE removes the icon's space entirely when the lesson is open.
        if (item.lock)
            holder.lock.setVisibility(View.VISIBLE);
        else holder.lock.setVisibility(View.GONE);

        holder.layout.setOnClickListener(v -> {
            if (!item.lock) {
                // This one id opens a web page in the browser instead of DetailsActivity.
                if(item.id==124) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://books-site.example/category/exam/")));
                }else {
                    // These extras are the same pair SplashActivity's getLastPageOpen sends when
                    // restoring the details page.
                    activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("lessonId", item.id)
                            .putExtra("summery", item.summery));
                }
            }else showButton.show();
        });

        setFont(holder);
    }

    private void setFont(ItemHolder holder) {
        // A fresh SharedPref is made on each bind; summery size is the saved size with no offset,
        // and it is the only view whose typeface is set here.
        SharedPref sharedPref = new SharedPref(activity);
        holder.summery.setTextSize(sharedPref.fontSize());
        switch (sharedPref.fontFace()) {
            case "ساحل":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.sahel_bold));
                break;
            case "ایران سنس":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.ir_sans_bold));
                break;
            case "یکان":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.b_yekan_bold));
                break;
            case "نازنین":
                holder.summery.setTypeface(ResourcesCompat.getFont(activity, R.font.nazanin_bold));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView summery, title;
        LinearLayout layout;
        ImageView lock;

        ItemHolder(View view) {
            super(view);
            summery = view.findViewById(R.id.summery);
            title = view.findViewById(R.id.title);
            layout = view.findViewById(R.id.layout);
            lock = view.findViewById(R.id.lock);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused at
        // its own position and per-row styling, such as the 10 sp non-digit title, never carries
        // over to another row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row slot rather than the lesson.
        return position;
    }

    /**
     * Implemented by the host to react to taps on locked lessons.
     */
    public interface ShowButton {
        void show();
    }
}
