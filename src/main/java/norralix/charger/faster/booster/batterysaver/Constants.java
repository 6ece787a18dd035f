package norralix.charger.faster.booster.batterysaver;

public class Constants {

    /**
     * Ad placement IDs and the app ID for the ad SDK.
     */
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//闪屏广告
    public static final String Banner2 = "YOUR_BANNER2_POS_ID";
    public static final String InterstitialPosID = "";//插屏广告
    public static final String BannerPosID = "";//banner广告
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";//native广告
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Retrofit requires a base URL that ends in "/"; PATH is resolved against it.
     */
    public static final String HOST = "http://switch.example/";
    public static final String PATH = "dianchiguanjia_v6.cc";
}
