/*
 * Shows nine page layouts in a swipeable ViewPager and keeps a row of nine RoundImageView
 * indicators in step with it, painting the current page's indicator red and the rest white.
 * initView builds the page list in a fixed order and hands it to an inner PagerAdapter that reads
 * that shared list. It then paints the indicator for the starting page and repaints on each page
 * selection. The list must be filled before the adapter is set, since the adapter's count and
 * pages come straight from it.
 */
package com.alrilia.repair.module.homes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PicplayRealnameActivity extends BaseActivity {
    /**
     * Pager that hosts the nine page views; it is looked up in the activity layout, so
     * setContentView must run first.
     */
    ViewPager viewPager;
    //创建集合
    List<View> list = new ArrayList<>();
    /**
     * Page roots inflated with no parent so the adapter can attach them to the pager; viewN ends
     * up at pager position N-1.
     */
    View view1,view2,view3,view4,view5,view6,view7,view8,view9;
/**
 * Indicator images looked up in the activity's own layout, not inside the page views; imageN marks
 * pager position N-1.
 */
RoundImageView image1,image2,image3,image4,image5,image6,image7,image8,image9;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picplay);
        // initView must run after setContentView, since its findViewById calls search the layout
        // set there.
        initView();
    }

    /**
     * Builds the pages, attaches the adapter and wires the indicator; it runs once per onCreate,
     * so a new activity instance starts with an empty list.
     */
    private void initView() {
        //获取viewpager布局引布局资源图片
        view1 = View.inflate(this,R.layout.view1, null);
        view2 = View.inflate(this,R.layout.view2, null);
        view3 = View.inflate(this,R.layout.view3, null);
        view4 = View.inflate(this,R.layout.view4, null);
        view5 = View.inflate(this,R.layout.view5, null);
        view6 = View.inflate(this,R.layout.view6, null);
        view7 = View.inflate(this,R.layout.view7, null);
        view8 = View.inflate(this,R.layout.view8, null);
        view9 = View.inflate(this,R.layout.view9, null);
         // These ids are resolved against the activity layout; the page views just inflated are
         // not attached to it yet, so ids inside them would not be found here.
         image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image7 = findViewById(R.id.image7);
        image8 = findViewById(R.id.image8);
        image9 = findViewById(R.id.image9);
        viewPager = findViewById(R.id.viewPager);
        //集合添加图片布局
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);
        list.add(view5);
        list.add(view6);
        list.add(view7);
        list.add(view8);
        list.add(view9);
        //设置适配器方法显示图片
        viewPager.setAdapter(new ViewPagerAdapter());

        // The listener is added after the adapter, so nothing else paints the starting page;
        // indicator one is set red by hand here.
        setImageView(true,false,false,false,false,false,false,false,false);
        // Only onPageSelected does work; scroll progress and scroll state are ignored, so the
        // indicator changes only when a new page is selected, not while the user drags.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case passes a single true flag at the selected position; for example,
                // selecting position 3 sets b4, which paints image4 red and the other eight white.
                // A position outside 0–8 matches no case and leaves the colors as they were.
                switch (position){
                    case 0:
                        setImageView(true,false,false,false,false,false,false,false,false);
                        break;
                    case 1:
                        setImageView(false,true,false,false,false,false,false,false,false);
                        break;
                    case 2:
                        setImageView(false,false,true,false,false,false,false,false,false);
                        break;
                    case 3:
                        setImageView(false,false,false,true,false,false,false,false,false);
                        break;
                    case 4:
                        setImageView(false,false,false,false,true,false,false,false,false);
                        break;
                    case 5:
                        setImageView(false,false,false,false,false,true,false,false,false);
                        break;
                    case 6:
                        setImageView(false,false,false,false,false,false,true,false,false);
                        break;
                    case 7:
                        setImageView(false,false,false,false,false,false,false,true,false);
                        break;
                    case 8:
                        setImageView(false,false,false,false,false,false,false,false,true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    /**
     * Only the first true flag among b1..b9 counts, because the checks form an else-if chain;
     * callers pass exactly one true. If every flag is false, no branch runs and the current colors
     * stay. Each branch sets all nine backgrounds, so the result does not depend on the previous
     * state.
     */
    private void setImageView(boolean b1,boolean b2,boolean b3,boolean b4,boolean b5,boolean b6,boolean b7,boolean b8,boolean b9){
     if(b1){
         image1.setBackgroundColor(Color.RED);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image4.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);

     }else if(b2){
         image2.setBackgroundColor(Color.RED);
         image1.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image4.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b3){
         image3.setBackgroundColor(Color.RED);
         image2.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image4.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b4){
         image4.setBackgroundColor(Color.RED);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b5){
         image4.setBackgroundColor(Color.WHITE);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.RED);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b6){
         image4.setBackgroundColor(Color.WHITE);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.RED);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b7){
         image4.setBackgroundColor(Color.WHITE);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.RED);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b8){
         image4.setBackgroundColor(Color.WHITE);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.RED);
         image9.setBackgroundColor(Color.WHITE);
     }else if(b9){
         image4.setBackgroundColor(Color.WHITE);
         image2.setBackgroundColor(Color.WHITE);
         image3.setBackgroundColor(Color.WHITE);
         image1.setBackgroundColor(Color.WHITE);
         image5.setBackgroundColor(Color.WHITE);
         image6.setBackgroundColor(Color.WHITE);
         image7.setBackgroundColor(Color.WHITE);
         image8.setBackgroundColor(Color.WHITE);
         image9.setBackgroundColor(Color.RED);
     }
    }





    /**
     * Adapter backed directly by the outer list: the page count is the list size, and each
     * position maps to the same pre-built View, which also serves as the key object the pager
     * tracks.
     */
    class ViewPagerAdapter extends PagerAdapter {
        //返回图片的个数
        @Override
        public int getCount() {
            return list.size();
        }
        //判断View对象是否和Object有关
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page View itself as
            // the key.
            return view==object;
        }
        //实例化(做点什么)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created once and reused; destroyItem detaches a page before it can be
            // instantiated again, since a View can have only one parent.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page without discarding it, so the list keeps it for the next
            // instantiateItem at this position.
            container.removeView((View) object);
        }
    }

}
