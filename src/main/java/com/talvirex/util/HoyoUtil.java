/*
 * Logs at a chosen level and chooses which copy of the native cocos2dcpp library to load: the one
 * packaged in the APK or a copy placed in the app's files directory. loadLatestSoFile decides by
 * comparing a number stored in files/version.so with the package versionCode from getVersionCode,
 * while loadLatestSoFile_1 decides by file modification times. Both fall back to
 * System.loadLibrary on any Exception.
 */
package com.talvirex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 程序辅助类
 * 
 */

public class HoyoUtil {
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_INFO = 3;

    /**
     * Levels other than the three constants log nothing.
     */
    public static void showLog(int level, String tag, String debugString) {
        switch (level) {
        case LEVEL_ERROR:
            Log.e(tag, debugString);
            break;
        case LEVEL_DEBUG:
            Log.d(tag, debugString);
            break;
        case LEVEL_INFO:
            Log.i(tag, debugString);
            break;
        }
    }

    public static void loadLatestSoFile_1(Context context) {
        try {
            String strapkSoFullDirPath = context.getFilesDir().getPath();
            int indx = strapkSoFullDirPath.lastIndexOf('/');
            // The packaged library is looked for in lib beside the files directory, e.g.
            // /data/data/pkg/files gives /data/data/pkg/lib/libcocos2dcpp.so.
            String strapkSoFullPath = strapkSoFullDirPath.substring(0, indx)
                    + "/lib/libcocos2dcpp.so";
            System.out.println("======> app so path is : " + strapkSoFullPath);

            String strmySoFullPath = strapkSoFullDirPath + "/libcocos2dcpp.so";
            System.out.println("======> my so path is : " + strmySoFullPath);

            long apkSoModTime = 0;
            long mySoModTime = 0;

            File file = new File(strapkSoFullPath);
            if (file != null) {
                if (file.isFile()) {
                    apkSoModTime = file.lastModified();
                    System.out.println("-=====> app so mod time is :"
                            + apkSoModTime);
                }
            }

            file = new File(strmySoFullPath);
            if (file != null) {
                if (file.isFile()) {
                    mySoModTime = file.lastModified();
                    System.out.println("-=====> my so mod time is :"
                            + mySoModTime);
                } else {
                    System.out.println("my so file is not found!");
                }
            }

            // A missing file keeps its time at 0, so the files-directory copy wins only if it
            // exists and is strictly newer; equal times load the APK library.
            if (mySoModTime > apkSoModTime) {
                System.out.println("======> load my so");
                System.load(strmySoFullPath);
            } else {
                System.out.println("======> load apk so ");
                System.loadLibrary("cocos2dcpp");
            }
        } catch (Exception e) {
            System.out.println("======> load apk so anyway ");
            System.loadLibrary("cocos2dcpp");
        }
    }

    public static void loadLatestSoFile(Context context) {
        try {
            // this version code used to check update.
            int nAPKVersion = getVersionCode(context);
            System.out.println("the apk package version: " + nAPKVersion);

            // get the app dynamic package path
            int nInstallVersion = -1;
            String strmainPkgFullDirPath = context.getFilesDir().getPath();
            String strmainPkgVersionFullPath = strmainPkgFullDirPath
                    + "/version.so";

            System.out
                    .println("======> install package version file path is : "
                            + strmainPkgVersionFullPath);

            File file = new File(strmainPkgVersionFullPath);
            if (file != null && file.isFile()) {
                BufferedReader bufReader = new BufferedReader(new FileReader(
                        file));
                try {
                    if (bufReader != null) {
                        // Only the first line is read; a missing line or non-numeric text makes
                        // Integer.valueOf throw, and the outer catch then loads the APK library.
                        nInstallVersion = Integer.valueOf(bufReader.readLine());
                    }
                } finally {
                    // Closed in finally, so a bad number still releases the file before the
                    // fallback runs.
                    bufReader.close();
                }
            } else {
                System.out.println("install package version file: "
                        + strmainPkgVersionFullPath + " is not found!");
            }

            System.out.println("the install package version: "
                    + nInstallVersion);

            // check if to load install package so(lib)
            if (nInstallVersion > nAPKVersion) {
                System.out.println("======> load install package so");
                String strmainPkgSoFullPath = strmainPkgFullDirPath
                        + "/libcocos2dcpp.so";

                System.out.println("install package so path: "
                        + strmainPkgSoFullPath);
                System.load(strmainPkgSoFullPath);
            } else {
                System.out.println("======> load apk package so ");
                System.loadLibrary("cocos2dcpp");
            }

        } catch (Exception e) {
            System.out.println("======> load apk so anyway ");
            System.loadLibrary("cocos2dcpp");
        }
    }

    /**
     * Prints every path under strPath depth-first, lowercasing only file paths; listFiles returns
     * null for a non-directory or unreadable path, which ends that branch.
     */
    public static void refreshFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                System.out.println("dir---" + files[i].getAbsolutePath());
                refreshFileList(files[i].getAbsolutePath());
            } else {
                String strFileName = files[i].getAbsolutePath().toLowerCase();// 绝对路径
                System.out.println("file---" + strFileName);
            }
        }
    }

    /**
     * Throws if the package manager cannot find the app's own package, which the catch in
     * loadLatestSoFile turns into loading the packaged library.
     */
    public static int getVersionCode(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);

        return packInfo.versionCode;
    }
}
