/*
 * Adapter that renders each string of the fee-rule list as one row by inflating the row layout and
 * writing the string into its type label.
 */
package com.quaralix.xiangdaijia.menuActivity.setting.feerule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;

public class FeeRuleAdapter extends BaseListAdapter<String>{
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
            // the parent is still used to resolve the row's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_fee_rule_new, parent, false);
            return new FeeRuleHolder(view);
        }

        /**
         * The holder cast holds because onCreate only ever returns FeeRuleHolder.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder,  int realPosition, String s) {
            ((FeeRuleHolder) holder).tv_type.setText(s);

        }

        /**
         * Caches the label view so that binding does not search the layout again.
         */
        class FeeRuleHolder extends Holder {
            TextView tv_type;
            public FeeRuleHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }
    }
