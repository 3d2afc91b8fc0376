package jp.co.selnebex.pis.dodododo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <h1>CMyCommonUtility</h1>
 * 共通関数クラス
 */
public class CMyCommonUtility {


    /**
     * Intent extra keys; sender and receiver must both use these constants, since the string
     * values differ from the constant names.
     */
    public static final String EXTRA_DATA_SETTING_KEY = "EXTRA_DATA_SETTING_FLG";
    public static final String EXTRA_DATA_HELP_FLG_KEY = "EXTRA_DATA_HELP_FLG";
    public static final String EXTRA_DATA_START_LOGO_KEY = "EXTRA_DATA_START_FLG";

    /**
     * SharedPreferences file name for all user data here; renaming it leaves earlier saved values
     * unreachable.
     */
    public static final String SAVE_DATA_USER = "user_data";
    public static final String VERSION_CODE_KEY = "version_code_key";
    public static final String USER_DATA_APP_STARTUP_COUNT_KEY = "app_startup_count_key";    // 起動回数
    public static final String USER_DATA_VERSION_UP_INFO_KEY = "version_up_info_key";       // バージョンアップ情報
    public static final String USER_DATA_INSTALL_DATE_KEY = "install_date_key";             // インストール日時
    public static final String USER_DATA_REVIEW_MONTH_KEY = "review_month_key";             // 表示月
    public static final String USER_DATA_REVIEW_FLG_OK_KEY = "review_flg_ok_key";           // レビューを行うのでOK
    public static final String USER_DATA_REVIEW_FLG_NEXT_KEY = "review_flg_next_key";       // レビューを後で行うので次へ
    public static final String USER_DATA_REVIEW_FLG_NOT_KEY = "review_flg_not_key";         // レビューを行わないので次へ

    public static final String INITIAL_DATE_TIME = "1900/01/01/ 00:00:00";

    public static final float MIDDLE_TAP_INTERVAL = 0.5f;

    public static final int TARGET_QR_FLG = 10;

    public static final int DEFALUT_ROUND = 128;


    /**
     * <h1>myGetVersionCode</h1>
     * バージョン情報取得・バージョンコード
     * @return int : バージョンコード
     */
    public int myGetVersionCode(Context context){
        // Stays 0 when the package lookup fails, so callers get 0 instead of an exception.
        int nVersionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            nVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return(nVersionCode);
    }


    /**
     * <h1>myGetVersionName</h1>
     * バージョン情報取得・バージョン名
     * @return String : バージョン名
     */
    public static String myGetVersionName(Context context){
        // Stays "" when the package lookup fails.
        String VersionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            VersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return(VersionName);
    }


    /**
     * <h1>myGetNowDateTime</h1>
     * 現在の日時を取得
     * @return String : 現在の日時
     */
    public static String myGetNowDateTime(){
        // Fixed-width fields, largest first, so these 19-character strings sort in time order when
        // compared as text. Uses the device's default time zone.
        String sFormat = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat;
        // A new formatter on each call, since SimpleDateFormat is not safe to share across
        // threads.
        simpleDateFormat = new SimpleDateFormat(sFormat);
        Date date = new Date(System.currentTimeMillis());
        return(simpleDateFormat.format(date));
    }


    /**
     * <h1>myLoadStartupCount</h1>
     * 起動回数
     * @param context :  コンテキスト
     * @param lDefaultCnt ：デフォルト値
     * @return ：起動回数
     */
    public long myLoadStartupCount(Context context, long lDefaultCnt){
        // Returns lDefaultCnt until a count has been saved once.
        return(myLoadUserData(context, SAVE_DATA_USER, USER_DATA_APP_STARTUP_COUNT_KEY, lDefaultCnt));
    }


    /**
     * <h1>mySaveStartupCount</h1>
     * 起動回数を保存
     * @param context :  コンテキスト
     * @param lSaveCnt ：起動回数
     */
    public void mySaveStartupCount(Context context, long lSaveCnt){
        mySaveUserData(context, SAVE_DATA_USER, USER_DATA_APP_STARTUP_COUNT_KEY, lSaveCnt );
    }


    /**
     * <h1>myLoadVersionUpInfo</h1>
     * Verison Info 取得
     * @param context : コンテキスト
     * @param strDefaultInfo ： デフォルト値
     * @return String : Verison Info
     */
    public String myLoadVersionUpInfo(Context context, String strDefaultInfo){
        // Returns strDefaultInfo until a value has been saved once.
        return(myLoadUserData(context, SAVE_DATA_USER, USER_DATA_VERSION_UP_INFO_KEY, strDefaultInfo));
    }


    /**
     * <h1>mySaveVersionUpInfo</h1>
     * Version Info 保存
     * @param context : コンテキスト
     * @param strInfo ：Verison Info
     */
    public void mySaveVersionUpInfo(Context context, String strInfo){
        mySaveUserData(context, SAVE_DATA_USER, USER_DATA_VERSION_UP_INFO_KEY, strInfo );
    }


    /**
     * <h1>myLoadUserData</h1>
     * 読み込み（Long型）
     * @param context : コンテキスト
     * @param strName :  保存名称
     * @param strKey ： キー
     * @param lDefault ：デフォルト値
     * @return long : データ
     */
    private long myLoadUserData(Context context, String strName, String strKey, long lDefault ){
        SharedPreferences data = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
        // Throws ClassCastException if strKey was stored with a non-long type.
        return(data.getLong(strKey, lDefault));
    }


    /**
     * <h1>myLoadUserData</h1>
     * 読み込み（String型）
     * @param context : コンテキスト
     * @param strName :  保存名称
     * @param strKey ： キー
     * @param strDefault ：デフォルト値
     * @return String:  データ
     */
    private String myLoadUserData(Context context, String strName, String strKey, String strDefault ){
        SharedPreferences data = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
        // Throws ClassCastException if strKey was stored with a non-String type.
        return(data.getString(strKey, strDefault));
    }


    /**
     * <h1>mySaveUserData</h1>
     * 情報を保存（Long型）
     * @param context : コンテキスト
     * @param strName :  保存名称
     * @param strKey ： キー
     * @param lValue ：データ
     */
    private void mySaveUserData(Context context, String strName, String strKey, long lValue ){
        SharedPreferences data = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        edit.putLong(strKey, lValue );
        // commit writes before returning, so an immediate load sees the value; it blocks the
        // calling thread, and its success result is ignored.
        edit.commit();
    }


    /**
     * <h1>mySaveUserData</h1>
     * 情報を保存（String型）
     * @param context : コンテキスト
     * @param strName :  保存名称
     * @param strKey ： キー
     * @param strValue ：データ
     */
    private void mySaveUserData(Context context, String strName, String strKey, String strValue ){
        SharedPreferences data = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = data.edit();
        edit.putString(strKey, strValue );
        // Same synchronous write as the long version; a failed write is not reported.
        edit.commit();
    }


    /**
     * <h1>myCheckSystemData</h1>
     * IDがシステム用データ（900未満）かどうかを判断する
     * @param iId    ： ID
     * @return boolean : システム用データかどうか
     */
    public boolean myCheckSystemData(int iId){
        // Boundary is exclusive: 899 is system data, 900 is not; negative IDs also count as system
        // data.
        return (iId < 900);
    }


}
