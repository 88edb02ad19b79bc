/*
 * Replaces the process-wide default uncaught-exception handler, and init keeps the previous one
 * for fallback. On a crash it gathers the app version and Build fields into a map, shows a toast
 * from a helper thread, writes the map and stack traces to a timestamped log file and echoes that
 * file to logcat. It then waits three seconds, finishes all activities and kills the process. The
 * deviceInfo map is shared state that collectDeviceInfo fills and saveCrashLog reads, so
 * collection must run first.
 */
package com.teltavo.sxjf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.teltavo.sxjf.util.ActivityStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.teltavo.common.util.PathManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	//CrashHandler实例
	private static CrashHandler instance;
	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	//程序的Context对象
	private Context context;
	//用来存储设备信息和异常信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	//用于格式化日期,作为日志文件名的一部分
	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/**
	 * Created lazily without locking; this singleton is the instance init registers, so later
	 * calls return the installed handler.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		// Must be called before any crash, because handleException reads this context for package
		// info and for the toast.
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// handleException returns false only for a null throwable, so the saved handler is used
		// only then; otherwise, and also when no previous handler was saved, this handler ends the
		// process itself.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast thread and the log writing three seconds before the process is
				// killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			//退出程序
			ActivityStack.getInstance().finishAllNonNull();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		ex.printStackTrace();
		collectDeviceInfo(this.context);
		//使用Toast来显示异常信息
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(CrashHandler.this.context, "Error occurred.The app will be restarted.", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}.start();
		//保存日志文件
		saveCrashLog(ex);

		return true;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceInfo(Context ctx) {

		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}

		// Reads each declared field of Build by reflection and stores name to toString();
		// get(null) works only for static fields, and a field that throws is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();

		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 保存错误信息到文件中
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// The map is a HashMap, so the key=value lines come out in no fixed order.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append(result);
		try {
			String time = dateFormat.format(new Date());
			// The date pattern puts a space and colons in the name, giving crash-<date>
			// <time>.log.
			String filename = "crash-" + time + ".log";
			String path = PathManager.getRootPath();

			// Without a root path nothing is written and null is returned.
			if (TextUtils.isEmpty(path)) return null;
			path += "/ytz/crash/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(path + filename);
			try {
				fos.write(sb.toString().getBytes());
				//-------------- 测试代码start --------------//
				readAndLogFile(path + filename);
				//-------------- 测试代码end --------------//
			} finally {
				fos.close();
			}

			String sdcard = Environment.getExternalStorageState();
			if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			}


			// Returns only the file name, not the directory; any exception while writing is logged
			// and yields null.
			return filename;
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * 读取日志文件并逐行打印
	 */
	private void readAndLogFile(String strDirName) {
		// Checks that the file exists, then reads it as UTF-8 and logs it line by line at info
		// level.
		File fDir = new File(strDirName);
		if (!fDir.exists())
		{
			Toast.makeText(context, "日志文件不存在！", Toast.LENGTH_SHORT).show();
			return;
		}

		FileInputStream inputStream = null;
		BufferedReader bufferedReader = null;

		try {
			inputStream = new FileInputStream(strDirName);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line = bufferedReader.readLine();
			while (line != null) {
				Log.i("info", line.toString());
				line = bufferedReader.readLine();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufferedReader.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
