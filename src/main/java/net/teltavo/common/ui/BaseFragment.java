/*
 * Fragment base whose subclasses build their view in initContentView and fetch data in loadData,
 * plus helpers like BaseActivity's: pending extras for class-based starts, short toasts and one
 * reusable loading dialog. onAttach caches the context and activity so the helpers have an
 * activity to work with; onCreateView returns whatever setContentView stored, and setContentView
 * also injects @ViewInject fields of subclasses through AnnotationUtils. The loading dialog is
 * dismissed in onDestroyView.
 */
package net.teltavo.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import net.teltavo.common.ui.afinal.utils.AnnotationUtils;

/**
 * Fragment 基类：onCreateView 调用 initContentView()，返回其中 setContentView 给出的视图；
 * 视图建好后（onActivityCreated）调用 loadData()。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mCtx;
    private FragmentActivity mActivity;
    private View mContentView;
    private Bundle mExtras = new Bundle();
    private ProgressDialog mLoadingDialog;

    /**
     * Must call one of the setContentView overloads; otherwise onCreateView returns null and the
     * fragment shows no view.
     */
    protected abstract void initContentView();

    /**
     * Runs from onActivityCreated, after onCreateView, so injected fields are already set when it
     * starts.
     */
    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView();
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Closes a showing dialog before the view is torn down; the dialog object itself is kept
        // for reuse by showLoading.
        hideLoading();
        super.onDestroyView();
    }

    /**
     * 设置内容视图，并立即注入 @ViewInject 字段。
     */
    public void setContentView(View view) {
        mContentView = view;
        initInjectedView(this, view);
    }

    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied from any container.
        setContentView(LayoutInflater.from(getMyActivity()).inflate(layoutResID, null));
    }

    public void initInjectedView(Object target, View root) {
        // BaseFragment is the stop class, so only fields declared in its subclasses are injected.
        AnnotationUtils.initInjectedView(target, root, BaseFragment.class);
    }

    /**
     * 依附时的 Activity，分离后仍可取到。
     */
    public FragmentActivity getMyActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    /**
     * 下一次 startActivity(Class) / startActivityForResult(Class, int) 要带出的参数。
     */
    public Bundle getExtras() {
        return mExtras;
    }

    public void startActivity(Class<?> cls) {
        startActivity(newIntent(cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(newIntent(cls), requestCode);
    }

    private Intent newIntent(Class<?> cls) {
        Intent intent = new Intent(getMyActivity(), cls);
        intent.putExtras(mExtras);
        mExtras = new Bundle();
        return intent;
    }

    public void showToast(int resId) {
        Toast.makeText(getMyActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(getMyActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框，已显示时不重复显示。
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            // Created lazily with the cached activity; later calls reuse this same dialog and only
            // show it again.
            mLoadingDialog = new ProgressDialog(getMyActivity());
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
