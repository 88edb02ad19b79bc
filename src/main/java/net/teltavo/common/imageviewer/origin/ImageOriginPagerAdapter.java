/*
 * Builds one zoomable image page per string in the inherited list, loading each entry into an
 * ImageZoomView found by resource name. When a page becomes primary, its view is handed to the
 * ImageOriginPager, which uses it to decide whether swipes go through, so the container must be
 * that pager. A tap on any image sends message 9999 to the handler given at construction.
 */
package net.teltavo.common.imageviewer.origin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.List;

import net.teltavo.common.imageviewer.zoom.ImageZoomView;
import net.teltavo.common.util.ResourceUtil;

public class ImageOriginPagerAdapter extends BasePagerAdapter {
	private Handler mHandler;
	public ImageOriginPagerAdapter(Context context, List<String> data, Handler handler) {
		super(context, data);
		inflater = LayoutInflater.from(context);
		mHandler = handler;
	}
	/** Layout Inflater */
	private LayoutInflater inflater;
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((ImageOriginPager) container).mCurrentView=(ImageZoomView) ((View)object).findViewById(ResourceUtil.getId(mContext, "iv_ua_imageviewer_origin_item"));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "ua_imageviewer_origin_item"), container, false);
		ImageZoomView imageView = (ImageZoomView) view.findViewById(ResourceUtil.getId(mContext, "iv_ua_imageviewer_origin_item"));
		try{
			// An empty entry still goes through displayBanner with a fixed string; any exception
			// from loading leaves the default banner background.
			if(!TextUtils.isEmpty(mResources.get(position))) {
				ImageLoaderHelper.displayBanner(mResources.get(position), imageView);
			} else {
				ImageLoaderHelper.displayBanner("aa", imageView);
			}
		} catch(Exception e) {
			imageView.setBackgroundResource(R.mipmap.bg_defult_banner);
		}
		container.addView(view, 0);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mHandler.sendEmptyMessage(9999);
			}
		});
        return view;
	}
}
