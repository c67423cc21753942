/*
 * Makes a whole text one clickable link in a TextView.
 */
package org.zentenor.mobisolutions.applib.myikealist.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class MyLinkify {

	/**
	 * Affiche le texte comme un lien vers l'url
	 */
	public static void addLinks(TextView textView, String text, String url) {
		SpannableString link = new SpannableString(text);
		// Spanning 0 to text.length() puts every character inside the single URLSpan.
		link.setSpan(new URLSpan(url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(link);
		// Without LinkMovementMethod, taps on the span would not open the URL.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
