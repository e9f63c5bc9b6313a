package com.quavizo.btgamesy.adapter;

import android.content.Context;

import java.util.List;

/**
 * Single-choice list for the genre and sort filters: the same rows and API as LitterChooseAdapter
 * (items "label@value", row 0 selected first).
 */
public class TypeChooseAdapter extends LitterChooseAdapter {

    public TypeChooseAdapter(Context context, List<String> labels) {
        super(context, labels);
    }
}
