/*
 * Lists the levels for one book type. onCreate takes the type string from the intent extras, sets
 * the title from it, reads level.json from assets and keeps only entries whose type equals it,
 * then hands them to a LevelAdapter. onCreate and onResume both save this page in SharedPref and
 * store the book type. Any type other than the one checked string is stored as the other type
 * name. Back navigation finishes this activity and opens MainActivity.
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
import com.eldetec.persianliteraturebooks.adapters.LevelAdapter;
import com.eldetec.persianliteraturebooks.models.Level;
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

public class LevelActivity extends AppCompatActivity {
    LevelAdapter levelAdapter;
    List<Level> levels = new ArrayList<>();
    RecyclerView list;
    /**
     * Stays empty when the intent has no extras; it is then stored as the second type name and
     * matches only level entries whose type is empty.
     */
    private String type = "";
    private SharedPref sharedPref;

    @Override
    protected void onResume() {
        super.onResume();
        TextView titleHeader = findViewById(R.id.titleHeader);
        NavigationMenu navigationMenu = new NavigationMenu(LevelActivity.this);
        navigationMenu.create();
        setFont(titleHeader);
        sharedPref.lastPage("level");
        // Only an exact match with the first type string is kept as is; every other value,
        // including empty, is stored as the second type name.
        if (type.equals("فنی و حرفه ای"))
            sharedPref.typeBooks("فنی و حرفه ای");
        else
            sharedPref.typeBooks("عمومی");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        TextView titleHeader = findViewById(R.id.titleHeader);
        titleHeader.setText("هنرستان");
        NavigationMenu navigationMenu = new NavigationMenu(LevelActivity.this);
        navigationMenu.create();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if (type.equals("فنی و حرفه ای"))
            titleHeader.setText("هنرستان");
        else
            titleHeader.setText("دبیرستان");
        loadJSONFromAsset();
        // setAdapter has to run before setFont because setFont calls list.setAdapter, and list is
        // assigned inside setAdapter.
        setAdapter(loadJSONFromAsset());
        setFont(titleHeader);
        // setFont uses its own local SharedPref, so this field can be created after it; onResume
        // relies on the field, which onCreate has set by then.
        sharedPref = new SharedPref(this);
        sharedPref.lastPage("level");
        if (type.equals("فنی و حرفه ای")) {
            sharedPref.typeBooks("فنی و حرفه ای");
        } else {
            sharedPref.typeBooks("عمومی");
        }

    }

    private void setAdapter(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int j = 0; j < jsonArray.length(); j++) {
                Level level = new Level();
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                level.id = jsonObject.getInt("id");
                level.title = jsonObject.getString("title");
                level.type = jsonObject.getString("type");
                // Exact string comparison: an entry is shown only when its type equals the type
                // from the intent; every other entry is parsed and then dropped.
                if (type.equals(jsonObject.getString("type")))
                    levels.add(level);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        levelAdapter = new LevelAdapter(LevelActivity.this, levels);
        list = findViewById(R.id.list);
        list.setAdapter(levelAdapter);

    }

    /**
     * Reads all of level.json into a buffer sized by available() and decodes it as UTF-8. On
     * IOException it logs the error and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("level.json");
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
     * Sets the title's black-weight typeface for the stored face name, then attaches levelAdapter
     * to list again; unknown face names leave the title unchanged.
     */
    private void setFont(TextView titleHeader) {
        SharedPref sharedPref = new SharedPref(LevelActivity.this);
        switch (sharedPref.fontFace()) {
            case "ساحل":
                titleHeader.setTypeface(ResourcesCompat.getFont(LevelActivity.this, R.font.sahel_black));
                break;
            case "ایران سنس":
                titleHeader.setTypeface(ResourcesCompat.getFont(LevelActivity.this, R.font.ir_sans_black));
                break;
            case "نازنین":
                titleHeader.setTypeface(ResourcesCompat.getFont(LevelActivity.this, R.font.nazanin_black));
                break;
            case "یکان":
                titleHeader.setTypeface(ResourcesCompat.getFont(LevelActivity.this, R.font.b_yekan_black));
                break;
        }
        list.setAdapter(levelAdapter);
    }

    @Override
    public void onBackPressed() {
        // finish removes this activity from the stack before MainActivity starts, so pressing back
        // from there does not return here.
        finish();
        startActivity(new Intent(LevelActivity.this, MainActivity.class));
    }

}
