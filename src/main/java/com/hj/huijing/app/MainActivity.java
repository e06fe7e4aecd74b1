/*
 * Hosts the app's web front end in a WebView and lets that page drive native features through a
 * JavaScript bridge registered under the name "android": ad loading and display, app install
 * checks and launches, APK and file downloads, image saving, device identifier queries, and
 * orientation and cache control. onCreate prepares the window and SDK, requests startup
 * permissions, installs back handling, starts an asynchronous config fetch and finally configures
 * the WebView, which loads the home page. Native results go back to the page by evaluating named
 * JavaScript functions on the main thread. The bridge shares activity fields such as
 * pendingPackage, downloading, apkTaskId and autoInstallMode with later download callbacks, so a
 * page call sets state that decides how those events are reported.
 */
package com.hj.huijing.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hj.huijing.app.content.ContentActivity;
import com.hj.huijing.app.tube.TubeActivity;
import com.hj.huijing.service.DownFileService;
import com.hj.huijing.utils.DownloadUtils;
import com.hzhj.libs.callback.ResponseCallback;
import com.hzhj.libs.config.ConfigHolder;
import com.hzhj.libs.core.AppConfig;
import com.hzhj.libs.core.HjWebViewClient;
import com.hzhj.libs.core.PermissionConfig;
import com.hzhj.libs.core.SdkManager;
import com.hzhj.libs.dialog.OnCancelListener;
import com.hzhj.libs.json.JsonUtils;
import com.hzhj.libs.listener.OnConfirmListener;
import com.hzhj.libs.model.AppInfoRequest;
import com.hzhj.libs.model.UpdateInfo;
import com.hzhj.libs.text.StringUtils;
import com.hzhj.libs.tools.DeviceInfoUtils;
import com.hzhj.libs.tools.Logger;
import com.hzhj.libs.update.UpdateHelper;
import com.hzhj.openads.HJAdsSdkBanner;
import com.hzhj.openads.HJAdsSdkInterstitial;
import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJAdsSdkSplash;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkBannerListener;
import com.hzhj.openads.listener.HJOnAdsSdkInterstitialListener;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.listener.HJOnAdsSdkSplashListener;
import com.hzhj.openads.req.HJBannerAdRequest;
import com.hzhj.openads.req.HJInterstitialAdRequest;
import com.hzhj.openads.req.HJRewardAdRequest;
import com.hzhj.openads.req.HJSplashAdRequest;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared by lifecycle forwarding, the back handler and every JavaScript callback path; all
     * page notifications are evaluated on this view.
     */
    public WebView webView;

    /**
     * Made visible when a splash ad is requested, and hidden again with its children removed when
     * that ad fails to load or closes.
     */
    public FrameLayout splashContainer;
    /**
     * Holds the banner ad; loadBanner either hides and empties it or shows it with a bottom margin
     * supplied by the page.
     */
    public FrameLayout bannerContainer;
    /**
     * Shown when the fetched config advertises a newer versionCode, and hidden again only if the
     * user cancels the update dialog.
     */
    public FrameLayout updateWarnContainer;

    public ProgressBar progressBar;
    /**
     * Assigned to this activity in onCreate; bridge methods test it for null before use, and some
     * pass or cast it where an Activity is needed.
     */
    public Context context;
    /**
     * Package name last passed to CheckInstall. It doubles as the tag handed to
     * DownFileService.startDownload, and onProgress and onError forward only events whose tag
     * equals it, so a later CheckInstall for another package silences the earlier download's
     * progress.
     */
    public String pendingPackage;
    /**
     * True after InstallAPP and false after downloadApkFile; the download callbacks read it to
     * choose between the setProgress page function and the downloadApkFile*Listener page
     * functions.
     */
    public boolean downloading;
    //=====程序安装进度回调参数
    public int apkTaskId;
    /**
     * Mode passed to downloadApkFile; onCompleted installs the finished APK only when it equals
     * AUTO_INSTALL_MODE (1). apkTaskId, set in the same call, is echoed back as the first argument
     * of each downloadApkFile*Listener call.
     */
    public int autoInstallMode;
    /**
     * Pending single-Uri file chooser callback; onActivityResult answers it for request code 0 and
     * then clears it.
     */
    public ValueCallback filePathCallback;
    /**
     * Pending Uri-array file chooser callback, answered and cleared in the same place; a
     * successful pick delivers a one-element array.
     */
    public ValueCallback filePathCallbacks;

    /**
     * Bound to the main looper so code running on bridge or network threads can post view and
     * JavaScript work onto the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The order matters: the layout must be set before any findViewById, context must be assigned
     * before SdkManager.init and before bridge methods run, and configureWebView comes last so the
     * page loads only after the containers and back handler exist. The config request is
     * asynchronous, so the page may load before ConfigHolder is filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Locks portrait at start; the page can later change this through switchToLandscape,
        // switchToSensor or switchToPortrait.
        setPortrait();

        setupStatusBar();
        showSystemBars();

        context = this;

        SdkManager.getInstance().init(context);

        splashContainer = findViewById(R.id.container);
        bannerContainer = findViewById(R.id.container2);
        updateWarnContainer = findViewById(R.id.fl_update_warn);

        webView = findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);  // 透明背景
        progressBar = findViewById(R.id.progress_bar);

        // Asks for the startup permissions without waiting for the answer; the rest of onCreate
        // proceeds at once.
        requestStartupPermissions();

        // 拦截，优先处理返回事件
        registerBackHandler();

        // 请求配置数据
        fetchConfig();

        // WebView配置
        configureWebView();
    }

    /**
     * Applies WebView settings, the bridge, the clients and download handling, clears stored web
     * data and only then loads the start page. The bridge and clients are attached before loadUrl
     * so the first page can already call window.android.
     */
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // Appends "; hjSDK" to the default user agent, giving pages and servers a marker that a
        // request comes from this app's WebView.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; hjSDK");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);           // 使用广泛视窗
        webSettings.setLoadWithOverviewMode(true);      // 缩放到视窗大小
        // Fixes text zoom at 100 percent so the system font scale does not enlarge page text.
        webSettings.setTextZoom(100);

        // 支持缩放
        webSettings.setSupportZoom(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // Built-in zoom is enabled but its on-screen buttons are hidden by the next setting,
        // leaving pinch zoom only.
        webSettings.setBuiltInZoomControls(true);
        // 设置是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // 缓存配置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage and database storage let pages keep localStorage and similar data between
        // loads.
        webSettings.setDomStorageEnabled(true);         // 设置DOM
        webSettings.setDatabaseEnabled(true);           // 设置数据库存储API在WebView中可用
        webSettings.setAppCacheEnabled(true);           // 开启H5(APPCache)缓存功能
        webSettings.setSaveFormData(false);             // 禁止保存表单信息

        // The application cache lives in an "HJ_SDK" folder under the app's private files
        // directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + File.separator + "HJ_SDK";

        // 设置H5(APPCache)缓存路径
        webSettings.setAppCachePath(cacheDirPath);
        // 禁止混合内容，http 脚本无法注入调用 android 接口
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 添加JavaScript接口
        webView.addJavascriptInterface(new JsInteration(), "android");

        webView.setWebViewClient(new HjWebViewClient(this));

        // 设置WebChromeClient
        webView.setWebChromeClient(new MyWebChromeClient(this));

        // Any download the page starts is handed to another app as a browsable VIEW intent
        // carrying the download URL; user agent, disposition, MIME type and length are not used.
        webView.setDownloadListener(new DownloadListener() {

            @Override

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 交给系统浏览器处理下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                MainActivity.this.startActivity(intent);
            }
        });


        // 清除缓存数据
        clearWebCache();

        // TextUtils.isEmpty treats null and "" alike, so an unset homeUrl falls back to the
        // bundled test.html asset.
        if (TextUtils.isEmpty(AppConfig.homeUrl)) {
            webView.loadUrl("file:///android_asset/test.html");
        } else {
            webView.loadUrl(AppConfig.homeUrl);
        }
    }

    /**
     * On API 30 and above the window goes back to fitting system windows and both bars are shown
     * through the insets controller; older versions reset the system UI flags instead.
     */
    public void showSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 恢复系统默认的fitsSystemWindows行为
            getWindow().setDecorFitsSystemWindows(true);

            // 显示状态栏和导航栏
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            // 设置系统UI可见性为默认
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // Needed because setting SYSTEM_UI_FLAG_VISIBLE clears every system UI flag, including the
        // light status bar flag, so the dark status bar icons are applied again afterwards.
        setupStatusBar();
    }

    public final void setLightStatusBar() {
        Window window = getWindow();
        // 设置状态栏颜色（浅色）
        window.setStatusBarColor(Color.WHITE);

        // 设置状态栏图标为深色（API 23+）
        View decorView = window.getDecorView();
        // ORs the flag into the current visibility so flags already set are kept; dark icons keep
        // the white status bar readable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Single entry point for status bar styling, used by onCreate and showSystemBars.
     */
    public final void setupStatusBar() {
        setLightStatusBar();
    }

    /**
     * These three setters change the activity's requested orientation; the bridge invokes them
     * through runOnUiThread.
     */
    public void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setSensorOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * The callback is created enabled and stays enabled, so every back press comes here: it steps
     * back through WebView history while there is any, and on the first page asks for confirmation
     * before finishing the activity. The null negative listener just dismisses the dialog.
     */
    public void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要退出应用吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    /**
     * Request code 0 answers a pending file chooser: RESULT_OK with no data still delivers a null
     * Uri, or a one-element array holding null; RESULT_CANCELED delivers null; any other result
     * code leaves the callbacks pending. Request code 200 with result code 200 reads a "callBack"
     * extra and calls that page function with no arguments, and that path expects data and its
     * extras to be present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (filePathCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    filePathCallback.onReceiveValue(result);
                    // Cleared after delivery because a value callback answers one chooser request;
                    // a later result must not reach a stale callback.
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    Uri result = data == null ? null : data.getData();
                    filePathCallbacks.onReceiveValue(new Uri[]{result});
                    filePathCallbacks = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                }
            }
        } else if (requestCode == 200) {
            // Compared with the literal 200 rather than RESULT_OK, so the launched screen has to
            // set exactly 200 for the page callback to run.
            if (resultCode == 200) {
                Bundle bundle = data.getExtras();
                String _callBack = bundle.getString("callBack");
                runJsFunction(webView, _callBack, "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the WebView so its timers and media follow the activity lifecycle.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause for the same reason.
        webView.onPause();
    }


    /**
     * Posts to the main handler so callers on any thread can use it, then evaluates funcName with
     * args pasted in verbatim, not quoted. Callers pass JSON text, so the page receives a
     * JavaScript object: funcName "onAd" with args {"code":1,"msg":"ok"} runs
     * onAd({"code":1,"msg":"ok"}). Empty or null args produce a call with no arguments. The
     * webView parameter shadows the field, and the evaluation result is ignored.
     */
    public final void runJsFunction(WebView webView, final String funcName, final String args) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(args)) {
                    webView.evaluateJavascript("javascript:" + funcName + "()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else {
                    webView.evaluateJavascript("javascript:" + funcName + "(" + args + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Collects only the permissions not yet granted among phone state, external storage write and
     * fine location; when all three are granted nothing is requested. The request uses code 1024
     * and returns immediately, with the answer arriving asynchronously.
     */
    public final void requestStartupPermissions() {
        List<String> permissionList = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionList.size() != 0) {
            String[] perms = new String[permissionList.size()];
            permissionList.toArray(perms);
            requestPermissions(perms, 1024);
        }
    }

    /**
     * 获取配置信息
     */
    public final void fetchConfig() {
        // Posts the app's version code and package name as JSON to AppConfig.configUrl and stores
        // the parsed reply globally in ConfigHolder; a null or empty URL skips the request
        // entirely.
        String url = AppConfig.configUrl;

        if (url == null || "".equals(url)) {
            return;
        }

        AppInfoRequest appInfoRequest = new AppInfoRequest(AppUtils.getAppVersionCode(), AppUtils.getAppPackageName());

        Gson gson = new Gson();
        String json = gson.toJson(appInfoRequest);
        OkHttpUtils.postString().url(AppConfig.configUrl).content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new ResponseCallback() {

            @Override
            public void onResponse(Object response, int id) {
                // Expects ResponseCallback to hand over the response body as a String;
                // handleResponse does the parsing.
                handleResponse((String) response, id);
            }

            public void handleResponse(String json, int id) {
                Gson gson = new Gson();
                // Parsing into Object lets Gson choose the shape: a JSON object becomes a Map, an
                // array a List and a bare value a string, number or boolean, and the result is
                // stored unchanged.
                Type type = new TypeToken<Object>() {
                }.getType();
                Object config = gson.fromJson(json, type);
                ConfigHolder.set(config);

                // 有新版本时提示更新
                Object update = config instanceof Map ? ((Map<?, ?>) config).get("update") : null;
                if (update == null) {
                    return;
                }
                // Round-trips the generic map through a JSON tree to bind it to UpdateInfo's
                // fields.
                final UpdateInfo updateInfo = gson.fromJson(gson.toJsonTree(update), UpdateInfo.class);
                // Only a strictly greater version code triggers the prompt: with installed code 5,
                // an entry of 6 shows it while 5 or 4 does not.
                if (updateInfo.versionCode > AppUtils.getAppVersionCode()) {
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateWarnContainer.setVisibility(View.VISIBLE);
                            // The confirm listener does nothing, so the warning container stays
                            // visible after confirming; only the cancel listener hides it.
                            UpdateHelper.start(AllenVersionChecker.getInstance(), MainActivity.this, updateInfo, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    updateWarnContainer.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }
            }

            // Request failures are dropped without retry, leaving ConfigHolder as it was.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Clears the WebView's cache including disk files, back history, form data, SSL choices and
     * find-in-page highlights, then deletes the app cache directory. Any exception is only logged,
     * so startup continues. Because this runs before the first load, the back handler starts with
     * an empty history.
     */
    public void clearWebCache() {
        try {
            webView.clearCache(true);

            webView.clearHistory();

            webView.clearFormData();

            webView.clearSslPreferences();
            webView.clearMatches();
            //清除app本地的缓存
            clearCacheDir();
        } catch (Exception e) {
            Log.i("huijing", "clearCache error: " + e.getMessage());
        }
    }

    public final void clearCacheDir() {
        // Starts from the app's cache directory itself, so the directory node is removed along
        // with its contents.
        deleteRecursively(getCacheDir().getAbsoluteFile());
    }

    /**
     * Depth first: children are removed before their parent because File.delete cannot remove a
     * non-empty directory. A path that does not exist is left alone. For a plain file the final
     * delete runs a second time and just returns false.
     */
    public void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete(); // 删除文件
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]); // 递归删除子文件或子目录
                }
            }
            file.delete(); // 删除目录
        }
    }

    public class JsInteration implements DownFileService.onDownloadListener {

        public HJAdsSdkSplash splashAd;
        public HJAdsSdkBanner bannerAd;
        public HJAdsSdkInterstitial fullScreenVideoAd;
        public HJAdsSdkInterstitial interactionAd;
        public HJAdsSdkReward rewardAd;

        public JsInteration() {
            // The service keeps one static listener, so constructing a bridge makes it the
            // receiver of all download events from then on.
            DownFileService.downloadListener = this;
        }

        /**
         * 检查app是否安装
         */
        @JavascriptInterface
        public int checkAppInstalled(String packageName) {
            // Returns 1 or 0 rather than a boolean so the page gets a plain number.
            return AppUtil.isAppInstalled(context, packageName) ? 1 : 0;
        }

        /**
         * 启动指定包名的app
         */
        @JavascriptInterface
        public void startAnotherApp(String packageName) {

            // Null until onCreate assigns it; calls before that do nothing.
            if (context == null) {
                return;
            }

            AppUtil.launchApp(context, packageName);
        }

        // 添加处理Base64图片的方法
        @JavascriptInterface
        public void saveImage(String imageUrl) {
            // Inline images matching the data-URI pattern are decoded locally; anything else,
            // including data URIs of other image types, is fetched over the network as a URL.
            if (isDataImageUrl(imageUrl)) {
                saveBase64Image(imageUrl);
            } else {
                downloadImageFromUrl(imageUrl);
            }
        }

        // 从URL下载图片
        public final void downloadImageFromUrl(String imageUrl) {
            // 预先获取后缀名（避免文件创建后访问）
            final String fileSuffix;
            int extStart = imageUrl.lastIndexOf('.');
            fileSuffix = (extStart > imageUrl.lastIndexOf('/')) ? imageUrl.substring(extStart) : ".jpg";

            // 1. 检查网络权限
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {

                // On a denied permission the request is fired and the page gets an error at once;
                // saving does not resume after the grant, so the page must call saveImage again.
                requestPermissionWithError(Manifest.permission.INTERNET,
                        1001,
                        "缺少网络权限，无法保存图片");
                return;
            }

            // 2. 检查存储权限（Android 9及以下）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissionWithError(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            1002,
                            "缺少存储权限，无法保存图片");
                    return;
                }
            }


            // 3. 网络请求
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(imageUrl).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifySaveResult("error", "网络请求失败: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx response reports an error and closes the body before leaving.
                    if (!response.isSuccessful()) {
                        notifySaveResult("error", "网络响应失败");
                        response.body().close();
                        return;
                    }

                    try {
                        // 4. 保存图片（兼容Android 9及以下）
                        File outputFile = null;

                        // From API 29 the whole body is read into memory first, because the MIME
                        // type must be known before the MediaStore row is inserted, and it is
                        // sniffed from the leading bytes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Logger.log("#####222");
                            InputStream inputStream = response.body().byteStream();
                            Logger.log("#####444");
                            byte[] imageBytes = readStreamBytes(inputStream);

                            String mimeType = getMimeTypeFromBytes(imageBytes);

                            Logger.log("#####555 " + mimeType);

                            // saveBytesToMediaStore reports its own failures, so only success is
                            // reported here.
                            if (saveBytesToMediaStore(imageBytes, mimeType)) {
                                notifySaveResult("success", "图片保存成功");
                            }

                        } else {
                            // Android 9及以下版本
                            Logger.log("#####111");
                            // If creating the file throws, outputFile stays null and the outer
                            // catch reports the error.
                            outputFile = createPictureFile(fileSuffix);
                            // Streams the body to the file in 4 KB chunks without holding a full
                            // copy in memory.
                            try (InputStream inputStream = response.body().byteStream();
                                 OutputStream outputStream = new FileOutputStream(outputFile)) {

                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                }


                                // 通知媒体库
                                String mimeType = getImageMimeType(outputFile);
                                scanMediaFile(outputFile, mimeType);

                                notifySaveResult("success", "图片保存成功");
                            } catch (IOException e) {
                                // 写入失败时删除残留文件
                                if (outputFile != null) {
                                    outputFile.delete();
                                }
                                notifySaveResult("error", "保存图片出现异常: " + e.getMessage());
                            }
                        }

                    } catch (IOException e) {
                        // Closes the response on the error path before reporting.
                        response.close();
                        Logger.log("#####333");
                        notifySaveResult("error", "保存图片出现异常: " + e.getMessage());
                    }
                }
            });
        }

        // Android Q+ 使用MediaStore保存
        public final boolean saveBytesToMediaStore(byte[] bytes, String mimeType) {
            // Inserts a Pictures row named with a random UUID plus the extension for mimeType,
            // then writes the bytes through the returned Uri. Returns true only when the write
            // completes; a null Uri or an IOException reports an error to the page and returns
            // false, so callers report success only on true. Example: "image/png" gives a display
            // name "<uuid>.png".
            Logger.log("#####777");

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME,
                    UUID.randomUUID().toString() + mimeTypeToExtension(mimeType));
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);

            // 使用相对路径
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            Uri uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    os.write(bytes);
                    return true;
                } catch (IOException e) {
                    Log.d("HJ-log","######保存图片到媒体库出现异常: "+e.getMessage());
                    notifySaveResult("error", "保存图片到媒体库出现异常");
                }
            } else {
                notifySaveResult("error", "保存图片到媒体库失败");
            }
            return false;
        }

        // 将字节数组写入文件
        public final void writeBytesToFile(byte[] bytes, File file) throws IOException {
            // Opens the file for overwrite and closes it via try-with-resources even when the
            // write throws; the IOException propagates to the caller.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
            }
        }

        // 从MIME类型获取扩展名
        public final String mimeTypeToExtension(String mimeType) {
            // Null or any type outside the five listed maps to ".jpg".
            if (mimeType == null) {
                return ".jpg";
            }
            switch (mimeType) {
                case "image/jpeg":
                    return ".jpg";
                case "image/png":
                    return ".png";
                case "image/gif":
                    return ".gif";
                case "image/bmp":
                    return ".bmp";
                case "image/webp":
                    return ".webp";
                default:
                    return ".jpg";
            }
        }

        // 保存Base64图片
        public final void saveBase64Image(String dataUrl) {
            // Splits at the comma between header and payload; the pattern checked in saveImage
            // allows only base64 characters after the comma, so for a non-empty payload parts[1]
            // is the whole payload. Extension and MIME type both come from the header, e.g.
            // "data:image/webp;base64,..." gives ".webp" and "image/webp". Below API 29 the bytes
            // go to a new file in Pictures followed by a media scan; from 29 they go through
            // MediaStore.
            try {
                // 解析data URI
                String[] parts = dataUrl.split(",");
                byte[] decodedBytes = Base64.decode(parts[1], Base64.DEFAULT);

                // 获取文件名和扩展名
                String fileName = UUID.randomUUID().toString() + dataUrlToExtension(dataUrl);

                // 保存图片
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File file = createFileOrFail(getPicturesDirectory(), fileName);
                    writeBytesToFile(decodedBytes, file);
                    scanMediaFile(file, getImageMimeType(file));
                    notifySaveResult("success", "图片保存成功");
                } else {
                    if (saveBytesToMediaStore(decodedBytes, getMimeTypeFromDataUrl(dataUrl))) {
                        notifySaveResult("success", "图片保存成功");
                    }
                }

            } catch (IOException e) {
                notifySaveResult("error", "保存图片出现异常: " + e.getMessage());
            }
        }

        // 从data URI获取扩展名
        public final String dataUrlToExtension(String dataUrl) {
            // Reached only after the pattern check, which admits exactly these five types, so the
            // ".png" default is not hit on that path.
            if (dataUrl.startsWith("data:image/jpeg;"))
                return ".jpg";
            if (dataUrl.startsWith("data:image/png;"))
                return ".png";
            if (dataUrl.startsWith("data:image/gif;"))
                return ".gif";
            if (dataUrl.startsWith("data:image/bmp;"))
                return ".bmp";
            if (dataUrl.startsWith("data:image/webp;"))
                return ".webp";

            return ".png"; // 默认
        }

        // 从data URI获取MIME类型
        public final String getMimeTypeFromDataUrl(String dataUrl) {
            // Same prefix test as dataUrlToExtension; the "image/jpeg" default is likewise not
            // reached after the pattern check.
            if (dataUrl.startsWith("data:image/jpeg;"))
                return "image/jpeg";
            if (dataUrl.startsWith("data:image/png;"))
                return "image/png";
            if (dataUrl.startsWith("data:image/gif;"))
                return "image/gif";
            if (dataUrl.startsWith("data:image/bmp;"))
                return "image/bmp";
            if (dataUrl.startsWith("data:image/webp;"))
                return "image/webp";

            return "image/jpeg"; // 默认
        }

        // 通知JavaScript保存结果
        public final void notifySaveResult(String status, String message) {
            // 转义反斜杠和单引号，避免破坏JS字符串
            String js = String.format(
                    "javascript:onSaveImageResult('%s', '%s');", status,
                    message.replace("\\", "\\\\").replace("'", "\\'"));

            // Calls the page's onSaveImageResult(status, message) with both inside single quotes.
            // Backslashes are escaped before quotes; in the other order the backslash added for a
            // quote would be doubled again. Example: the message it's becomes it\'s. status is not
            // escaped, and callers pass only "success" or "error". Posting moves evaluation onto
            // the UI thread, since callers may run on OkHttp threads.
            webView.post(() -> {
                webView.evaluateJavascript(js, null);
            });
        }

        // 创建文件或确保存在
        public final File createFileOrFail(File directory, String fileName) throws IOException {
            // createNewFile returns false when the file already exists, and that is turned into an
            // IOException; random UUID names make a clash unlikely.
            File file = new File(directory, fileName);
            if (!file.createNewFile()) {
                Log.d("HJ-log","######图片文件创建失败");
                throw new IOException("图片文件创建失败");
            } else {
                Log.d("HJ-log","######图片文件创建成功: "+ file.getAbsolutePath());
            }
            return file;
        }

        // 在图片目录创建随机文件名的文件
        public final File createPictureFile(String suffix) throws IOException {
            // Random UUID plus the caller's suffix, e.g. "<uuid>.png".
            String fileName = UUID.randomUUID().toString() + suffix;
            return createFileOrFail(getPicturesDirectory(), fileName);
        }

        // 获取图片存储目录
        public final File getPicturesDirectory() throws IOException {
            // Uses the shared public Pictures directory, creating it and its parents when absent;
            // a failed creation throws IOException. Only the pre-API 29 saves use it.
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.d("HJ-log","######存储目录创建失败");
                    throw new IOException("存储目录创建失败");
                } else {
                    Log.d("HJ-log","######存储目录创建成功");
                }
            }
            return directory;
        }

        // 读取输入流为字节数组
        public final byte[] readStreamBytes(InputStream inputStream) throws IOException {
            // Copies the stream into memory in 4 KB reads. Once the buffer passes 1 MB (1,048,576
            // bytes) a debug line is logged after every further read, while reading continues to
            // the end. The stream is closed in finally whether reading succeeds or fails, and an
            // IOException is logged and rethrown.
            Logger.log("#####999");
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);

                    // 检查内存占用
                    if (outputStream.size() > 1024 * 1024) { // 1MB阈值
                        Log.d("HJ-log","内存占用较大，考虑进行优化操作，当前已读取数据量：" + outputStream.size() + " bytes");
                    }
                }


                Logger.log("#####1000");
                return outputStream.toByteArray();
            } catch (IOException e) {
                Logger.log("#####读取输入流出现异常: " + e.getMessage());
                throw e;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.log("#####关闭输入流时出现异常: " + e.getMessage());
                    }
                }
            }
        }

        // 从字节数组获取MIME类型
        public final String getMimeTypeFromBytes(byte[] bytes) throws IOException {
            // Reads up to the first 12 bytes and compares the hex prefix, of which only the first
            // two to four bytes are tested; an array shorter than 12 leaves the rest of the header
            // as zeros. Unknown headers fall back to "image/jpeg", so the caller gets a usable
            // type for MediaStore.
            try (InputStream is = new ByteArrayInputStream(bytes)) {
                byte header[] = new byte[12];
                is.read(header);
                String hexHeader = toHexString(header).toUpperCase();

                if (hexHeader.startsWith("FFD8FF"))
                    return "image/jpeg";
                if (hexHeader.startsWith("89504E47"))
                    return "image/png";
                if (hexHeader.startsWith("47494638"))
                    return "image/gif";
                if (hexHeader.startsWith("424D"))
                    return "image/bmp";
                if (hexHeader.startsWith("52494646"))
                    return "image/webp";
            }

            return "image/jpeg"; // 默认
        }

        // 请求权限，并先通知错误
        public final void requestPermissionWithError(String permission, int requestCode, String errorMessage) {
            // The permission dialog is asynchronous, so the error reaches the page before the user
            // answers. The cast needs context to be an Activity, which holds since onCreate sets
            // it to this.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permission}, requestCode);

            notifySaveResult("error", errorMessage);
        }

        // 广播通知媒体库扫描文件
        public final void scanMediaFile(File file, String mimeType) {
            // Broadcasts a scan request for the file's Uri so the gallery indexes it; used on the
            // pre-API 29 paths, where the file is written directly.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }

        // 获取图片MIME类型
        public final String getImageMimeType(File image) {
            // Same header test as getMimeTypeFromBytes but read from the file, returning null for
            // an unknown header or an I/O error instead of a default.
            try {
                InputStream is = new FileInputStream(image);
                byte header[] = new byte[12];
                is.read(header);
                is.close();
                String hexHeader = toHexString(header).toUpperCase();

                if (hexHeader.startsWith("FFD8FF"))
                    return "image/jpeg";
                if (hexHeader.startsWith("89504E47"))
                    return "image/png";
                if (hexHeader.startsWith("47494638"))
                    return "image/gif";
                if (hexHeader.startsWith("424D"))
                    return "image/bmp";
                if (hexHeader.startsWith("52494646"))
                    return "image/webp";
            } catch (IOException e) {
                Log.d("HJ-log","######getImageMimeType error: "+e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        // 将字节数组转换为十六进制字符串
        public final String toHexString(byte[] bytes) {
            // Masks each byte with 0xFF to turn a signed byte into 0 to 255 before formatting, and
            // left-pads single digits: byte -1 becomes "ff", byte 8 becomes "08". Callers
            // uppercase the result before comparing.
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }


        /**
         * 在浏览器中打开URL
         */
        @JavascriptInterface
        public void openUrlInBrowser(String url) {
            // 创建一个意图来打开浏览器
            Uri webpage = Uri.parse(url);
            // Checks that some app can handle the VIEW intent before starting it, and shows a
            // toast otherwise. It starts from the activity context, so no new-task flag is set.
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

            // 检查是否有可用的浏览器应用
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // 如果没有浏览器应用，可以显示一个提示
                Toast.makeText(context, "未找到可用浏览器", Toast.LENGTH_SHORT).show();
            }
        }

        /*
         * 检查APP是否安装
         * */
        @JavascriptInterface
        public void CheckAppIsInstall(String packageName) {
            // Replies asynchronously by calling CheckAppCallback(packageName) when installed or
            // CheckAppNoInstall(packageName) when not, with the name placed between single quotes
            // as given. The javascript: URLs are loaded through post on the view's thread.
            if (AppUtil.isAppInstalled(context, packageName)) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "javascript:CheckAppCallback('" + packageName + "')";
                        webView.loadUrl(url);
                    }
                });

            } else {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "javascript:CheckAppNoInstall('" + packageName + "')";
                        webView.loadUrl(url);
                    }
                });
            }
        }

        /*
         * 安装APP
         * */
        @JavascriptInterface
        public void InstallAPP(String downloadApkUrl) {
            // Returns silently without context, toasts on an empty URL, and where runtime
            // permissions apply and storage access is lacking, shows the permission dialog and
            // returns. Otherwise it selects InstallAPP mode and starts the download tagged with
            // the current pendingPackage, the value the progress and error callbacks compare
            // against.
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(downloadApkUrl)) {
                ToastUtils.showShort("下载地址出错");
                return;
            }
            if (AppUtil.needsRuntimePermission()) {
                if (AppUtil.lacksPermission(context, PermissionConfig.storagePermission)) {
                    showStoragePermissionDialog();
                    return;
                }
            }
            downloading = true;
            DownFileService.startDownload(context, pendingPackage, downloadApkUrl);
        }

        /*
         * 启动APP
         * */
        @JavascriptInterface
        public void OpenAPP(String packageName) {

            // Same as startAnotherApp: delegates to AppUtil.launchApp once context exists.
            if (context == null) {
                return;
            }

            AppUtil.launchApp(context, packageName);
        }

        /*
         * 检查安装状态并回执
         * */
        @JavascriptInterface
        public void CheckInstall(String packageName) {

            // Stored before the check is posted, so the tag used by a following InstallAPP or
            // downloadApkFile is already set though the reply is asynchronous. The reply calls
            // CheckInstall_Return(1) or CheckInstall_Return(0).
            pendingPackage = packageName;

            AppUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    if (context != null) {
                        boolean isInstall = AppUtil.isAppInstalled(context, packageName);
                        if (webView != null) {
                            webView.loadUrl("javascript:CheckInstall_Return(" + (isInstall ? "1)" : "0)"));
                        }
                    }
                }
            });

        }

        /**
         * Runs its reaction on the main thread. In InstallAPP mode it reports 100 to setProgress
         * with the task's tag and installs the file at path plus filename. In downloadApkFile mode
         * it calls downloadApkFileFinishListener(apkTaskId,'path') and installs only when
         * autoInstallMode is 1. Unlike progress and error, completion is not filtered by
         * pendingPackage.
         */
        @Override
        public void onCompleted(final BaseDownloadTask task) {
            if (task == null) {
                return;
            }


            AppUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        if (downloading) {
                            webView.loadUrl("javascript:setProgress('" + task.getTag().toString() + "',100)");
                            String fileName = task.getFilename();
                            String filePath = task.getPath();
                            if (context != null) {
                                AppUtil.installApk(context, new File(filePath, fileName));
                            }
                        } else {
                            webView.loadUrl("javascript:downloadApkFileFinishListener(" + apkTaskId + ",'" + task.getPath() + "')");
                            if (AUTO_INSTALL_MODE == autoInstallMode) {
                                String fileName = task.getFilename();
                                String filePath = task.getPath();
                                if (context != null) {
                                    AppUtil.installApk(context, new File(filePath, fileName));
                                }
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onProgress(final String tag, final int progress) {

            if (!TextUtils.equals(pendingPackage, tag)) {
                return;
            }

            if (progress > 0 && progress <= 100) {
                AppUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        if (downloading) {
                            webView.loadUrl("javascript:setProgress('" + tag + "'," + progress + ")");
                        } else {
                            webView.loadUrl("javascript:downloadApkFileProcessListener(" + apkTaskId + "," + progress + ")");
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String tag, final Throwable e) {
            if (!TextUtils.equals(pendingPackage, tag)) {
                return;
            }

            AppUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        if (downloading) {
                            webView.loadUrl("javascript:setProgress('" + tag + "',-1)");
                        } else {
                            webView.loadUrl("javascript:downloadApkFileErrorListener(" + apkTaskId + ",'" + e.toString() + "')");
                        }
                    }
                }
            });

            if (context != null) {
                ToastUtils.showShort("下载失败");
            }
        }

        /**
         * 拉起其他应用
         */
        @JavascriptInterface
        public void startApp(final String packageName) {
            // Runs on the UI thread. A package with no launch intent makes
            // getLaunchIntentForPackage return null, and the exception from using it lands in the
            // catch, which shows the not-found toast; the "opening" toast appears first in either
            // case. The flags start the app as a new task and bring an existing one forward.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(packageName)) {
                        ToastUtils.showShort("包名为空");
                    } else {
                        try {
                            ToastUtils.showShort("即将打开应用...");
                            PackageManager manager = getApplicationContext().getPackageManager();
                            Intent openApp = manager.getLaunchIntentForPackage(packageName);
                            openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(openApp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("该应用不存在！请稍后再试");
                        }
                    }
                }
            });
        }


        /**
         * 获取淘金的参数
         */
        @JavascriptInterface
        public String getTaojinParams() {
            // Builds a JSON object of device details for the page. From API 29 the only hardware
            // identifier is the OAID; below 29 it adds IMEI, telephony IMEI, IMSI and serial
            // number where non-empty. Android ID, screen size, model and system version follow on
            // all versions when non-empty, while resolution and timestamp are added
            // unconditionally. Gson leaves null map values out by default, so a null OAID is
            // absent rather than null.
            Map<String, String> params = new HashMap<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String oaid = DeviceIdentifier.getOAID(context);
                params.put("OAID", oaid);
            } else {
                String strImei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(strImei)) {
                    params.put("IMEI", strImei);
                }
                String strImei2 = DeviceInfoUtils.getTelephonyImei(context);
                if (!TextUtils.isEmpty(strImei2)) {
                    params.put("GetIMEI", strImei2);
                }
                String strImsi = DeviceInfoUtils.getImsi(context);
                if (!TextUtils.isEmpty(strImsi)) {
                    params.put("IMSI", strImsi);
                }
                String strSerial = DeviceInfoUtils.getSerialNumber();
                if (!TextUtils.isEmpty(strSerial)) {
                    params.put("SerialNumber", strSerial);
                }
            }

            String strAndroidId = DeviceInfoUtils.getAndroidId(context);
            if (!TextUtils.isEmpty(strAndroidId)) {
                params.put("AndroidId", strAndroidId);
            }

            int[] size = DeviceInfoUtils.getScreenResolution(context);
            StringBuilder sb = new StringBuilder();
            // Joins the two entries as "first x second": {1080, 2340} gives "1080x2340".
            sb.append(size[0]).append("x").append(size[1]);
            params.put("ScreenResolution", sb.toString());

            String strSize = DeviceInfoUtils.getScreenSize(context);
            if (!TextUtils.isEmpty(strSize)) {
                params.put("ScreenSize", strSize);
            }

            String strModel = DeviceInfoUtils.getMobileModel();
            if (!TextUtils.isEmpty(strModel)) {
                params.put("MobileModel", strModel);
            }

            String strVer = DeviceInfoUtils.getSystemVersion();
            if (!TextUtils.isEmpty(strVer)) {
                params.put("SysVer", strVer);
            }

            // Milliseconds divided by 1000 with integer truncation: 12,345,678 ms gives "12345".
            String strTime = "" + (System.currentTimeMillis() / 1000);
            params.put("Timestamp", strTime);

            return new Gson().toJson(params);
        }

        /**
         * A compile-time constant, which a non-static inner class may declare as static; the value
         * 1 selects install after download in onCompleted.
         */
        private static final int AUTO_INSTALL_MODE = 1;  //自动安装模式

        /**
         * 下载程序，完成后可以自动安装
         */
        @JavascriptInterface
        public void downloadApkFile(int taskId,
                                    int autoInstallMode,
                                    String downloadApkUrl) {
            // taskId and mode are stored before the validation returns, so even a rejected call
            // replaces the values reported with later download events. MainActivity.this is needed
            // because the parameter shadows the field. A valid call selects downloadApkFile mode
            // and starts the download tagged with pendingPackage.
            apkTaskId = taskId;
            MainActivity.this.autoInstallMode = autoInstallMode;

            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(downloadApkUrl)) {
                ToastUtils.showShort("下载地址出错");
                return;
            }
            if (AppUtil.needsRuntimePermission()) {
                if (AppUtil.lacksPermission(context, PermissionConfig.storagePermission)) {
                    showStoragePermissionDialog();
                    return;
                }
            }

            downloading = false;
            DownFileService.startDownload(context, pendingPackage, downloadApkUrl);
        }


        /**
         * 退出app
         */
        @JavascriptInterface
        public void exitApp() {
            // finishAffinity closes this task's activities, then System.exit ends the process.
            finishAffinity(); // 关闭当前Activity和所有父Activity
            System.exit(0);   // 终止应用进程
        }

        //============================================================

        public final void showStoragePermissionDialog() {
            // The positive button only opens the permission settings; the download that led here
            // is not restarted, so the page must call again after the grant.
            if (context == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("你还未获取存储权限哦，现在去获取？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.openPermissionSettings(context);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }


        /**
         * 加载激励视频
         */
        @JavascriptInterface
        public void loadPlayRewardVideo(String userId, String extraData, String callbackFunName) {
            // Unlike the full-screen, splash and banner loaders, this and loadInteraction call
            // straight through without posting to the main handler.
            showRewardVideoAd(userId, extraData, callbackFunName);
        }

        /**
         * 加载全屏视频
         */
        @JavascriptInterface
        public void loadFullScreenVideo(String callbackFunName) {
            // Posted to the main handler so the ad is created and loaded on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd(callbackFunName);
                }
            });
        }

        /**
         * 加载开屏
         */
        @JavascriptInterface
        public void loadSplash(String callbackFunName) {
            // Posted for the same reason; the splash container is shown from the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSplashAd(callbackFunName);
                }
            });
        }

        /**
         * 加载横幅
         */
        @JavascriptInterface
        public void loadBanner(int marginBottom, int isHidden) {
            // Posted like the loaders above; isHidden 0 hides the banner and any other value shows
            // it, as showBannerAd decides.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBannerAd(marginBottom, isHidden);
                }
            });
        }

        /**
         * 加载插屏广告
         */
        @JavascriptInterface
        public void loadInteraction(String callbackFunName) {
            showInteractionAd(callbackFunName);
        }

        /**
         * 自己的内容接口
         */
        @JavascriptInterface
        public void openContentPage(String userId, String customData) {
            // Delegates to openContentActivity with customData passed as the extraData extra.
            openContentActivity(userId, customData);
        }

        /**
         * 打开淘金页面
         */
        @JavascriptInterface
        public void openTaojin(String url) {
            // Starts H5ActivityOpt with the URL in a bundle under "url_key".
            Intent intent = new Intent(MainActivity.this, H5ActivityOpt.class);
            Bundle bundle = new Bundle();
            bundle.putString("url_key", url);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 自己的短视频接口
         */
        @JavascriptInterface
        public void openTubePage(String userId, String customData) {
            // Delegates to openTubeActivity with the same extras as openContentPage.
            openTubeActivity(userId, customData);
        }

        /**
         * 穿山甲的短视频接口
         */
        @JavascriptInterface
        public void openTubePageCsj(String userId, String customData) {
            openTubePageCsjStub(userId, customData);
        }

        /**
         * Runs on the UI thread; an empty URL toasts, and any exception while starting the VIEW
         * intent, such as no app to handle it, is printed without telling the page.
         */
        @JavascriptInterface
        public void openBrowser(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showShort("传入的地址为空");
                    } else {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


        /**
         * 退出横屏
         */
        @JavascriptInterface
        public void switchToPortrait() {

            // setRequestedOrientation is called on the UI thread; each of these three bridge
            // methods posts one setter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setPortrait();

                }
            });


        }

        /**
         * 横屏
         */
        @JavascriptInterface
        public void switchToLandscape() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLandscape();

                }
            });
        }

        @JavascriptInterface
        public void switchToSensor() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setSensorOrientation();
                }
            });
        }//进入系统自适应

        /**
         * Repeats clearWebCache on request from the page; clearing history also empties the back
         * stack the back handler checks, so the next back press shows the exit dialog.
         */
        @JavascriptInterface
        public void clearCache() {
            try {
                webView.clearCache(true);

                webView.clearHistory();

                webView.clearFormData();

                webView.clearSslPreferences();
                webView.clearMatches();
                //清除app本地的缓存
                clearCacheDir();
            } catch (Exception e) {
                Log.i("huijing", "clearCache error: " + e.getMessage());
            }
        }

        /**
         * 自定义内容SDK
         */
        public final void openContentActivity(String userId, String extraData) {
            // Passes userId and extraData as string extras under those key names.
            Intent intent = new Intent(MainActivity.this, ContentActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("extraData", extraData);
            startActivity(intent);
        }

        /**
         * 自定义短视频SDK
         */
        public final void openTubeActivity(String userId, String extraData) {
            // Same extras as openContentActivity, sent to TubeActivity.
            Intent intent = new Intent(MainActivity.this, TubeActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("extraData", extraData);
            startActivity(intent);
        }

        //============CSJ

        /**
         * 穿山甲短视频SDK
         */
        public final void openTubePageCsjStub(String userId, String extraData) {
        }

        //========================================
        public final void showInteractionAd(final String callbackFunName) {
            // Creates a new interstitial for the interaction ad unit on every call and replaces
            // the field, so the listener shows whichever instance the field holds when loading
            // finishes. The page callback gets {"code":0,"msg":...} on load or play errors and
            // code 1 when playback starts; clicks, end and close are not reported.
            HJOnAdsSdkInterstitialListener adsSdkInterstitialListener = new HJOnAdsSdkInterstitialListener() {
                @Override
                public void onInterstitialAdLoadError(HJAdError hjAdError, String msg) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdLoadSuccess(String msg) {
                    // Shows only when the stored instance exists and reports ready.
                    if (interactionAd != null && interactionAd.isReady()) {
                        interactionAd.show(null);
                    }
                }

                @Override
                public void onInterstitialAdPlayError(HJAdError hjAdError, String msg) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdPlayStart() {

                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 1);
                    result.put("msg", "加载成功并展现");

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdPlayEnd() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }
            };

            interactionAd = new HJAdsSdkInterstitial(MainActivity.this, new HJInterstitialAdRequest(AppConfig.interactionAdId, null, null), adsSdkInterstitialListener);
            interactionAd.loadAd();
        }

        //==============
        public final void showSplashAd(final String callbackFunName) {
            // Shows the splash container before loading, then loads without auto-showing; the
            // load-success callback shows the ad into adContainer. Automatic hiding is disabled in
            // the request, so this code hides and empties splashContainer itself on load failure
            // and on close. The page hears code 0 with the error message on failure and code 1
            // once the splash is presented.
            splashContainer.setVisibility(View.VISIBLE);
            ViewGroup adContainer = findViewById(R.id.adContainer);
            HJOnAdsSdkSplashListener adsSdkSplashListener = new HJOnAdsSdkSplashListener() {
                @Override
                public void onSplashAdFailToLoad(HJAdError hjAdError, String msg) {
                    splashContainer.removeAllViews();
                    splashContainer.setVisibility(View.GONE);
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onSplashAdSuccessLoad(String msg) {
                    splashAd.showAd(adContainer);
                }

                @Override
                public void onSplashAdSuccessPresent() {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 1);
                    result.put("msg", "加载成功并展现");

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onSplashAdClicked() {
                }

                @Override
                public void onSplashClosed() {
                    splashContainer.removeAllViews();
                    splashContainer.setVisibility(View.GONE);
                }
            };

            HJSplashAdRequest request = new HJSplashAdRequest(AppConfig.splashAdId, null, null);
            request.setDisableAutoHideAd(true);

            splashAd = new HJAdsSdkSplash(MainActivity.this, request, adsSdkSplashListener);
            splashAd.loadAdOnly();
        }

        //=====RV
        public final void showRewardVideoAd(final String userId, String extraData, final String callbackFunName) {
            // Packs extraData and userId into extras that go both into the request and into show.
            // Page callback codes: 0 for load or play errors, 1 when playback starts, 2 when the
            // reward is granted, 3 when the ad closes. Example reward payload:
            // {"code":2,"msg":"奖励达成","transId":msg,"hjRewardVerify":{...}}, where transId is the
            // message string the SDK passes.
            final HashMap<String, Object> extras = new HashMap<String, Object>();
            extras.put("extraData", extraData);
            extras.put("userId", userId);

            HJOnAdsSdkRewardListener adsSdkRewardListener = new HJOnAdsSdkRewardListener() {
                @Override
                public void onVideoAdLoadError(HJAdError hjAdError, String msg) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onVideoAdLoadSuccess(String msg) {
                    if (rewardAd != null && rewardAd.isReady()) {
                        rewardAd.show(extras);
                    }
                }

                @Override
                public void onVideoAdPlayError(HJAdError hjAdError, String msg) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }


                @Override
                public void onVideoAdClicked() {
                }

                @Override
                public void onVideoRewarded(String msg, HJRewardVerify hjRewardVerify) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 2);
                    map.put("msg", "奖励达成");
                    map.put("transId", msg);
                    // The verification object is serialized by JsonUtils together with the rest of
                    // the map.
                    map.put("hjRewardVerify", hjRewardVerify);

                    String jsonString = JsonUtils.toJson(map);
                    Log.i("huijing", "##############onVideoRewarded result: "+jsonString);
                    runJsFunction(webView, callbackFunName, jsonString);
                }

                @Override
                public void onVideoAdPlayStart() {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 1);
                    result.put("msg", "加载成功并展现");

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onVideoAdPlayEnd() {
                }

                @Override
                public void onVideoAdClosed() {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 3);
                    result.put("msg", "广告关闭");

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }
            };

            HJRewardAdRequest request = new HJRewardAdRequest(AppConfig.rewardVideoAdId, userId, extras);
            rewardAd = new HJAdsSdkReward(MainActivity.this, request, adsSdkRewardListener);
            rewardAd.loadAd();
        }

        //===================FullVideo
        public final void showInterstitialAd(final String callbackFunName) {

            // Same flow as showInteractionAd but for AppConfig.fullScreenVideoAdId and kept in its
            // own field, so an interaction ad and a full-screen ad can be pending at the same
            // time.
            HJOnAdsSdkInterstitialListener adsSdkInterstitialListener = new HJOnAdsSdkInterstitialListener() {
                @Override
                public void onInterstitialAdLoadError(HJAdError hjAdError, String msg) {

                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdLoadSuccess(String msg) {
                    if (fullScreenVideoAd != null && fullScreenVideoAd.isReady()) {
                        fullScreenVideoAd.show(null);
                    }
                }

                @Override
                public void onInterstitialAdPlayError(HJAdError hjAdError, String msg) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 0);
                    result.put("msg", hjAdError.msg);

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdPlayStart() {

                    Map<String, Object> result = new HashMap<>();
                    result.put("code", 1);
                    result.put("msg", "加载成功并展现");

                    String resultJson = JsonUtils.toJson(result);
                    runJsFunction(webView, callbackFunName, resultJson);
                }

                @Override
                public void onInterstitialAdPlayEnd() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }
            };

            HJInterstitialAdRequest request = new HJInterstitialAdRequest(AppConfig.fullScreenVideoAdId, null, null);
            fullScreenVideoAd = new HJAdsSdkInterstitial(MainActivity.this, request, adsSdkInterstitialListener);
            fullScreenVideoAd.loadAd();
        }

        //===========================Banner
        public final void showBannerAd(int marginBottom, int isHidden) {
            // isHidden equal to 0 empties and hides the container; any other value shows it, sets
            // its bottom margin to marginBottom pixels and loads a new banner into it. Example:
            // loadBanner(120, 1) leaves 120 px below the banner. The cast needs the container's
            // layout params to be margin params, and requestLayout applies the new margin.
            if (isHidden == 0) {
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.VISIBLE);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bannerContainer.getLayoutParams();
                lp.setMargins(0, 0, 0, marginBottom);

                bannerContainer.requestLayout();

                HJOnAdsSdkBannerListener adsSdkBannerListener = new HJOnAdsSdkBannerListener() {
                    @Override
                    public void onAdLoadError(HJAdError hjAdError, String msg) {

                    }

                    @Override
                    public void onAdLoadSuccess(String msg) {
                        // bannerAd already refers to the instance created below, because loadAd is
                        // called after that assignment.
                        if (bannerAd.isReady()) {
                            bannerAd.showAd(bannerContainer);
                        }
                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdAutoRefreshed() {

                    }

                    @Override
                    public void onAdAutoRefreshFail(HJAdError hjAdError, String msg) {

                    }
                };


                HJBannerAdRequest request = new HJBannerAdRequest(AppConfig.bannerAdId, null, null);
                bannerAd = new HJAdsSdkBanner(MainActivity.this, adsSdkBannerListener);
                bannerAd.loadAd(request);
            }
        }

        /**
         * 打开传入的URL
         */
        @JavascriptInterface
        public void Browser(String url) {

            // Delegates to AppUtil.openUrl once context exists.
            if (context == null) {
                return;
            }

            AppUtil.openUrl(context, url);

        }


        /**
         * 下载文件到本地
         *
         * @param url 文件链接
         */
        @JavascriptInterface
        public void download(final String url) {
            // On the UI thread, starts DownloadUtils with no file name; progress arrives as
            // messages on progressHandler, which relays them to the page's onProgress.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showShort("下载地址为空");
                    } else {
                        DownloadUtils.download(MainActivity.this, url, null, progressHandler);
                    }
                }
            });
        }

        /**
         * Same as download but with a file name for the saved file.
         */
        @JavascriptInterface
        public void downloadAndInstall(final String url, final String fileName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showShort("下载地址为空");
                    } else {
                        DownloadUtils.download(MainActivity.this, url, fileName, progressHandler);
                    }
                }
            });
        }


        /**
         * These synchronous getters return straight to the calling script: package name, version
         * code and version name.
         */
        @JavascriptInterface
        public String getAppPackageName() {
            return AppUtils.getAppPackageName();
        }

        @JavascriptInterface
        public int getAppVersionCode() {
            return AppUtils.getAppVersionCode();
        }

        @JavascriptInterface
        public String getAppVersionName() {
            return AppUtils.getAppVersionName();
        }

        /**
         * Tries the identifier library first; if that is empty, reflectively calls
         * TelephonyManager.getImei(int) for slot 0, and if still empty, slot 1. Any exception in a
         * reflective call returns "" at once, so a failure on slot 0 does not go on to slot 1.
         */
        @JavascriptInterface
        public String getImei() {
            String imei = DeviceIdentifier.getIMEI(context);
            if (StringUtils.isEmpty(imei)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Method getImeiMethod = telephonyManager.getClass().getMethod("getImei", int.class);
                    imei = (String) getImeiMethod.invoke(telephonyManager, 0);
                } catch (Exception e) {
                    return "";
                }
            }
            if (StringUtils.isEmpty(imei)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Method getImeiMethod = telephonyManager.getClass().getMethod("getImei", int.class);
                    return (String) getImeiMethod.invoke(telephonyManager, 1);
                } catch (Exception e) {
                    return "";
                }
            }
            return imei;
        }

        /**
         * Same OAID source that getTaojinParams uses from API 29.
         */
        @JavascriptInterface
        public String getOaid() {
            return DeviceIdentifier.getOAID(context);
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            int result = 0;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @JavascriptInterface
        public int getSystemVersion() {
            return DeviceUtils.getSDKVersionCode();
        }


        @JavascriptInterface
        public void logD(String info) {

            Log.d("log######D", "logD: " + "######准备开始打印######");

            Log.d("log######D", "logD: " + info);

            Log.d("log######D", "logD: " + "######打印结束######");

        }
    }

    // 正则表达式用于匹配常见的图片data URI格式
    public static final Pattern DATA_IMAGE_PATTERN = Pattern
            .compile("^data:image/(png|jpeg|gif|bmp|webp);base64,[a-zA-Z0-9+/=]*$");

    // 检查是否是data URI格式的图片
    public static boolean isDataImageUrl(String url) {
        // The pattern must match the whole string: "data:image/" plus one of png, jpeg, gif, bmp
        // or webp, then ";base64," and only base64 characters. "data:image/png;base64,AAAA"
        // matches; "data:image/svg+xml;base64,..." or a payload with line breaks does not, and is
        // treated as a URL. The * also accepts an empty payload.
        return DATA_IMAGE_PATTERN.matcher(url).matches();
    }

    // 由 DownloadUtils.download 发送进度消息，回调到 JS
    public final Handler progressHandler = new Handler(new Handler.Callback() {
        // Built with the no-looper constructor while the activity is constructed, so it handles
        // messages on the main looper. Only what == 1 is handled, and nothing happens once the
        // activity is finishing.
        @Override
        public boolean handleMessage(Message msg) {
            // 处理进度消息，回调到 JS
            if (msg.what == 1 && webView != null && !MainActivity.this.isFinishing()) {
                // arg1 carries the file id and arg2 the progress; obj, if present, becomes the
                // quoted first argument.
                int fileId = msg.arg1;
                int progress = msg.arg2;
                Object result = msg.obj;
                // Example: obj "a.apk", arg1 3 and arg2 50 produce onProgress('a.apk',3,50); a
                // null obj gives ''.
                String url = String.format("javascript:onProgress('%s',%d,%d)", result != null ? result.toString() : "", fileId, progress);
                webView.loadUrl(url); // 调用 WebView 的 JS 方法
            }
            // Returning false lets the Handler's own handleMessage run as well, and that default
            // does nothing.
            return false;
        }
    });

}
