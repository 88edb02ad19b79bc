/*
 * Compares the installed version name with the version sent by the server and stores the result in
 * entity.updateState. State 2 shows the upgrade dialog as optional and state 3 shows it as
 * mandatory. The dialog is created in the constructor and returned even when it is not shown.
 * While the dialog is up, onKey consumes the back and search keys.
 */
package com.teltavo.sxjf.ui.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.util.AppInfoUtil;
import com.teltavo.sxjf.entity.VersionEntity;
import com.teltavo.sxjf.widget.dialog.UpgradeDialog;

public class CheckVersion implements DialogInterface.OnKeyListener {

	private Context context;
	private VersionEntity entity;
	private UpgradeDialog dialog;

	public CheckVersion(Context context, VersionEntity entity) {
		this.context = context;
		this.entity = entity;
		dialog = new UpgradeDialog(context, entity);
	}

	public UpgradeDialog checkVersionCode() {

		if (null == entity) {
			return null;
		}
		// getVerision overwrites entity.updateState, so the switch sees the state computed here,
		// not the server's value.
		if (getVerision()) {
			switch (entity.updateState) {
			case 2: // 普通升级
				dialog.setMustUpdate(false);
				if (!dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnKeyListener(this);
				YTZApplication.isDebugMode = true;
				break;
			case 3:
				dialog.setMustUpdate(true);
				if (!dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnKeyListener(this);
				YTZApplication.isDebugMode = true;
				break;
			}
		}
		// The dialog is returned whether or not it was shown; null is returned only when entity is
		// null.
		return dialog;

	}

	private boolean getVerision() {
		boolean isAddUp = true;
		String localVResion = AppInfoUtil.getVersionName(context);
		String netVResion = entity.versionNumber;
		if (TextUtils.isEmpty(localVResion) || TextUtils.isEmpty(netVResion)) {
			entity.updateState = 1;
			isAddUp = false;
		} else if (!localVResion.contains(".") || !netVResion.contains(".")) {
			entity.updateState = 1;
			isAddUp = false;
		} else {
			String[] localArray = localVResion.split("\\.");
			String[] netArray = netVResion.split("\\.");
			if (localArray.length != 3 || netArray.length != 3) {
				entity.updateState = 1;
				isAddUp = false;
			} else {
				// Example: local 1.2.3 against server 1.3.0 has equal major parts and a higher
				// minor part, giving state 3; server 1.2.5 gives state 2; server 1.2.3 gives state
				// 1 and false.
				if (Integer.parseInt(netArray[0]) > Integer.parseInt(localArray[0])) {
					entity.updateState = 3;
				} else if (Integer.parseInt(netArray[0]) < Integer.parseInt(localArray[0])) {
					// A lower server part sets state 1 but leaves isAddUp true; checkVersionCode
					// then matches no case and shows nothing.
					entity.updateState = 1;
				} else {
					if (Integer.parseInt(netArray[1]) > Integer.parseInt(localArray[1])) {
						entity.updateState = 3;
					} else if (Integer.parseInt(netArray[1]) < Integer.parseInt(localArray[1])) {
						entity.updateState = 1;
					} else {
						if (Integer.parseInt(netArray[2]) > Integer.parseInt(localArray[2])) {
							entity.updateState = 2;
						} else {
							entity.updateState = 1;
							isAddUp = false;
						}

					}
				}
			}
		}

		return isAddUp;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

		// Returning true consumes back and search so they don't close the dialog; other keys keep
		// their default handling.
		return (keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_BACK) ? true : false;
	}

}
