/*
 * Regroups the field on every edit by removing all spaces and putting them back before the fourth
 * and eighth digit. The watcher's own replace runs it once more, and that second run finds the
 * text already grouped. The length cap of 13 is eleven digits plus the two group spaces.
 */
package com.drabenex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Mobile number field that shows the digits grouped 3-4-4, e.g. "138 1234 5678";
 * {@link #getPhoneText()} gives them back without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before digit indexes 3 and 7, so "13812345678" becomes "138 1234
                    // 5678", and a shorter entry such as "1381" becomes "138 1".
                    if (i == 3 || i == 7) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // replacing the text runs this watcher again, which then finds nothing to change
                if (!grouped.toString().equals(s.toString())) {
                    // Replaces the whole content in one step, so the cursor and any selection are
                    // those the Editable keeps after the replace.
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    public String getPhoneText() {
        // Removes only the display spaces, so "138 1234 5678" gives "13812345678".
        return getText().toString().replace(" ", "");
    }
}
