package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview.GridPasswordView), in the form this
 * app calls it: a row of six digit cells over an invisible numeric EditText (id R.id.inputView)
 * that takes the typing. Each typed digit shows as a dot in its cell.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * Always six cells, a dot glyph and fixed colours and sizes; the library reads its password
     * length and look from its own XML attributes, while this stub passes attrs only to
     * FrameLayout.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final LinearLayout mCells;
    private final EditText mInputView;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());

        mCells = new LinearLayout(context);
        mCells.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            cell.setBackground(border);
            mCells.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
        }
        addView(mCells, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        mInputView = new EditText(context);
        mInputView.setId(R.id.inputView);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        mInputView.setBackground(null);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    ((TextView) mCells.getChildAt(i)).setText(i < s.length() ? "●" : "");
                }
            }
        });
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
    }

    public String getPassWord() {
        return mInputView.getText().toString();
    }
}
