/*
 * Reads every phone entry from the contacts provider as a name and number pair. The query returns
 * one row per phone number, so a contact with two numbers appears twice. A null cursor gives an
 * empty list.
 */
package com.branolio.importfile.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.branolio.importfile.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class GetContacts {
    private Context context;

    public GetContacts(Context context) {
        this.context = context;
    }

    // 手机联系人: 姓名和号码
    public List<ContactBean> getPhone() {
        List<ContactBean> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the display name and 1 is the
                // number.
                list.add(new ContactBean(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return list;
    }
}
