/*
 * Shows the options of one question as rows; tapping a row toggles the selected flag stored in
 * that OptionsBean. updateDataSet(QuestionBean) records the question type before loading the
 * options, and the click handler reads that type. In single-choice mode every option is cleared
 * before the tapped one is toggled; otherwise only the tapped one flips. The view holder shows a
 * selected option in a highlight colour with its check icon visible.
 */
package com.galrarel.customer.signin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.OptionsBean;
import com.galrarel.customer.signin.entity.QuestionBean;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.BaseDataAdapter;
import com.obdatix.common.view.IconFontTextView;

public class QuestionOptionAdapter extends BaseDataAdapter<QuestionOptionAdapter.OptionViewHolder, OptionsBean> {

    /**
     * Only SINGLE_CHOICE is tested, so any other type value, not just MULTI_CHOICE, behaves as
     * multiple choice.
     */
    private static final int SINGLE_CHOICE = 1;

    private static final int MULTI_CHOICE = 2;

    private int questionType = SINGLE_CHOICE; // 默认为单选

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_questionnaire, parent, false);
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because every option is cleared and then the tapped one is flipped, tapping the
                // option that is already selected leaves it selected. Tapping a different option
                // selects only that one.
                if (questionType == SINGLE_CHOICE) {
                    for (OptionsBean bean : dataList) {
                        bean.setShow(false);
                    }
                }
                // position is captured when the row is bound. notifyDataSetChanged rebinds every
                // row, so all highlights and click listeners are refreshed together.
                dataList.get(position).setShow(!dataList.get(position).isShow());
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Sets the type before replacing the options, so the next click follows the new question's
     * mode.
     */
    public void updateDataSet(QuestionBean questionBean) {
        this.questionType = questionBean.getQuestionType();
        updateDataSet(questionBean.getOptions());
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private IconFontTextView checkIcon;

        public OptionViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.option_content_tv);
            this.checkIcon = itemView.findViewById(R.id.option_check_if);
        }

        public void render(OptionsBean bean) {
            this.contentView.setText(bean.getContent());
            this.contentView.setTextColor(bean.isShow() ? itemView.getResources().getColor(R.color.c_EB3A34) : itemView.getResources().getColor(R.color.c_3C3C3C));
            this.checkIcon.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        }
    }
}
