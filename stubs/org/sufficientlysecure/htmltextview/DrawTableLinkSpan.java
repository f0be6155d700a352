// A small stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview), written for
// this project. It has only the members the app calls.
package org.sufficientlysecure.htmltextview;

import android.app.AlertDialog;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The clickable link HtmlTextView puts in place of each table. The instance the app configures
 * only carries the link text; HtmlTextView applies a copy per table that also holds that table's
 * HTML, and tapping it shows the table in a dialog.
 */
public class DrawTableLinkSpan extends ClickableSpan {

    private String tableLinkText = "";
    private String tableHtml = "";

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText == null ? "" : tableLinkText;
    }

    public String getTableLinkText() {
        return tableLinkText;
    }

    /** A copy of this span with the same link text that shows the given table. */
    DrawTableLinkSpan newSpanFor(String tableHtml) {
        DrawTableLinkSpan span = new DrawTableLinkSpan();
        span.tableLinkText = tableLinkText;
        span.tableHtml = tableHtml == null ? "" : tableHtml;
        return span;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialog.Builder(widget.getContext())
                .setMessage(Html.fromHtml(tableHtml, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
