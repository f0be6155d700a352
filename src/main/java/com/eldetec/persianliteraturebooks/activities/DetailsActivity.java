/*
 * Shows one lesson's content in five collapsible sections: glossary, lesson, workshop, details and
 * poetry. onCreate binds the views and reads the lesson id and title from the launching intent. It
 * then reads an encrypted JSON asset through loadJSONFromAsset, which decrypts and URL-decodes it,
 * and setDetails fills each section from the array entries whose lessonId matches, hiding sections
 * whose text is empty. Header taps go to onClick, which keeps at most one section open by calling
 * collapseAll before expanding. Text size and typeface come from SharedPref in setFont, and the
 * lesson id, title and page name are written back to SharedPref on create and on resume.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.DecryptJson;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The activity is itself the click listener for all five header controls, so onClick tells them
 * apart by view id.
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private ScrollView scrollbar;
    private TextView title, glossary, details, glossaryControl, lessonControl, workshopControl, detailsControl, poetry, poetryControl;
    private HtmlTextView lesson, workshop;
    private LinearLayout glossaryLayout, lessonLayout, workshopLayout, detailsLayout, poetryLayout;
    private ExpandableLayout glossaryExpandable, lessonExpandable, workshopExpandable, detailsExpandable, poetryExpandable;
    /**
     * Stays 0 when the intent has no extras or no "lessonId" key; setDetails then fills only
     * entries whose lessonId is 0, and if none match, every section keeps its layout defaults and
     * nothing is hidden.
     */
    private int lessonId = 0;
    /**
     * Created in onCreate; onResume and onBackPressed use it, and both run only after onCreate has
     * set it.
     */
    private SharedPref sharedPref;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so these writes repeat onCreate's;
        // summery stores whatever title text is showing at that moment.
        sharedPref.lastPage("details");
        sharedPref.lessonId(lessonId);
        sharedPref.summery(title.getText().toString());
        // The menu is rebuilt and the fonts are reapplied on every resume, because setFont rereads
        // the stored size and face each time it runs.
        new NavigationMenu(DetailsActivity.this).create();
        setFont();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes the inflation of this activity's views pass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays,
        // and FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //navigation menu
        new NavigationMenu(DetailsActivity.this).create();
        // Must run before anything below touches a view field, including the title text,
        // setDetails and setFont.
        initViews();
        sharedPref = new SharedPref(DetailsActivity.this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lessonId = bundle.getInt("lessonId", 0);
            title.setText(bundle.getString("summery"));
            title.setTextSize(24f);
        }


        Log.e("lessonId1", lessonId + "");
        // Ids of 44 and above relabel the workshop header; the ids listed on the next check
        // relabel the poetry header with the reading string instead.
        if (lessonId >= 44) {
            workshopControl.setText(R.string.workshop_public);
        }
        if (lessonId == 47 || lessonId == 56 || lessonId == 59 || lessonId == 65 || lessonId == 68 || lessonId == 77 || lessonId == 83 || lessonId == 92 || lessonId == 95 || lessonId == 104 || lessonId == 110 || lessonId == 119 || lessonId == 122) {
            poetryControl.setText(R.string.reading);
        }
        // The whole asset is read, decrypted and parsed on the main thread on every create, and
        // the matching entry is then applied to the views.
        setDetails(loadJSONFromAsset());
        setFont();
        sharedPref.lastPage("details");
        sharedPref.lessonId(lessonId);
    }

    /**
     * Looks up every view once. Only the five header controls get a click listener, so they are
     * the only ways onClick is reached.
     */
    private void initViews() {
        scrollbar = findViewById(R.id.scrollbar);
        glossaryLayout = findViewById(R.id.glossaryLayout);
        lessonLayout = findViewById(R.id.lessonLayout);
        workshopLayout = findViewById(R.id.workshopLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
        poetryLayout = findViewById(R.id.poetryLayout);
        title = findViewById(R.id.titleHeader);
        glossary = findViewById(R.id.glossary);
        lesson = findViewById(R.id.lesson);
        workshop = findViewById(R.id.workshop);
        details = findViewById(R.id.details);
        poetry = findViewById(R.id.poetry);

        glossaryControl = findViewById(R.id.glossaryControl);
        lessonControl = findViewById(R.id.lessonControl);
        workshopControl = findViewById(R.id.workshopControl);
        detailsControl = findViewById(R.id.detailsControl);
        poetryControl = findViewById(R.id.poetryControl);

        glossaryExpandable = findViewById(R.id.glossaryExpandable);
        lessonExpandable = findViewById(R.id.lessonExpandable);
        workshopExpandable = findViewById(R.id.workshopExpandable);
        detailsExpandable = findViewById(R.id.detailsExpandable);
        poetryExpandable = findViewById(R.id.poetryExpandable);

        glossaryControl.setOnClickListener(this);
        lessonControl.setOnClickListener(this);
        workshopControl.setOnClickListener(this);
        detailsControl.setOnClickListener(this);
        poetryControl.setOnClickListener(this);

    }

    /**
     * Scans the whole array and applies every entry whose lessonId matches, so a later duplicate
     * overwrites an earlier one. A JSONException, such as a missing key or a non-integer lessonId,
     * ends the loop at that entry and keeps whatever sections were already filled.
     */
    private void setDetails(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (lessonId == jsonObject.getInt("lessonId")) {
                    Log.e("glossary", jsonObject.getString("glossary") + "");
                    // The glossary is parsed before its emptiness check, and unlike the other four
                    // fields it does not go through digit conversion.
                    Spanned glossaryHtml = Html.fromHtml(jsonObject.getString("glossary"));
                    // LinkMovementMethod lets the user tap the links in the rendered HTML.
                    glossary.setMovementMethod(LinkMovementMethod.getInstance());

                    // An empty string hides the whole glossaryLayout rather than leaving an empty
                    // section; the other four fields follow the same rule with their own layouts.
                    if (!jsonObject.getString("glossary").isEmpty()) {
                        glossary.setText(glossaryHtml);
                    } else {
                        glossaryLayout.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("lesson").isEmpty()) {
                        // Latin digits become Persian digits before rendering, and images named in
                        // the HTML are resolved from app resources by HtmlResImageGetter.
                        String htmlLesson = new ConvertNumbers().digitConvertToPersianNumber(jsonObject.getString("lesson"));
                        lesson.setHtml(htmlLesson, new HtmlResImageGetter(this));
                        lesson.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        lessonLayout.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("workshop").isEmpty()) {
                        String htmlWorkShop = new ConvertNumbers().digitConvertToPersianNumber(jsonObject.getString("workshop"));
                        workshop.setMovementMethod(LinkMovementMethod.getInstance());
                        // Tables in the workshop HTML are drawn as a clickable link span that
                        // carries this label.
                        DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
                        drawTableLinkSpan.setTableLinkText("[برای دیدن جدول کلیک کنید]");
                        workshop.setDrawTableLinkSpan(drawTableLinkSpan);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // The list indent is 10 density-independent pixels converted to pixels; on
                        // a screen with density 3.0 that is 3.0 * 10 = 30 px. The span and the
                        // indent are set before setHtml, which builds the displayed text.
                        workshop.setListIndentPx(dm.density * 10);
                        workshop.setHtml(htmlWorkShop, new HtmlResImageGetter(this));
                    } else {
                        workshopLayout.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("description").isEmpty()) {
                        // The description goes through the plain Html.fromHtml path with no image
                        // getter, as does the poetry below it.
                        Spanned descriptionHtml = Html.fromHtml(new ConvertNumbers().digitConvertToPersianNumber(jsonObject.getString("description")));
                        details.setMovementMethod(LinkMovementMethod.getInstance());
                        details.setText(descriptionHtml);
                    } else {
                        detailsLayout.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("poetry").isEmpty()) {
                        Spanned poetryHtml = Html.fromHtml(new ConvertNumbers().digitConvertToPersianNumber(jsonObject.getString("poetry")));
                        poetry.setMovementMethod(LinkMovementMethod.getInstance());
                        poetry.setText(poetryHtml);
                    } else {
                        poetryLayout.setVisibility(View.GONE);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads encrypt.json from assets into a buffer sized by available(), turns the bytes into a
     * UTF-8 string, passes that through DecryptJson.decrypt, then URL-decodes the result as UTF-8.
     * Returns null when an IOException occurs.
     */
    public String loadJSONFromAsset() {
        String json;
        try {
            String fileName = "encrypt.json";
            InputStream is = getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            // The raw asset text is decoded as UTF-8 before decryption, so decrypt receives a
            // String, not bytes.
            json = new String(buffer, StandardCharsets.UTF_8);

            Log.e("json", ":" + json);

            // URL decoding turns %XX sequences into bytes and also turns each '+' into a space, so
            // any literal plus sign in the decrypted text would not survive.
            return URLDecoder.decode(new DecryptJson().decrypt(json), "UTF-8");


        } catch (IOException ex) {
            // UnsupportedEncodingException from URLDecoder is a subclass of IOException, so this
            // handler covers it too; the caller receives null either way.
            ex.printStackTrace();
            Log.e("IOException", "A" + ex);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each header toggles its own section. If the section is open, its icon goes back to
        // square_open and it collapses; if it is closed, collapseAll runs first, then the section
        // expands and its icon becomes square_close.
        switch (v.getId()) {
            case R.id.glossaryControl:
                if (glossaryExpandable.isExpanded()) {
                    glossaryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
                    glossaryExpandable.collapse();
                } else {
                    // This must come before expand, because collapseAll closes all five sections
                    // and would otherwise shut the one just opened.
                    collapseAll();
                    glossaryExpandable.expand();
                    glossaryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_close, 0);
                }
                break;
            case R.id.lessonControl:

                if (lessonExpandable.isExpanded()) {
                    lessonControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
                    lessonExpandable.collapse();
                } else {
                    collapseAll();
                    lessonControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_close, 0);
                    lessonExpandable.expand();
                }
                break;
            case R.id.workshopControl:
                if (workshopExpandable.isExpanded()) {
                    workshopControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
                    workshopExpandable.collapse();
                } else {
                    collapseAll();
                    workshopControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_close, 0);
                    workshopExpandable.expand();
                }
                break;
            case R.id.detailsControl:
                if (detailsExpandable.isExpanded()) {
                    detailsControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
                    detailsExpandable.collapse();
                } else {
                    collapseAll();
                    detailsControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_close, 0);
                    detailsExpandable.expand();
                }
                break;

            case R.id.poetryControl:
                if (poetryExpandable.isExpanded()) {
                    poetryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
                    poetryExpandable.collapse();
                } else {
                    collapseAll();
                    poetryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_close, 0);
                    poetryExpandable.expand();
                }
                break;
        }
    }

    /**
     * Smoothly scrolls back to the top, collapses all five sections and resets all five header
     * icons to square_open; callers then reopen a single section and set its icon.
     */
    private void collapseAll() {
        scrollbar.smoothScrollTo(0, 0);
        glossaryExpandable.collapse();
        lessonExpandable.collapse();
        workshopExpandable.collapse();
        detailsExpandable.collapse();
        poetryExpandable.collapse();
        glossaryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
        lessonControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
        detailsControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
        workshopControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
        poetryControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_open, 0);
    }


    /**
     * Applies the stored font size to the five body views only; the title keeps the 24 size from
     * onCreate and the headers keep their layout size. The typeface is chosen by matching the
     * stored face name against four names, each setting a black weight on the title, medium on the
     * bodies and bold on the headers.
     */
    private void setFont() {

        // This local instance shadows the field, so the method reads preferences through its own
        // SharedPref.
        SharedPref sharedPref = new SharedPref(this);
        glossary.setTextSize(sharedPref.fontSize());
        lesson.setTextSize(sharedPref.fontSize());
        workshop.setTextSize(sharedPref.fontSize());
        details.setTextSize(sharedPref.fontSize());
        poetry.setTextSize(sharedPref.fontSize());

        // A switch on a String compares with equals, so the stored face must match one of these
        // names exactly; any other value leaves every typeface unchanged.
        switch (sharedPref.fontFace()) {
            case "ساحل":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_black));
                glossary.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                lesson.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                workshop.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                details.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                poetry.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));

                glossaryControl.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                lessonControl.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                workshopControl.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                detailsControl.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                poetryControl.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_bold));
                break;
            case "ایران سنس":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_black));
                glossary.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                lesson.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                workshop.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                details.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                poetry.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));

                glossaryControl.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                lessonControl.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                workshopControl.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                detailsControl.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                poetryControl.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_bold));
                break;
            case "نازنین":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_black));
                glossary.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                lesson.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                workshop.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                details.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                poetry.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));

                glossaryControl.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                lessonControl.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                workshopControl.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                detailsControl.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                poetryControl.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_bold));
                break;
            case "یکان":
                title.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_black));
                glossary.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                lesson.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                workshop.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                details.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                poetry.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));

                glossaryControl.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                lessonControl.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                workshopControl.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                detailsControl.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                poetryControl.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_bold));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. The activity finishes and opens LessonActivity with the level id
        // stored in SharedPref, so the lesson list is started again for that level instead of the
        // back stack deciding where to go.
        finish();
        startActivity(new Intent(DetailsActivity.this, LessonActivity.class)
                .putExtra("levelId", sharedPref.levelId()));
    }

    /**
     * Maps ASCII digits to Persian digits by index: position k of both arrays holds the digit k,
     * so index 7 pairs "7" with "۷".
     */
    private class ConvertNumbers {
        String persianNumbers[] = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        String englishNumber[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        String digitConvertToPersianNumber(String num) {
            // Ten passes, each using String.replace to swap every occurrence of one digit; "105"
            // becomes "۱۰۵". Order of the passes does not matter, since the replacements never
            // produce ASCII digits.
            for (int k = 0; k < 10; k++) {  // digit convert
                num = num.replace(englishNumber[k], persianNumbers[k]);
            }
            return num;
        }

        String digitConvertToEnglishNumber(String num) {
            for (int k = 0; k < 10; k++) {  // digit convert
                // The reverse mapping uses String.valueOf(k), which gives the same strings as
                // englishNumber[k]; for example "۴۲" becomes "42".
                num = num.replace(persianNumbers[k], String.valueOf(k));
            }
            return num;
        }
    }
}
