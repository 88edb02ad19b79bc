/*
 * Adds class-based start helpers and short toasts on top of FinalActivity's view injection.
 * Callers fill getExtras() before starting; newIntent puts that Bundle's entries into the Intent
 * and swaps in a fresh one, so a value meant for one start is not sent with the next, and a start
 * with nothing added sends an empty set.
 */
package net.teltavo.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.teltavo.common.ui.afinal.FinalActivity;

/**
 * 界面基类：getExtras() 是下一次 startActivity(Class) / startActivityForResult(Class, int)
 * 要带出的参数，随 Intent 发出后换成新的空 Bundle。
 */
public class BaseActivity extends FinalActivity {

    private Bundle mExtras = new Bundle();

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
        Intent intent = new Intent(this, cls);
        intent.putExtras(mExtras);
        mExtras = new Bundle();
        return intent;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
