/*
 * Shows the signed-in user's share QR code. initData reads the SHARE_URL extra, shows the stored
 * account's id and head image, and renders the URL as a QR bitmap into the image view, while
 * onCreate only sets the title and content layout that the injected views belong to.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.QrCodeGenerator;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.CircleImageView;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

/**分享二维码页面
 */
public class SharedCodeActivity extends YTZBaseActivity {

    @ViewInject(id = R.id.im_code)
    private ImageView codeIm; //二维码图片
    @ViewInject(id = R.id.view_Id)
    private TextView codeId; //账户ID
    @ViewInject(id = R.id.im_heat)
    private CircleImageView heatIm; //头像图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.code,false,R.string.empty);
        setContentLayout(R.layout.activity_sharedcode);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
      String  url = intent.getStringExtra("SHARE_URL");
        LogUtil.e("SHARE_URL", url);
        Account account = AccountHelper.loadAccount(this);
        // Concatenating with an empty string turns the id into text, so setText receives a string
        // value.
        codeId.setText("" + account.id);
        final String userHeadImg =account.currentHeadimg;
        ImageLoaderHelper.displayHeatImage(userHeadImg,heatIm);//加载头像
      // A QR bitmap is built from whatever SHARE_URL carried.
      Bitmap bitmap= new QrCodeGenerator().createQrBitmap(url);
        // The image is set only when a bitmap was produced; a null result leaves the view showing
        // what it had.
        if (bitmap != null){
            codeIm.setImageBitmap(bitmap);
        }

    }


}
