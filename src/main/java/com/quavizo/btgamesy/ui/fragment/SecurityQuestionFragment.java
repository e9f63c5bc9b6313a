/*
 * Lets the user pick three different security questions from a string-array resource, each one
 * chosen from a drop-down list shown under the tapped row. A tap on a row goes through
 * showQuestion to showFilterQuestionPop. That method builds the popup and adapter once, shows the
 * popup under the row, and installs a new item listener tied to that row. A pick stores the row's
 * selected index. setQuestion then copies the chosen texts into the row labels and passes all
 * three indices to the adapter before the popup closes.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.adapter.QuestionChooseAdapter;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;

import java.util.Arrays;

/**
 * @Description : 密保设置
 */
public class SecurityQuestionFragment extends BaseFragment {
    private FrameLayout flQuestion1;
    private FrameLayout flQuestion2;
    private FrameLayout flQuestion3;
    private TextView tvQuestion1;
    private TextView tvQuestion2;
    private TextView tvQuestion3;
    private EditText etAnswer1;
    private EditText etAnswer2;
    private EditText etAnswer3;
    private ImageView ivQuestion1;
    private ImageView ivQuestion2;
    private ImageView ivQuestion3;

    private QuestionChooseAdapter questionAdapter;
    private PopupWindow questionPop;

    private Button btnConfirm;
    /**
     * Index into the question array picked for each row, or -1 while that row has none;
     * setQuestion skips rows still at -1.
     */
    private int selectedPosition1 = -1;
    private int selectedPosition2 = -1;
    private int selectedPosition3 = -1;

    /**
     * Created with the popup on first use and then kept, so later popups reuse the same list and
     * adapter.
     */
    private RecyclerView questionRecyclerView = null;


    @Override
    protected String getBaseFragmentTag() {
        return "密保设置";
    }

    @OnClick({R.id.fl_question_1, R.id.fl_question_2, R.id.fl_question_3})
    public void showQuestion(View view) {
        showFilterQuestionPop(view);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Sets the bar title, then looks up the views; the tvQuestion fields must be set before any
     * pick reaches setQuestion.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("密保设置");
        initViews();
    }

    private void initViews() {
        flQuestion1 = findViewById(R.id.fl_question_1);
        flQuestion2 = findViewById(R.id.fl_question_2);
        flQuestion3 = findViewById(R.id.fl_question_3);
        tvQuestion1 = findViewById(R.id.tv_question_1);
        tvQuestion2 = findViewById(R.id.tv_question_2);
        tvQuestion3 = findViewById(R.id.tv_question_3);
        ivQuestion1 = findViewById(R.id.iv_question_1);
        etAnswer1 = findViewById(R.id.et_answer_1);
        ivQuestion2 = findViewById(R.id.iv_question_2);
        etAnswer2 = findViewById(R.id.et_answer_2);
        ivQuestion3 = findViewById(R.id.iv_question_3);
        etAnswer3 = findViewById(R.id.et_answer_3);
        btnConfirm = findViewById(R.id.btn_confirm);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_security_question;
    }


    private void showFilterQuestionPop(View view) {
        // Read again on each show, while the adapter keeps the list from the first show; the
        // listener below indexes this array with adapter positions.
        final String[] litters = getActivity().getResources().getStringArray(R.array.question_list);

        final View currentView = view;

        //自定义弹窗
        if (questionPop == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
            if (questionRecyclerView == null) {
                questionRecyclerView = popView.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                questionRecyclerView.setLayoutManager(layoutManager);
                questionRecyclerView.setBackgroundResource(R.drawable.bg_shape_stroke_gray_1);
                questionAdapter = new QuestionChooseAdapter(getActivity(), Arrays.asList(litters));
                questionRecyclerView.setAdapter(questionAdapter);

            }
            // The blank area in the popup layout gives a way to close it, since outside touches
            // are turned off below.
            popView.findViewById(R.id.id_blank).setOnClickListener(v -> questionPop.dismiss());

            // Width is the screen width less 36 dp on each side; e.g. on a 1080 px screen where
            // dp2px(36) gives 108, the width is 1080 - 216 = 864 px.
            questionPop = new PopupWindow(popView,
                    ScreenUtils.getScreenWidth(getActivity()) - SizeUtils.dp2px(_mActivity, 36) * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            questionPop.setOutsideTouchable(false);
            questionPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        questionPop.showAsDropDown(view);

        // Replaced on every show, so a pick is stored for the row just tapped, which is held in
        // currentView.
        questionAdapter.setOnItemClickListenter((v, position) -> {
            // A question already held by any row, including the tapped one, is ignored and the
            // popup stays open; e.g. with row 1 on index 2, picking index 2 from row 1 or row 2
            // does nothing.
            if (position != selectedPosition1 && position != selectedPosition2 && position != selectedPosition3) {
                switch (currentView.getId()) {
                    case R.id.fl_question_1:
                        selectedPosition1 = position;
                        break;
                    case R.id.fl_question_2:
                        selectedPosition2 = position;
                        break;
                    case R.id.fl_question_3:
                        selectedPosition3 = position;
                        break;
                }
                setQuestion(litters);
                questionPop.dismiss();
            }

        });
    }

    /**
     * Each label shows the text before the first "@" of its chosen entry.
     */
    private void setQuestion(String[] litters) {
        if (selectedPosition1 != -1) {
            tvQuestion1.setText(litters[selectedPosition1].split("@")[0]);
        }
        if (selectedPosition2 != -1) {
            tvQuestion2.setText(litters[selectedPosition2].split("@")[0]);
        }
        if (selectedPosition3 != -1) {
            tvQuestion3.setText(litters[selectedPosition3].split("@")[0]);
        }
        // All three indices are passed, so the adapter knows every taken question and not just the
        // one changed.
        questionAdapter.setSelectedPosition1(selectedPosition1);
        questionAdapter.setSelectedPosition2(selectedPosition2);
        questionAdapter.setSelectedPosition3(selectedPosition3);
        questionAdapter.notifyDataSetChanged();
    }


}
