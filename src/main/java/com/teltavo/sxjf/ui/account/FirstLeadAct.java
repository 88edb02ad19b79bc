/*
 * Shows a swipeable guide made from the images in pages, with one FIT_XY ImageView per page,
 * created and removed by an inline PagerAdapter. A page listener shows the enter button only on
 * the last page. Tapping the button records the launch through AccountHelper, starts MainActivity
 * and closes this screen.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.MainActivity;

import net.teltavo.common.ui.BaseActivity;

/**
 * 首次启动的引导页：翻完几页后记录已启动，进入主页面
 */
public class FirstLeadAct extends BaseActivity {

    /**
     * The page count and the last-page check both come from this array's length, so adding an
     * image here lengthens the guide with no other change.
     */
    private final int[] pages = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};
    private TextView enterTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_lead);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_first_lead);
        enterTv = (TextView) findViewById(R.id.tv_first_lead_enter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(FirstLeadAct.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(pages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so pages scrolled out of range do not
                // pile up in the container.
                container.removeView((View) object);
            }
        });
        // onPageSelected is not called for the initial page, so the button's starting visibility
        // comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页才显示进入按钮
                enterTv.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountHelper.setFirstLaunch(FirstLeadAct.this, true);
                startActivity(MainActivity.class);
                // Finishing takes the guide off the back stack, so pressing back in MainActivity
                // does not reopen it.
                finish();
            }
        });
    }
}
