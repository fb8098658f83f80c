/*
 * Pager adapter that makes one ImageView per page in instantiateItem and removes it in
 * destroyItem, so only the pages the ViewPager keeps alive hold views.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.ImageModel;

import java.util.ArrayList;

/**
 * One page an image, loaded with Glide; no_image shows while it loads.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ImageModel> list;

    public ImagePagerAdapter(Context context, ArrayList<ImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its
        // object by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole image to fit inside the page and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(list.get(position).getImage()).placeholder(R.drawable.no_image).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
