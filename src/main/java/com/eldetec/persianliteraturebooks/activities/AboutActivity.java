/*
 * Shows a full-screen, screenshot-protected page with a fixed HTML-formatted text, a header title
 * and the app's side navigation menu. attachBaseContext wraps the context with ViewPump before
 * anything else runs. onCreate then sets the layout, window flags and parsed text. onResume
 * follows onCreate on each start and runs again whenever the activity returns to the foreground.
 * It re-applies the title, the menu and the user's saved font settings, so a new size or face
 * stored elsewhere shows up here. Both paths share setFont, which reads the size and face from
 * SharedPref.
 */
package com.eldetec.persianliteraturebooks.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.utils.SharedPref;
import com.eldetec.persianliteraturebooks.utils.sidemenu.NavigationMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AboutActivity extends AppCompatActivity {

    /**
     * The HTML text set in onCreate stays in the view and is not rebuilt here. Only the header,
     * the menu and the fonts are refreshed from the current preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();

        TextView titleHeader = findViewById(R.id.titleHeader);
        TextView aboutText = findViewById(R.id.aboutText);

        titleHeader.setText(R.string.about);

        new NavigationMenu(this).create();
        setFont(aboutText, titleHeader);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper must be installed here, before onCreate inflates any view, so ViewPump's
        // interceptors can act on every view of this layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings, and off
        // displays that are not marked secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The fullscreen flag hides the status bar. With the support action bar also hidden, the
        // layout's own titleHeader is the only header on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // These lookups depend on setContentView having run first; before that, findViewById
        // returns null and setText would throw.
        TextView titleHeader = findViewById(R.id.titleHeader);
        TextView aboutText = findViewById(R.id.aboutText);

        titleHeader.setText(R.string.about);

        new NavigationMenu(this).create();

        // The text is parsed as HTML. Entities such as &zwnj; and &laquo; become characters, and
        // <strong> and <u> become spans.
        Spanned result = Html.fromHtml("<p><strong>به نام خداوند جان و خرد</strong></p>" +
                "<p><strong>مجموعه&zwnj;ای که فرا روی شماست با هدف تسهیل در امر یادگیری در بخش<u> &laquo; قلمرو فکری&raquo; </u>تهیه و تدوین شده&zwnj;است و سعی می&zwnj;کند تا دانش&zwnj;آموزان عزیز به بهترین شکل ممکن <u>معانی و مفاهیم </u>درسی را فرا بگیرند و از محضر استادان معظم و همکاران ارجمند بیشتر بهره ببرند.</strong></p>" +
                "<p><strong>ویژگی&zwnj;های نرم&zwnj;افزار:</strong></p>" +
                "<p><strong>1- <u>تمامی ابیات و عبارت&zwnj;های هر درس</u> به صورت کوتاه، ساده و روان معنی شده&zwnj;است.</strong></p>" +
                "<p><strong>2- <u>جهت کمک به درک مفاهیم، </u>در هر سه پایۀ دهم، یازدهم و دوازدهم<u> پیام و نکتۀ کلیدی بیت&zwnj;ها و</u> <u>عبارت&zwnj;ها به اختصار در داخل پرانتز بیان شده&zwnj;است</u>. به عنوان نمونه:</strong></p>" +
                "<p><strong>*</strong><strong> به آورد با او بسنده نبود / &nbsp;بپیچید ازو روی و برگاشت زود</strong><strong>(فارسی دهم)</strong></p>" +
                "<p><strong>گردآفرید توانایی مقابله با سهراب را نداشت. از او روی گردانید و سریع اسب را برگرداند. (<u>قبول ضعف</u>/ <u>فرار و</u> <u>عقب&zwnj;نشینی</u>)</strong></p>" +
                "<p><strong>**</strong><strong> بدو گفت مهتر به روی دژم / &nbsp;که برگوی تا از که دیدی ستم؟(فارسی یازدهم)</strong></p>" +
                "<p><strong>ضحاک با چهره&zwnj;ای خشمگین به کاوه گفت: بگو چه کسی به تو ظلم کرده&zwnj;است؟(<u>فرافکنی</u>/ <u>عوام&zwnj;فریبی</u>/ <u>ظاهرسازی</u>)</strong></p>" +
                "<p><strong>***</strong><strong>تو قلب فسردۀ زمینی / &nbsp;از درد ورم نموده یک&zwnj;چند(فارسی دوازدهم)</strong></p>" +
                "<p><strong>تو قلب منجمد و افسردۀ زمين هستي كه از شدت درد، مدتی است ورم كرده&zwnj;اي. (<u>دردمندی و افسردگی جامعۀ</u> <u>ایران</u> / <u>تصویر شاعرانه&zwnj; از برآمدگی کوه دماوند</u></strong>)</p>" +
                "<p><strong>3- تمامی &laquo;<u>روان&zwnj;خوانی&zwnj;ها</u>&raquo;، &laquo;<u>شعرخوانی&zwnj;ها</u>&raquo; ، &laquo;<u>گنج حکمت&zwnj;ها</u>&raquo; و &laquo;<u>شعرهای داخل کارگاه متن&zwnj;پژوهی</u>&raquo; معنی&nbsp; شده&zwnj;است.</strong></p>" +
                "<p><strong>4- <u>پاسخ سؤالات &laquo;کارگاه متن پژوهی&raquo;</u> (قلمرو زبانی، قلمرو ادبی، قلمرو فکری) و &laquo;<u>درک و دریافت&raquo;</u> به طور کامل در پایان هر درس آورده شده&zwnj;است.&nbsp;&nbsp; </strong></p>" +
                "<p><strong>5- </strong><strong>در همۀ درس&zwnj;ها <u>ابتدا متن شعر یا عبارت</u> آمده&zwnj;است و <u>سپس معنی و مفهوم آن در زیر بیت یا عبارت</u> آورده شده&zwnj;است</strong></p>" +
                "<p><strong>6- </strong><strong>واژه&zwnj;نامه هر درس در ابتدای همان درس آمده&zwnj;است.</strong></p>" +
                "<p><strong>7- برای نوشتن معنی و مفهوم شعرها و نثرها از منابع مختلف و معتبر و <u>به صورت تطبیقی </u>استفاده</strong><strong>شده&zwnj;است.</strong></p>" +
                "<p><strong>در پایان بر خود لازم می&zwnj;دانم از تمامی همکاران بزرگواری که همواره مشوّق، راهنما و یاور من در این راه بوده&zwnj;اند، تشکر و قدردانی ویژه داشته&zwnj;باشم.</strong></p>");

        // LinkMovementMethod makes any link spans in the parsed text respond to taps and lets the
        // text be moved by touch.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
        aboutText.setText(result);
        // Fonts are applied after the text is set. setFont changes only the size and typeface, so
        // the bold and underline spans from the HTML are kept.
        setFont(aboutText, titleHeader);
    }

    /**
     * Applies the saved size to the body text only, in scaled pixels as setTextSize(float) reads
     * it. It picks a medium weight for the body and a black weight for the header from the saved
     * face name. For example, with the second case the body gets ir_sans_medium and the header
     * ir_sans_black. A name that matches none of the four cases leaves both typefaces as they
     * were.
     */
    private void setFont(TextView aboutText, TextView titleHeader) {

        SharedPref sharedPref = new SharedPref(this);

        aboutText.setTextSize(sharedPref.fontSize());

        // A switch on a String compares with equals, so the stored face name must match one of
        // these literals exactly, character for character.
        switch (sharedPref.fontFace()) {

            case "ساحل":
                aboutText.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_medium));
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.sahel_black));
                break;

            case "ایران سنس":
                aboutText.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_medium));
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.ir_sans_black));
                break;

            case "یکان":
                aboutText.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_medium));
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.b_yekan_black));

                break;

            case "نازنین":
                aboutText.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_medium));
                titleHeader.setTypeface(ResourcesCompat.getFont(this, R.font.nazanin_black));

                break;
        }
    }
}
