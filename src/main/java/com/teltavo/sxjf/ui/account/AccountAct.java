/*
 * Shows the signed-in user's account hub and routes each row to its own screen. initView sizes
 * every row with ScreenAdapter2 fractions. initData loads the stored Account, builds the two
 * network engines and calls refush, which paints the cached values and then asks the server for
 * fresh ones. The avatar row and the password row share one CheckPoupwindow, and onClick reads the
 * shared type field to decide what its two buttons do. Returning screens land in onActivityResult:
 * ImagePicker gets each result first for the gallery, camera and crop chain, then the request
 * codes 1010, 2004 and 20001 are handled.
 */
package com.teltavo.sxjf.ui.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.net.account.AccountInfoEngin;
import com.teltavo.sxjf.net.account.HeadImageEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.ImagePicker;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.CircleImageView;
import com.teltavo.sxjf.widget.dialog.LogoutDialog;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;
import com.teltavo.sxjf.widget.dialog.RechargeDialog;
import com.teltavo.sxjf.widget.poup.CheckPoupwindow;
import com.yanzhenjie.permission.f;

import java.io.File;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 用户帐户首页界面
 */
public class AccountAct extends YTZBaseActivity implements View.OnClickListener {

	//实名认证布局
	@ViewInject(id = R.id.viewAccount_Auth,click = "auth")
	private RelativeLayout viewAuth;
	//绑定手机布局
	@ViewInject(id = R.id.viewAccount_BandTel,click = "bandTel")
	private RelativeLayout viewBindTel;

	//	登录密码布局
	@ViewInject(id = R.id.viewAccount_loginPsw,click = "modifyLoginPsw")
	private RelativeLayout viewLoginPsw;

	//	id帐户界面
	@ViewInject(id = R.id.viewAccount_ID)
	private RelativeLayout viewId;
	//	安全界面
	@ViewInject(id = R.id.viewAccount_safe,click = "accountSafe")
	private RelativeLayout viewAccountSafe;
	//	风险评估布局
	@ViewInject(id = R.id.viewAccount_evaluate,click = "toEvaluatgeClick")
	private RelativeLayout viewAccount_evaluate;
	//	收货地址布局
	@ViewInject(id = R.id.rl_shouhuo,click = "toShouhuoClick")
	private RelativeLayout rl_shouhuo;
	//	高级推送布局
	@ViewInject(id = R.id.viewAccount_push,click = "toPushManagerClick")
	private RelativeLayout viewAccount_push;
	/**
	 * The click string matches the method setting(View) below, so the two names must stay in step.
	 * The same pairing holds for every other click attribute in this class.
	 */
	@ViewInject(id = R.id.viewAccount_setting,click = "setting")
	private RelativeLayout viewSetting;
	//退出登录
	@ViewInject(id = R.id.tv_account_logout,click = "logout")
	private TextView account_Logout;

	/**
	 * Filled by setData from account.currentHeadimg, and after a successful upload from the
	 * headImageUrl the server returns.
	 */
	@ViewInject(id = R.id.im_accountHeat)
	private CircleImageView account_Heat;
	/**
	 * Tapping anywhere in this row calls changHeat, which opens the gallery/camera chooser.
	 */
	@ViewInject(id = R.id.real_account_heat,click = "changHeat")
	private RelativeLayout accountHeatClick;

	/**
	 * A new popup is built on every settingPoup call, and onClick dismisses whichever one is
	 * current.
	 */
	private CheckPoupwindow checkPoupwindow;

	/**
	 * Starts as the locally stored account and is replaced by the parsed server response in
	 * accountInfoEngin. setData and auth read its fields, so it must be set before either runs.
	 */
	private Account account;
	private HeadImageEngin headImageEngin;
	private AccountInfoEngin accountInfoEngin;
	/**
	 * Holds "head" or "psw". changHeat and modifyLoginPsw set it just before the popup appears,
	 * and onClick uses it to give the popup buttons their meaning. It stays null until one of
	 * those handlers has run.
	 */
	private String type;
	/**
	 * Passed to checkPermission and matched again in onRequestPermissionsResult. 100 asks only for
	 * storage, while 101 asks for camera plus storage.
	 */
	public static final int REQUEST_CODE_PERMISSION_STORAGE = 100;
	public static final int REQUEST_CODE_PERMISSION_CAMERA = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_title, false, R.string.empty);
		// initView runs after the layout is set because it resizes views that belong to
		// activity_account.
		setContentLayout(R.layout.activity_account);

		initView();
	}
	@Override
	protected void initData() {
		// Loaded before refush because refush calls setData at once, and setData dereferences
		// account.
		account = AccountHelper.loadAccount(this);
		// Both engines must exist before refush calls accountInfoEngin.requestAccountInfo, or that
		// call would hit a null field.
		initNet();
		refush();
	}

	public void changHeat(View v){
		type = "head";
		settingPoup();
	}


	public void auth(View v){
		// Opens verification only when no ID card number is on record, so a tap from an already
		// verified user does nothing. Returning under 1010 triggers refush.
		if(TextUtils.isEmpty(account.idcardNumber)){
			startActivityForResult(AuthActivity.class,1010);
		}
	}

	public void modifyLoginPsw(View v){
		type = "psw";
		settingPoup();
	}

	//	点击后到评估页面
	public void toEvaluatgeClick(View v){
		// 1010 is shared by verification, evaluation and address, and any return under it
		// refreshes the page whatever the resultCode.
		startActivityForResult(EvaluateAct.class,1010);
	}

	//	点击收货地址
	public void toShouhuoClick(View v){
		startActivityForResult(ShouHuoAct.class,1010);
	}
	//	点击推送管理
	public void toPushManagerClick(View v){
		// Started without a request code, so coming back from push settings does not refresh the
		// account data.
		startActivity(PushManagerAct.class);
	}

	public void setting(View v){
		startActivity(SettingAct.class);
	}

	public void logout(View v){
		// Whatever happens on logout is handled entirely by LogoutDialog.
		new LogoutDialog(this).show();
	}



	@Override
	public void onClick(View v) {
		// tv_top and tv_down are the popup's two buttons; the popup is built with this activity
		// passed in, so their clicks arrive here.
		switch(v.getId()){
			case R.id.tv_top:
				checkPoupwindow.dismiss();
				// Top button: for the avatar it opens the gallery; for passwords it opens
				// ModifyPswAct under 2004. A 2004 resultCode from that screen later sends the user
				// to login.
				if (type.equals("head")){
					ImagePicker.getInstance().openGallery(this);
				}else if (type.equals("psw")){
					startActivityForResult(ModifyPswAct.class,2004);
				}
				break;

			case R.id.tv_down:
				checkPoupwindow.dismiss();
				// Bottom button for the avatar: on API 23 and above it goes through
				// checkPermission(101), which either opens the camera straight away or requests
				// the permissions first. Older versions open the camera directly.
				if (type.equals("head")){
					//Android6.0申请权限
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermission(REQUEST_CODE_PERMISSION_CAMERA);
					}else {
						ImagePicker.getInstance().openCamera(this);
					}

				}else if (type.equals("psw")){
					// While YTZApplication.logEnabled is false, NameAuthDialog is shown instead of
					// the pay-password page.
					if(!YTZApplication.logEnabled){
						new NameAuthDialog(this).show();	//	弹窗
					}else {
						// isSetPayPsw picks the title and the isFirstPaypsw flag written into
						// getExtras() before WebViewActivity starts under 20001. For example,
						// after an account response with rcode 3 it is false, so the "设置支付密码"
						// title with isFirstPaypsw true is used.
						if (!isSetPayPsw){
							//	跳转设置支付密码界面
							getExtras().putString("titleName", "设置支付密码");
							getExtras().putBoolean("isFirstPaypsw", true);
						}else {
							//	跳转修改支付密码界面
							getExtras().putString("titleName", "修改支付密码");
							getExtras().putBoolean("isFirstPaypsw", false);
						}
						startActivityForResult(WebViewActivity.class, 20001);
					}
				}
				break;
		}
	}

	/**
	 * Paints from the current account first so the rows are not left on their placeholder text,
	 * then starts the request. Both engine callbacks call hideCustomLoading to close the loader
	 * shown here.
	 */
	private void refush(){
		setData();	//	設置界面信息
		accountInfoEngin.requestAccountInfo(account);
		showCustomLoading();	//	加載框
	}
	@Override
	@RequiresApi(api = 19)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to ImagePicker before the request-code switch. Its callbacks chain
		// gallery or camera path into cropImage, and the crop result into the upload, so one
		// avatar change passes through here about twice.
		ImagePicker.getInstance().handleActivityResult(this, requestCode, resultCode, data, 
				new ImagePicker.PhotoResultCallback() {
					
					@Override
					public void onGalleryResult(String filePath) {
						ImagePicker.getInstance().cropImage(AccountAct.this, filePath);
					}
					
					@Override
					public void onCameraResult(String cameraPath) {
						ImagePicker.getInstance().cropImage(AccountAct.this, cameraPath);
					}
					
					@Override
					public void onCropResult(String cropPath) {
						// Reloads the stored account for the upload instead of using the field,
						// which may already hold server-parsed data.
						headImageEngin.uploadHeadImage(cropPath,  AccountHelper.loadAccount(AccountAct.this));
						showCustomLoading();
					}
				});
		// Runs after the ImagePicker hand-off for every result, so the image codes fall through to
		// default here.
		switch(requestCode){
			case 1010:
				refush();
				break;
			//	重置密码
			case 2004:
				// A resultCode of 2004 from the password screen replaces this screen with
				// LoginAct. Any other result leaves the page as it is.
				if(resultCode==2004){
					startActivity(LoginAct.class);
					finish();
				}
				break;
			//	第一次设置和修改密码
			case 20001:
				// 刷新页面的数据
				accountInfoEngin.requestAccountInfo(account);
				showCustomLoading();

				//	弹支付密码充值中的popwindow
				new RechargeDialog(this).show();
				break;
			default:
				break;
		}
	}
	
	private void settingPoup() {
		// Built with the current type so the popup can label its buttons. It is anchored at the
		// bottom centre of R.id.popwindow with no offset.
		checkPoupwindow = new CheckPoupwindow(this, this, this, type);
		checkPoupwindow.showAtLocation((View) findViewById(R.id.popwindow),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void initNet(){

		// Upload callbacks. Both paths close the loader shown in onCropResult before doing
		// anything else.
		headImageEngin = new HeadImageEngin() {
			
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}
			
			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				// verfyState turns the raw response into a NetEntity. A null result reaches the
				// failure toast below.
				NetEntity netEntity = verfyState(response, AccountAct.this);
				// This branch shows the returned headImageUrl and removes the cropped file at
				// ImagePicker.HEAD_IMAGE_PATH. A null entity goes to the failure toast.
				if(netEntity!=null&&netEntity.rcode!=1){
					if(netEntity.rcode!=1){
						showToast("上传头像成功!");
						ImageLoaderHelper.displayHeatImage(netEntity.headImageUrl, account_Heat);
						//	删除剪切图片创建的文件
						File file=new File(ImagePicker.HEAD_IMAGE_PATH);
						// Any exception from exists() or delete() is swallowed, so a leftover file
						// never replaces the success toast already shown.
						try{
							if(file.exists()){
								file.delete();
							}
						}catch(Exception e){

						}
					}
				}else {
					showToast("上传头像失败！");
				}
			}

		};
		// Account-info callbacks, shared by refush and the 20001 return.
		accountInfoEngin = new AccountInfoEngin() {

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, AccountAct.this);

				if(null!=netEntity){
					// The entity goes to NetResultHandler before this class checks rcode itself.
					NetResultHandler.handleNetResult(netEntity);
					// rcode 3 marks that no pay password is set. The data is still parsed and
					// shown in that case.
					if(netEntity.rcode==3){
						//	没有设置支付密码
						isSetPayPsw = false;
					}
					// Replaces the whole account object, so later taps such as auth see the
					// server's idcardNumber rather than the cached one.
					account = JSON.parseObject(netEntity.data, Account.class);
					setData();	//	设置界面信息
				}
			}

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}
		};
	}

	/**
	 * Defaults to true. In this class only an account response with rcode 3 clears it, and onClick
	 * reads it to choose between set and modify.
	 */
	private boolean isSetPayPsw = true;
	/**
	 * 设置界面信息
	 *
	 */
	private void setData(){
		// Reads account only, so it can paint either the cached or the server copy.
		ImageLoaderHelper.displayHeatImage(account.currentHeadimg, account_Heat);
		//	设置是否绑了手机
		tv_bangdingshoujivalue.setText(TextUtils.isEmpty(account.mobileNumber)?"未绑定":StringDateUtil.maskPhone(account.mobileNumber));
		//	是否认证
		if(!TextUtils.isEmpty(account.idcardNumber)){
			// With an ID number on record, the masked name and masked ID are concatenated into one
			// string. Without one, the plain realName is shown.
			tv_shimingrenzhengvalue.setText(StringDateUtil.maskAllButLast(account.realName)+StringDateUtil.maskMiddle(account.idcardNumber));
		}else{
			tv_shimingrenzhengvalue.setText(account.realName);
		}
		//	根据风险等级设置界面文字
		tv_fengxianpingguvalue.setText(TextUtils.isEmpty(account.riskAssessment)?"去测评":account.riskAssessment);
	}

	//	账户安全界面跳转
	public void accountSafe(View v){
		startActivity(AccountSafeAct.class);
	}



	/**
	 * 检测权限
	 *
	 * @param requestCode 申请权限的请求码。
	 */
	public void checkPermission(int requestCode) {
		// The version check is repeated here, so a direct call on a device below API 23 does
		// nothing at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			switch (requestCode) {
				case REQUEST_CODE_PERMISSION_STORAGE:
					com.yanzhenjie.permission.a.a(this).a(REQUEST_CODE_PERMISSION_STORAGE)
							.a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
							.a();
					break;
				case REQUEST_CODE_PERMISSION_CAMERA:
					// If the call on the camera and storage pair returns false, a request is built
					// under code 101 for both permissions. Otherwise the camera opens immediately.
					if (!com.yanzhenjie.permission.a.a(this, new String[]{Manifest.permission.CAMERA
							, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
						com.yanzhenjie.permission.a.a(this).a(REQUEST_CODE_PERMISSION_CAMERA)
								.a(Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.a();
					}else{
						ImagePicker.getInstance().openCamera(this);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Each case must use the same code that checkPermission sent, or the result is dropped
		// into default.
		switch (requestCode) {
			case REQUEST_CODE_PERMISSION_STORAGE:
				com.yanzhenjie.permission.a.a(this, requestCode, permissions, grantResults);
				break;
			case REQUEST_CODE_PERMISSION_CAMERA:
				// Of the two callbacks, a receives the granted list and opens the camera, while b
				// receives the denied list.
				com.yanzhenjie.permission.a.a(requestCode, permissions, grantResults, new f() {
					@Override
					public void a(int requestCode, List<String> grantedList) {
						ImagePicker.getInstance().openCamera(AccountAct.this);
					}

					@Override
					public void b(int requestCode, List<String> deniedList) {
						// The explanation dialog appears only when this call on the denied list
						// returns true. In every other case a denial ends silently.
						if (com.yanzhenjie.permission.a.a(AccountAct.this, deniedList)) {
							com.yanzhenjie.permission.a.a(AccountAct.this, REQUEST_CODE_PERMISSION_CAMERA).a("申请权限失败").b("修改头像时，我们需要拍照和读写内存权限的被您拒绝或者系统发生错误申请失败，请您到权限设置页面手动授权，否则功能无法正常使用！").a("摄像头尚未准备好", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The listener attached with the "摄像头尚未准备好" text closes this
									// whole account screen.
									finish();
								}
							}).a();
						}
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Row parts sized in initView. Only the value TextViews are rewritten by setData.
	 */
	@ViewInject(id = R.id.tv_account_safemanager)
	TextView tv_account_safemanager;
	@ViewInject(id = R.id.iv_account_safemanager)
	ImageView iv_account_safemanager;
	@ViewInject(id = R.id.iv_account_safemanagervalue)
	TextView iv_account_safemanagervalue;
	@ViewInject(id = R.id.iv_jiantou2)
	ImageView iv_jiantou2;
	@ViewInject(id = R.id.line)
	View line;
	@ViewInject(id = R.id.tv_shimingrenzheng)
	TextView tv_shimingrenzheng;
	@ViewInject(id = R.id.iv_shimingrenzheng)
	ImageView iv_shimingrenzheng;
	@ViewInject(id = R.id.iv_jiantou)
	ImageView iv_jiantou;
	@ViewInject(id = R.id.tv_shimingrenzhengvalue)
	TextView tv_shimingrenzhengvalue;

	@ViewInject(id = R.id.tv_bangdingshouji)
	TextView tv_bangdingshouji;
	@ViewInject(id = R.id.iv_bangdingshouji)
	ImageView iv_bangdingshouji;
	@ViewInject(id = R.id.iv_jiantou1)
	ImageView iv_jiantou1;
	@ViewInject(id = R.id.tv_bangdingshoujivalue)
	TextView tv_bangdingshoujivalue;

	@ViewInject(id = R.id.tv_mimamanager)
	TextView tv_mimamanager;
	@ViewInject(id = R.id.iv_mimamanager)
	ImageView iv_mimamanager;
	@ViewInject(id = R.id.iv_jiantou3)
	ImageView iv_jiantou3;
	@ViewInject(id = R.id.tv_mimamanagervalue)
	TextView tv_mimamanagervalue;

	@ViewInject(id = R.id.tv_fengxianpinggu)
	TextView tv_fengxianpinggu;
	@ViewInject(id = R.id.iv_fengxianpinggu)
	ImageView iv_fengxianpinggu;
	@ViewInject(id = R.id.iv_jiantou5)
	ImageView iv_jiantou5;
	@ViewInject(id = R.id.tv_fengxianpingguvalue)
	TextView tv_fengxianpingguvalue;

	@ViewInject(id = R.id.tv_viewAccount_push)
	TextView tv_viewAccount_push;
	@ViewInject(id = R.id.iv_viewAccount_push)
	ImageView iv_viewAccount_push;
	@ViewInject(id = R.id.iv_jiantou6)
	ImageView iv_jiantou6;
	@ViewInject(id = R.id.tv_viewAccount_pushvalue)
	TextView tv_viewAccount_pushvalue;

	@ViewInject(id = R.id.tv_viewAccount_setting)
	TextView tv_viewAccount_setting;
	@ViewInject(id = R.id.iv_viewAccount_setting)
	ImageView iv_viewAccount_setting;
	@ViewInject(id = R.id.iv_jiantou7)
	ImageView iv_jiantou7;
	@ViewInject(id = R.id.tv_viewAccount_settingvalue)
	TextView tv_viewAccount_settingvalue;
	@ViewInject(id = R.id.line1)
	View line1;
	@ViewInject(id = R.id.line2)
	View line2;
	@ViewInject(id = R.id.line3)
	View line3;
	@ViewInject(id = R.id.line4)
	View line4;

	@ViewInject(id = R.id.tv_shouhuo)
	TextView tv_shouhuo;
	@ViewInject(id = R.id.iv_shouhuo)
	ImageView iv_shouhuo;
	@ViewInject(id = R.id.iv_jiantoush)
	ImageView iv_jiantoush;

	/**
	 * 设置界面布局
	 */
	private void initView(){
		// Every row repeats the same fractions so the rows line up: icon 0.042 by 0.059, arrow
		// 0.012 by 0.026, text size 12, and 0.001-tall divider lines. Changing one row alone would
		// break the alignment.
		ScreenAdapter2 screenAdapter = new ScreenAdapter2(this);

		//	实名认证
		screenAdapter.setLayoutSize(iv_shimingrenzheng, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_shimingrenzheng, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_shimingrenzheng, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_shimingrenzheng, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_shimingrenzheng, 12);
		tv_shimingrenzheng.setText("实名认证");

		screenAdapter.setLayoutSize(iv_jiantou, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_shimingrenzhengvalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_shimingrenzhengvalue, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_shimingrenzhengvalue, 12);
		// Placeholder text; setData overwrites it as soon as account is painted.
		tv_shimingrenzhengvalue.setText("未认证");

		screenAdapter.setLayoutSize(line, 1.000f, 0.001f);
		screenAdapter.setScaledMargins(line, 0.041f, 0.000f, 0.041f, 0.000f);

		// A 0.027 top margin on viewAuth, viewLoginPsw and viewSetting opens a gap above each of
		// those rows, splitting the list into groups.
		screenAdapter.setScaledMargins(viewAuth, 0.000f, 0.027f, 0.000f, 0.000f);
		//	绑定手机
		screenAdapter.setLayoutSize(iv_bangdingshouji, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_bangdingshouji, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_bangdingshouji, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_bangdingshouji, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_bangdingshouji, 12);
		tv_bangdingshouji.setText("绑定手机");

		screenAdapter.setLayoutSize(iv_jiantou1, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou1, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_bangdingshoujivalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_bangdingshoujivalue, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_bangdingshoujivalue, 12);
		// Also a placeholder; setData replaces it with "未绑定" or the masked number.
		tv_bangdingshoujivalue.setText("已绑定");

		screenAdapter.setLayoutSize(line1, 1.000f, 0.001f);
		screenAdapter.setScaledMargins(line1, 0.041f, 0.000f, 0.041f, 0.000f);

		screenAdapter.setScaledMargins(viewLoginPsw, 0.000f, 0.027f, 0.000f, 0.000f);

		//	修改登录密码
		screenAdapter.setLayoutSize(iv_mimamanager, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_mimamanager, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_mimamanager, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_mimamanager, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_mimamanager, 12);
		tv_mimamanager.setText("修改密码");

		screenAdapter.setLayoutSize(iv_jiantou3, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou3, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_mimamanagervalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_mimamanagervalue, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_mimamanagervalue, 12);
		// The password row has no status text and stays empty.
		tv_mimamanagervalue.setText("");

		screenAdapter.setLayoutSize(line3, 1.000f, 0.001f);
		screenAdapter.setScaledMargins(line3, 0.041f, 0.000f, 0.041f, 0.000f);

		//	账户安全
		screenAdapter.setLayoutSize(iv_account_safemanager, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_account_safemanager, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_account_safemanager, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_account_safemanager, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_account_safemanager, 12);
		tv_account_safemanager.setText("账户安全");


		screenAdapter.setLayoutSize(iv_jiantou2, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou2, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(iv_account_safemanagervalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(iv_account_safemanagervalue, 0.000f, 0.000f, 0.000f, 0.000f);
		// The safety row's value view is sized but given no text here or in setData, so it keeps
		// whatever the layout defines.
		screenAdapter.setScaledTextSize(iv_account_safemanagervalue, 12);
		screenAdapter.setLayoutSize(line2, 1.000f, 0.001f);
		screenAdapter.setScaledMargins(line2, 0.041f, 0.000f, 0.041f, 0.000f);

		//	风险评估
		screenAdapter.setLayoutSize(iv_fengxianpinggu, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_fengxianpinggu, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_fengxianpinggu, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_fengxianpinggu, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_fengxianpinggu, 12);
		tv_fengxianpinggu.setText("风险评估");

		screenAdapter.setLayoutSize(iv_jiantou5, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou5, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_fengxianpingguvalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_fengxianpingguvalue, 0.000f, 0.000f, 0.000f, 0.000f);
		// Left untouched here because setData always sets either the risk level or "去测评".
		screenAdapter.setScaledTextSize(tv_fengxianpingguvalue, 12);

		screenAdapter.setLayoutSize(line4, 1.000f, 0.001f);
		screenAdapter.setScaledMargins(line4, 0.041f, 0.000f, 0.041f, 0.000f);


		//	高级推送
		screenAdapter.setLayoutSize(iv_viewAccount_push, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_viewAccount_push, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_viewAccount_push, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_viewAccount_push, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_viewAccount_push, 12);
		tv_viewAccount_push.setText("高级推送");

		screenAdapter.setLayoutSize(iv_jiantou6, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou6, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_viewAccount_pushvalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_viewAccount_pushvalue, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_viewAccount_pushvalue, 12);
		// The push and setting rows clear their value text, leaving only the label and arrow.
		tv_viewAccount_pushvalue.setText("");

		//	设置
		screenAdapter.setScaledMargins(viewSetting, 0.000f, 0.027f, 0.000f, 0.000f);

		screenAdapter.setLayoutSize(iv_viewAccount_setting, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_viewAccount_setting, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_viewAccount_setting, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_viewAccount_setting, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_viewAccount_setting, 12);
		tv_viewAccount_setting.setText("设置");


		screenAdapter.setLayoutSize(iv_jiantou7, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantou7, 0.000f, 0.000f, 0.041f, 0.000f);
		screenAdapter.setScaledMargins(tv_viewAccount_settingvalue, 0.000f, 0.000f, 0.027f, 0.000f);
		screenAdapter.setScaledPadding(tv_viewAccount_settingvalue, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_viewAccount_settingvalue, 12);
		tv_viewAccount_settingvalue.setText("");


		//	收货
		screenAdapter.setScaledMargins(rl_shouhuo, 0.000f, 0.000f, 0.000f, 0.000f);

		screenAdapter.setLayoutSize(iv_shouhuo, 0.042f, 0.059f);
		screenAdapter.setScaledMargins(iv_shouhuo, 0.041f, 0.046f, 0.000f, 0.046f);
		screenAdapter.setScaledMargins(tv_shouhuo, 0.038f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledPadding(tv_shouhuo, 0.000f, 0.000f, 0.000f, 0.000f);
		screenAdapter.setScaledTextSize(tv_shouhuo, 12);
		tv_shouhuo.setText("收货地址");


		// The address row gets an arrow but no value text view.
		screenAdapter.setLayoutSize(iv_jiantoush, 0.012f, 0.026f);
		screenAdapter.setScaledMargins(iv_jiantoush, 0.000f, 0.000f, 0.041f, 0.000f);

	}

}
