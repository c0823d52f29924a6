/*
 * Stand-in for the GDT SDK's manager of APKs downloaded through ads. It reads the APK files in the
 * app's download folder: each loadGDTApk() hands the next one to the listener, starting again at the
 * first once the last was handed, or an error when there is none; startInstall opens the system
 * installer on the file.
 */
package com.qq.e.ads.dfa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.Arrays;

public class GDTApkManager {

    private final Context context;
    private final IGDTApkListener listener;
    private int next;

    public GDTApkManager(Context context, IGDTApkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private File[] apkFiles() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = dir == null ? null : dir.listFiles((folder, name) -> name.endsWith(".apk"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public void loadGDTApk() {
        File[] files = apkFiles();
        PackageManager pm = context.getPackageManager();
        if (next >= files.length) {
            next = 0;
        }
        while (next < files.length) {
            File file = files[next++];
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info == null) {
                continue;
            }
            ApplicationInfo app = info.applicationInfo;
            String name = info.packageName;
            if (app != null) {
                app.sourceDir = file.getPath();
                app.publicSourceDir = file.getPath();
                name = String.valueOf(app.loadLabel(pm));
            }
            listener.onApkLoad(new GDTApk(file, name, info.packageName));
            return;
        }
        listener.onError(new AdError(1, "no downloaded apk"));
    }

    public void startInstall(GDTApk apk) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(apk.file))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
