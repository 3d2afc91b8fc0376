/*
 * Runs the main screen. onCreate takes the entry array from the CMyCommonApp object and builds
 * three index-aligned lists from it: the distinct group ids, their display names, and the entry
 * indexes in each group. It then fills in missing entry values with myCalculation and gives each
 * group one ViewPager page, with a Spinner kept in step with the pager. Paired buttons for filter,
 * brightness, edit, settings and power fade between states through myButtonAnim. The filter and
 * font-size state are saved through the app object, while brightness lives only in m_bLight.
 * Shared preferences hold a startup count, the OK/NEXT/NOT flags with a saved month, the last
 * shown version and a first-run time. These decide whether the start logo leads to help or update
 * info, and whether closing first shows the Hyouka dialog.
 */
package jp.co.selnebex.pis.dodododo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Several views and the input method manager are kept in static fields so the static helpers such
 * as myRemoveFocus can reach them without an activity reference. Those helpers work only after
 * onCreate has assigned the fields.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Starts as 1000 null slots and is replaced in onCreate with the array returned by
     * myGetDataStruct. All index loops below run over that returned array.
     */
    public static CMyDataStructure[]    m_cmyStruct = new CMyDataStructure[1000];

    Spinner                             m_spnGroupName;
    /**
     * Distinct group ids in order of first appearance. Index i here matches m_asGroupNames[i],
     * m_asChildIndexs[i], spinner position i and pager page i.
     */
    int[]                               m_aiGroupIds;
    String[]                            m_asGroupNames;
    /**
     * For each group, the m_cmyStruct indexes of its entries joined by tabs, as built by
     * myGetGroupChildIndex. Each string becomes one pager page.
     */
    String[]                            m_asChildIndexs;

    private int                         m_iScreenWidth,     m_iScreenHeight,    m_iTitleHeight;
    /**
     * Window brightness read in onCreate before anything changes it, written back whenever the
     * brightness toggle is off.
     */
    private float                       m_fDefBirghtness;

    private static ConstraintLayout     m_mainLayout;
    public static ImageView             m_ivIcon;

    private boolean                     m_bStartLogo;
    /**
     * m_bFilter is overwritten from the app object in onCreate. m_bLight is not loaded, so every
     * new instance starts with the brightness toggle off.
     */
    private boolean                     m_bFilter = true,   m_bLight = false;

    private static InputMethodManager   m_inputMethodManager;

    private CMyCommonUtility            m_cmyUtil           = new CMyCommonUtility();

    /* 以下、評価用 */
    private String                      m_sNowMonth;
    /**
     * Two-digit month of the last Hyouka decision, or of the first run if none was made.
     * myCloseProcess compares it with m_sNowMonth.
     */
    private String                      m_sSaveMonth;
    /**
     * Read once in onCreate. The dialog buttons write new values to preferences, but these fields
     * keep what was read at start, so the new values take effect from the next launch.
     */
    private int                         m_iSaveReviewFlgOk,m_iSaveReviewFlgNext,m_iSaveReviewFlgNot;
    /**
     * 1 means the update info need not be shown in this run; 0 means the start timer shows it and
     * then sets 1.
     */
    private int                         m_iVersionUpDialogFlg = 0;
    /**
     * Full-screen overlay shown while a Hyouka dialog is open. A touch on it dismisses
     * m_alertDialog and hides the overlay.
     */
    private FrameLayout                 m_flDialogCancel;


    private CMyCommonApp                m_cmyApp;
    private TextView                    m_tvPolicy;
    private TextView                    m_tvStoreLink;
    private TextView                    m_tvAppInfo;
    /**
     * Equals INITIAL_DATE_TIME until the start logo has finished once; after that it holds the
     * stored time of that first run.
     */
    private String                      m_sInstallDateTime;

    /**
     * Latest dialog built by the policy, app info or Hyouka methods. The overlay and the Hyouka
     * buttons dismiss it through this field.
     */
    private AlertDialog m_alertDialog;

    private GestureDetector             m_gdIcon;
    private GestureDetector             m_gesDetectUnit;

    private Button                      m_btnFontSize;
    private Button                      m_btnLightMid;
    private Button                      m_btnLightMax;
    private Button                      m_btnPower;
    private Button                      m_btnPowerOff;
    private Button                      m_btnFilterOn;
    private Button                      m_btnFilterOff;
    private Button                      m_btnSettingOn;
    private Button                      m_btnSettingOff;
    private Button                      m_btnEditOn;
    private Button                      m_btnEditOff;

    private FrameLayout                 m_flHelp;
    WebView                             m_wvHelp;

    private FrameLayout                 m_flStartLogo;
    private ImageView                   m_ivStartLogo;

    /**
     * True when the activity was started with the settings extra. The first spinner selection
     * event clears it, and that event then leaves the edit state untouched.
     */
    Boolean                             m_bSettingFlg;
    boolean                             m_bTextWatcher;

    /**
     * Index into both m_aiFontSize and m_aiImgList, so it must stay within 0..4. The font button
     * cycles it, and onCreate loads it from saved state.
     */
    int                                 m_iNowSizeMode      = 2;
    int                                 m_iMaxSizeNo        = 4;
    int[]                               m_aiFontSize        = {20,25,30,35,40};
    int[]                               m_aiImgList         = {R.drawable.button_scale1_256x256,
                                                                    R.drawable.button_scale2_256x256,
                                                                    R.drawable.button_scale3_256x256,
                                                                    R.drawable.button_scale4_256x256,
                                                                    R.drawable.button_scale5_256x256};

    CMyCustomPagerAdapter               m_pagerAdapter;
    ViewPager                           m_viewPager;

    AdView                              m_adView;

    private FrameLayout                 m_flDummyAd;
    /**
     * Error code from the most recent onAdFailedToLoad call.
     */
    private int                         m_iDummyAdErrorCode;
    private ImageButton                 m_ibDummyAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        m_cmyApp = (CMyCommonApp) this.getApplication();
        m_bTextWatcher = false;

        Intent intent = getIntent();
        // When this extra is true, the start logo and its timer are skipped and mySetShow is not
        // called in onCreate.
        Boolean bStartFlg = intent.getBooleanExtra(CMyCommonUtility.EXTRA_DATA_START_LOGO_KEY,false);
        m_bSettingFlg = intent.getBooleanExtra(CMyCommonUtility.EXTRA_DATA_SETTING_KEY,false);

        // Flag 1 means the stored version equals the running one, so update info is skipped. Flag
        // 0 shows it once when the start timer ends, and myShowUpdateInfo stores the version so the
        // next start sees 1. The default is used when nothing has been stored.
        String sVersion = m_cmyUtil.myLoadVersionUpInfo(this,"DO00.00.00");
        if(sVersion.equals(m_cmyUtil.myGetVersionName(this))) {
            m_iVersionUpDialogFlg = 1;
        }
        else {
            m_iVersionUpDialogFlg = 0;
        }

        // 画面の輝度を保存
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Read before myChangeBrightness below changes anything, so this is the window's own
        // setting. A negative value, the platform default, leaves the system brightness preference
        // in effect.
        m_fDefBirghtness = lp.screenBrightness;

        // 画面サイズ取得
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        // Display size in pixels; only the width is passed on to the app object.
        disp.getSize(point);
        m_iScreenWidth = point.x;
        m_iScreenHeight = point.y;

        // 画面サイズを保存
        m_cmyApp.mySetScreenWidth(m_iScreenWidth);


        m_spnGroupName = findViewById(R.id.spnGroupName);
        m_mainLayout = findViewById(R.id.main_layout);

        m_inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        m_tvPolicy = findViewById(R.id.tvPolicy);
        m_tvStoreLink = findViewById(R.id.tvStoreLink);
        m_tvAppInfo = findViewById(R.id.tvAppInfo);
        m_ivIcon = findViewById(R.id.ivIcon);
        m_btnFontSize = findViewById(R.id.btnFontSize);
        m_btnLightMid = findViewById(R.id.btnLightMid);
        m_btnLightMax = findViewById(R.id.btnLightMax);
        m_btnFilterOn = findViewById(R.id.btnFilterOn);
        m_btnFilterOff = findViewById(R.id.btnFilterOff);
        m_btnSettingOff = findViewById(R.id.btnSettingOff);
        m_btnSettingOn = findViewById(R.id.btnSettingOn);
        m_btnEditOff = findViewById(R.id.btnEditOff);
        m_btnEditOn = findViewById(R.id.btnEditOn);

        m_wvHelp = findViewById(R.id.mvHelp);
        m_flHelp = findViewById(R.id.flHelp);

        // 単位定数をローカルにロード
        m_cmyStruct = m_cmyApp.myGetDataStruct();

        // アプリ起動カウント加算
        if(m_cmyApp.myGetAppUpFlg() == 0) {
            // The count grows only while the app-up flag is 0. The start timer sets the flag to 1,
            // and only a confirmed close sets it back to 0, so recreating the activity in between
            // does not count again.
            CMyCommonApp.myAddAppStartupCount();
            m_cmyUtil.mySaveStartupCount(this,m_cmyApp.myGetAppStartupCount());
            // バージョンアップ情報表示
            if(m_cmyApp.myGetAppStartupCount() == 1) {
                // On the very first launch (count 1) the current version is stored and the flag
                // forced to 1, so a fresh install never sees update info. Later launches see it
                // only when the stored version differs from the running one.
                m_iVersionUpDialogFlg = 1;
                m_cmyUtil.mySaveVersionUpInfo(this,m_cmyUtil.myGetVersionName(this));
            }
        }

        // 現在の月を保存
        m_sNowMonth = new SimpleDateFormat("MM").format(new Date(System.currentTimeMillis()));
        // 以下、保存フラグをサマリ
        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
        // m_sNowMonth and this saved month hold only the two-digit month. For example, "04" and
        // "05" differ, but the same month a year later compares equal.
        m_sSaveMonth = data.getString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY,"");
        m_iSaveReviewFlgOk = data.getInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_OK_KEY,0);
        m_iSaveReviewFlgNext = data.getInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NEXT_KEY,0);
        m_iSaveReviewFlgNot = data.getInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NOT_KEY,0);

        // 前回の保存月がなければ現在の月で保存
        if(m_sSaveMonth.equals("")) {
            // An empty string means no month was ever stored. The current month is written right
            // away so later launches have a baseline to compare against.
            m_sSaveMonth = m_sNowMonth;
            SharedPreferences savedata = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
            SharedPreferences.Editor editor = savedata.edit();
            editor.putString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY, m_sNowMonth);
            editor.commit();
        }

        m_flDialogCancel = findViewById(R.id.flDialogCancel);
        m_flDialogCancel.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed after dismissing the dialog. The overlay
        // only receives touches because the dialogs use FLAG_NOT_FOCUSABLE, which also makes them
        // not touch-modal.
        m_flDialogCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(m_alertDialog != null) {
                    m_alertDialog.dismiss();
                }
                m_flDialogCancel.setVisibility(View.GONE);
                return false;
            }
        });

        // 起動アニメ設定
        m_flStartLogo   = findViewById(R.id.startLogoFrame);
        m_ivStartLogo   = findViewById(R.id.ivStartLogo);
        m_bStartLogo    = true;

        // フィルタボタン状況設定
        m_bFilter = m_cmyApp.myGetSaveFilter();
        // 現在の表示フォントルールを設定
        m_iNowSizeMode = m_cmyApp.myGetSaveFontSizeIndex();


        // 省電力ボタン設定
        if(m_bLight)       {
            // Light on: Mid fades out and Max fades in, so the enabled button shows the current
            // state.
            myButtonAnim(m_btnLightMid,1,0,false,1000);
            myButtonAnim(m_btnLightMax,0,1,true,1000);
        }
        else {
            // m_bLight is still false at this point in every onCreate, so this branch runs: Max
            // fades out and Mid fades in over 1000 ms. myChangeBrightness then writes back
            // m_fDefBirghtness.
            myButtonAnim(m_btnLightMax,1,0,false,1000);
            myButtonAnim(m_btnLightMid,0,1,true,1000);
        }

        // 現在の輝度設定を反映
        myChangeBrightness();

        // フィルタボタン設定
        if(m_bFilter)       {
            // Filter on leaves On visible and enabled and Off at alpha 0 and disabled; the else
            // branch is the mirror case.
            myButtonAnim(m_btnFilterOff,1,0,false,500);
            myButtonAnim(m_btnFilterOn,0,1,true,500);
        }
        else {
            myButtonAnim(m_btnFilterOn,1,0,false,500);
            myButtonAnim(m_btnFilterOff,0,1,true,500);
        }


        // インストール日時を取得
        data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
        // Compared with INITIAL_DATE_TIME at the end of the start logo animation to decide whether
        // help opens on first use.
        m_sInstallDateTime =  data.getString(CMyCommonUtility.USER_DATA_INSTALL_DATE_KEY,CMyCommonUtility.INITIAL_DATE_TIME);

        // ジェスチャ初期化
        m_gdIcon = new GestureDetector(this, gdIconSimpleOnGestureListener);
        // Only m_gdIcon is attached to a view in this class.
        m_gesDetectUnit = new GestureDetector(this, gdUnitSimpleOnGestureListener);

        // アプリで表示できる単位指定をする
        // 単位名(m_asGroupNames)に対応した単位ID(m_aiGroupIds)を返す
        m_aiGroupIds = myGetGroupIdList();

        // 単位情報の保存
        m_cmyApp.mySetGroupIds(m_aiGroupIds);

        // 単位IDに対応した単位名を取得
        m_asGroupNames = myGetGroupNameList(m_aiGroupIds);

        // 単位名の保存
        m_cmyApp.mySetGroupNames(m_asGroupNames);

        // 単位名（単位ID）リスト作成
        m_asChildIndexs = myGetGroupChildIndex(m_aiGroupIds);


        // 表示単位単位（単位ID）に対応した係数と値を取得
        for(int i=0; i<m_aiGroupIds.length; i++) {
            // Step 1 for group i: take the factor and value from the entry whose ms_iId equals the
            // group id. If no entry matches, both stay 1.
            BigDecimal bdFactor = BigDecimal.valueOf(1);
            BigDecimal bdValue = BigDecimal.valueOf(1);

            // ・１．単位IDに対応した係数と値を取得
            for(int j=0; j<m_cmyStruct.length; j++) {
                if(m_aiGroupIds[i] == m_cmyStruct[j].ms_iId) {
                    bdFactor = m_cmyStruct[j].ms_bdFactor;
                    // 係数が取得できたら、値も同時に取得
                    if (m_cmyStruct[j].ms_bdValue == null) {
                        // Writes the default 1 into the entry itself, so later reads and the save
                        // below see a value.
                        m_cmyStruct[j].ms_bdValue = bdValue;
                    }
                    bdValue = m_cmyStruct[j].ms_bdValue;

                    break;
                }
            }
            // ・２．取得した係数と値で、単位に対応した単位値と単位値・単位換算値を計算

            for(int j=0; j<m_cmyStruct.length; j++) {
                // システムデータ
                if(m_cmyUtil.myCheckSystemData(j) == true) {

                    // Step 2 fills only null values of this group's entries: value = groupFactor ×
                    // groupValue ÷ entryFactor, rounded HALF_UP to DEFALUT_ROUND places. Example:
                    // group factor 1, value 1 and entry factor 1000 give 0.001. Values that are
                    // already set are kept, and a zero entry factor makes the division throw
                    // ArithmeticException.
                    if(m_aiGroupIds[i] == m_cmyStruct[j].ms_iGroupId) {
                        BigDecimal bdGroupFactor = m_cmyStruct[j].ms_bdFactor;

                        // 単位にかかわる値が取得できたら、各種計算をする
                        if (m_cmyStruct[j].ms_bdValue == null) {
                            // 単位値＝１単位で基準となる値(基準値）／係数
                            // 単位換算値＝基準値と表示単位値の比較
                            m_cmyStruct[j].ms_bdValue
                                    = myCalculation(bdFactor, bdValue,
                                    bdGroupFactor, CMyCommonUtility.DEFALUT_ROUND);
                        }
                    }
                } else {      // ユーザ設定用データ
                    // Same rule for entries that myCheckSystemData rejects, using their mu_
                    // fields. Factor and value still come from the ms_ fields of the group entry
                    // found in step 1.
                    if(m_aiGroupIds[i] == m_cmyStruct[j].mu_iGroupId) {
                        BigDecimal bdGroupFactor = m_cmyStruct[j].mu_bdFactor;

                        // 単位にかかわる値が取得できたら、各種計算をする
                        if (m_cmyStruct[j].mu_bdValue == null) {
                            // 単位値＝１単位で基準となる値(基準値）／係数
                            // 単位換算値＝基準値と表示単位値の比較
                            m_cmyStruct[j].mu_bdValue
                                    = myCalculation(bdFactor, bdValue,
                                    bdGroupFactor, CMyCommonUtility.DEFALUT_ROUND);
                        }
                    }
                }
            }
        }

        // 保存データを更新し次に移行
        m_cmyApp.mySetSaveData();

        // Pages are added in m_asChildIndexs order, so page i shows group i and matches spinner
        // position i.
        m_pagerAdapter = new CMyCustomPagerAdapter(this,this);

        for(int i=0;i<m_asChildIndexs.length;i++) {
            m_pagerAdapter.myAdd(m_asChildIndexs[i]);
        }

        m_viewPager = findViewById(R.id.viewPager);

        m_viewPager.setAdapter(m_pagerAdapter);

        // スクロール処理のリスナー
        m_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels){

            }
            @Override
            public void onPageSelected(int position){
                // This selection triggers onItemSelected, which asks the pager for the page it is
                // already on. ViewPager ignores a move to the current page, and Spinner ignores a
                // selection of the current position, so the two listeners do not loop.
                m_spnGroupName.setSelection(position);
                // ページング完了時の処理
                myRemoveFocus();
            }
            @Override
            public void onPageScrollStateChanged(int state){

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.custom_spinner_item,m_asGroupNames);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        // The spinner lists m_asGroupNames in the same order as the pages.
        m_spnGroupName.setAdapter(adapter);

        // 選択初期値設定
        m_spnGroupName.setSelection(0);
        // 前回選択していた単位名で処理
        if(!m_cmyApp.myGetSaveGroupName().equals("")) {
            // The first name equal to the saved one wins. If the saved name is no longer in the
            // list, position 0 stays selected.
            for(int i=0;i<m_asGroupNames.length;i++) {
                if(m_asGroupNames[i].equals(m_cmyApp.myGetSaveGroupName())) {
                    m_spnGroupName.setSelection(i);
                    break;
                }
            }
        }

        // Attached after the initial setSelection calls. The spinner still reports that initial
        // selection to this listener once it is laid out, and that is the event m_bSettingFlg
        // absorbs.
        m_spnGroupName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 選択単位を保存
                Spinner spinner = (Spinner)parent;               // 単位名スピナー
                // Stores the chosen name and its id on the app object, then moves the pager to the
                // page with the same index.
                String sel_item = (String)spinner.getSelectedItem();
                m_cmyApp.mySetNowSelectGroupName(sel_item);
                m_cmyApp.mySetSaveGroupName();

                // 単位IDを取得し保存
                int iGroupId = myGetGroupId(sel_item);
                m_cmyApp.mySetNowSelectGroupId(iGroupId);

                // 現在の単位名からスライド位置を計算
                int i = myGetGroupIdIndex(sel_item);
                m_viewPager.setCurrentItem(i);

                // 初期表示時、編集保存ボタン状態を崩さないようにする
                if(m_bSettingFlg) {
                    // フラグ解除
                    m_bSettingFlg = false;

                } else {
                    // Runs whenever m_bSettingFlg is false. Changing the group drops any selected
                    // or input EditText, and only if one of them was set are the pages redrawn and
                    // the edit and settings buttons faded to off.
                    boolean bChangeFlg = false;
                    // 単位名変更時、編集中の場合はそれを解除
                    if(m_cmyApp.myGetSelectEditText() != null){
                        m_cmyApp.mySetSelectEditText(null);
                        bChangeFlg = true;
                    }
                    if(m_cmyApp.myGetInputEditText() != null) {
                        m_cmyApp.mySetInputEditText(null);
                        bChangeFlg = true;
                    }
                    if(bChangeFlg == true) {
                        // レイアウト変更
                        m_pagerAdapter.notifyDataSetChanged();

                        // アニメーション
                        myOperationButtonOff();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 編集ボタン
        m_btnEditOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the app object to hold a selected EditText. That EditText becomes the
                // input one, is made focusable, takes focus, shows its cursor, and then the
                // keyboard is toggled.
                m_cmyApp.mySetEdit(true);

                // 選択Editを入力状態にする
                EditText etEdit = m_cmyApp.myGetSelectEditText();
                m_cmyApp.mySetInputEditText(etEdit);

                etEdit.setFocusable(true);
                etEdit.setFocusableInTouchMode(true);
                etEdit.requestFocus();

                etEdit.setCursorVisible(true);
                // キーボード表示
                myShowSoftwareKeybord(etEdit);
            }
        });

        // 設定ボタン
        m_btnSettingOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current spinner choice first so the settings screen can read the group
                // name and id from the app object.
                String selected = (String)m_spnGroupName.getSelectedItem();
                // 選択単位を保存
                m_cmyApp.mySetNowSelectGroupName(selected);
                m_cmyApp.mySetSaveGroupName();

                // 単位IDを取得し保存
                int iGroupId = myGetGroupId(selected);
                m_cmyApp.mySetNowSelectGroupId(iGroupId);

                // 設定画面に遷移
                Intent intent = new Intent(getApplication(),SettingActivity.class);
                // The call to finish() that follows removes this activity once settings has been
                // started.
                startActivity(intent);

                // 終了
                finish();
            }
        });

        // フォントサイズ変更
        m_cmyApp.mySetFontSize(m_aiFontSize[m_iNowSizeMode]);
        // Applies the loaded index before any click, so pages and the button image start in the
        // saved size.
        m_btnFontSize.setBackgroundResource(m_aiImgList[m_iNowSizeMode]);
        m_btnFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_iNowSizeMode++;

                // Wraps after the last size. From index 4 the value becomes 5, exceeds
                // m_iMaxSizeNo and resets to 0, so sizes run 20, 25, 30, 35, 40, then 20 again.
                if(m_iNowSizeMode > m_iMaxSizeNo) {
                    m_iNowSizeMode = 0;
                }

                // The new size is set on the app object before the redraw below, and the index is
                // saved at the end of the handler.
                m_cmyApp.mySetFontSize(m_aiFontSize[m_iNowSizeMode]);
                // 再描画処理
                m_pagerAdapter.notifyDataSetChanged();
                // キーボード無効
                myRemoveSoftwareKeybord();

                m_btnFontSize.setBackgroundResource(m_aiImgList[m_iNowSizeMode]);

                // フォントサイズを保存
                m_cmyApp.mySetSaveFontSizeIndex(m_iNowSizeMode);
            }
        });

        // With the start-logo extra set, the app object's show state is left as it was; otherwise
        // it is seeded from the saved filter flag.
        if(!bStartFlg) {
            m_cmyApp.mySetShow(m_bFilter);
        }
        // フィルターON処理
        m_btnFilterOn.setOnClickListener(new View.OnClickListener() {
            // Both filter buttons call the same toggle, so whichever is tapped flips m_bFilter.
            @Override
            public void onClick(View v) {
                // フィルタを切り替える
                myChangeFilterButton(m_btnFilterOn,m_btnFilterOff);

                // 再描画処理
                m_pagerAdapter.notifyDataSetChanged();
            }
        });

        // フィルターOFF処理
        m_btnFilterOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // フィルタを切り替える
                myChangeFilterButton(m_btnFilterOn,m_btnFilterOff);

                // 再描画処理
                m_pagerAdapter.notifyDataSetChanged();
            }
        });

        // 待ち受け画面輝度中
        m_btnLightMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both brightness buttons call the same toggle with the same argument order, so a
                // tap on either flips m_bLight.
                myChangeBrightnessButton(m_btnLightMid,m_btnLightMax);
            }
        });
        // 待ち受け画面輝度最大
        m_btnLightMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myChangeBrightnessButton(m_btnLightMid,m_btnLightMax);
            }
        });

        // 評価ボタン
        Button btnHouka = findViewById(R.id.btnHouka);
        btnHouka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button-driven Hyouka dialog without the close step; see myDispHyoukaDialog2.
                myDispHyoukaDialog2();
            }
        });


        // 終了OFFボタン
        m_btnPower = findViewById(R.id.btnPower);
        m_btnPowerOff = findViewById(R.id.btnPowerOff);
        m_btnPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The power button and the back key share myCloseProcess, so both may show the
                // Hyouka dialog before the close dialog.
                myCloseProcess();
            }
        });

        // お助けクローズ
        Button btnHelpClose = findViewById(R.id.btnHelpClose);
        btnHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_flHelp.setVisibility(View.GONE);
            }
        });

        // アイコンジェスチャー処理
        m_ivIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result lets the view's own touch handling, which drives
                // the long-click listener below, run when the detector does not consume the event.
                return m_gdIcon.onTouchEvent(event);
            }
        });

        // アイコン長押しでHelp
        m_ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the icon opens the help page in the WebView frame.
                myDispHelp();
                return false;
            }
        });


        // プライバシーポリシー
        String s = m_tvPolicy.getText().toString();
        // Adds the underline flag to the existing paint flags and sets the same text back.
        m_tvPolicy.setPaintFlags(m_tvPolicy.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
        m_tvPolicy.setText(s);
        m_tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPolicyAlertDialog();
            }
        });

        // ストアリンク
        s = m_tvStoreLink.getText().toString();
        m_tvStoreLink.setPaintFlags(m_tvStoreLink.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
        m_tvStoreLink.setText(s);
        m_tvStoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HelpActivity with TARGET_QR_FLG as its help flag.
                myIntentHelpActivity(CMyCommonUtility.TARGET_QR_FLG);
            }
        });

        // アプリ情報
        s = m_tvAppInfo.getText().toString();
        m_tvAppInfo.setPaintFlags(m_tvAppInfo.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
        m_tvAppInfo.setText(s);
        m_tvAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 1 sends the positive button to myDispAppInfo.
                myAppInfoAlertDialog(1);
            }
        });


        // 起動フラグ = true
        if(bStartFlg) {
            // 起動ロゴを表示しない
            m_flStartLogo.setVisibility(View.GONE);
        // 起動フラグ＝false
        } else {
            // 起動ロゴを表示
            new CountDownTimer(10,1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                // Runs about 10 ms after start on the UI thread, which created the timer, so the
                // app flag, update info and logo animation happen after onCreate has returned.
                @Override
                public void onFinish() {

                    // Marks the app session as started; only the Yes button of the close dialog
                    // resets it to 0.
                    if(m_cmyApp.myGetAppUpFlg() == 0) {
                        // ＡＰＰ起動フラグ ＝ ＯＦＦ（初回起動時）
                        m_cmyApp.mySetAppFlg(1);                 //　ＯＮにする
                    }
                    // Shows update info only when the stored version differed from the running one
                    // and this was not a first launch. The update info opens in the help frame,
                    // which stays visible after the logo fades.
                    if(m_iVersionUpDialogFlg == 0) {
                        myShowUpdateInfo();
                    }

                    myStartLogoAnim();
                }
            }.start();
        }


        // アドモブ追加
        m_adView =  findViewById(R.id.adView);

        // 広告を表示できないときに代わりの画像で代替する
        m_flDummyAd =  findViewById(R.id.idDummyAdFrame);
        // Substitute image frame for when the ad cannot load; its click handler is attached after
        // the ad setup below.
        m_ibDummyAd =  findViewById(R.id.idDummyAdFrameImage);

        if (!("ca-app-pub-0000000000000000~0000000000".equals(""))) {

            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            m_adView.loadAd(adRequest);

            // 広告リスナー登録
            m_adView.setAdListener(new AdListener(){
                // 読み込み失敗時に呼ばれる
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Codes 0 to 3 each select a background colour for the substitute image, and
                    // any other code keeps its current colour.
                    switch (errorCode) {
                        case 0:     // ERROR_CODE_INTERNAL_ERROR
                                    // 内部エラー
                            m_ibDummyAd.setBackgroundColor(getResources().getColor(R.color.alphaBlue));
                            break;
                        case 1:     // ERROR_CODE_INVALID_REQUEST
                                    // 無効なリクエスト
                            m_ibDummyAd.setBackgroundColor(getResources().getColor(R.color.alphaRed));
                            break;
                        case 2:     // ERROR_CODE_NETWORK_ERROR
                                    // ネットワークエラー
                            m_ibDummyAd.setBackgroundColor(getResources().getColor(R.color.alphaOrange));
                            break;
                        case 3:     // ERROR_CODE_NO_FILL
                                    // 配信できる広告がない
                            m_ibDummyAd.setBackgroundColor(getResources().getColor(R.color.transparent));
                            break;
                        default:
                            break;
                    }
                    // The substitute frame is shown on any load failure, with a colour chosen by
                    // the error code. A later successful load hides it again in onAdLoaded.
                    m_flDummyAd.setVisibility(View.VISIBLE);

                    // Kept only for reference; nothing in this class reads it back.
                    m_iDummyAdErrorCode = errorCode;
                }

                // ロードした広告が開いたタイミングで呼ばれる
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                //　ロードした広告が成功したタイミングで呼ばれる
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    m_flDummyAd.setVisibility(View.GONE);
                }
            });
        }

                // Opens the app info dialog with flag 0, which myAppInfoAlertDialog sends to
                // myDispAppInfoAll instead of myDispAppInfo.
                m_ibDummyAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAppInfoAlertDialog(0);
                    }
                });
    }

    /**
     * Touchイベント
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles reach the activity. Each one hides the keyboard and
        // moves focus to the main layout, and returning true consumes it.
        myRemoveFocus();

        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish the activity directly. It goes through the same close flow
        // as the power button, so the close dialog's Yes is the only path that resets the app
        // flag.
        myCloseProcess();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Hides the keyboard first, then moves focus away from any EditText.
     */
    public static void myRemoveFocus() {

        myRemoveSoftwareKeybord();
        myBackgroundFocus();

    }

    public static void myRemoveSoftwareKeybord() {
        // With HIDE_NOT_ALWAYS the keyboard is hidden unless it was shown with SHOW_FORCED.
        m_inputMethodManager.hideSoftInputFromWindow(m_mainLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public static void myShowSoftwareKeybord(View v) {
        // toggleSoftInput flips the keyboard state rather than showing it for a given view, so
        // calling it while the keyboard is already up hides it.
        m_inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public static void myBackgroundFocus(){
        // Focus moves to the main layout, which takes it away from an EditText when the layout can
        // take focus.
        m_mainLayout.requestFocus();
    }

    // 単位名からviewPagerのIndexを返す
    public int myGetGroupIdIndex(String sGroupName) {
        // A name not in m_asGroupNames yields index 0, the first page.
        int iReturn = 0;

        for(int i=0;i<m_asGroupNames.length;i++) {
            if(m_asGroupNames[i].equals(sGroupName)) {
                iReturn = i;
                break;
            }
        }

        return iReturn;
    }


    /**
     * Fades a button from startAlpha to endAlpha over duration ms. The button is disabled for the
     * whole fade, so taps during it are ignored. At the end it is enabled only if iVisibilityFlg
     * is true, so a faded-out button stays VISIBLE at alpha 0 but disabled.
     */
    public static void myButtonAnim(Button btn, float startAlpha, float endAlpha, final boolean iVisibilityFlg,
                                    long duration) {
        btn.setVisibility(View.VISIBLE);

        btn.setAlpha(startAlpha);

        btn.setEnabled(false);

        ViewCompat.animate(btn)
                .setDuration(duration)
                .alpha(endAlpha)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {

                        // Enabling first and then disabling when iVisibilityFlg is false leaves
                        // the final state set only by the flag.
                        btn.setEnabled(true);

                        if(!iVisibilityFlg) {
                            btn.setEnabled(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
    }

    // 操作ボタン（編集・設定ボタンOFF）
    private void myOperationButtonOff() {
        // 編集ボタンオン→オフ
        myButtonAnim(m_btnEditOn,1,0,false,500);
        // Fades the edit pair and the settings pair to their off state over 500 ms.
        myButtonAnim(m_btnEditOff,0,1,true,500);

        // 設定ボタン
        myButtonAnim(m_btnSettingOn,1,0,false,500);
        myButtonAnim(m_btnSettingOff,0,1,true,500);
    }


    /**
     * 単位換算値や値を計算するロジック
     *
     * @param bdB   基準値（基準となる数値）
     * @param bdAb  基準値で表した単位の値
     * @param bdA   単位の大きさ
     * @param iMode 計算桁数
     * @return      計算桁数で四捨五入した計算結果
     */
    public static BigDecimal myCalculation(BigDecimal bdB,
                                           BigDecimal bdAb,
                                           BigDecimal bdA,
                                           int iMode) {

        // Example: bdB 2, bdAb 3, bdA 4 and iMode 2 give 6 ÷ 4 = 1.50. iMode is the scale of the
        // result, and a zero bdA throws ArithmeticException.
        return bdB.multiply(bdAb).divide(bdA, iMode, RoundingMode.HALF_UP);
    }

    // 単位IDに属するデータのIndexをタブ区切りで返す
    private String[] myGetGroupChildIndex(int[] iUnitIds) {
        String[] asReturn = new String[iUnitIds.length];
        String sOneUnitChildIndexs = "";

        for(int i=0;i<iUnitIds.length;i++) {
            sOneUnitChildIndexs = "";
            for(int j=0;j<m_cmyStruct.length;j++) {
                // An entry belongs to the group if either its mu_ or its ms_ group id matches.
                // Example: entries 5, 6 and 9 in group 3 give "5\t6\t9"; a group with no entries
                // gives an empty string.
                if((m_cmyStruct[j].mu_iGroupId == iUnitIds[i])
                    || (m_cmyStruct[j].ms_iGroupId == iUnitIds[i]))  {
                    // 先頭付加
                    if(sOneUnitChildIndexs.equals("")) {
                        sOneUnitChildIndexs = Integer.toString(j);
                    }
                    else {
                        sOneUnitChildIndexs += "\t" + Integer.toString(j);
                    }
                }
            }
            asReturn[i] = sOneUnitChildIndexs;
        }

        return  asReturn;
    }

    // 重複しない単位IDを返す
    private int[] myGetGroupIdList() {
        int iReturn[] = null;
        String sWork = "";
        int iSaveUnitId = -1;

        // UnitIDリスト作成
        for(int i=0;i<m_cmyStruct.length;i++) {
            // ＩＤが設定されていれば、それを保持する
            if(m_cmyStruct[i].ms_iGroupId > -1) {
                // Entries with a negative ms_iGroupId reuse the last id seen, which is already in
                // the list, so they add nothing. Entries before the first non-negative id are
                // skipped.
                iSaveUnitId = m_cmyStruct[i].ms_iGroupId;
            }
            // 単位IDが確定していれば、重複を除いて追加
            if(iSaveUnitId > -1) {
                if(!sWork.equals("")) {
                    // Duplicates are found by splitting the tab-joined text and comparing strings,
                    // which keeps first-seen order. Example: ids 2, 2, 5, 2 give "2\t5", so the
                    // result is {2, 5}.
                    String[] archWork = sWork.split("\t",-1);

                    boolean bExist = false;

                    for (int j=0;j<archWork.length;j++) {
                        if(archWork[j].equals(String.valueOf(iSaveUnitId))) {
                            bExist = true;
                            break;
                        }
                    }

                    if(bExist == false) {
                        sWork += "\t" + String.valueOf(iSaveUnitId);
                    }
                }
                else {
                    sWork = String.valueOf(iSaveUnitId);
                }
            }
        }

        String[] archWork = sWork.split("\t",-1);
        iReturn = new int[archWork.length];

        for(int i=0;i<archWork.length;i++) {
            // Each tab-separated piece is turned back into an int in the same order.
            iReturn[i] = Integer.parseInt(archWork[i]);
        }

        return  iReturn;
    }

    // 単位IDを使って重複しない単位名を返す
    private String[] myGetGroupNameList(int[] iUnitIds) {
        String[] asReturn   = null;
        String sIdMatchUnitName = "";
        String sWork        = "";

        for(int i=0;i<iUnitIds.length;i++) {
            for(int j=0;j<m_cmyStruct.length;j++) {
                // The display name comes from the first entry whose ms_iId equals the group id.
                if(m_cmyStruct[j].ms_iId == iUnitIds[i]) {

                    sIdMatchUnitName = m_cmyStruct[j].ms_sGroupName;
                    // ユーザ設定単位の場合
                    if(sIdMatchUnitName.contains("ユーザ")) {
                        // A name containing ユーザ is replaced by the entry's mu_sGroupName when that
                        // is neither null nor empty.
                        if((m_cmyStruct[j].mu_sGroupName != null) && !m_cmyStruct[j].mu_sGroupName.equals("")) {
                            sIdMatchUnitName = m_cmyStruct[j].mu_sGroupName;
                        }
                    }

                    if(sWork.equals("")) {
                        sWork = sIdMatchUnitName;
                    }
                    else {
                        sWork += "\t" + sIdMatchUnitName;
                    }

                    break;
                }
            }
        }

        // The names line up with iUnitIds only when every id found a matching entry. myGetGroupId,
        // myGetGroupIdIndex and the spinner rely on that alignment.
        asReturn = sWork.split("\t",-1);

        return asReturn;
    }

    // FilterButtonを切り替える
    private void myChangeFilterButton(Button btnOn, Button btnOff) {
        // フィルタを切り替える
        if(m_bFilter)       {
            // Filter on to off: the On button fades out and Off fades in over 500 ms; the else
            // branch is the reverse.
            m_bFilter = false;
            myButtonAnim(btnOn,1,0,false,500);
            myButtonAnim(btnOff,0,1,true,500);
        }
        else {
            m_bFilter = true;
            myButtonAnim(btnOff,1,0,false,500);
            myButtonAnim(btnOn,0,1,true,500);
        }

        // The new state goes to the app object and is saved before focus is cleared; the caller
        // then redraws the pages.
        m_cmyApp.mySetShow(m_bFilter);

        // フィルタ状態を保存
        m_cmyApp.mySetSaveFilter();

        // フォーカス無効
        myRemoveFocus();
    }

    // ＬｉｇｈｔＭａｘＢｕｔｔｏｎを切り替える
    private void myChangeBrightnessButton(Button btnOn, Button btnOff) {
        // With btnOn as Mid and btnOff as Max: turning the light off fades Max out and Mid in, and
        // turning it on fades Mid out and Max in. The enabled button therefore always shows the
        // current state.
        if(m_bLight)       {
            m_bLight = false;
            myButtonAnim(btnOff,1,0,false,1000);
            myButtonAnim(btnOn,0,1,true,1000);
        }
        else {
            m_bLight = true;
            myButtonAnim(btnOn,1,0,false,1000);
            myButtonAnim(btnOff,0,1,true,1000);
        }

        // 輝度変更
        myChangeBrightness();
    }

    // 輝度変更
    private void myChangeBrightness() {
        // 輝度変更
        if(m_bLight)       {
            // Full brightness while the toggle is on.
            mySetBrightness(1);
        }
        else {
            mySetBrightness(m_fDefBirghtness);
        }
    }
    /**
     * 1 is full brightness. Writing back the value saved in onCreate (m_fDefBirghtness) returns the
     * window to its starting setting.
     */
    private void mySetBrightness(float fBrightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = fBrightness;
        // setAttributes is what applies the change; editing the returned parameters alone does not
        // update the window.
        getWindow().setAttributes(lp);
    }

    // クローズ処理
    private void myCloseProcess() {
        //  評価フラグ not true
        if(m_iSaveReviewFlgNot == 1) {
            // クローズ処理
            myCloseAlertDialog(m_btnPower,m_btnPowerOff);
        }
        //  評価フラグ Ok true
        else if(m_iSaveReviewFlgOk == 1) {
            // クローズ処理
            myCloseAlertDialog(m_btnPower,m_btnPowerOff);

        }
        //  評価フラグ next true
        else if(m_iSaveReviewFlgNext == 1) {

            // 保存月から月が変わり、起動回数が一定を超えた場合のみ表示
            if(!m_sSaveMonth.equals(m_sNowMonth) && m_cmyApp.myGetAppStartupCount() > 32) {

                // Shown only when the month differs from the saved one and more than 32 startups
                // are counted. Example: saved "04", now "05" and count 33 show the dialog; with
                // count 32 the close dialog opens instead.
                myDispHyoukaDialog();
            }
            // クローズ処理
            else {

                myCloseAlertDialog(m_btnPower,m_btnPowerOff);

            }
        }
        //  評価フラグ　false
        else {
            // 保存月から月が変わり、起動回数が一定を超えた場合のみ表示
            if(!m_sSaveMonth.equals(m_sNowMonth) && m_cmyApp.myGetAppStartupCount() > 32) {

                // With no saved decision, the same month-change and count test applies as for
                // NEXT.
                myDispHyoukaDialog();
            }
            // クローズ処理
            else {
                myCloseAlertDialog(m_btnPower,m_btnPowerOff);
            }
        }
    }

    // 終了ダイアログ
    private void myCloseAlertDialog(Button btnOn, final Button btnOff) {
        // 終了ボタンをオン・オフ
        myButtonAnim(m_btnPower,1,0,false,1000);
        // The power buttons swap while the close dialog is open. Yes finishes the activity, and No
        // swaps them back over 3000 ms.
        myButtonAnim(m_btnPowerOff,0,1,true,1000);
        // setCancelable(false) is applied to the dialog returned by show(), so only the two
        // buttons close it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.finish_message_title)
                .setMessage(R.string.finish_message)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ＯＫボタン → アプリ終了
                        // ＡＰＰ起動フラグをＯＦＦにする
                        m_cmyApp.mySetAppFlg(0);
                        // Resetting the app flag to 0 lets the next onCreate count a new startup.
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //  キャンセルボタン → アプリを終了させない
                        // 終了ボタンをオフ・オン
                        myButtonAnim(btnOff,1,0,false,3000);
                        myButtonAnim(btnOn,0,1,true,3000);
                    }
                })
                .show()
                .setCancelable(false);
    }


    // 単位名から単位IDを取得
    private int myGetGroupId(String sSelectGroupName) {
        // A name not found yields id 0.
        int iReturn = 0;

        for(int i=0;i<m_aiGroupIds.length;i++) {
            if(m_asGroupNames[i].equals(sSelectGroupName)) {
                iReturn = m_aiGroupIds[i];
                break;
            }
        }

        return iReturn;
    }

    // 起動ロゴアニメーション
    private void myStartLogoAnim() {
        // Three chained stages: fade in over 1000 ms, hold at alpha 1 for 500 ms, then fade out
        // over 250 ms. Each stage starts from the end callback of the one before.
        m_ivStartLogo.setAlpha(0);

        ViewCompat.animate(m_ivStartLogo)
                .setDuration(1000)
                .alpha(1)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {

                        // Animating alpha from 1 to 1 changes nothing visible and only provides
                        // the 500 ms pause.
                        ViewCompat.animate(m_ivStartLogo)
                                .setDuration(500)
                                .alpha(1)
                                .setListener(new ViewPropertyAnimatorListener() {
                                    @Override
                                    public void onAnimationStart(View view) {

                                    }

                                    @Override
                                    public void onAnimationEnd(View view) {
                                        ViewCompat.animate(m_ivStartLogo)
                                                .setDuration(250)
                                                .alpha(0)
                                                .setListener(new ViewPropertyAnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(View view) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(View view) {
                                                        // インストール後はじめてのアプリ利用か？
                                                        if(m_sInstallDateTime.equals(CMyCommonUtility.INITIAL_DATE_TIME)) {
                                                            // On first use the help page opens and the current
                                                            // time is stored, so later launches skip it.
                                                            myDispHelp();

                                                            // 初期表示をしたら、現在時刻を保存
                                                            m_sInstallDateTime = m_cmyUtil.myGetNowDateTime();
                                                            SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = data.edit();
                                                            editor.putString(CMyCommonUtility.USER_DATA_INSTALL_DATE_KEY,
                                                                    m_sInstallDateTime);
                                                            editor.commit();
                                                        }

                                                        // The logo frame is removed only after the last
                                                        // fade, whether or not help was opened.
                                                        m_flStartLogo.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(View view) {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onAnimationCancel(View view) {

                                    }
                                });
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
    }

    private void myDispPivacyPolicy() {
        Uri uri = Uri.parse("http://app-maker.example/app/Policy/pp_std.htm");  //存在するURLを指定
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    // URL遷移
    private void myPolicyAlertDialog() {

        // Kept in m_alertDialog. Yes opens the policy page in an external viewer, and No only
        // closes the dialog.
        m_alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.message_title_policy)
                .setMessage(R.string.message_policy)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // プライバシーポリシーを表示
                        myDispPivacyPolicy();

                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
    private void myIntentHelpActivity(int iHelpFlg) {
        // HelpActivity receives the flag under EXTRA_DATA_HELP_FLG_KEY.
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);

        // テキスト部を設定
        intent.putExtra(CMyCommonUtility.EXTRA_DATA_HELP_FLG_KEY, iHelpFlg);
        // アクティビティ起動
        startActivity(intent);
    }

    private void myAppInfoAlertDialog(int iFlg) {

        m_alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.message_title)
                .setMessage(R.string.message_app_info)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // iFlg selects which page the positive button opens: 0 goes to
                        // myDispAppInfoAll, any other value to myDispAppInfo.
                        if(iFlg == 0) {
                            myDispAppInfoAll();
                        }
                        else {
                            myDispAppInfo();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        // FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus and lets touches outside it
        // reach the activity.
        m_alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        m_alertDialog.show();
    }

    // リンクを押下したら、指定したＵＲＬへ遷移
    public void myDispAppInfo() {
        Uri uri = Uri.parse("http://app-maker.example/app/Oshinagaki/oshinagaki.htm#dodododo");  //存在するURLを指定
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    public void myDispAppInfoAll() {
        Uri uri = Uri.parse("http://app-maker.example/app/Oshinagaki/oshinagaki.htm");  //存在するURLを指定
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void myInformationAlertDialog() {

        String sVersionTitle = "　" + m_cmyUtil.myGetVersionName(this);
        sVersionTitle += "(" + m_cmyUtil.myGetVersionCode(this) + ")";
        String title = getResources().getString(R.string.menu_develop_title);
        SpannableStringBuilder ssb        = new SpannableStringBuilder();
        ssb.append(title);
        int start = ssb.length();
        ssb.append(sVersionTitle);
        // Only the version text after the title is drawn at half size. Example: if the title has 6
        // characters, the span covers index 6 to the end.
        ssb.setSpan(new RelativeSizeSpan(0.5f), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String message = "";
        message = getResources().getString(R.string.company_name) + "\n";
        message += getResources().getString(R.string.producer) + "\n";
        message += "\n" + getResources().getString(R.string.company_pis_name) + "\n";
        message += getResources().getString(R.string.manager) + "\n";
        message += getResources().getString(R.string.developer) + "\n";
        message += getResources().getString(R.string.designer) + "\n";
        message += "\n" + getResources().getString(R.string.special_thanks) + "\n";
        message += getResources().getString(R.string.special_thanks_name) + "\n";
        message += "\n\n" + getResources().getString(R.string.copyright);


        // The OK button has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(ssb)
                .setMessage(message)
                .setIcon(R.drawable.do4_mi_blu0_144x144)
                .setPositiveButton("OK",null)
                .create();

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // The message view exists only after show() has built the dialog's content, so the size is
        // set afterwards, in sp.
        TextView tvMessage = dialog.findViewById(android.R.id.message);
        tvMessage.setTextSize(12f);

    }

    // ヘルプ表示
    private void myDispHelp(){
        // Opens the bundled help page in the in-app WebView frame.
        myShowWebView("file:///android_asset/help.html");
    }

    // ダイアログ
    private void myDispHyoukaDialog() {
        // キャンセルフラグ表示
        m_flDialogCancel.setVisibility(View.VISIBLE);
        // アラートダイアログをセットして表示
        m_alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.message_hyouka_title)
                .setMessage(R.string.message_hyouka)
                .setPositiveButton("評価する", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // インテント処理
                        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        // OK set to 1 and NEXT cleared, with this month stamped. From the next
                        // launch, closing goes straight to the close dialog.
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_OK_KEY, 1);
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NEXT_KEY, 0);
                        editor.putString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY, m_sNowMonth);
                        editor.commit();

                        // インテントをする
                        myIntentGooglePlay();

                        // クローズ処理
                        myCloseAlertDialog(m_btnPower,m_btnPowerOff);

                        // キャンセルフラグ非表示
                        m_flDialogCancel.setVisibility(View.GONE);

                        // アラートダイアログを消す
                        m_alertDialog.dismiss();
                    }
                })
                .setNegativeButton("あとで", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存フラグをＯＮにする
                        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        // Sets NEXT and stamps this month, so from the next launch the prompt
                        // returns only after the month changes and the count is above 32.
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NEXT_KEY, 1);
                        editor.putString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY, m_sNowMonth);
                        editor.commit();

                        // クローズ処理
                        myCloseAlertDialog(m_btnPower,m_btnPowerOff);

                        // キャンセルフラグ非表示
                        m_flDialogCancel.setVisibility(View.GONE);

                        // アラートダイアログを消す
                        m_alertDialog.dismiss();
                    }
                })
                .setNeutralButton("表示しない", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 保存フラグをＯＮにする
                        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        // NOT is checked first in myCloseProcess, so from the next launch the
                        // prompt is never shown again.
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NOT_KEY, 1);
                        editor.commit();

                        // クローズ処理
                        myCloseAlertDialog(m_btnPower,m_btnPowerOff);

                        // キャンセルフラグ非表示
                        m_flDialogCancel.setVisibility(View.GONE);

                        // アラートダイアログを消す
                        m_alertDialog.dismiss();
                    }
                })
                .create();
        // Not focusable, so outside touches reach m_flDialogCancel, which then dismisses this
        // dialog.
        m_alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        m_alertDialog.show();
    }

    /**
     * Variant opened from the button: it has no "never show" choice and does not open the close
     * dialog afterwards.
     */
    private void myDispHyoukaDialog2() {
        // キャンセルフラグ表示
        m_flDialogCancel.setVisibility(View.VISIBLE);
        // アラートダイアログをセットして表示
        m_alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.message_hyouka_title)
                .setMessage(R.string.message_hyouka)
                .setPositiveButton("評価する", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // インテント処理
                        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_OK_KEY, 1);
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NEXT_KEY, 0);
                        editor.putString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY, m_sNowMonth);
                        editor.commit();

                        // インテントをする
                        myIntentGooglePlay();

                        // キャンセルフラグ非表示
                        m_flDialogCancel.setVisibility(View.GONE);

                        // アラートダイアログを消す
                        m_alertDialog.dismiss();
                    }
                })
                .setNegativeButton("あとで", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存フラグをＯＮにする
                        SharedPreferences data = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = data.edit();
                        editor.putInt(CMyCommonUtility.USER_DATA_REVIEW_FLG_NEXT_KEY, 1);
                        editor.putString(CMyCommonUtility.USER_DATA_REVIEW_MONTH_KEY, m_sNowMonth);
                        editor.commit();

                        // キャンセルフラグ非表示
                        m_flDialogCancel.setVisibility(View.GONE);

                        // アラートダイアログを消す
                        m_alertDialog.dismiss();
                    }
                })
                .create();
        m_alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        m_alertDialog.show();
    }



    // GooglePlayのストアページを開く
    private void myIntentGooglePlay() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.selnebex.pis.dodododo");  //存在するURLを指定
        // ACTION_VIEW hands the store address to whichever app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // バージョンアップ情報表示
    private void myDispUpdateInfo() {
        myShowWebView("file:///android_asset/help.html#updateInfo");
    }
    // 強制表示
    private void myShowUpdateInfo() {
        // Shows the update section of the help page, then stores the running version so the info
        // is not shown again until the version changes.
        myDispUpdateInfo();

        m_iVersionUpDialogFlg = 1;
        m_cmyUtil.mySaveVersionUpInfo(this,m_cmyUtil.myGetVersionName(this));
    }


    // ＨＴＭＬ処理（基本処理）
    private void myShowWebView(String sSource) {

        // バージョンごとの入れ替え
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above the WebView calls the WebResourceRequest overload, and below
            // that the String overload, so each level gets a matching client.
            m_wvHelp.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // The store page opens outside the WebView, and returning true stops the
                    // WebView from loading it. Any other address returns false and loads in place.
                    if(request.getUrl().toString().equals(
                            "https://play.google.com/store/apps/details?id=jp.co.selnebex.pis.dodododo")) {
                        // ストアページは外部アプリで開く
                        Uri uri = Uri.parse(request.getUrl().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                        return true;
                    }

                    return false;
                }
            });
        }
        else {
            m_wvHelp.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if(url.equals("https://play.google.com/store/apps/details?id=jp.co.selnebex.pis.dodododo")) {
                        // ストアページは外部アプリで開く
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }

                    return false;
                }
            });

        }

        // The page is loaded into the help WebView, JavaScript is turned on, and the frame is made
        // visible; btnHelpClose hides it again.
        m_wvHelp.loadUrl(sSource);
        // JavaScriptの有効化
        m_wvHelp.getSettings().setJavaScriptEnabled(true);

        // 画面表示
        m_flHelp.setVisibility(View.VISIBLE);

    }

    private final GestureDetector.SimpleOnGestureListener gdIconSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d("[debug]", "onDoubleTap");

            // A double tap on the icon opens the developer information dialog.
            myInformationAlertDialog();

            return super.onDoubleTap(e);
        }
    };

    private final GestureDetector.SimpleOnGestureListener gdUnitSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.v("★Gesture", "onDoubleTap");

            return super.onDoubleTap(e);
        }
    };

}
