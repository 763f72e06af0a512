/*
 * Loads one image from the URL passed in the intent with Glide, shows it full screen, and closes
 * on tap.
 */
package com.alrilia.repair.module.my_order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * @Description 查看大图，点击图片关闭
 */
public class BigPicActivity extends BaseActivity {

    private ImageView img_big;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        img_big = findViewById(R.id.img_big);

        // The caller must put the address under the extra key "imgUrl"; a different key leaves
        // imgUrl null.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // Glide.with(this) ties the load to this activity's lifecycle, so the load is dropped when
        // the activity finishes.
        Glide.with(this).load(imgUrl).into(img_big);
        img_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
