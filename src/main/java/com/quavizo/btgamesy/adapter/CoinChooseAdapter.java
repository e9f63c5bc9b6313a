/*
 * Shows a list of "@"-separated labels as coin amount rows in a RecyclerView and highlights at
 * most one chosen row. The adapter keeps one selected index, where -1 means none. A tap in a
 * holder stores that row's adapter position, rebinds every row through notifyDataSetChanged, then
 * reports the position to the optional click listener. onBindViewHolder reads the same index to
 * pick colours and background, so selectPosition and releaseSelected move or remove the highlight
 * from outside. The label list passed in is held by reference, so addAll and clear also change the
 * caller's list.
 */
package com.quavizo.btgamesy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.btgamesy.R;

import java.util.List;

public class CoinChooseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> mLabels;
    private OnItemClickListenter onItemClickListenter;
    /**
     * -1 means nothing is selected; no bound position is negative, so no row matches it.
     */
    private int mSelectedItem = -1;

    private int styleType = 0;

    public CoinChooseAdapter(Context context, List<String> labels) {
        mContext = context;
        mLabels = labels;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_choose, parent, false);
        return new ChooseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label = mLabels.get(position);
        ChooseHolder chooseHolder = ((ChooseHolder) holder);
        // The length guards below cover labels that split into fewer parts: "10@x" gives "10" and
        // "x", "10" gives "10" and "", and "@" splits into an empty array, which leaves both parts
        // "".
        String[] splits = label.split("@");
        String split1 = "";
        if (splits.length > 0) {
            split1 = splits[0];
        }
        String split2 = "";
        if (splits.length > 1) {
            split2 = splits[1];
        }

        // Both texts are built from the first part only, one with a suffix and one inside
        // full-width brackets.
        chooseHolder.tvPtb.setText(split1 + "平台币");
        chooseHolder.tvRmb.setText("（" + split1 + "元）");
        // The row view's id becomes its position, so the view handed to the click listener carries
        // its index.
        chooseHolder.itemView.setId(position);

        // Holders are recycled, so both branches set all three properties; otherwise a reused
        // holder would keep a highlight from another row.
        if (position == mSelectedItem) {
            chooseHolder.tvPtb.setTextColor(Color.parseColor("#2CCFC9"));
            chooseHolder.itemView.setBackgroundResource(R.drawable.drawable_tab_stroke_center);
            chooseHolder.tvRmb.setTextColor(Color.parseColor("#2CCFC9"));
        } else {
            chooseHolder.tvPtb.setTextColor(Color.parseColor("#1B1B1B"));
            chooseHolder.itemView.setBackgroundResource(R.drawable.bg_shape_stroke_gray_1);
            chooseHolder.tvRmb.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getItemCount() {
        return mLabels.size();
    }

    public void releaseSelected() {
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    /**
     * There is no range check; a position outside the list highlights no row.
     */
    public void selectPosition(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getItemString(int position) {
        return mLabels.get(position);
    }

    /**
     * The inserted range starts at the old size: with 3 labels and 2 added, rows 3 and 4 are
     * announced.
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
        public TextView tvPtb;
        public TextView tvRmb;
        public View mRootView;

        public ChooseHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.rootView);
            tvPtb = itemView.findViewById(R.id.tv_ptb);
            tvRmb = itemView.findViewById(R.id.tv_rmb);

            // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or rebound,
            // and in that case the selection is cleared and -1 is passed to the listener.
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
        }
    }

    /**
     * Null is allowed, because the click handler checks for it before calling.
     */
    public void setOnItemClickListenter(OnItemClickListenter onItemClickListenter) {
        this.onItemClickListenter = onItemClickListenter;
    }
}
