/*
 * Keeps the field's text grouped in fours while the user types. After each change, the TextWatcher
 * strips the spaces, rebuilds the text with a space before every fourth character, and writes it
 * back only when the result differs. The formatting flag stops that write from being formatted
 * again.
 */
package com.dji.store.basic.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The card number field: its digits are shown in groups of four. */
public class ContentWithSpaceEditText extends AppCompatEditText {

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed, so every other character is kept and counted in the
                // groups. Example: "12345678 9" becomes "123456789" and is rebuilt as "1234 5678
                // 9".
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Already grouped text is left alone, so an edit that needs no change causes no
                // rewrite.
                if (!grouped.toString().equals(s.toString())) {
                    // s.replace fires afterTextChanged again within this call, and the flag makes
                    // that nested call return at once.
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
