/*
 * Full-screen, swipeable image gallery opened with an image list, a start index and a title in its
 * Intent extras. init sets up the counter view, loader and an empty list, then setIntentData reads
 * the extras and sets a back-style title. setViewPager binds the list to ImagePagerAdapter, jumps
 * to the start page and keeps a 1-based "current/total" counter in step with the page shown
 * through the position field.
 */
package com.dalnorel.delivery.users.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.ImagePagerAdapter;
import com.dalnorel.delivery.users.model.ImageModel;
import com.dalnorel.delivery.users.util.CustomProgressDialog;

import java.util.ArrayList;

public class FullViewImageActivity extends BaseActivity {
    private Context context;
    private ViewPager viewPager;
    private ImagePagerAdapter mAdapter;
    private CustomProgressDialog loader;
    private TextView txtCount;

    private ArrayList<ImageModel> list;

    private int position = 0;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_image);

        init();
    }

    private void init() {
        context = this;

        txtCount = findViewById(R.id.txt_count);

        loader = new CustomProgressDialog(context);

        list = new ArrayList<>();

        setIntentData();
    }

    private void setIntentData() {
        try {
            // If reading the extras throws, any field not yet assigned keeps its earlier value:
            // the empty list from init, position 0 and title "".
            list = (ArrayList<ImageModel>) getIntent().getSerializableExtra("image_list");
            position = getIntent().getIntExtra("position", 0);
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {

        }

        // A missing title falls back to an empty one, so the back arrow is still shown.
        if (title != null) {
            setTitleWithBack(title);
        } else {
            setTitleWithBack("");
        }
        setViewPager();
    }

    private void setViewPager() {
        viewPager = findViewById(R.id.view_pager);
        mAdapter = new ImagePagerAdapter(context, list);
        viewPager.setAdapter(mAdapter);

        // The counter is drawn from the intent's position before the jump, so it is right from the
        // start: position 2 in five images reads "3/5".
        updateCounter();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // position follows the selected page so the counter stays in step with swipes.
                position = i;
                updateCounter();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setCurrentItem(position);
    }

    private void updateCounter() {
        txtCount.setText((position + 1) + "/" + list.size());
    }
}
