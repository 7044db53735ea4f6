/*
 * Fills each exported-file row with its name and creation time, and exposes the open and share
 * views as child clicks.
 */
package com.branolio.importfile.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.FileBean;

import java.util.List;

public class ExportAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    private Context context;

    public ExportAdapter(int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setText(R.id.tv_name, item.getFileName())
                .setText(R.id.tv_date, item.getCreateTime());
        // These child clicks reach the hosting screen through BaseQuickAdapter's item-child click
        // listener, separately from a whole-row click.
        helper.addOnClickListener(R.id.tv_open)
                .addOnClickListener(R.id.tv_share);
    }

}
