// A small stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview), written for
// this project. It has only the members the app calls.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows HTML parsed with {@link Html#fromHtml(String, int, Html.ImageGetter,
 * Html.TagHandler)}. With a {@link DrawTableLinkSpan} set, each table becomes a link that opens
 * the table in a dialog; with a list indent set, list items get that extra leading margin.
 */
public class HtmlTextView extends TextView {

    private static final Pattern TABLE = Pattern.compile("<table\\b.*?</table\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Marks the placeholder links that stand for tables until the spans are swapped in. */
    private static final String TABLE_HREF = "htmltextview-table:";

    private DrawTableLinkSpan drawTableLinkSpan;
    private float listIndentPx;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    public void setListIndentPx(float px) {
        this.listIndentPx = px;
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        if (html == null) {
            html = "";
        }
        List<String> tables = new ArrayList<>();
        if (drawTableLinkSpan != null) {
            // Each table becomes a placeholder link carrying its index; the link text is escaped
            // so it shows literally.
            Matcher matcher = TABLE.matcher(html);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String link = "<a href=\"" + TABLE_HREF + tables.size() + "\">"
                        + TextUtils.htmlEncode(drawTableLinkSpan.getTableLinkText()) + "</a>";
                tables.add(matcher.group());
                matcher.appendReplacement(sb, Matcher.quoteReplacement(link));
            }
            matcher.appendTail(sb);
            html = sb.toString();
        }

        Spanned parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(parsed);

        if (drawTableLinkSpan != null) {
            for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
                String url = urlSpan.getURL();
                if (url == null || !url.startsWith(TABLE_HREF)) {
                    continue;
                }
                int index;
                try {
                    index = Integer.parseInt(url.substring(TABLE_HREF.length()));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (index < 0 || index >= tables.size()) {
                    continue;
                }
                int start = text.getSpanStart(urlSpan);
                int end = text.getSpanEnd(urlSpan);
                text.removeSpan(urlSpan);
                text.setSpan(drawTableLinkSpan.newSpanFor(tables.get(index)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (listIndentPx > 0) {
            for (BulletSpan bullet : text.getSpans(0, text.length(), BulletSpan.class)) {
                text.setSpan(new LeadingMarginSpan.Standard((int) listIndentPx),
                        text.getSpanStart(bullet), text.getSpanEnd(bullet), text.getSpanFlags(bullet));
            }
        }

        setText(text);
    }
}
