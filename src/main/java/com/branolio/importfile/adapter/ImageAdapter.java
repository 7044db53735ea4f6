/*
 * Supplies banner pages: each page is a bare ImageView created in code and filled from a
 * DataBean's image resource id.
 */
package com.branolio.importfile.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.branolio.importfile.bean.DataBean;
import com.branolio.importfile.tools.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageHolder> {

    public ImageAdapter(List<DataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes every page fill the banner; FIT_XY then stretches
        // the image to that size without keeping its aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        holder.imageView.setImageResource(data.imageRes);
    }
}
