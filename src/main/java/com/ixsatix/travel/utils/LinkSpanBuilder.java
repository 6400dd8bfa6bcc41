/*
 * Fluent builder that styles and links substrings of a fixed text, then installs the result on a
 * TextView. Each styling call locates its substring through findMatch, which stores the range in
 * shared fields that the caller reads right afterwards, so calls on one instance must not
 * interleave across threads. Only the first occurrence of a substring is styled, and a substring
 * that is not found is silently skipped. applyTo sets LinkMovementMethod, without which clickable
 * spans receive no taps.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

public final class LinkSpanBuilder {
    public SpannableStringBuilder builder;
    private Context context;
    private String text;
    /**
     * Range of the latest match, with an exclusive end; overwritten by every findMatch call.
     */
    private int matchStart;
    private int matchEnd;

    public LinkSpanBuilder(Context context, String text) {
        builder = new SpannableStringBuilder(text);
        this.text = text;
        this.context = context;
    }

    public LinkSpanBuilder applyTextAppearance(String match, int appearanceRes) {
        if (findMatch(match)) {
            TextAppearanceSpan span = new TextAppearanceSpan(context, appearanceRes);
            builder.setSpan(span, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public LinkSpanBuilder addClickableSpan(String subtext, final ClickAction action) {
        if (findMatch(subtext)) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null action is allowed and makes the span inert.
                    if (action != null) {
                        action.perform();
                    }
                }
            };
            builder.setSpan(span, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public LinkSpanBuilder applyColorResource(String subtext, int colorRes) {
        applyColor(subtext, ColorUtils2.resolveColor(context, colorRes));
        return this;
    }

    public LinkSpanBuilder applyColor(String subtext, int color) {
        if (findMatch(subtext)) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public LinkSpanBuilder applyTo(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        return this;
    }

    private boolean findMatch(String subtext) {
        boolean matchFound = false;
        // Empty or whitespace-only subtext never matches, and a null subtext throws. Example: in
        // "Call help now", "help" gives start 5 and end 9. A missing subtext gives start -1, which
        // fails the check.
        if (subtext.length() > 0 && !subtext.trim().equals("")) {
            matchStart = text.indexOf(subtext);
            matchEnd = matchStart + subtext.length();
            matchFound = matchStart >= 0 && matchEnd >= 0;
        }
        return matchFound;
    }

    public interface ClickAction {
        void perform();
    }

}
