/*
 * Turns each page's tab-separated list of data indexes into a scrollable table. Each table row
 * pairs an editable numeric field with a unit label, both bound to one entry of the data-structure
 * array shared through the application object. instantiateItem builds the rows from the stored
 * values. The touch, focus, long-click and key listeners track which row is selected and which is
 * being edited, and they switch the bottom buttons to match. The text watcher writes a typed value
 * back, recomputes the other entries of the same page through their factors, refreshes the visible
 * fields and asks the application to save.
 */
package jp.co.selnebex.pis.dodododo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * One page per string added through myAdd. The listeners share the selection and input state kept
 * in the fields below and mirrored in the application object, so that a rebuilt page can repaint
 * it.
 */
public class CMyCustomPagerAdapter extends PagerAdapter {

    private Activity m_activity;

    /**
     * Each element is one page's tab-separated list of indexes into m_cmyStruct. Page position and
     * group index both index this list.
     */
    private ArrayList<String> m_alIndexs;
    private ArrayList<Integer> m_alColorId;
    private CMyCommonUtility m_cmyUtil = new CMyCommonUtility(); // 共通関数
    private CMyCommonApp m_cmyApp;

    Button m_btnEditOff, m_btnEditOn;
    Button m_btnSettingOff, m_btnSettingOn;

    /**
     * Obtained from the application in the constructor, so edits made here go into the same array
     * that other screens read.
     */
    CMyDataStructure [] m_cmyStruct; // データの種類

    /**
     * m_etNowFocus is the field in keyboard-edit mode; m_etSelectFocus is the row selected by a
     * tap. A repeat tap on the same row clears the selection.
     */
    private EditText m_etNowFocus = null, m_etSelectFocus = null;
    private TableLayout m_tlParent;

    private Context m_context;
    /**
     * m_iTextStart is the cursor position recorded in onTextChanged and restored after the
     * refresh. m_bTextWatcher blocks re-entry while afterTextChanged rewrites other fields.
     */
    private int m_iTextStart, m_iTextEnd;
    private boolean m_bTextWatcher;

    private String m_sItem;

    /**
     * Fed every touch on a unit label so that a double tap can be detected. m_bLongClick stops the
     * overview dialog from opening after a long press.
     */
    private GestureDetector m_gdUnit;
    private boolean m_bLongClick = false;

    /**
     * m_sNowDoubleTapTag holds the tag of the label touched last, which onDoubleTap reads.
     * m_iTimeOut and m_iMiddleTapStart split a tap by how long it was held.
     */
    private long m_lDuration;
    private String m_sNowDoubleTapTag;
    private int m_iTimeOut, m_iMiddleTapStart;

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            if(!m_sNowDoubleTapTag.equals("")) {
                String sTagNo = m_sNowDoubleTapTag.replace("tv_", "");
                if (!sTagNo.equals("")) {
                    int iTag = Integer.valueOf(sTagNo);
                    String sMsg = "";
                    // System entries keep their description in the ms_ fields and user-defined
                    // entries in the mu_ fields. The same split applies to value, rounding, unit
                    // and show flag throughout this class.
                    if (m_cmyUtil.myCheckSystemData(iTag)) {
                        sMsg = m_cmyStruct[iTag].ms_sOverview;
                    } else {
                        sMsg = m_cmyStruct[iTag].mu_sOverview;
                    }
                    if (!m_bLongClick) {
                        myShowMessageDialog(sMsg);
                    }
                }
            }
            return super.onDoubleTap(e);
        }

    };

    /**
     * Must be constructed after the activity's layout is set, because the four operation buttons
     * are looked up by id here.
     */
    public CMyCustomPagerAdapter(Context context, Activity act){
        m_context = context;
        m_activity = act;
        m_alIndexs = new ArrayList<>();
        // The application object must be a CMyCommonApp, or this cast throws.
        m_cmyApp = (CMyCommonApp)m_activity.getApplication();
        m_cmyStruct = m_cmyApp.myGetDataStruct();
        m_bTextWatcher = false;

        m_btnSettingOff = m_activity.findViewById(R.id.btnSettingOff);
        m_btnSettingOn = m_activity.findViewById(R.id.btnSettingOn);
        m_btnEditOff = m_activity.findViewById(R.id.btnEditOff);
        m_btnEditOn = m_activity.findViewById(R.id.btnEditOn);

        m_gdUnit = new GestureDetector(m_context, onGestureListener);
    }

    /**
     * Pages are only appended. After adding, the caller has to call notifyDataSetChanged for the
     * pager to see the new count.
     */
    public void myAdd(String sIndexs){
        m_alIndexs.add(sIndexs);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // m_sItem is overwritten by each page the pager builds, so it reflects only the most
        // recently created page.
        int iFontSize = m_cmyApp.myGetFontSize();
        m_sItem = m_alIndexs.get(position);
        int iChildIndexs[] = myGetChildIndexs(m_sItem);

        String sVal, sTag, sNowFocusTag = "", sTmpTag = "", sNowSelectTag = "";

        // Read on every build, so a change to the system long-press timeout takes effect the next
        // time a page is created.
        m_iTimeOut = ViewConfiguration.getLongPressTimeout();
        // The middle-tap threshold is a fraction of the long-press timeout. With a 500 ms timeout
        // and a factor of 0.5, for example, it would be 250 ms.
        m_iMiddleTapStart = (int) (m_iTimeOut * CMyCommonUtility.MIDDLE_TAP_INTERVAL);

        // 入力中かの判定
        EditText etTmpFocus = m_cmyApp.myGetInputEditText();
        // Input and selection are stored as tags in the application because the page views are
        // rebuilt, and the rebuilt rows are matched back by tag.
        if(etTmpFocus != null){
            sNowFocusTag = etTmpFocus.getTag().toString();
        }
        // 選択中かの判定
        EditText etTmpSelect = m_cmyApp.myGetSelectEditText();
        if(etTmpSelect != null){
            sNowSelectTag = etTmpSelect.getTag().toString();
        }

        // スクロール
        ScrollView svMain = new ScrollView(m_context);
        FrameLayout.LayoutParams layoutParamsSv = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        svMain.setLayoutParams(layoutParamsSv);

        // テーブル
        TableLayout tl = new TableLayout(m_context);
        svMain.addView(tl);

        // One row per index. The EditText gets tag "et_<index>" and the label gets "tv_<index>";
        // the helper methods find children by these prefixes.
        for(int j = 0; j < iChildIndexs.length; j++) {
            int iTag = iChildIndexs[j];

            BigDecimal bdVal = BigDecimal.valueOf(0);

            int iRow = 0;
            TableRow tr = new TableRow(m_context);

            if(m_cmyUtil.myCheckSystemData(iTag)) { // システムデータ
                // A user rounding of -1 means "not set", so the system rounding applies. Rounding
                // is HALF_UP.
                if(m_cmyStruct[iTag].mu_iRound > -1) {
                    bdVal = m_cmyStruct[iTag].ms_bdValue.setScale(m_cmyStruct[iTag].mu_iRound, RoundingMode.HALF_UP);
                }else{
                    bdVal = m_cmyStruct[iTag].ms_bdValue.setScale(m_cmyStruct[iTag].ms_iRound, RoundingMode.HALF_UP);
                }
                // Trailing zeros are stripped after rounding. For example, 2.504 at scale 2
                // becomes 2.50 and is shown as "2.5"; toPlainString avoids exponent notation.
                sVal = bdVal.stripTrailingZeros().toPlainString();
                sTag = "et_" + String.valueOf(iTag);
                EditText et = myCreateEditText("", sVal, sTag, iFontSize);
                // The created field is stored back in the structure, so later refreshes and
                // recoloring reach it through m_etData.
                m_cmyStruct[iTag].m_etData = et;
                m_cmyStruct[iTag].m_sTag = sTag;
                tr.addView(et);

                // 単位
                sTag = "tv_" + String.valueOf(iTag);
                // A user unit is used only when it is non-null, non-empty and not the literal text
                // "null". Otherwise the system unit is shown.
                if (m_cmyStruct[iTag].mu_sUnit != null && !m_cmyStruct[iTag].mu_sUnit.equals("") && !m_cmyStruct[iTag].mu_sUnit.equals("null")) {
                    tr.addView(myCreateTextView(m_cmyStruct[iTag].mu_sUnit, sTag, iFontSize, "L"));
                } else {
                    tr.addView(myCreateTextView(m_cmyStruct[iTag].ms_sUnit, sTag, iFontSize, "L"));
                }
                // A non-zero show flag marks the row as hidden. The user flag overrides the system
                // flag unless it is -1.
                iRow = (m_cmyStruct[iTag].mu_iShowFlg > -1) ? m_cmyStruct[iTag].mu_iShowFlg : m_cmyStruct[iTag].ms_iShowFlg;

            }else{ // ユーザ定義データ
                // User-defined entries always use their own value and rounding, with no fallback
                // to system fields.
                sVal = m_cmyStruct[iTag].mu_bdValue.setScale(m_cmyStruct[iTag].mu_iRound, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                sTag = "et_" + String.valueOf(iTag);
                EditText et = myCreateEditText("", sVal, sTag, iFontSize);
                m_cmyStruct[iTag].m_etData = et;
                m_cmyStruct[iTag].m_sTag = sTag;
                tr.addView(et);

                sTag = "tv_" + String.valueOf(iTag);
                tr.addView(myCreateTextView(m_cmyStruct[iTag].mu_sUnit, sTag, iFontSize, "L"));
                iRow = m_cmyStruct[iTag].mu_iShowFlg;
            }

            tl.addView(tr);
            // Weight and margin are applied after the row joins the table, and the casts inside
            // expect the layout params that TableRow assigned to its children.
            mySetWeight(tr);
            mySetMargin(tr);

            // Hidden rows are always greyed. They are removed from the layout only while the
            // application's show setting returns true.
            if (iRow != 0) {
                mySetShowOff(tr);
                if(m_cmyApp.myGetShow())
                    tr.setVisibility(View.GONE);
            }

            // 元に戻すのに必要なのでバックカラーの調整
            if (!sNowFocusTag.equals("")) { // 入力中のタグ
                // Repaints the row being edited as active. The tag comparison means this works
                // even though the view object is new.
                for (int iSub1 = 0; iSub1 < tr.getChildCount(); iSub1++) {
                    sTmpTag = tr.getChildAt(iSub1).getTag().toString();
                    if (sNowFocusTag.equals(sTmpTag)) {
                        myInputTableBackColor(tr.getChildAt(iSub1));
                        break;
                    }
                }
            }
            // Repaints the restored selection and turns the operation buttons on, as if the row
            // had just been tapped.
            if (!sNowSelectTag.equals("")) { // 選択中のタグ
                for (int iSub1 = 0; iSub1 < tr.getChildCount(); iSub1++) {
                    sTmpTag = tr.getChildAt(iSub1).getTag().toString();
                    if (sNowSelectTag.equals(sTmpTag)) {
                        mySelectTableBackColor(tr.getChildAt(iSub1));
                        myOperationButtonOn();
                        break;
                    }
                }
            }
        }

        /*** 新規追加データがいるか確認 ***/
        if(myCheckNewLine() > 0) {

            // The first user slot from 900 with a negative id receives the "et_new" field, and its
            // index is handed to the application.
            int iNewDataIndex = myGetUserDataLastIndex();
            m_cmyApp.mySetNewDataIndex(iNewDataIndex);

            // テーブル
            TableRow tr = new TableRow(m_context);
            // Empty text with a hint. Because its tag is "et_new", the tap and long-click handlers
            // treat this row as the add-entry row.
            EditText et = myCreateEditText("（新規追加）", "", "et_new", iFontSize);
            m_cmyStruct[iNewDataIndex].m_etData = et;
            m_cmyStruct[iNewDataIndex].m_sTag = "et_new";
            tr.addView(et);
            tr.addView(myCreateTextView("", "tv_new", iFontSize, "L"));

            tl.addView(tr);
            mySetWeight(tr);
        }

        // The ScrollView is both added to the container and returned, which is what
        // isViewFromObject compares by identity.
        container.addView(svMain);
        return svMain;
    }

    // Viewを破棄
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    // ページの数を返す
    @Override
    public int getCount() {
        return m_alIndexs.size();
    }

    // 常にページを作り直させる
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
        // values and colors are always rebuilt from m_cmyStruct.
        return POSITION_NONE;
    }

    // 管理されたview と　Objectが対応したものであることを確認する
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    //===========================================================
    // 下段のボタンの表示の制御
    //===========================================================
    private void myOperationButtonOn() {
        // Switches both button pairs together. The "et_new" row only uses the setting pair.
        myEditButtonOnOff(true);
        mySettingButtonOnOff(true);
    }

    private void myOperationButtonOff() {
        myEditButtonOnOff(false);
        mySettingButtonOnOff(false);
    }

    /**
     * Each call animates one button of a pair from 1.0 to 0.0 and the other from 0.0 to 1.0. The
     * pair order depends on the direction.
     */
    private void myEditButtonOnOff(boolean bOnOff) {
        if(bOnOff){
            MainActivity.myButtonAnim(m_btnEditOff, 1.0f, 0.0f, true, 500L); // 編集OFF
            MainActivity.myButtonAnim(m_btnEditOn, 0.0f, 1.0f, true, 500L); // 編集ON
        }else{
            MainActivity.myButtonAnim(m_btnEditOn, 1.0f, 0.0f, false, 500L); // 編集ON
            MainActivity.myButtonAnim(m_btnEditOff, 0.0f, 1.0f, true, 500L); // 編集OFF
        }
    }

    private void mySettingButtonOnOff(boolean bOnOff) {
        if(bOnOff){
            MainActivity.myButtonAnim(m_btnSettingOff, 1.0f, 0.0f, true, 500L);   // 設定OFF
            MainActivity.myButtonAnim(m_btnSettingOn, 0f, 1.0f, true, 500L); // 設定ON
        }else{
            MainActivity.myButtonAnim(m_btnSettingOn, 1.0f, 0.0f, false, 500L);   // 設定ON
            MainActivity.myButtonAnim(m_btnSettingOff, 0f, 1.0f, true, 500L); // 設定OFF
        }
    }

    //===========================================================
    // TextView作成
    //===========================================================
    private TextView myCreateTextView(String sVal, String sTag, int iFontSize, String sAlign){
        // Builds the underlined unit label. Its touch handling doubles as row selection, because
        // the EditText is consumed by editing.
        TextView tv = new TextView(m_context);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下線
        tv.setText(sVal);
        tv.setTag(sTag);
        tv.setTextColor(m_context.getResources().getColor(R.color.unit_font));
        tv.setTextSize(iFontSize);
        tv.setSingleLine(true);
        if(sAlign.equals("R")){
            tv.setGravity(Gravity.RIGHT);
        }else{
            tv.setGravity(Gravity.LEFT);
        }
        tv.setPadding(0, 0, 5, 0);

        // Labels longer than 5 characters are capped at a quarter of the screen width and cut with
        // an ellipsis at the end.
        if(sVal.length() > 5){
            tv.setWidth(m_cmyApp.myGetScreenWidth()/4);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                EditText etTmp = null;
                String sTagNo;

                // Recorded on every event so that onDoubleTap, which runs inside m_gdUnit below,
                // knows which label was tapped.
                m_sNowDoubleTapTag = "";
                if(v.getTag() != null) {
                    m_sNowDoubleTapTag = v.getTag().toString();
                }

                // ACTION_DOWN resets the hold duration and the long-press flag for the new
                // gesture.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        m_lDuration = 0;
                        m_bLongClick = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Hold time decides the action. Below m_iMiddleTapStart it toggles the
                        // selection; strictly between that and the long-press timeout it shows the
                        // overview. A duration exactly equal to the threshold triggers neither
                        // branch.
                        m_lDuration = event.getEventTime() - event.getDownTime();
                        // 入力不可項目のタップ処理
                        if(m_lDuration < m_iMiddleTapStart){
                            // フォーカス外す
                            MainActivity.myRemoveFocus();
                            //背景色の変更
                            myChangeTableBackColor(v);
                            // The row's EditText is found through the label's parent row, so
                            // selection is always tracked by the field, never by the label.
                            etTmp = myGetEditText(v);

                            // Tapping the already selected row deselects it. The new-entry row
                            // only ever turned the setting buttons on, so only those are turned
                            // off.
                            if(m_etSelectFocus == etTmp) { // 選択解除
                                m_etSelectFocus = null;
                                m_cmyApp.mySetSelectEditText(m_etSelectFocus);
                                if(etTmp.getTag().toString().equals("et_new")){
                                    mySettingButtonOnOff(false);
                                }else {
                                    myOperationButtonOff();
                                }
                            }else{
                                m_etSelectFocus = etTmp;
                                m_cmyApp.mySetSelectEditText(m_etSelectFocus);
                                mySelectTableBackColor(m_etSelectFocus);

                                // Selecting the new-entry row shows the setting button and hides
                                // the edit button if it is visible, because the new row has no
                                // value to edit.
                                if(m_etSelectFocus.getTag().toString().equals("et_new")){
                                    mySettingButtonOnOff(true);
                                    if(m_btnEditOn.getVisibility() == View.VISIBLE){
                                        myEditButtonOnOff(false);
                                    }

                                }else {
                                    myOperationButtonOn();
                                }
                            }
                            // A tap always ends keyboard-edit mode for this adapter and for the
                            // application.
                            m_etNowFocus = null;
                            m_cmyApp.mySetInputEditText(m_etNowFocus);
                        }else if(m_lDuration > m_iMiddleTapStart && m_lDuration < m_iTimeOut) {
                            sTagNo = v.getTag().toString().replace("tv_", "");
                            if (!sTagNo.equals("")) {
                                int iTag = Integer.valueOf(sTagNo);
                                String sMsg = "";
                                if (m_cmyUtil.myCheckSystemData(iTag)) {
                                    sMsg = m_cmyStruct[iTag].ms_sOverview;
                                } else {
                                    sMsg = m_cmyStruct[iTag].mu_sOverview;
                                }
                                if (!m_bLongClick) {
                                    myShowMessageDialog(sMsg);
                                }
                            }
                        }
                        break;
                }

                // Every event is passed on to the gesture detector, and its result decides whether
                // the label consumes the event.
                return m_gdUnit.onTouchEvent(event);
            }
        });

        // Registering any click listener makes the label clickable, which the long-click listener
        // relies on.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The flag set here stops the overview dialog that the following ACTION_UP or
                // double tap would otherwise show.
                m_bLongClick = true;
                EditText etTmp = myGetEditText(v);

                m_etSelectFocus = etTmp;
                m_cmyApp.mySetSelectEditText(m_etSelectFocus);
                mySelectTableBackColor(m_etSelectFocus);
                // Selects the row, then opens the settings screen and finishes this activity. The
                // selection stored in the application is what that screen receives.
                myIntentSettingActivity();
                return true;
            }
        });

        return tv;
    } // myCreateTextView

    //===========================================================
    // EditText作成
    //===========================================================
    private EditText myCreateEditText(String sHint, String sVal, String sTag, int iFontSize){
        // Transparent background, signed decimal keyboard and right alignment. The text watcher is
        // attached before the listeners, so each later setText on this field runs through it.
        EditText et = new EditText(m_context);
        et.setBackgroundColor(Color.argb(0, 255, 255, 255));
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 符号付き小数
        et.setTag(sTag);
        et.setText(sVal);
        et.setHint(sHint);
        et.setGravity(Gravity.RIGHT);
        et.setTextColor(m_context.getResources().getColor(R.color.normal_font));
        et.setTextSize(iFontSize);

        et.setPadding(0, 0, 30, 0);

        et.setClickable(true);
        et.setFocusable(true);

        // テキスト変更のイベント
        et.addTextChangedListener(new cmyTextWatcher(et));

        // フォーカスのチェンジ
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus without edit mode acts as the same selection toggle as a short tap on the
                // label. In edit mode it only shows the cursor.
                EditText et = ((EditText)v);

                if(hasFocus){
                    // Focus is removed and the cursor hidden immediately, so a plain tap never
                    // starts typing.
                    if(!m_cmyApp.myGetEdit()) {
                        // フォーカス外す
                        MainActivity.myRemoveFocus();
                        et.setCursorVisible(false);
                        //背景色の変更
                        myChangeTableBackColor(v);
                        if(m_etSelectFocus == et) { // 選択解除
                            m_etSelectFocus = null;
                            m_cmyApp.mySetSelectEditText(m_etSelectFocus);
                            if(et.getTag().toString().equals("et_new")){
                                mySettingButtonOnOff(false);
                            }else {
                                myOperationButtonOff();
                            }
                        }else {
                            m_etSelectFocus = et;
                            m_cmyApp.mySetSelectEditText(m_etSelectFocus);
                            mySelectTableBackColor(m_etSelectFocus);

                            if(m_etSelectFocus.getTag().toString().equals("et_new")){
                                mySettingButtonOnOff(true);
                                if(m_btnEditOn.getVisibility() == View.VISIBLE){
                                    myEditButtonOnOff(false);
                                }

                            }else {
                                myOperationButtonOn();
                            }
                        }
                    }else{
                        et.setCursorVisible(true);
                    }

                }else{ // フォーカスアウト
                    // When focus leaves, edit mode ends only if this field is the active input, or
                    // if no input is recorded.
                    String sTmpTag = et.getTag().toString();
                    String sTag;

                    if(m_etNowFocus != null) {
                        sTag = m_etNowFocus.getTag().toString();
                        if (sTmpTag.equals(sTag)) {
                            m_cmyApp.mySetEdit(false);
                        }
                    }else{
                        m_cmyApp.mySetEdit(false);
                    }
                }

            } // onFocusChange
        });

        // 入力可能にする
        et.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press is the only way into edit mode. It records this field as the active
                // input in the adapter and in the application.
                m_cmyApp.mySetEdit(true);
                m_etNowFocus = (EditText) v;
                m_cmyApp.mySetInputEditText(m_etNowFocus);
                // 入力してる位置の行の背景色を変える
                ViewParent tr = m_etNowFocus.getParent();
                // The table is reached through the row, so an EditText that is not inside a
                // TableRow in a TableLayout would fail this cast.
                m_tlParent = (TableLayout) tr.getParent();

                // 色の変更
                myChangeTableBackColor(v);
                myInputTableBackColor(v);
                if(m_etSelectFocus != null){
                    mySelectTableBackColor(m_etSelectFocus);
                }

                // Long-pressing the new-entry row stores it as the selection and goes straight to
                // the settings screen.
                if(m_etNowFocus.getTag().equals("et_new")){ // 新規の場合
                    m_cmyApp.mySetSelectEditText(m_etNowFocus);
                    myIntentSettingActivity();
                }
                myOperationButtonOff();

                // Returning false leaves the long click unconsumed, so the widget's own long-press
                // handling still runs.
                return false;
            }
        });

        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter ends editing: focus and the active input are cleared, and the row returns
                // to the plain table color.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // フォーカス外す
                            MainActivity.myRemoveFocus();
                            m_etNowFocus = null;
                            m_cmyApp.mySetInputEditText(m_etNowFocus);
                            TableRow tr = (TableRow) v.getParent();

                            tr.setBackgroundColor(m_context.getResources().getColor(R.color.table_background));
                            EditText etTmp = m_cmyApp.myGetSelectEditText();
                            // Restores the selection highlight and the buttons if a row was
                            // selected before editing began.
                            if(etTmp != null){
                                mySelectTableBackColor(etTmp);
                                myOperationButtonOn();
                            }
                            // Consuming Enter keeps the key from reaching the field.
                            return true;
                    }
                }
                return false;
            }
        });


        return et;
    } // myCreateEditText

    /**
     * Only label views get margins. The cast assumes the row has already given its children
     * margin-capable layout params.
     */
    private void mySetMargin(TableRow tr){
        for(int iSub = 0; iSub < tr.getChildCount(); iSub++) {
            View view = tr.getChildAt(iSub);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if(view.getTag().toString().contains("tv_")){
                marginLayoutParams.setMargins(0, 5, 5, 0);
                view.setLayoutParams(marginLayoutParams);
            }
        }

    }

    // 重み付けの設定
    private void mySetWeight(TableRow tr){

        EditText et;

        // A width of 0 with weight 9 makes the EditText take the row's remaining width by weight,
        // not by its text length.
        for(int iSub = 0; iSub < tr.getChildCount(); iSub++) {
            View view = tr.getChildAt(iSub);

            if(view.getTag().toString().contains("et_")) {

                et = (EditText) view;
                et.setWidth(0);
                LinearLayout.LayoutParams layoutParamsL = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParamsL.weight = 9;
                et.setLayoutParams(layoutParamsL);

            }
        }
    }

    // 表示OFFの設定
    private void mySetShowOff(TableRow tr){

        EditText et;
        TextView tv;

        // A child without the "et_" prefix is assumed to be a TextView, which holds for the
        // two-child rows built here.
        for(int iSub = 0; iSub < tr.getChildCount(); iSub++) {
            View view = tr.getChildAt(iSub);
            if(view.getTag().toString().contains("et_")) {
                et = (EditText) view;
                et.setTextColor(m_context.getResources().getColor(R.color.show_off_normal_font));
            }else{
                tv = (TextView)view;
                tv.setTextColor(m_context.getResources().getColor(R.color.show_off_unit_font));
            }
        }
    }

    // 一つのセット内のデータ構造のインデックスを取り出す
    private int[] myGetChildIndexs(String sIndexs){
        // The -1 limit keeps empty trailing fields. A string ending in a tab therefore makes
        // parseInt throw instead of being dropped, and "3\t7" gives {3, 7}.
        String sChildIndexs [] = sIndexs.split("\t", -1);
        int iChildIndexs [] = new int[sChildIndexs.length];
        for(int iSub = 0; iSub < iChildIndexs.length; iSub++){
            iChildIndexs[iSub] = Integer.parseInt(sChildIndexs[iSub]);
        }
        return iChildIndexs;
    }

    // グループ名からインデックスを取得
    public int myGetGroupIdIndex(String sGroupName){
        // If no group name matches, index 0 is returned, so the first page's indexes are used.
        String sTmp[] = m_cmyApp.myGetGroupNames();
        int iGetIndex = 0;

        for(int iSub = 0; iSub < sTmp.length; iSub++){
            if(sTmp[iSub].equals(sGroupName)){
                iGetIndex = iSub;
                break;
            }
        }
        return iGetIndex;
    }

    // テーブル内の関連項目を再計算する
    private void myRefreshTableData(View view, int [] iIndexs){

        String sTmpTag = "";

        TableRow tr;

        // Only rows of the table that holds the edited field are refreshed; other pages are
        // rebuilt from the structures when recreated.
        TableLayout tl = (TableLayout) view.getParent().getParent();
        for(int iSub1 = 0; iSub1 < tl.getChildCount(); iSub1++) {
            tr = (TableRow)tl.getChildAt(iSub1);

            for (int iSub2 = 0; iSub2 < tr.getChildCount(); iSub2++) {
                view = tr.getChildAt(iSub2);
                if(view.getTag() == null)
                    continue;

                sTmpTag = view.getTag().toString();
                // Runs only while a field is in edit mode and skips that field, so the text being
                // typed is never overwritten.
                if(m_etNowFocus != null){
                    if(!sTmpTag.equals(m_etNowFocus.getTag().toString())) {
                        for (int iSub3 = 0; iSub3 < iIndexs.length; iSub3++) {
                            int iTag = iIndexs[iSub3];
                            // Matches a row by the tag stored in the structure. The first matching
                            // index wins, and its value is re-rounded the same way as in
                            // instantiateItem.
                            if (m_cmyStruct[iTag].m_sTag.equals(sTmpTag)) {
                                // 一致
                                BigDecimal bdVal = BigDecimal.valueOf(0);
                                if(m_cmyUtil.myCheckSystemData(iTag)) { // システムデータ
                                    if (m_cmyStruct[iTag].mu_iRound > -1) {
                                        bdVal = m_cmyStruct[iTag].ms_bdValue.setScale(m_cmyStruct[iTag].mu_iRound, RoundingMode.HALF_UP);
                                    } else {
                                        bdVal = m_cmyStruct[iTag].ms_bdValue.setScale(m_cmyStruct[iTag].ms_iRound, RoundingMode.HALF_UP);
                                    }
                                }else{
                                    bdVal = m_cmyStruct[iTag].mu_bdValue.setScale(m_cmyStruct[iTag].mu_iRound, RoundingMode.HALF_UP);
                                }
                                ((EditText) view).setText(bdVal.stripTrailingZeros().toPlainString());
                                break;
                            }
                        }
                    }
                }
            }
        }
    } // myRefreshTableData


    /**
     * Returns the last child whose tag contains "et_", or null if the row has none.
     */
    private EditText myGetEditText(View v){
        TableRow tr = (TableRow)v.getParent();
        EditText etTmp = null;
        for(int iSub = 0; iSub < tr.getChildCount(); iSub++){
            if(tr.getChildAt(iSub).getTag().toString().contains("et_")){
                etTmp = (EditText)tr.getChildAt(iSub);
            }
        }
        return etTmp;
    }

    // テーブルの行の背景色
    private void myChangeTableBackColor(View v){
        // Resets every row of the table to the plain background before a single row is
        // highlighted.
        TableLayout tl = (TableLayout) v.getParent().getParent();
        for(int iSub = 0; iSub < tl.getChildCount(); iSub++){
            tl.getChildAt(iSub).setBackgroundColor(m_context.getResources().getColor(R.color.table_background));
        }
    }

    // キー入力中の行の色
    private void myInputTableBackColor(View v){
        TableRow tr = (TableRow)v.getParent();
        tr.setBackgroundColor(m_context.getResources().getColor(R.color.acive_back_ground));
    }

    // 選択中の行の色
    private void mySelectTableBackColor(View v){
        TableRow tr = (TableRow)v.getParent();
        tr.setBackgroundColor(m_context.getResources().getColor(R.color.select_background));
    }

    // ユーザ定義の空きインデックスを取得（新規作成のための関数）
    private int myGetUserDataLastIndex(){
        // Searches user slots from 900 for the first unused id (negative). If none is found, 900
        // is returned.
        int iGetIndex = 900;
        for(int iSub = 900; iSub < m_cmyStruct.length; iSub++){
            if(m_cmyStruct[iSub].mu_iId < 0){
                iGetIndex = iSub;
                break;
            }
        }
        return iGetIndex;
    }

    // Tagからマイデータのインデックスを取得
    private int myGetMyIndex(String sTag, String sFlg){
        // "et_12" with prefix "et_" gives 12. "et_new" gives -1, which callers treat as "no
        // structure index".
        int iTag = -1;
        sTag = sTag.replace(sFlg, "");
        if(!sTag.equals("new")) {
            iTag = Integer.parseInt(sTag);
        }
        return iTag;
    }

    /**
     * Finishing the activity after starting settings means this adapter's pages do not outlive the
     * switch.
     */
    private void myIntentSettingActivity(){
        Intent intent = new Intent(m_activity.getApplication(), SettingActivity.class);
        m_activity.startActivity(intent);
        m_activity.finish();
    }

    /**
     * One watcher per EditText, holding the field it is attached to so that the handlers can tell
     * the edited field from the active input.
     */
    private class cmyTextWatcher implements TextWatcher {

        private View view;

        private cmyTextWatcher(View view){
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only changes in the active input record a cursor position. Programmatic setText on
            // other rows leaves m_iTextStart alone.
            EditText et = m_cmyApp.myGetInputEditText();
            if(view.getTag() == null || et == null)
                return;

            et.setCursorVisible(true);
            if(view.getTag().equals(et.getTag())) {
                // The cursor ends after the inserted text. Typing one character at position 2
                // gives start 2 and count 1, so the cursor is restored to 3.
                m_iTextStart = start + count;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // myRefreshTableData calls setText on sibling fields, which re-enters this method. The
            // flag makes those nested calls return at once.
            if(m_bTextWatcher) { // 処理中の場合は通過させない
                return;
            }
            m_bTextWatcher = true;

            m_etNowFocus = m_cmyApp.myGetInputEditText();
            if(m_etNowFocus != null) {
                m_etNowFocus.setCursorVisible(true);
            }
            String sTmpTag = view.getTag().toString();
            // The edited field's structure index, or -1 for the new-entry row.
            int iTag = myGetMyIndex(sTmpTag, "et_");

            String sVal = s.toString();
            BigDecimal bdH, bdFactor = BigDecimal.valueOf(0), bdAns;
            // The group currently selected in the application decides which page's index list is
            // recalculated.
            int iGroupIndex = myGetGroupIdIndex(m_cmyApp.myGetNowSelectGroupName()); // 選択中のグループのインデックスを取得

            int iIndexs[] = myGetChildIndexs(m_alIndexs.get(iGroupIndex));
            // 入力途中で数値にならない文字列は計算しない
            if(!sVal.equals("") && !sVal.equals("-") && !sVal.equals(".") && !sVal.equals("-.")){
                // Partial inputs such as "", "-", "." and "-." are skipped, so recalculation
                // happens only once the text parses as a number.
                bdH = BigDecimal.valueOf(Double.parseDouble(sVal));

                // 手動入力で入力された値のFactorをもらう
                for(int iSub1 = 0; iSub1 < iIndexs.length; iSub1++){
                    int iMyIndex = iIndexs[iSub1];
                    if(sTmpTag.equals(m_cmyStruct[iMyIndex].m_etData.getTag().toString())){
                        // A non-null user factor takes priority over the system factor. The
                        // typed value goes into the value field that display reads for this row.
                        if(m_cmyStruct[iMyIndex].mu_bdFactor != null){
                            bdFactor = m_cmyStruct[iMyIndex].mu_bdFactor;
                        }else{
                            bdFactor = m_cmyStruct[iMyIndex].ms_bdFactor;
                        }
                        if(m_cmyUtil.myCheckSystemData(iMyIndex)) { // システムデータ
                            // The stored value uses the exact decimal text, while the calculation
                            // below uses the double-parsed value.
                            m_cmyStruct[iMyIndex].ms_bdValue = new BigDecimal(sVal);
                        }else{ // ユーザー定義データ
                            m_cmyStruct[iMyIndex].mu_bdValue = new BigDecimal(sVal);
                        }
                        break;
                    }
                }
                // 自動入力される物のFactorを使った計算
                for(int iSub1 = 0; iSub1 < iIndexs.length; iSub1++){
                    // Every other entry of the page is recalculated from the typed value, the
                    // source factor and its own factor, using the default rounding. The new-entry
                    // row is skipped.
                    int iMyIndex = iIndexs[iSub1];
                    String sCheckTag = m_cmyStruct[iMyIndex].m_etData.getTag().toString();
                    if(sCheckTag.equals("et_new")){
                        continue;
                    }
                    if(!sTmpTag.equals(sCheckTag)){
                        BigDecimal bdFactor2 = BigDecimal.valueOf(0);
                        if(m_cmyStruct[iMyIndex].mu_bdFactor != null){
                            bdFactor2 = m_cmyStruct[iMyIndex].mu_bdFactor;
                        }else{
                            bdFactor2 = m_cmyStruct[iMyIndex].ms_bdFactor;
                        }
                        bdAns = MainActivity.myCalculation(bdFactor, bdH, bdFactor2, CMyCommonUtility.DEFALUT_ROUND);
                        if(m_cmyUtil.myCheckSystemData(iMyIndex)) { // システムデータ
                            m_cmyStruct[iMyIndex].ms_bdValue = bdAns;
                        }else{ // ユーザー定義データ
                            m_cmyStruct[iMyIndex].mu_bdValue = bdAns;
                        }
                    }
                }
            }

            // Only one entry per page carries the hand-input flag. All are cleared first, then
            // only the edited entry is set, so the last field typed in is the marked one.
            for(int iSub1 = 0; iSub1 < iIndexs.length; iSub1++){ // 手計算のフラグを下ろす
                int iMyIndex = iIndexs[iSub1];
                if(m_cmyUtil.myCheckSystemData(iMyIndex)) { // システムデータ
                    m_cmyStruct[iMyIndex].ms_iHandInput = 0;
                }else{
                    m_cmyStruct[iMyIndex].mu_iHandInput = 0;
                }
            }
            if(iTag > -1){
                if(m_cmyUtil.myCheckSystemData(iTag)) { // システムデータ
                    m_cmyStruct[iTag].ms_iHandInput = 1; // 手計算のフラグを立てる
                }else{
                    m_cmyStruct[iTag].mu_iHandInput = 1; // 手計算のフラグを立てる
                }
            }

            // 文字色などの上位層のデータ構造に反映
            int iFlg = 0;
            // Resets every field of the page to its normal or hidden color and removes the shadow.
            for(int iSub1 = 0; iSub1 < iIndexs.length; iSub1++){
                int iMyIndex = iIndexs[iSub1];
                iFlg = (m_cmyStruct[iMyIndex].mu_iShowFlg > -1) ? m_cmyStruct[iMyIndex].mu_iShowFlg : m_cmyStruct[iMyIndex].ms_iShowFlg;
                if(iFlg == 0) {
                    m_cmyStruct[iMyIndex].m_etData.setTextColor(m_context.getResources().getColor(R.color.normal_font));
                }else{ // 表示OFFは色を変える
                    m_cmyStruct[iMyIndex].m_etData.setTextColor(m_context.getResources().getColor(R.color.show_off_normal_font));
                }
                m_cmyStruct[iMyIndex].m_etData.setShadowLayer(0, 0, 0, m_context.getResources().getColor(R.color.transparent));
            }
            // The field just typed into gets the accent color and a shadow.
            EditText et = ((EditText)view);
            et.setTextColor(m_context.getResources().getColor(R.color.colorAccent));
            et.setShadowLayer(1.5f, 2.0f, 2.0f, m_context.getResources().getColor(R.color.text_shadow));

            // テーブル内の関連項目を再計算する
            myRefreshTableData(view, iIndexs);

            // Released before the cursor is restored, since setSelection does not change the text
            // and so does not re-enter the watcher.
            m_bTextWatcher = false;

            et = (EditText)view;
            Log.d("[m_iTextStart]", m_iTextStart + " , getSelS:" + et.getSelectionStart() + " , getSelE:" + et.getSelectionEnd() + " , getText:" + et.getText() + " , getTextL:" + et.getText().length());
            // The recorded position is applied only when it still fits the current text length, so
            // setSelection is never given an index past the end.
            if(m_iTextStart <= et.getText().length()) {
                et.setSelection(m_iTextStart);
            }

            // Asks the application to save after each change, including partial inputs that
            // skipped recalculation.
            m_cmyApp.mySetSaveData();
        }
    }

    /**
     * Empty overviews show no dialog. The dialog has no title and only a close button.
     */
    private void myShowMessageDialog(String sMsg){
        if(!sMsg.equals("")) {
            AlertDialog dl = new AlertDialog.Builder(m_context)
                    .setMessage(sMsg)
                    .setPositiveButton(R.string.dialog_close, null)
                    .create();
            dl.requestWindowFeature(Window.FEATURE_NO_TITLE); //タイトル非表示
            dl.show();
        }
    }

    // 新規追加できる空きId（900～999）が存在するかの判定
    private int myCheckNewLine(){
        // Collects the ids already used by user slots from 900 upward.
        List<Integer> list = new ArrayList<Integer>();
        for(int iSub = 900; iSub < m_cmyStruct.length; iSub++){
            if(m_cmyStruct[iSub].mu_iId > -1){
                list.add(m_cmyStruct[iSub].mu_iId);
            }
        }

        int iRet = -1;
        // Returns 1 as soon as any id from 900 to 999 is unused, otherwise -1. For example, with
        // all 100 ids taken the page gets no new-entry row.
        for(int iSub = 900; iSub < 1000; iSub++){
            if(!list.contains(iSub)){
                iRet = 1;
                break;
            }
        }
        return iRet;
    }

} // class CMyCustomPagerAdapter
