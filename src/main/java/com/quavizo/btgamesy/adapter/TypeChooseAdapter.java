package com.quavizo.btgamesy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.quavizo.btgamesy.R;

import java.util.List;

/**
 * Single-choice radio list for the genre and sort filters. Items are "label@value"; only the
 * label is shown. Row 0 (all genres, default order) starts selected, and releaseSelected returns
 * to it.
 */
public class TypeChooseAdapter extends RecyclerView.Adapter {
    private List<String> mLabels;
    private OnItemClickListenter onItemClickListenter;
    private int mSelectedItem = 0;

    public TypeChooseAdapter(Context context, List<String> labels) {
        mLabels = labels;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_text, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseHolder chooseHolder = ((ChooseHolder) holder);
        chooseHolder.radioButton.setText(mLabels.get(position).split("@")[0]);
        chooseHolder.radioButton.setChecked(position == mSelectedItem);
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    public void releaseSelected() {
        mSelectedItem = 0;
        notifyDataSetChanged();
    }

    public String getItemString(int position) {
        return mLabels.get(position);
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public ChooseHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.tv_name);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedItem = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onItemClickListenter != null) {
                        onItemClickListenter.onItemClick(v, mSelectedItem);
                    }
                }
            };
            itemView.setOnClickListener(clickListener);
            // The radio button takes its own clicks, so it needs the same listener.
            radioButton.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }
}
