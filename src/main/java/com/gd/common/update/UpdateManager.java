/*
 * Checks whether an installed app is older than a remote version number and, if so, leads the user
 * from a confirm dialog into a background download. All update data sits in static fields, so
 * setRemoteVersion must run before checkForUpdate. checkForUpdate stores the URL, file name, flag,
 * patch name and message, builds a Version from them and compares its number with the installed
 * versionCode. performTheUpdate then shows the notice dialog only when the most recent check found
 * a newer version, and its download button hands that Version to AsyncDownLoad.
 */
package com.gd.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.gd.android.Dialog.CustomDialog;

/**
 * 版本更新管理
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /* 版本 */
    private static Version latestVersion;
    /* 当前包名 */
    private static String PACKAGE = "";

    /* 储存下载文件的目录 */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/update/";
    private static String FILE_NAME = "";
    private static String APK_URL = "";
    private static String PATCHNAME = "";
    private static String UPDATEMSG = "";
    /**
     * Starts at -1, the same value getCurrentVersion returns on failure, so if no remote version
     * was set, -1 > -1 is false and no update is reported.
     */
    private static int remoteVersion = -1;
    private static String FLAG = "";

    private Context context;
    /* 更新提示消息框实例 */
    private Dialog noticeDialog;
    /**
     * 获取当前客户端版本信息
     */
    public static int getCurrentVersion(Context context) {
        int verCode = -1;
        try {
            // 根据文件名前缀确定包名
            if (FILE_NAME.substring(0, 2).equals("si")) {
                PACKAGE = "com.gd.siapp";
            } else if(FILE_NAME.substring(0, 2).equals("an")){
                PACKAGE = "com.gd.android";
            } else {
                PACKAGE = FILE_NAME;
            }
            // If the package is not installed, verCode stays -1, so any remote number of 0 or more
            // counts as newer.
            verCode = context.getPackageManager().getPackageInfo(PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取远程服务器端版本信息
     */
    public static Version getLatestVersion() {
        // The Version is rebuilt from the static fields on each call, and its file name is
        // PATCHNAME, not FILE_NAME.
        Version version = new Version();
        version.setFileName(PATCHNAME);
        version.setUrl(APK_URL);
        version.setSavePath(SAVE_PATH);
        version.setNumber(remoteVersion);
        return version;
    }

    /**
     * 构造函数
     */
    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检测软件更新
     */
    public boolean checkForUpdate(String url, String filename, String flag,
                                  String patchname, String updateMsg) {
        // These must be stored first because getLatestVersion and getCurrentVersion both read
        // them.
        APK_URL = url;
        FILE_NAME = filename;
        FLAG = flag;
        PATCHNAME = patchname;
        UPDATEMSG = updateMsg;
        boolean isUpdate = false;
        // 获取远程版本与当前软件版本
        Version version = UpdateManager.getLatestVersion();
        int versionCode = UpdateManager.getCurrentVersion(context);
        // Cleared on every check so that a stale result cannot trigger performTheUpdate. For
        // example, remote 12 against installed 10 sets it and returns true, while remote 10 leaves
        // it null.
        latestVersion = null;
        // 版本判断
        if (version.getNumber() > versionCode) {
            // 有新版本
            latestVersion = version;
            isUpdate = true;
        }
        return isUpdate;
    }

    public void performTheUpdate() {
        if (latestVersion!=null) {
            // 显示提示对话框
            showNoticeDialog();
        }
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("软件版本更新");
        builder.setMessage(UPDATEMSG);
        // 更新
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 显示下载对话框
                showDownLoadDialog();
            }
        });
        // 稍后更新
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * 显示下载进度窗口
     */
    private void showDownLoadDialog() {
        AsyncDownLoad mAsyncDownload = new AsyncDownLoad(context, FLAG,
                FILE_NAME, PATCHNAME);
        mAsyncDownload.execute(latestVersion);
    }

    public static int getRemoteVersion() {
        return remoteVersion;
    }

    /**
     * Must be called before checkForUpdate, which only reads this value.
     */
    public static void setRemoteVersion(int remoteVersion) {
        UpdateManager.remoteVersion = remoteVersion;
    }
}
