/*
 * Home tab: shows an image banner above a two-column grid of feature shortcuts, and tapping a
 * shortcut starts the activity class stored in that entry. onCreateView builds the views and the
 * grid layout, then calls initData. initData fills the shortcut list, feeds the banner its pages
 * and attaches both adapters.
 */
package com.branolio.importfile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branolio.importfile.R;
import com.branolio.importfile.activitys.ContactActivity;
import com.branolio.importfile.activitys.ExportActivity;
import com.branolio.importfile.activitys.FastImportActivity;
import com.branolio.importfile.activitys.FileImportActivity;
import com.branolio.importfile.activitys.PhotoImportActivity;
import com.branolio.importfile.adapter.HomeAdapter;
import com.branolio.importfile.adapter.ImageAdapter;
import com.branolio.importfile.bean.DataBean;
import com.branolio.importfile.bean.HomeBean;
import com.branolio.importfile.common.BaseLazyLoadFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseLazyLoadFragment {

    private RecyclerView rv_home;
    private HomeBean homeBean1;
    private HomeBean homeBean2;
    private HomeBean homeBean3;
    private HomeBean homeBean4;
    private HomeBean homeBean5;
    private HomeBean homeBean6;
    private HomeAdapter adapter;
    /**
     * Backing list handed to HomeAdapter; click positions index straight into it.
     */
    private List<HomeBean> content = new ArrayList<>();
    private View home_view;
    private Banner banner;
    private ImageAdapter imageAdapter;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        home_view=inflater.inflate(R.layout.fragment_home,container,false);
        banner=home_view.findViewById(R.id.banner);
        rv_home=home_view.findViewById(R.id.rv_home);
        // Two columns, so the five shortcuts form rows of two, two and one.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        rv_home.setLayoutManager(gridLayoutManager);
        // Must run after banner and rv_home are looked up, since initData attaches adapters to
        // both.
        initData();
        return home_view;
    }

    private void initData(){
        // Each entry holds a label, the activity class to open and an icon resource; insertion
        // order is grid order.
        homeBean1=new HomeBean("极速导入", FastImportActivity.class, R.mipmap.icon_fast);
        content.add(homeBean1);
        homeBean2=new HomeBean("文件夹导入", FileImportActivity.class, R.mipmap.icon_file);
        content.add(homeBean2);
        homeBean3=new HomeBean("拍照导入", PhotoImportActivity.class, R.mipmap.icon_photo);
        content.add(homeBean3);
        homeBean4=new HomeBean("导出联系人", ContactActivity.class, R.mipmap.icon_export);
        content.add(homeBean4);
        homeBean5=new HomeBean("导出列表", ExportActivity.class, R.mipmap.icon_list);
        content.add(homeBean5);
        //添加轮播图
        imageAdapter=new ImageAdapter(DataBean.getTestData());
        banner.setAdapter(imageAdapter);

        adapter=new HomeAdapter(R.layout.item_home,content);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Position maps to content order: tapping position 2 opens the third entry's
                // PhotoImportActivity.
                Intent intent=new Intent(getActivity(),content.get(position).getActivity());
                startActivity(intent);
            }
        });
        rv_home.setAdapter(adapter);
    }

    @Override
    public void fetchData() {

    }
}
