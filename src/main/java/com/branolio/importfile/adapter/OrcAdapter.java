/*
 * Lists OrcBean content entries as candidate contacts, each row pairing a fixed label with the
 * entry's recognized words.
 */
package com.branolio.importfile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.OrcBean;

import java.util.List;

public class OrcAdapter extends BaseQuickAdapter<OrcBean.ContentBean, BaseViewHolder> {

    public OrcAdapter(int layoutResId, List<OrcBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrcBean.ContentBean item) {
        // Every row gets the same name label; only the number column varies, built from a fixed
        // prefix plus getWords().
        helper.setText(R.id.tv_orc_name, "新联系人:")
                .setText(R.id.tv_orc_number, "联系方式:" + item.getWords());
    }

}
