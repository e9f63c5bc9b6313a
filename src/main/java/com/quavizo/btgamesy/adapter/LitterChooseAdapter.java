/*
 * Shows labels as radio buttons in a RecyclerView where exactly one row is checked, the first one
 * by default. Each label has the form "text@flag": the text is shown and a flag of "-1" changes
 * the row's style. The checked state comes only from the adapter's selected index, which a tap on
 * either the row or its button updates before every row is rebound and the listener is told the
 * position.
 */
package com.quavizo.btgamesy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.quavizo.btgamesy.R;

import java.util.List;

public class LitterChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mLabels;
    private OnItemClickListenter onItemClickListenter;
    /**
     * Starting at 0 checks the first row before any tap; with an empty list nothing is checked.
     */
    private int mSelectedItem = 0;

    private int styleType = 0;

    public LitterChooseAdapter(Context context, List<String> labels) {
        mContext = context;
        mLabels = labels;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_text, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label = mLabels.get(position);
        ChooseHolder chooseHolder = ((ChooseHolder) holder);
        // "@" alone splits into an empty array, and a label without "@" gives one part, so the
        // guards leave missing parts as "".
        String[] splits = label.split("@");
        String split1 = "";
        if (splits.length > 0) {
            split1 = splits[0];
        }
        String split2 = "";
        if (splits.length > 1) {
            split2 = splits[1];
        }
        chooseHolder.radioButton.setText(split1);
        chooseHolder.radioButton.setId(position);

        // The checked state is reset from the adapter on every bind, so a button's own toggle on
        // tap is replaced by the rebind that the click handler triggers.
        chooseHolder.radioButton.setChecked(position == mSelectedItem);

        // Only a flag of exactly "-1" makes the row red and bold. Any other row gets the plain
        // look back, in case it was recycled from a red one.
        if (split2.equals("-1")) {
            chooseHolder.radioButton.setTextColor(mContext.getResources().getColor(R.color.color_red));
            chooseHolder.radioButton.getPaint().setFakeBoldText(true);
        } else {
            chooseHolder.radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.selector_tab_text));
            chooseHolder.radioButton.getPaint().setFakeBoldText(false);
        }

    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    /**
     * Releasing returns the check to the first row instead of leaving no row checked.
     */
    public void releaseSelected() {
        mSelectedItem = 0;
        notifyDataSetChanged();
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getItemString(int position) {
        return mLabels.get(position);
    }

    /**
     * The inserted range starts at the old size, e.g. 4 labels plus 3 new announces rows 4 to 6.
     */
    public void addAll(List<String> mDatas) {
        mLabels.addAll(mDatas);
        notifyItemRangeInserted(mLabels.size() - mDatas.size(), mDatas.size());
    }

    public void clear() {
        mLabels.clear();
        notifyDataSetChanged();
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public ChooseHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.tv_name);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row in removal gives -1 here, which checks no row and reports -1 to the
                    // listener.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }
                }
            };
            itemView.setOnClickListener(clickListener);
            // A RadioButton consumes its own clicks, so it needs the same handler; otherwise taps
            // on the button would never reach the row's listener.
            radioButton.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }
}
