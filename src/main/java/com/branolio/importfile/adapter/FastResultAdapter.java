/*
 * Shows each ReadExeclBean as one row of name and number, reusing the same view ids as the
 * recognition rows.
 */
package com.branolio.importfile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.ReadExeclBean;

import java.util.List;

public class FastResultAdapter extends BaseQuickAdapter<ReadExeclBean, BaseViewHolder> {

    public FastResultAdapter(int layoutResId, List<ReadExeclBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadExeclBean item) {
        // Both values are set unchanged, without the label prefix the contact and recognition
        // adapters add.
        helper.setText(R.id.tv_orc_name, item.getName())
                .setText(R.id.tv_orc_number, item.getNumber());
    }

}
