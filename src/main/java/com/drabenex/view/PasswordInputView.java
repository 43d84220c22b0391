/*
 * An edit text that draws its own content instead of the normal text. Input is limited to six
 * numeric characters. onDraw paints six bordered boxes across the width, with each typed character
 * centred in its box.
 */
package com.drabenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.drabenex.R;

/**
 * Code field drawn as a row of boxes, one digit in each; it takes at most
 * {@link #getPasswordLength()} digits.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text within the box count, so onDraw never has more
        // characters than boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.c999999));
        textPaint.setColor(ContextCompat.getColor(context, R.color.c333333));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getPasswordLength() {
        return PASSWORD_LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (float) getWidth() / PASSWORD_LENGTH;
        textPaint.setTextSize(getTextSize());
        CharSequence code = getText();
        // Shifting by half of ascent plus descent centres the glyphs vertically; ascent is
        // negative, so with ascent -30 and descent 8 the baseline sits 11 px below the middle.
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Each box is inset 4 px on every side, which leaves an 8 px gap between neighbours.
            canvas.drawRect(i * boxWidth + 4, 4, (i + 1) * boxWidth - 4, getHeight() - 4, borderPaint);
            if (i < code.length()) {
                canvas.drawText(String.valueOf(code.charAt(i)), (i + 0.5f) * boxWidth, baseline, textPaint);
            }
        }
    }
}
