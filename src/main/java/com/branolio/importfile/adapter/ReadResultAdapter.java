/*
 * Shows each ReadExeclBean as one row of name and number, written into the same view ids the
 * recognition rows use.
 */
package com.branolio.importfile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.ReadExeclBean;

import java.util.List;

public class ReadResultAdapter extends BaseQuickAdapter<ReadExeclBean, BaseViewHolder> {

    public ReadResultAdapter(int layoutResId, List<ReadExeclBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadExeclBean item) {
        // Both values are shown unchanged, without the label prefixes the contact and recognition
        // adapters add.
        helper.setText(R.id.tv_orc_name, item.getName())
                .setText(R.id.tv_orc_number, item.getNumber());
    }

}
