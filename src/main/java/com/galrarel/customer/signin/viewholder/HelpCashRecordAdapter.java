/*
 * Binds one assistance cash record row by putting the record's name, assisted amount, balance
 * amount and time into four text views of the item layout, then showing or hiding a marker view
 * according to whether the record is flagged as a new user.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.galrarel.customer.signin.entity.HelpCashRecordBean;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HelpCashRecordAdapter extends DataEngineSimpleHolder<HelpCashRecordBean.ResultsBean> {


    public HelpCashRecordAdapter(@NotNull Context context, @Nullable ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.help_cash_record_tiem_layout);
    }

    @Override
    public void onBindViewHolder(@NotNull HelpCashRecordBean.ResultsBean model, int position) {
        setText(R.id.tv_tail_num, model.getName());
        setText(R.id.tv_help_num, model.getAssistMoney());
        setText(R.id.tv_help_total_num, model.getBalanceMoney());
        setText(R.id.tv_help_time, model.getAssistTime());
        // The marker is set in both branches, so its state depends only on the current model and
        // not on an earlier bind.
        if(model.isNewUser()){
            setVisible(R.id.tv_new_double, true);
        }else{
            setGone(R.id.tv_new_double, true);
        }
    }
}
