/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview): a small working replacement
 * with only the members this app calls - a plain TextView (the app sets no HTML through it).
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
