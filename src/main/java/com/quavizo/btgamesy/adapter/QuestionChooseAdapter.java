/*
 * Shows question labels in a RecyclerView and greys out up to three rows whose positions are set
 * from outside. Each label has the form "text@extra" and only the text is shown. A tap on a row or
 * its text stores the adapter position, rebinds every row and reports the position to the optional
 * listener; the colouring depends only on the three stored positions. The position setters only
 * store values, so new colours appear at the next bind.
 */
package com.quavizo.btgamesy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.btgamesy.R;

import java.util.List;

public class QuestionChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mLabels;
    private OnItemClickListenter onItemClickListenter;
    private int mSelectedItem = -1;

    private int styleType = 0;

    /**
     * -1 matches no row, so an unset slot greys nothing.
     */
    private int selectedPosition1 = -1;
    private int selectedPosition2 = -1;
    private int selectedPosition3 = -1;

    public QuestionChooseAdapter(Context context, List<String> labels) {
        mContext = context;
        mLabels = labels;
    }

    /**
     * No rebind happens here; the caller must notify the adapter, or wait for a tap, before the
     * colour changes.
     */
    public void setSelectedPosition1(int selectedPosition1) {
        this.selectedPosition1 = selectedPosition1;
    }

    public void setSelectedPosition2(int selectedPosition2) {
        this.selectedPosition2 = selectedPosition2;
    }

    public void setSelectedPosition3(int selectedPosition3) {
        this.selectedPosition3 = selectedPosition3;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label = mLabels.get(position);
        ChooseHolder chooseHolder = ((ChooseHolder) holder);
        // "@" alone splits into an empty array and a label without "@" gives one part, so missing
        // parts stay "".
        String[] splits = label.split("@");
        String split1 = "";
        if (splits.length > 0) {
            split1 = splits[0];
        }
        String split2 = "";
        if (splits.length > 1) {
            split2 = splits[1];
        }
        chooseHolder.tvText.setText(split1);
        chooseHolder.tvText.setId(position);

        // A row is greyed if it equals any of the three slots; the same position in several slots
        // greys only that row.
        if (position == selectedPosition1 || position == selectedPosition2 || position == selectedPosition3) {
            chooseHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        } else {
            chooseHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.text_color_normal));
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    /**
     * Sets the tapped index to 0 and rebinds, but leaves the three greyed positions as they are.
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
     * The inserted range starts at the old size, e.g. 2 labels plus 2 new announces rows 2 and 3.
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
        public TextView tvText;

        public ChooseHolder(View itemView) {
            super(itemView);

            tvText = itemView.findViewById(R.id.tv_text);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row in removal gives -1, which is then reported to the listener.
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }
                }
            };
            itemView.setOnClickListener(clickListener);
            // The text view gets the same handler, so a tap on the text reaches the listener and
            // is not lost to the text view.
            tvText.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }
}
