/*
 * Shows company information: the version name prefixed with "V" and an underlined phone number
 * that opens the dialer when tapped.
 */
package com.teltavo.sxjf.ui.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.AppInfoUtil;
import com.teltavo.sxjf.widget.ViewAccount;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/*
 *关于公司的
 */
public class AboutCompAct extends YTZBaseActivity{

    /**
     * The phone number is filled in by initData and later read by telPhone to build the dial URI.
     */
    private String  contents;

    @ViewInject(id = R.id.viewAccount_weibo)
    private ViewAccount viewAccount_webo;
    @ViewInject(id = R.id.viewAccount_wechat)
    private ViewAccount viewAccount_wechat;
    @ViewInject(id = R.id.viewAccount_versionCode)
    private ViewAccount viewAccount_versionCode;
    @ViewInject(id = R.id.viewAccount_email)
    private ViewAccount viewAccount_email;
    @ViewInject(id = R.id.tv_content_tel,click = "telPhone")
    private TextView telphone;
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The title is set before setContentLayout because setContentLayout ends by calling
        // initData.
        setTitleView(R.string.setting_aboutComp, false, R.string.empty);
        setContentLayout(R.layout.activity_aboutcomp);
    }

    @Override
    protected void initData() {

        contents = getResources().getString(R.string.TEL);
        SpannableString spannableString = new SpannableString( contents);
        // The underline covers the whole number, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        telphone.setText(spannableString);

        viewAccount_versionCode.setContentView("V"+ AppInfoUtil.getVersionName(this));
    }

    //拨打电话
    public void  telPhone(View view){
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        Uri uri = Uri.parse("tel:"+contents);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No dialer on this device; nothing to open.
        }
    }
}
