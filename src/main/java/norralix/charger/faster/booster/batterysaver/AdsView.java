/*
 * Decides whether to show an ad or the app's own dialog, using how long ago the app was first
 * opened and a text switch fetched from the server. Each public entry point first calls initData
 * to refresh intervaltime from the stored first-launch time. Past three days it calls OkDialogUtil
 * directly; otherwise it fetches the switch through Engine and shows the ad unless the body is
 * exactly "0". Network failures and empty bodies fall back to showing the ad. intervaltime and
 * mEngine are static and shared by all three entry points.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.FrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AdsView {

    /**
     * Milliseconds since the first recorded launch; stays 0 on the first launch because initData
     * then only stores the time.
     */
    static long intervaltime;
    private static Engine mEngine;

    /**
     * Reads oldtime from the "login" preferences. Because oldtime is written only when absent, it
     * keeps the first launch time, so later calls measure the span since then; a call four days
     * later gives 345600000 ms.
     */
    public static void initData(Context context) {
        //执行初始化数据
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        long t = sp.getLong("oldtime", 0);
        long time = System.currentTimeMillis();
        //第一次打开应用时记录时间，否则计算间隔时间
        if (t == 0) {
            editor.putLong("oldtime", time);
            // commit writes synchronously, so the next call already finds the stored time.
            editor.commit();
        } else {

            intervaltime = time - t;
            //记录时间差
        }
    }

    public static void showNative(final Context context) {

        initData(context);
        // Three days is 259200000 ms; beyond that no request is made and the dialog is shown at
        // once. On the first launch intervaltime is 0, so the server is asked.
        if (intervaltime > DateUtils.DAY_IN_MILLIS * 3) {
            //弹出我们自定义dialog

            OkDialogUtil.showOkDialog(context);
        } else {
            // A new Retrofit client is built on each call; the scalars converter lets the
            // plain-text reply arrive as a String.
            Retrofit build = new Retrofit.Builder()
                    .baseUrl(Constants.HOST)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            mEngine = build.create(Engine.class);
            Call<String> model = mEngine.getSwitch();
            model.enqueue(new Callback<String>() {

                // Retrofit on Android delivers these callbacks on the main thread, so the dialog
                // calls run on the UI thread.
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    // body() is null for non-2xx responses, which here counts the same as ads
                    // being on.
                    String resultValue = response.body();
                    if (resultValue == null) {
                        //弹出我们自定义的广告dialog

                        OkDialogUtil.showOkDialog(context);
                    } else {
                        // Only the exact text "0" suppresses the ad; any other text, such as "1"
                        // or text with spaces, shows it.
                        if ("0".equals(resultValue)) {
                            //界面关闭广告


                        } else {
                            OkDialogUtil.showOkDialog(context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    OkDialogUtil.showOkDialog(context);
                }
            });
        }
    }

    /**
     * Same decision as showNative(Context), but the result is a native ad placed into frameLayout.
     */
    public static void showNative(final FrameLayout frameLayout, final Context context) {

        initData(context);
        if (intervaltime > DateUtils.DAY_IN_MILLIS * 3) {
            //弹出我们自定义dialog

            OkDialogUtil.showNativeAD(frameLayout, context);
        } else {
            Retrofit build = new Retrofit.Builder()
                    .baseUrl(Constants.HOST)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            mEngine = build.create(Engine.class);
            Call<String> model = mEngine.getSwitch();
            model.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    String resultValue = response.body();
                    if (resultValue == null) {
                        //弹出我们自定义的广告dialog

                        OkDialogUtil.showNativeAD(frameLayout, context);
                    } else {
                        if ("0".equals(resultValue)) {
                            //界面关闭广告


                        } else {
                            OkDialogUtil.showNativeAD(frameLayout, context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    OkDialogUtil.showNativeAD(frameLayout, context);
                }
            });
        }
    }

    /**
     * Exit variant: unlike the other two, the "0" case still shows a dialog, just without the ad,
     * through showExitDialogNoAD.
     */
    public static void showExit(final Activity activity) {
        initData(activity);
        if (intervaltime > DateUtils.DAY_IN_MILLIS * 3) {
            //弹出我们自定义dialog

            OkDialogUtil.showExitDialog(activity);
        } else {
            Retrofit build = new Retrofit.Builder()
                    .baseUrl(Constants.HOST)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            mEngine = build.create(Engine.class);
            Call<String> model = mEngine.getSwitch();
            model.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    String resultValue = response.body();
                    if (resultValue == null) {
                        //弹出我们自定义的广告dialog

                        OkDialogUtil.showExitDialog(activity);
                    } else {
                        if ("0".equals(resultValue)) {
                            //界面关闭广告

                            OkDialogUtil.showExitDialogNoAD(activity);
                        } else {
                            OkDialogUtil.showExitDialog(activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    OkDialogUtil.showExitDialog(activity);
                }
            });
        }
    }


}
