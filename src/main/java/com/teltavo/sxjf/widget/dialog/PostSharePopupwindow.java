/*
 * Shows a full-screen popup with a translucent backdrop and a bottom panel of four share targets:
 * WeChat moments, WeChat friend, QQ and QZone. Each constructor inflates and scales the views and
 * wires the clicks. It then calls initNet, whose server callback (or, with yincang, initNet
 * itself) creates the share helper that onClick later uses. Buttons stay inert until that helper
 * exists, repeat taps within 500 ms are dropped through a static timestamp, and releasing a touch
 * above the panel dismisses it. The static helpers compare usable and real display sizes to
 * measure the navigation bar.
 */
package com.teltavo.sxjf.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ShareEntity;
import com.teltavo.sxjf.net.account.AddByShareFriendsEngin;
import com.teltavo.sxjf.net.account.ShareContentEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.wxapi.ActivityShareHelper;
import com.teltavo.sxjf.wxapi.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.InvocationTargetException;

/**
 * 底部弹出的分享弹框
 */
public class PostSharePopupwindow extends PopupWindow implements View.OnClickListener {

	private View view;
	private Activity instance;
	private LinearLayout ll_pengyou, ll_weixin, ll_qq, ll_qqkongjian;
	private ImageView iv_pengyou, iv_weixin, iv_qq, iv_qqkongjian;
	private TextView tv_pengyou, tv_weixin, tv_qq, tv_qqkongjian, tv_fenxiang;
	/**
	 * Null until initNet or the engine callback creates it, and onClick checks this before
	 * sharing.
	 */
	private ShareHelper shareInit;
	private ActivityShareHelper shareInithuodong;
	private String content, image;
	private ShareContentEngin shareContentEngin;
	private ShareEntity shareEntity;
	private AddByShareFriendsEngin addByShareFriendsEngin;
	/**
	 * tag is true unless the url contains "activity/turntable" and yincang is off. onClick uses
	 * shareInit when tag is true and shareInithuodong when it is false.
	 */
	private boolean tag = true;
	/**
	 * Set only by the second constructor. When true, the QQ rows are hidden, initNet builds a
	 * fixed helper and forces tag to true, and no server request is made.
	 */
	private boolean yincang = false;

	/**
	 * Builds the popup without yincang, so it always asks the server for share content, and the
	 * share buttons do nothing until that answer creates a helper.
	 */
	public PostSharePopupwindow(final Activity instance, String fenxiang, String neirong, final String url, String con, String yu, boolean tu) {
		super(instance);
		this.instance = instance;
		content = con;
		image = yu;
		// url must be non-null; contains would throw on null.
		if (url.contains("activity/turntable")) {
			tag = false;
		}
		view = ((LayoutInflater) instance.getSystemService(instance.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_share, null);
		ll_pengyou = (LinearLayout) view.findViewById(R.id.ll_pengyou);
		ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
		ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
		ll_qqkongjian = (LinearLayout) view.findViewById(R.id.ll_qqkongjian);
		iv_pengyou = (ImageView) view.findViewById(R.id.iv_pengyou);
		iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
		iv_qq = (ImageView) view.findViewById(R.id.iv_qq);
		iv_qqkongjian = (ImageView) view.findViewById(R.id.iv_qqkongjian);
		tv_pengyou = (TextView) view.findViewById(R.id.tv_pengyou);
		tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
		tv_qq = (TextView) view.findViewById(R.id.tv_qq);
		tv_qqkongjian = (TextView) view.findViewById(R.id.tv_qqkongjian);
		tv_fenxiang = (TextView) view.findViewById(R.id.tv_fenxiang);

		initView();
		ll_pengyou.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_qqkongjian.setOnClickListener(this);
		// initNet must run first because it creates shareContentEngin; calling requestShareContent
		// before it would dereference null.
		initNet(url);
		shareContentEngin.requestShareContent(AccountHelper.loadAccount(instance));

		this.setContentView(view);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 0x7d373737 is an ARGB int whose alpha 0x7d (125 of 255) gives a roughly half-transparent
		// dark gray over the whole screen.
		this.setBackgroundDrawable(new ColorDrawable(0x7d373737));

		// Both y and the panel's top are in the content view's coordinates. With the panel top at
		// 900 px, a release at y 400 dismisses and one at 1000 does not. Returning true consumes
		// every touch on the backdrop.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int top = view.findViewById(R.id.lil_share).getTop();
				int y = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						PostSharePopupwindow.this.dismiss();
					}
				}

				return true;
			}
		});

	}

	/**
	 * Same setup as the other constructor, plus the yincang option.
	 */
	public PostSharePopupwindow(final Activity instance, String fenxiang, String neirong, final String url, String con, String yu, boolean tu, boolean yincang) {
		super(instance);
		this.instance = instance;
		content = con;
		image = yu;
		this.yincang = yincang;
		if (url.contains("activity/turntable")) {
			tag = false;
		}
		view = ((LayoutInflater) instance.getSystemService(instance.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_share, null);
		ll_pengyou = (LinearLayout) view.findViewById(R.id.ll_pengyou);
		ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
		ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
		ll_qqkongjian = (LinearLayout) view.findViewById(R.id.ll_qqkongjian);
		iv_pengyou = (ImageView) view.findViewById(R.id.iv_pengyou);
		iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
		iv_qq = (ImageView) view.findViewById(R.id.iv_qq);
		iv_qqkongjian = (ImageView) view.findViewById(R.id.iv_qqkongjian);
		tv_pengyou = (TextView) view.findViewById(R.id.tv_pengyou);
		tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
		tv_qq = (TextView) view.findViewById(R.id.tv_qq);
		tv_qqkongjian = (TextView) view.findViewById(R.id.tv_qqkongjian);
		tv_fenxiang = (TextView) view.findViewById(R.id.tv_fenxiang);
		if (yincang) {
			ll_qq.setVisibility(View.GONE);
			ll_qqkongjian.setVisibility(View.GONE);
		}
		initView();
		ll_pengyou.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_qqkongjian.setOnClickListener(this);
		initNet(url);
		// The request is skipped with yincang because initNet then returns before creating
		// shareContentEngin, which would otherwise be null here.
		if (!yincang) {
			shareContentEngin.requestShareContent(AccountHelper.loadAccount(instance));
		}
		this.setContentView(view);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x7d373737));

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				int top = view.findViewById(R.id.lil_share).getTop();
				int y = (int) motionEvent.getY();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						PostSharePopupwindow.this.dismiss();
					}
				}

				return true;
			}
		});

	}

	/**
	 * Static, so the 500 ms window is shared by every popup instance.
	 */
	private static long lastClickTime = 0;

	/**
	 * The timestamp moves only when a click is accepted. For taps at 0, 300 and 600 ms, the first
	 * is accepted, 300 is rejected (300 < 500), and 600 is accepted (600 − 0 ≥ 500).
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	// 获取虚拟导航栏尺寸
	public static Point getNavigationBarSize(Context context) {
		// A narrower usable width is read as a side bar before height is checked. For usable
		// 1080×1920 and real 1080×2040 it returns (1080, 120); equal sizes give (0, 0).
		Point appUsableSize = getAppUsableScreenSize(context);
		Point realScreenSize = getRealScreenSize(context);

		// navigation bar on the right
		if (appUsableSize.x < realScreenSize.x) {
			return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
		}

		// navigation bar at the bottom
		if (appUsableSize.y < realScreenSize.y) {
			return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
		}

		// navigation bar is not present
		return new Point();
	}

	public static Point getAppUsableScreenSize(Context context) {

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();

		// getSize reports the area left to the app after system decorations, which is why it can
		// be smaller than the real size.
		display.getSize(size);

		return size;

	}

	public static Point getRealScreenSize(Context context) {

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();

		// API 17+ has getRealSize; API 14–16 reaches the raw size by reflection; older devices, or
		// a failed reflective call, leave the size at 0. Then getNavigationBarSize sees no gap and
		// returns (0, 0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			display.getRealSize(size);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			try {

				size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);

			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} catch (NoSuchMethodException e) {
			}

		}

		return size;

	}

	@Override
	public void onClick(View view) {
		// Returns early until the helper for the current tag exists. This runs before the
		// debounce, so ignored taps do not move lastClickTime.
		if (tag ? shareInit == null : shareInithuodong == null) {
			return;
		}
		if (isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.ll_pengyou: {
			if (tag) {
				shareInit.share(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else {
				shareInithuodong.share(SHARE_MEDIA.WEIXIN_CIRCLE);
			}

			// Each share target dismisses the popup right after handing the medium to the helper.
			this.dismiss();
		}
			break;
		case R.id.ll_weixin: {
			if (tag) {
				shareInit.share(SHARE_MEDIA.WEIXIN);
			} else {
				shareInithuodong.share(SHARE_MEDIA.WEIXIN);
			}

			this.dismiss();
		}
			break;
		case R.id.ll_qq: {
			if (tag) {
				shareInit.share(SHARE_MEDIA.QQ);
			} else {
				shareInithuodong.share(SHARE_MEDIA.QQ);
			}

			this.dismiss();
		}
			break;
		case R.id.ll_qqkongjian: {
			if (tag) {
				shareInit.share(SHARE_MEDIA.QZONE);
			} else {
				shareInithuodong.share(SHARE_MEDIA.QZONE);
			}

			this.dismiss();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * With yincang, this builds a fixed ShareHelper whose link ends in the account's invite
	 * number, and returns without creating shareContentEngin. Otherwise the engine's callback
	 * creates the helper for tag with the share content the server gave (null arguments when it
	 * gave none). A network error creates no helper.
	 */
	private void initNet(final String url) {
		if (yincang) {
			// The link appends the account's invite number to a fixed page.
			shareInit = new ShareHelper(instance, "100%抽奖中现金，最高20元！", "抽奖中现金", "http://m.lending-app.example/html5/activity/inviteLotto.jsp?number="+ AccountHelper.getInviteNumber(instance));
			// Forced to true because only shareInit was built here, so onClick must use it even
			// for a turntable url.
			tag = true;
			return;
		}
		// The callback runs when the response arrives and captures url, which is why the parameter
		// is final.
		shareContentEngin = new ShareContentEngin() {

			@Override
			protected void onHandleComplete(String json) {
				NetEntity entity = verfyState(json, instance);
				// A null entity creates no helper, so the buttons stay inert just as on a network
				// error.
				if (entity != null) {

					if (TextUtils.isEmpty(entity.data)) {
						if (tag) {
							shareInit = new ShareHelper(instance, null, null, null);
						} else {
							// The activity helper receives the page url where the plain helper
							// would receive a picture url.
							shareInithuodong = new ActivityShareHelper(instance, null, null, url);
						}

					} else {
						// If parsing yields null, the else branch below falls back to the same
						// null-argument helpers as an empty response.
						shareEntity = JSON.parseObject(entity.data, ShareEntity.class);
						if (shareEntity != null) {

							if (tag) {
								shareInit = new ShareHelper(instance, shareEntity.content, shareEntity.title, shareEntity.pictureurl);
							} else {
								shareInithuodong = new ActivityShareHelper(instance, shareEntity.content, shareEntity.title, url);
							}

						} else {
							if (tag) {
								shareInit = new ShareHelper(instance, null, null, null);
							} else {
								shareInithuodong = new ActivityShareHelper(instance, null, null, url);
							}

						}
					}
				}

			}

			@Override
			protected void onNetError() {
			}
		};

	}

	/**
	 * 初始化界面控件,修改大小
	 */
	private void initView() {
		// Each target gets the same treatment: a 0.136 × 0.136 scaled icon with a top margin of
		// 0.028, zero padding, and a label with scaled margins and 13-size text. The heading uses
		// size 15.
		ScreenAdapter2 adpter = new ScreenAdapter2(instance);

		adpter.setLayoutSize(iv_pengyou, 0.136f, 0.136f);
		adpter.setScaledMargins(iv_pengyou, 0, 0.028f, 0, 0);
		adpter.setScaledPadding(iv_pengyou, 0, 0, 0, 0);
		adpter.setScaledMargins(tv_pengyou, 0, 0.028f, 0, 0.046f);
		adpter.setScaledTextSize(tv_pengyou, 13);
		tv_pengyou.setText("朋友圈");

		adpter.setLayoutSize(iv_weixin, 0.136f, 0.136f);
		adpter.setScaledMargins(iv_weixin, 0, 0.028f, 0, 0);
		adpter.setScaledPadding(iv_weixin, 0, 0, 0, 0);
		adpter.setScaledMargins(tv_weixin, 0, 0.028f, 0, 0.046f);
		adpter.setScaledTextSize(tv_weixin, 13);
		tv_weixin.setText("微信好友");

		adpter.setLayoutSize(iv_qq, 0.136f, 0.136f);
		adpter.setScaledMargins(iv_qq, 0, 0.028f, 0, 0);
		adpter.setScaledPadding(iv_qq, 0, 0, 0, 0);
		adpter.setScaledMargins(tv_qq, 0, 0.028f, 0, 0.046f);
		adpter.setScaledTextSize(tv_qq, 13);
		tv_qq.setText("QQ好友");

		adpter.setLayoutSize(iv_qqkongjian, 0.136f, 0.136f);
		adpter.setScaledMargins(iv_qqkongjian, 0, 0.028f, 0, 0);
		adpter.setScaledPadding(iv_qqkongjian, 0, 0, 0, 0);
		adpter.setScaledMargins(tv_qqkongjian, 0, 0.028f, 0, 0.046f);
		adpter.setScaledTextSize(tv_qqkongjian, 13);
		tv_qqkongjian.setText("QQ空间");

		adpter.setScaledMargins(tv_fenxiang, 0, 0.028f, 0, 0.046f);
		adpter.setScaledTextSize(tv_fenxiang, 15);
		tv_fenxiang.setText("分享到");

	}
}
