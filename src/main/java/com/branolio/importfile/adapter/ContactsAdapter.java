/*
 * Binds contact beans to list rows showing the name, a labelled number and a checkbox. Each
 * checkbox toggle is written back into the bean's check flag, so the selection survives row
 * recycling.
 */
package com.branolio.importfile.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.importfile.R;
import com.branolio.importfile.bean.ContactBean;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    private Boolean isChecked;

    public ContactsAdapter(int layoutResId, List<ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_number, "联系方式:" + item.getNumber());
        CheckBox checkBox = helper.itemView.findViewById(R.id.cb_contact);

        // Detach the listener this recycled row still carries; otherwise setChecked below would
        // fire it and flip the flag of the contact the row showed before.
        checkBox.setOnCheckedChangeListener(null);
        if (!item.getIscheck()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        // The new listener captures this row's item, so later toggles update only the contact that
        // is currently bound.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    item.setIscheck(true);
                }else{
                    item.setIscheck(false);
                }
            }
        });
    }
}
