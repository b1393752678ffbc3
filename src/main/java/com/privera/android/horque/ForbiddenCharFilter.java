/*
 * An input filter that rejects any inserted text containing a backslash, double quote, bullet,
 * yen, pound or euro sign, line feed or carriage return.
 */
package com.privera.android.horque;

import android.text.InputFilter;
import android.text.Spanned;

class ForbiddenCharFilter implements InputFilter {
	ForbiddenCharFilter(NativeMessageHandler owner) {
		super();
		this.owner = owner;
	}
	
	final NativeMessageHandler owner;
	
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			char target = source.charAt(i);
			if (target == '\\' || target == '"' || target == 0x2022 || target == 0x00A5 || target == 0x00A3 || target == 0x20AC || target == '\n' || target == '\r') {
				// The whole inserted span is dropped, not just the bad character, so pasting a"b
				// inserts nothing rather than ab.
				return ("");
			}
		}
		// Null tells the framework to accept the inserted text unchanged.
		return null;
	}
}
