/*
 * Collects static helpers that depend on an application Context. init must run first to store the
 * context that getContext and getAssets read, while the version and install-time getters look up
 * package info through MainApplication instead. Other helpers cache the SIM operator code, read an
 * asset into a string, check connectivity and post work to the main looper. On Android 9 and
 * later, clearWebViewLocksAsync gives a non-main process its own WebView data-directory suffix on
 * a background thread and tries to free the first existing webview_data.lock it finds.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evnetia.beenovel.MainApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

import app.core.StringUtils;

public class AppUtils {
    private static Context appContext;
    private static String operatorCode;
    /**
     * Bound to the main looper when the class loads, so postDelayed runs its runnables on the UI
     * thread whichever thread calls it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Thread initThread;

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    /**
     * Recreates the lock file only when the caller reports that a delete succeeded and the file is
     * now gone; errors are logged, not thrown.
     */
    private static void createFileIfNeeded(File webViewLockFile, boolean deleteResult) {
        try {
            if (deleteResult && !webViewLockFile.exists()) {
                webViewLockFile.createNewFile();
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static AssetManager getAssets() {
        return appContext.getAssets();
    }

    // Returns the SIM operator as "MCC_MNC", cached after the first call.
    public static String getSimOperator2(Context context) {
        // An empty cache means the code has not been computed yet; "unknown" is non-empty, so a
        // missing SIM is cached too and never queried again.
        if (StringUtils.isNotEmpty(operatorCode)) {
            return operatorCode;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String simOperatorCode = tm.getSimOperator();
        if (StringUtils.isNotEmpty(simOperatorCode)) {
            // Splits after the first three characters, e.g. "12345" becomes "123_45".
            operatorCode = simOperatorCode.substring(0, 3) + "_" + simOperatorCode.substring(3);
        } else {
            operatorCode = "unknown";
        }
        return operatorCode;
    }

    public static long getFirstInstallTime() {
        return getPackageInfo2(MainApplication.getInstance()).firstInstallTime;
    }

    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pinfo = null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
            // On any lookup failure the result is null.
            return pinfo;
        }
    }

    public static String readAssetAsString(String path) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(getAssets().open(path));
            byte[] buffer = new byte[4096];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // read returns -1 at end of stream; a return of 0 also ends the loop.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Failures are only printed, and whatever was read so far is still returned, so a
            // missing asset yields an empty string.
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    public static int getVersionCode() {
        return getPackageInfo2(MainApplication.getInstance()).versionCode;
    }

    /**
     * The platform name sent with the message token.
     */
    public static String getOs() {
        return "android";
    }

    public static String getVersionName() {
        return getPackageInfo2(MainApplication.getInstance()).versionName;
    }

    public static void init(Context context) {
        // Must run before getContext or getAssets, and before ToastUtils is first loaded, because
        // ToastUtils captures this context once in its static field.
        appContext = context;
        initThread = Thread.currentThread();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            // getActiveNetworkInfo is null when no network is active, which counts as unavailable,
            // as does a null context.
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    // Gives each process its own WebView data directory and releases the first stale WebView lock file found.
    private static void clearWebViewLocks() {
        // Per-process WebView data-directory suffixes exist only from API 28, so older versions
        // return at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        MainApplication mApp = MainApplication.getInstance();
        try {
            Set<String> lockFiles = new HashSet<>();
            String dataDir = mApp.getDataDir().getAbsolutePath();
            String processName = Application.getProcessName();
            // A process whose name differs from the package name gets its own WebView directory;
            // WebView.setDataDirectorySuffix must be called before the process first uses WebView.
            if (!TextUtils.equals(mApp.getPackageName(), processName)) {
                // An empty process name falls back to the package name as the suffix.
                if (TextUtils.isEmpty(processName)) {
                    processName = mApp.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                String suffix = "_" + processName;
                lockFiles.add(dataDir + "/app_webview" + suffix + "/webview_data.lock");
                if (isHuawei()) {
                    lockFiles.add(dataDir + "/app_hws_webview" + suffix + "/webview_data.lock");
                }
            } else {
                // In the main process both the unsuffixed and the suffixed directory paths are
                // collected, because either may exist.
                String suffix2 = "_" + processName;
                lockFiles.add(dataDir + "/app_webview/webview_data.lock");
                lockFiles.add(dataDir + "/app_webview" + suffix2 + "/webview_data.lock");
                if (isHuawei()) {
                    lockFiles.add(dataDir + "/app_hws_webview/webview_data.lock");
                    lockFiles.add(dataDir + "/app_hws_webview" + suffix2 + "/webview_data.lock");
                }
            }
            // HashSet iteration has no defined order, so which existing lock file is handled is
            // not fixed; the loop stops after the first one that exists.
            for (String path : lockFiles) {
                File file = new File(path);
                if (file.exists()) {
                    unlockFile(file);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public static void clearWebViewLocksAsync() {
        // Runs on a new thread so the file locking and deleting stay off the caller's thread.
        new Thread(new Runnable() {
            public final void run() {
                clearWebViewLocks();
            }
        }).start();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @TargetApi(28)
    private static void unlockFile(File webViewLockFile) {
        try (RandomAccessFile raf = new RandomAccessFile(webViewLockFile, "rw")) {
            // tryLock returns null when another process holds the lock; then the file is deleted
            // and recreated empty. If the lock is obtained, it is released at once.
            FileLock fileLock = raf.getChannel().tryLock();
            if (fileLock != null) {
                fileLock.close();
            } else {
                createFileIfNeeded(webViewLockFile, webViewLockFile.delete());
            }
        } catch (Exception e) {
            // On any error the file is deleted if present and recreated only when that delete
            // succeeded.
            createFileIfNeeded(webViewLockFile, webViewLockFile.exists() ? webViewLockFile.delete() : false);
        }
    }
}
