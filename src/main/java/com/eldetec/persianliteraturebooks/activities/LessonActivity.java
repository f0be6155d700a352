/*
 * Lists the lessons of one level. onCreate reads levelId from the intent extras, loads lesson.json
 * from assets and parses each entry into a Lesson. checkPurchase may clear an entry's lock flag,
 * and only entries whose levelId matches are kept. The list goes to a LessonAdapter whose callback
 * opens BuyDialog for the current level. onCreate and onResume both record this page and the level
 * id in SharedPref, and back navigation reopens LevelActivity with the stored book type.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.adapters.LessonAdapter;
import com.eldetec.persianliteraturebooks.adapters.LevelAdapter;
import com.eldetec.persianliteraturebooks.models.Lesson;
import com.eldetec.persianliteraturebooks.utils.BuyDialog;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonActivity extends AppCompatActivity {
    private LevelAdapter adapter;
    public LessonAdapter lessonAdapter;
    private SharedPref sharedPref;
    /**
     * Filled once by setAdapter during onCreate; onResume reuses it without reparsing.
     */
    private List<Lesson> lessons = new ArrayList<>();
    private RecyclerView list;
    /**
     * Stays 0 when the intent has no extras; checkPurchase recognises only ids 1 to 6.
     */
    private int levelId = 0;


    @Override
    protected void onResume() {
        super.onResume();
        NavigationMenu navigationMenu = new NavigationMenu(LessonActivity.this);
        navigationMenu.create();
        // onResume follows onCreate and runs again each time the activity returns to the front, so
        // the page and level are saved again; sharedPref is already set by onCreate.
        sharedPref.lastPage("lesson");
        sharedPref.levelId(levelId);
        TextView titleHeader = findViewById(R.id.titleHeader);
        // setFont also calls list.setAdapter, which relies on setAdapter having assigned list in
        // onCreate.
        setFont(titleHeader);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        TextView titleHeader = findViewById(R.id.titleHeader);
        titleHeader.setText("فهرست");
        NavigationMenu navigationMenu = new NavigationMenu(LessonActivity.this);
        navigationMenu.create();
        // Created before setAdapter because checkPurchase reads the purchase flags through this
        // field.
        sharedPref = new SharedPref(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            levelId = bundle.getInt("levelId", 0);
        }
        setAdapter(loadJSONFromAsset());
        Log.e("levelId1", ":" + levelId);
        setFont(titleHeader);
        sharedPref.lastPage("lesson");
        sharedPref.levelId(levelId);
    }

    private void setAdapter(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int j = 0; j < jsonArray.length(); j++) {
                Lesson lesson = new Lesson();
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                lesson.id = jsonObject.getInt("id");
                lesson.title = jsonObject.getString("title");
                lesson.levelId = jsonObject.getInt("levelId");
                lesson.summery = jsonObject.getString("summery");
                // Any positive lock value marks the lesson locked; 0 or a negative value leaves it
                // open.
                lesson.lock = jsonObject.getInt("lock") > 0;
                // checkPurchase compares the activity's levelId, not the lesson's. It runs for
                // every entry before the filter below, so it takes effect only on entries that are
                // kept, where the two ids are equal.
                checkPurchase(lesson);
                // Example: with levelId 2, only entries whose levelId is 2 are added; all other
                // entries are parsed and then dropped.
                if (levelId == jsonObject.getInt("levelId")) {
                    Log.e("setLock", jsonObject.getInt("id") + ":" + jsonObject.getInt("lock"));
                    lessons.add(lesson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback opens BuyDialog with the activity's levelId rather than anything from the
        // lesson.
        lessonAdapter = new LessonAdapter(LessonActivity.this, lessons, () -> {
            new BuyDialog(LessonActivity.this, levelId).show();
        });
        list = findViewById(R.id.list);
        list.setAdapter(lessonAdapter);

    }

    /**
     * Each level id from 1 to 6 is paired with one stored purchase flag. When the flag for the
     * current level is true, the lesson's lock is cleared; otherwise the lock read from JSON
     * stays. Example: levelId 4 with publicBook10() true gives lock false. No branch ever sets
     * lock to true.
     */
    private void checkPurchase(Lesson lesson) {
        Log.e("checkPurchase", "levelId" + levelId + "fanniBook10" + sharedPref.fanniBook10());
        if (levelId == 1 && sharedPref.fanniBook10()) {
            lesson.lock = false;
        }
        if (levelId == 2 && sharedPref.fanniBook11()) {
            lesson.lock = false;
        }
        if (levelId == 3 && sharedPref.fanniBook12()) {
            lesson.lock = false;
        }
        if (levelId == 4 && sharedPref.publicBook10()) {
            lesson.lock = false;
        }
        if (levelId == 5 && sharedPref.publicBook11()) {
            lesson.lock = false;
        }
        if (levelId == 6 && sharedPref.publicBook12()) {
            lesson.lock = false;
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On
     * IOException it logs the error and returns null instead of the text.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("lesson.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("IOException", "A" + ex);
            return null;
        }
        return json;
    }

    /**
     * Besides the title typeface, this method sets lessonAdapter on list again, so list must
     * already be assigned when it is called.
     */
    private void setFont(TextView titleHeader) {
        SharedPref sharedPref = new SharedPref(this);
        switch (sharedPref.fontFace()) {
            case "ساحل":
                titleHeader.setTypeface(ResourcesCompat.getFont(LessonActivity.this, R.font.sahel_black));
                break;
            case "ایران سنس":
                titleHeader.setTypeface(ResourcesCompat.getFont(LessonActivity.this, R.font.ir_sans_black));
                break;
            case "نازنین":
                titleHeader.setTypeface(ResourcesCompat.getFont(LessonActivity.this, R.font.nazanin_black));
                break;
            case "یکان":
                titleHeader.setTypeface(ResourcesCompat.getFont(LessonActivity.this, R.font.b_yekan_black));
                break;
        }
        list.setAdapter(lessonAdapter);
    }

    @Override
    public void onBackPressed() {
        // finish runs before the new activity starts, so this activity leaves the back stack; the
        // type extra comes from the typeBooks value that LevelActivity stored.
        finish();
        startActivity(new Intent(LessonActivity.this, LevelActivity.class).putExtra("type", sharedPref.typeBooks()));
    }
}
