/*
 * Shows an app-update prompt with the release notes from a VersionEntity. Confirm starts
 * DownloadService with the entity's apkUrl under the "url" extra. When updateState is 3, confirm
 * also opens LoadingAct and finishes the host Activity. Cancel, which is hidden when mustUpdate is
 * set, sets YTZApplication.isDebugReport and dismisses. A permission request under code 1001 goes
 * through MPermission, with results forwarded by the host.
 */
package com.teltavo.sxjf.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.entity.VersionEntity;
import com.teltavo.sxjf.ui.main.LoadingAct;
import com.teltavo.sxjf.ui.upgrade.DownloadService;

import net.teltavo.common.permission.MPermission;
import net.teltavo.common.permission.annotation.OnMPermissionDenied;
import net.teltavo.common.permission.annotation.OnMPermissionGranted;

public class UpgradeDialog extends BaseDialog {

    private TextView mTv_updateContent;
    private TextView mTv_logoutCancel;
    private TextView mTv_logoutCommit;
    private Context context;
    private VersionEntity entity;
    /**
     * Read only while the views are built, so setMustUpdate must be called before that for the
     * cancel button to be hidden.
     */
    private boolean mustUpdate;
    private final static int BASIC_PERMISSION_REQUEST_CODE = 1001;

    public UpgradeDialog(Context context, VersionEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_upgrade);
        mTv_updateContent = (TextView) findViewById(R.id.tv_updateContent);
        mTv_logoutCancel = (TextView) findViewById(R.id.tv_logoutCancel);
        mTv_logoutCommit = (TextView) findViewById(R.id.tv_logoutCommit);
        // With a null entity the notes text keeps its layout default.
        if (entity != null) {
            mTv_updateContent.setText(entity.updateDetial);
        }

        if (mustUpdate) {
            mTv_logoutCancel.setVisibility(View.GONE);
        }

        mTv_logoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sets this application-wide flag before dismissing.
                YTZApplication.isDebugReport = true;
                dismiss();
            }
        });

        mTv_logoutCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The download URL travels to the service under the "url" key.
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("url", entity.apkUrl);
                context.startService(intent);
                // Update state 3 also restarts the app at LoadingAct and finishes the host. The
                // cast requires the dialog's context to be an Activity.
                if (entity.updateState == 3) {
                    Intent intent2 = new Intent(context, LoadingAct.class);
                    context.startActivity(intent2);
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }


    /**
     * Requests storage, contacts, location, camera, phone-state and audio permissions at once
     * under request code 1001, with the context cast to Activity.
     */
    private void requestBasicPermission() {
        MPermission.with((Activity) context).addRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO).request();
    }

    /**
     * The host Activity must call this from its own permission callback so that MPermission
     * receives the results for code 1001.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult((Activity) context, requestCode, permissions, grantResults);
    }

    /**
     * The handlers for granted and denied results under code 1001 are both empty, so the outcome
     * changes nothing here.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {

    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {

    }
}
