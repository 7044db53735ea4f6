/*
 * Wraps one image resource id in a public field. Each call to getTestData builds a new list of
 * three: banner_1, banner_2 and banner_3, in that order.
 */
package com.branolio.importfile.bean;

import com.branolio.importfile.R;

import java.util.ArrayList;
import java.util.List;

public class DataBean {
    public int imageRes;

    public DataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    // 轮播图的图片
    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.banner_1));
        list.add(new DataBean(R.mipmap.banner_2));
        list.add(new DataBean(R.mipmap.banner_3));
        return list;
    }
}
