/*
 * Activity that edits one entry of the data-structure array held by the Application object, chosen
 * by the tag of the EditText the Application stores as the current selection. onCreate turns that
 * tag into an array index or a new-entry marker, asks the utility whether the index is system
 * data, and fills the unit, factor, rounding, switch and overview fields either from system (ms_)
 * values with user (mu_) overrides or from the mu_ values alone. The reset, cancel and save
 * buttons each open a modal dialog. Reset rewrites mu_ fields and redisplays the form. Save
 * validates the input, writes through the Application setters and persists; the error, cancel,
 * back and save dialogs leave through myIntentMain.
 */
package jp.co.selnebex.pis.dodododo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    //DataStructure
    private CMyDataStructure[] m_cmyStruct;

    //Utility
    private CMyCommonUtility m_cmyUtil = new CMyCommonUtility();

    //Application
    private CMyCommonApp m_cmyApp;

    // メンバ変数
    private int m_iNowDataIndex;                // 選択タブのデータ配列id
    /**
     * 0 while the switch is on and 1 while it is off, kept in step by the switch listener and
     * mySetShow; save passes it unchanged to mySetMuShowFlg, and it is 0 if nothing has set it.
     */
    private int m_iShowFlg;                     // 表示用フラグ
    /**
     * Set only when the tag is numeric; for a new entry it stays false, so the reset and save
     * dialogs take their user-data branches.
     */
    private boolean m_bSystemData;              //システム定義データ
    /**
     * Becomes true only when an existing user entry is reset; the save handler reads it together
     * with the field texts to decide whether validation is skipped.
     */
    private boolean m_bUserDataInitial;         // マイ定義データ初期化フラグ
    /**
     * Raw tag such as et_12 or et_new, compared in full later, unlike the stripped local copy in
     * onCreate.
     */
    private String m_sNowTag;                   // 選択タブのTag文字列

    private Switch m_swShow;
    private TextView m_tvLeaderUnit;
    private EditText m_etInputPrefix;
    private EditText m_etInputUnit;
    private EditText m_etInputFactor;
    private EditText m_etInputRound;
    private EditText m_etInputOverview;
    private EditText m_etGroupName;
    private boolean m_bEndDialogFlg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // ApplicationでData保持する場合利用（Struct）
        m_cmyApp = (CMyCommonApp) this.getApplication();
        // The reset dialog writes into this array directly, while save goes through the
        // Application setters and reads it back for the factor comparison.
        m_cmyStruct = m_cmyApp.myGetDataStruct();

        // 設定
        m_etGroupName = findViewById(R.id.etGroupName);
        m_tvLeaderUnit = findViewById(R.id.tvLeaderUnit);
        m_etInputPrefix = findViewById(R.id.etInputPrefix);
        m_etInputUnit = findViewById(R.id.etInputUnit);
        m_etInputFactor = findViewById(R.id.etInputFactor);
        m_etInputRound = findViewById(R.id.etInputRound);
        m_etInputOverview = findViewById(R.id.etInputOverview);
        m_swShow = findViewById(R.id.swShow);

        //ダイアログフラグ
        m_bEndDialogFlg = false;
        m_bUserDataInitial = false;

        //　現時点で選択しているグループ名を表示
        m_etGroupName.setText(m_cmyApp.myGetNowSelectGroupName());
        // The group selected in the Application supplies the standard entry whose system unit
        // labels the leader text; for a user group it may be replaced below.
        int iNowGroupId = m_cmyApp.myGetNowSelectGroupId();
        CMyDataStructure stUnit = m_cmyApp.myGetStandardData(iNowGroupId);
        String sLeaderUnit = "1" + stUnit.ms_sUnit;
        m_tvLeaderUnit.setText(sLeaderUnit);    // 項目単位を表示 ex)1m


        //Switchリスナー
        m_swShow.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked){
                        m_iShowFlg = 0; //ON
                    } else {
                        m_iShowFlg = 1;  //OFF
                    }
                }
            }
        );


        // 選択タブ情報のEditTextをApplicationから取得
        EditText etClicked = m_cmyApp.myGetSelectEditText();
        // With no selected EditText there is no index to edit, so only the error dialog is shown
        // and the rest of setup, including every button listener, is skipped.
        if (etClicked == null) {
            myShowErrorMessage("　対象のデータの取得に失敗しました。メイン画面へ戻ります。");
            return;
        }
        m_sNowTag = etClicked.getTag().toString();
        // Stripping the prefix turns et_12 into 12, which becomes the array index; et_new becomes
        // new, leaves m_iNowDataIndex unset and fills no field.
        String sNowTag = m_sNowTag.replace("et_", "");
        if(!sNowTag.equals("new")){
            m_iNowDataIndex = (Integer.valueOf(sNowTag));

            // システムデータかの判断
            m_bSystemData = m_cmyUtil.myCheckSystemData(m_iNowDataIndex);
            //　SystemData
            if (m_bSystemData) {
                // System groups whose name marks them as user groups keep the group name, unit and
                // overview editable and show user overrides; other system entries keep only
                // rounding and the switch editable.
                boolean bUserGroup = myGetUserGroupFlg(); // ユーザ定義かの確認
                myShowSystemData(m_iNowDataIndex, bUserGroup); //ユーザ定義グループ名
                if (bUserGroup){
                    m_etGroupName.setEnabled(true);
                    m_etGroupName.setTextColor(getResources().getColor(R.color.normal_font));
                }

                if (bUserGroup) {
                    // The leader label changes to the user unit only when one is non-empty, e.g. a
                    // user unit km shows 1km instead of the system unit.
                    if (stUnit.mu_sUnit != null && !stUnit.mu_sUnit.equals("")) {
                        String sLUnit = "1" + stUnit.mu_sUnit;
                        m_tvLeaderUnit.setText(sLUnit);
                    }
                }
            } else {
                // User-defined entries show their mu_ values with no fallback to system values and
                // leave every field enabled.
                m_etInputUnit.setText(m_cmyStruct[m_iNowDataIndex].mu_sUnit); // 単位初期表示
                m_etInputFactor.setText(String.valueOf(m_cmyStruct[m_iNowDataIndex].mu_bdFactor)); //係数初期表示
                m_etInputRound.setText(String.valueOf(m_cmyStruct[m_iNowDataIndex].mu_iRound)); //四捨五入初期表示

                // Flag 0 means shown; any other value, including the -1 a reset leaves, turns the
                // switch off and sets the flag to 1.
                if (m_cmyStruct[m_iNowDataIndex].mu_iShowFlg == 0) {
                    m_swShow.setChecked(true);
                    m_iShowFlg = 0;
                } else {
                    m_swShow.setChecked(false);
                    m_iShowFlg = 1;
                }

                m_etInputOverview.setText(m_cmyStruct[m_iNowDataIndex].mu_sOverview); //概要初期表示
            }
        }

        // [初期化]ボタンのリスナー
        Button btnInitial = findViewById(R.id.btnInitial);
        // For a new entry the reset button is hidden with INVISIBLE, which keeps its space in the
        // layout; its listener is still attached below.
        if(m_sNowTag.equals("et_new")){
            btnInitial.setVisibility(View.INVISIBLE);
        }
        btnInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShowInitialMessage(getResources().getString(R.string.initial_message));
            }
        });

        // [キャンセル]ボタンのリスナー
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShowEndMessage(getResources().getString(R.string.stop_message));
            }
        });

        // [保存]ボタンのリスナー
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read first because, with m_bUserDataInitial, they identify the
                // form that resetting an existing user entry leaves: empty factor and round 6, as
                // written by myShowUserData.
                String sF = m_etInputFactor.getText().toString();
                String sR = m_etInputRound.getText().toString();

                Log.d("[debug]","sF:"+sF+" , sR:"+sR);

                // マイ定義データ初期化→保存の場合ダイアログ処理スキップ
                if (sF.equals("")&&sR.equals("6") &&m_bUserDataInitial){     // マイ定義データ初期化→保存 
                    Log.d("[]","-->UserData 初期化→保存");
                    // ok_message
                    myShowOkMessageA(getResources().getString(R.string.ok_message));
                }else{
                    // Checks run in order: factor present, factor not zero, round present, group
                    // name present; the first failure shows a toast and returns before any dialog.
                    Log.d("[]","-->UserData 新規追加→保存");
                    // check 係数が空欄か
                    if (m_etInputFactor.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "係数を入力してください。", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // check 係数0が入っていないか
                    if (m_etInputFactor.getText().toString().equals("0")) {
                        // The test compares raw text, so it matches only the exact string 0.
                        Toast.makeText(getApplicationContext(), "0以上の係数を入力してください。", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // 小数点以下桁数check
                    if (m_etInputRound.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "表示する小数点以下桁数を入力してください。", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //check グループ名記入
                    if (m_etGroupName.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "グループ名を入力してください。", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // ok_message
                    myShowOkMessage(getResources().getString(R.string.ok_message));
                }
            }
        });
    } // onCreate

    //--------------------------------------------------------------------//

    @Override
    protected void onStart() {
        // The lifecycle overrides only log and delegate to the superclass.
        super.onStart();
        Log.d("[debug]", "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("[debug]", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[debug]","onResume");
    }

    @Override
    protected void onPause() {
        Log.d("[debug]","onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("[debug]","onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d("[debug]","onDestroy");
        super.onDestroy();
    }

    /**
     * super is not called, so back never closes the screen by itself; closing happens only through
     * the dialog's yes, which calls myIntentMain.
     */
    @Override
    public void onBackPressed(){
        // 終了メッセージ
        myShowEndMessage("　編集画面を閉じます。\n　(編集内容は保存されません)\n\n　よろしいですか？");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    //--------------------------------------------------------------------//
    private void mySetShow(int iShowFlg){ // 表示：0, 非表示：1
        // Same mapping as the onCreate switch code, used by myShowSystemData; any value other than
        // 0, e.g. 2, is shown as off and stored as 1.
        if (iShowFlg == 0){
            m_swShow.setChecked(true);
            m_iShowFlg = 0;
        } else {
            m_swShow.setChecked(false);
            m_iShowFlg = 1;
        }
    }

    // UserIdを取得
    private int myGetUserId(){
        // Collects the ids in use from array slots 900 upward, skipping the -1 a reset leaves,
        // then returns the smallest id from 900 to 999 not among them. Example: 900 and 901 in
        // use, 902 free gives 902. If all of 900 to 999 are taken the loop never breaks and 900 is
        // returned.
        List<Integer> lUserId = new ArrayList<Integer>();
        int iNewId = 900;
        for (int i = 900; i < m_cmyStruct.length; i++) {
            if (m_cmyStruct[i].mu_iId > -1)
                lUserId.add(m_cmyStruct[i].mu_iId);
        }

        for (int i = 900 ; i < 1000 ; i++) {
            if(!lUserId.contains(i)){
                iNewId = i;
                break;
            }
        }
        return (iNewId);
    }

    // 選択データ情報を表示
    private void myShowSystemData(int iDataIndex ,boolean bUserGroup){
        //　ユーザ定義グループで単位が設定されていればそれを表示
        if (bUserGroup == true) {
            // For a user group a non-empty user unit wins; a null or empty one falls back to
            // ms_sUnit.
            if (m_cmyStruct[iDataIndex].mu_sUnit != null && !m_cmyStruct[iDataIndex].mu_sUnit.equals("")) {
                m_etInputUnit.setText(m_cmyStruct[iDataIndex].mu_sUnit);
            } else {
                m_etInputUnit.setText(m_cmyStruct[iDataIndex].ms_sUnit);
            }
        } else {
            m_etInputUnit.setText(m_cmyStruct[iDataIndex].ms_sUnit); // 単位初期表示
        }

        //端数処理BigDecimal→String
        // 桁処理
        String sFfactor = m_cmyStruct[iDataIndex].ms_bdFactor.stripTrailingZeros().toPlainString();
        // stripTrailingZeros then toPlainString prints 1.500 as 1.5 and 100 as 100 rather than
        // 1E+2; the factor comes only from ms_bdFactor, and the field is disabled below.
        m_etInputFactor.setText(sFfactor); //係数初期表示

        // -1 in mu_iRound or mu_iShowFlg means no user override, the state the reset dialog
        // writes; e.g. mu_iRound 3 shows 3, while -1 shows ms_iRound.
        if (m_cmyStruct[iDataIndex].mu_iRound > -1) {
            m_etInputRound.setText(String.valueOf(m_cmyStruct[iDataIndex].mu_iRound)); //四捨五入初期表示
        } else {
            m_etInputRound.setText(String.valueOf(m_cmyStruct[iDataIndex].ms_iRound));
        }

        if (m_cmyStruct[iDataIndex].mu_iShowFlg > -1) {
            mySetShow(m_cmyStruct[iDataIndex].mu_iShowFlg);
        } else {
            mySetShow(m_cmyStruct[iDataIndex].ms_iShowFlg);
        }

        // The overview prefers the user text, then the system text; with neither non-empty the
        // field is hidden with GONE, and nothing in this class makes it visible again.
        if(m_cmyStruct[iDataIndex].mu_sOverview != null &&!m_cmyStruct[iDataIndex].mu_sOverview.equals("")){
            m_etInputOverview.setText(m_cmyStruct[iDataIndex].mu_sOverview); //概要初期表示
        } else if(m_cmyStruct[iDataIndex].ms_sOverview != null &&!m_cmyStruct[iDataIndex].ms_sOverview.equals("")) {
            m_etInputOverview.setText(m_cmyStruct[iDataIndex].ms_sOverview); //概要初期表示
        }else{
            m_etInputOverview.setVisibility(View.GONE);
        }
        // The factor is locked for each system entry; unit and overview are locked only outside
        // user groups, and rounding and the switch stay editable.
        m_etInputFactor.setEnabled(false);
        m_etInputFactor.setTextColor(getResources().getColor(R.color.setting_enable_font_color)); //係数
        // システムデータの場合変更不可
        if (bUserGroup == false) {
            m_etInputUnit.setEnabled(false);
            m_etInputUnit.setTextColor(getResources().getColor(R.color.setting_enable_font_color)); //単位
            m_etInputOverview.setEnabled(false);
            m_etInputOverview.setTextColor(getResources().getColor(R.color.setting_enable_font_color)); //概要
        }
    }

    // マイ定義データの初期値を表示
    private void myShowUserData(){
        // Round 6 and an empty factor are exactly the values the save handler tests with
        // m_bUserDataInitial, so changing either default changes that check.
        m_etInputUnit.setText("");
        m_etInputRound.setText("6");
        m_etInputFactor.setText("");
        m_swShow.setChecked(true);
        m_etInputOverview.setText("");
    }

    // End Message
    private void myShowEndMessage(String sMessage) {
        // Not cancelable, so only a button closes it; no returns to editing, and yes calls
        // myIntentMain without going through the save code.
        new AlertDialog.Builder(SettingActivity.this)
            .setTitle(getResources().getString(R.string.message_title))
            .setMessage(sMessage)
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yesの場合の処理
                        myIntentMain();
                    }
                })
            .setNegativeButton(getResources().getString(R.string.dialog_no),
                null)
            .create()
            .show();
    }

    // 初期化Message
    private void myShowInitialMessage(String sMessage) {
        // Yes restores the displayed entry to its defaults; no leaves the form untouched. None of
        // its branches calls mySetSaveData.
        new AlertDialog.Builder(SettingActivity.this)
            .setTitle(getResources().getString(R.string.message_title))
            .setMessage(sMessage)
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yesの場合の処理
                        // システム定義データの初期化の場合、
                        if (m_bSystemData) { // システムデータ
                            // Setting both to -1 makes myShowSystemData fall back to ms_iRound and
                            // ms_iShowFlg; these writes go straight into the array rather than
                            // through the Application setters.
                            m_cmyStruct[m_iNowDataIndex].mu_iRound = -1;
                            m_cmyStruct[m_iNowDataIndex].mu_iShowFlg = -1;

                            // ユーザ定義されている場合
                            boolean bUserGroup = myGetUserGroupFlg();
                            // In a user group the user name, unit and overview become empty so the
                            // same fallbacks pick the system values, and the group name field
                            // shows the system name.
                            if (bUserGroup == true) {
                                m_cmyStruct[m_iNowDataIndex].mu_sGroupName = "";
                                m_cmyStruct[m_iNowDataIndex].mu_sUnit = "";
                                m_cmyStruct[m_iNowDataIndex].mu_sOverview = "";
                                m_etGroupName.setText(m_cmyStruct[m_iNowDataIndex].ms_sGroupName);
                            }

                            // データを再設定
                            myShowSystemData(m_iNowDataIndex, bUserGroup); // ユーザ定義グループ名



                        } else {    //マイ定義データ
                            // A new entry has no index of its own, so only the form is cleared.
                            if(m_sNowTag.equals("et_new")) {    // 　新規追加→初期表示
                                myShowUserData();
                            }else{ // 　＋→初期表示 : データを空に
                                // The existing user entry is emptied to the markers a free slot
                                // carries, including id -1, which myGetUserId skips and the save
                                // path treats as needing a fresh id; m_bUserDataInitial then lets
                                // an unchanged save skip validation.
                                m_cmyStruct[m_iNowDataIndex].mu_iId = -1;
                                m_cmyStruct[m_iNowDataIndex].mu_iGroupId = -1;
                                m_cmyStruct[m_iNowDataIndex].mu_sGroupName = null;
                                m_cmyStruct[m_iNowDataIndex].mu_sUnit = "";
                                m_cmyStruct[m_iNowDataIndex].mu_bdFactor = null;
                                m_cmyStruct[m_iNowDataIndex].mu_bdValue = null;
                                m_cmyStruct[m_iNowDataIndex].mu_sOverview = "";
                                m_cmyStruct[m_iNowDataIndex].mu_iRound = -1;
                                m_cmyStruct[m_iNowDataIndex].mu_iShowFlg = -1;

                                // 初期化→保存押下
                                m_bUserDataInitial = true; //マイ定義データの場合
                            // データを再設定　表示
                            myShowUserData();
                            }
                        }
                    }
                })
            .setNegativeButton(getResources().getString(R.string.dialog_no),
                null)
            .create()
            .show();
    }

    // [保存]ボタン押下時のmessage
    private void myShowOkMessage(String sMessage) {
        // Yes writes the form through the Application setters, and mySetSaveData then myIntentMain
        // run after every branch; no returns to editing with the form unchanged.
        new AlertDialog.Builder(SettingActivity.this)
            .setTitle(getResources().getString(R.string.message_title))
            .setMessage(sMessage)
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yesの場合の処理
                        // 変更した場合
                        if (m_bSystemData) { // システムデータ
                            // Structureの格納→ApplicationのStructure(mysetDataStruct)の格納
                            m_cmyApp.mySetMuRound(m_iNowDataIndex, Integer.parseInt(m_etInputRound.getText().toString()));
                            // For system entries only rounding and the show flag are stored;
                            // parseInt relies on the save handler having rejected empty round
                            // text.
                            m_cmyApp.mySetMuShowFlg(m_iNowDataIndex, m_iShowFlg);

                            //　ユーザ定義されている場合
                            boolean bUserGroup = myGetUserGroupFlg();
                            // User-group system entries also store name, unit and overview, and
                            // the new name becomes the selected group name before the Application
                            // saves group names.
                            if (bUserGroup == true) {
                                m_cmyApp.mySetMuGroupName(m_iNowDataIndex, m_etGroupName.getText().toString());
                                m_cmyApp.mySetMuUnit(m_iNowDataIndex, m_etInputUnit.getText().toString());
                                m_cmyApp.mySetMuOrverview(m_iNowDataIndex, m_etInputOverview.getText().toString());
                                m_cmyApp.mySetNowSelectGroupName(m_etGroupName.getText().toString());
                                m_cmyApp.mySetSaveGroupName();  // Applicationでグループ名を保存
                            }
                        } else {    // マイ定義データの編集
                            //　マイ定義データ　has id or 新規マイ定義データ作成の場合
                            if (m_sNowTag.equals("et_new")){  //マイ定義データ　新規マイ定義データ作成

                                //Find new data Index :（New Genarator)
                                int iNewDataIndex = m_cmyApp.myGetNewDataIndex();
                                // Generator new DataUserId
                                int iNewUserId = myGetUserId();
                                // 選択しているグループID
                                int iGroupId = m_cmyApp.myGetNowSelectGroupId();

                                // Structureの格納→ApplicationのStructure(mysetDataStruct)の格納
                                m_cmyApp.mySetMuId(iNewDataIndex, iNewUserId);
                                // A new entry takes its slot from myGetNewDataIndex and the lowest
                                // free id from myGetUserId, and joins the group selected in the
                                // Application.
                                m_cmyApp.mySetMuGroupId(iNewDataIndex, iGroupId);
                                m_cmyApp.mySetMuGroupName(iNewDataIndex, m_etGroupName.getText().toString());
                                m_cmyApp.mySetMuUnit(iNewDataIndex, m_etInputUnit.getText().toString());
                                m_cmyApp.mySetMuRound(iNewDataIndex, Integer.parseInt(m_etInputRound.getText().toString()));
                                m_cmyApp.mySetMuFactor(iNewDataIndex, Double.parseDouble(m_etInputFactor.getText().toString()));
                                m_cmyApp.mySetMuShowFlg(iNewDataIndex, m_iShowFlg);
                                m_cmyApp.mySetMuOrverview(iNewDataIndex, m_etInputOverview.getText().toString());
                                // The tag is written back to the shared EditText so a later open
                                // of this screen parses the new index instead of new, e.g. index
                                // 905 gives et_905.
                                String sTagName = "et_" + iNewDataIndex;

                                // Set New Tag
                                EditText etClicked = m_cmyApp.myGetSelectEditText();
                                etClicked.setTag(sTagName);                 //Tag設定
                                m_cmyApp.mySetSelectEditText(etClicked);    //ApplicationへEditText設定
                            }else{ //マイ定義データ　has id　→ 保存の場合
                                // The old factor is captured before the setters run so it can be
                                // compared with the stored factor afterwards.
                                BigDecimal bdFactor = m_cmyStruct[m_iNowDataIndex].mu_bdFactor;

                                // Structureの格納→ApplicationのStructure(mysetDataStruct)の格納
                                // The entry keeps its own id; one cleared by a reset gets a free id.
                                int iNewUserId = m_cmyStruct[m_iNowDataIndex].mu_iId;
                                if (iNewUserId < 0)
                                    iNewUserId = myGetUserId();
                                // 選択しているグループID
                                int iGroupId = m_cmyApp.myGetNowSelectGroupId();

                                m_cmyApp.mySetMuId(m_iNowDataIndex, iNewUserId);
                                m_cmyApp.mySetMuGroupId(m_iNowDataIndex, iGroupId);
                                m_cmyApp.mySetMuGroupName(m_iNowDataIndex, m_etGroupName.getText().toString());
                                m_cmyApp.mySetMuUnit(m_iNowDataIndex, m_etInputUnit.getText().toString());
                                m_cmyApp.mySetMuFactor(m_iNowDataIndex, Double.parseDouble(m_etInputFactor.getText().toString()));
                                m_cmyApp.mySetMuRound(m_iNowDataIndex, Integer.parseInt(m_etInputRound.getText().toString()));
                                m_cmyApp.mySetMuShowFlg(m_iNowDataIndex, m_iShowFlg);
                                m_cmyApp.mySetMuOrverview(m_iNowDataIndex, m_etInputOverview.getText().toString());

                                // 係数が変わった場合は値をクリア
                                if (bdFactor == null){
                                     // The stored value is cleared when a null factor becomes
                                     // non-null, or when two non-null factors differ by compareTo;
                                     // compareTo ignores scale, so 1.5 and 1.50 count as equal and
                                     // keep the value.
                                     if (m_cmyStruct[m_iNowDataIndex].mu_bdFactor != null)
                                         m_cmyStruct[m_iNowDataIndex].mu_bdValue = null;
                                } else {
                                    if (m_cmyStruct[m_iNowDataIndex].mu_bdFactor != null) { //! = null(同士の場合)
                                        if (bdFactor.compareTo(m_cmyStruct[m_iNowDataIndex].mu_bdFactor) != 0)//比較0以外は値処理
                                            m_cmyStruct[m_iNowDataIndex].mu_bdValue = null;
                                    }
                                }
                            }
                        }
                        // mySetDataの保存
                        m_cmyApp.mySetSaveData();

                        // intent
                        myIntentMain();
                    }
                })
            .setNegativeButton(getResources().getString(R.string.dialog_no),
                null)
            .create()
            .show();
    }

    // [保存]ボタン押下時のmessage for initial
    private void myShowOkMessageA(String sMessage) {
        // Confirm for the reset-then-save path: yes only calls myIntentMain, with no setter and no
        // mySetSaveData call.
        new AlertDialog.Builder(SettingActivity.this)
            .setTitle(getResources().getString(R.string.message_title))
            .setMessage(sMessage)
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // intent
                        myIntentMain();
                    }
                })
            .setNegativeButton(getResources().getString(R.string.dialog_no),
                null)
            .create()
            .show();
    }

    // Errorメッセージ
    private void myShowErrorMessage(String sMessage) {
        // Only a yes button and no cancel, so the one way out is back to the main screen.
        new AlertDialog.Builder(SettingActivity.this)
            .setTitle(getResources().getString(R.string.message_title))
            .setMessage(sMessage)
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Yesの場合の処理
                        myIntentMain();
                    }
                })
            .create()
            .show();
    }

    //Intentメイン画面設定へ
    private void myIntentMain() {
        // メイン画面へ移動
        Intent intentMainActivity = new Intent(getApplicationContext(), MainActivity.class);
        // Both extras are set true for MainActivity to read; finish then removes this screen from
        // the back stack.
        intentMainActivity.putExtra(CMyCommonUtility.EXTRA_DATA_START_LOGO_KEY, true);
        intentMainActivity.putExtra(CMyCommonUtility.EXTRA_DATA_SETTING_KEY, true);
        startActivity(intentMainActivity);
        finish();
    }

    /**
     * True when the current entry's system group name contains ユーザ; it reads m_iNowDataIndex, so
     * it is meaningful only after onCreate has parsed a numeric tag.
     */
    private boolean myGetUserGroupFlg(){
        if (m_cmyStruct[m_iNowDataIndex].ms_sGroupName.contains("ユーザ"))
            return true;
        else
            return false;
    }

    // 入力されたグループ名が存在するかチェック
    private boolean myCheckGroupName(String sInputGroupName) {
        // Linear exact-match search over the Application's group names; text must match exactly,
        // and an empty array gives false.
        String[] sGroupName = m_cmyApp.myGetGroupNames();

        for(int i = 0;i< sGroupName.length;i++){
            if(sGroupName[i].equals(sInputGroupName)){
            return true;
            }
        }
        return false;
    }
}
