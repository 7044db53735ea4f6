/*
 * A view holder whose item view must itself be an ImageView; any other view type fails the cast in
 * the constructor.
 */
package com.branolio.importfile.tools;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        imageView = (ImageView) view;
    }
}
