package jp.co.selnebex.pis.dodododo;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

public class CMyCommonApp extends Application {

	//データ構造類
	private static final String SAVE_GROUP_NAME			= "save_group_name";		//保存グループ名
	private static final String SAVE_DATA_KEY			= "save_data_";				//保存データ
	/**
	 * Fields 0 and 16 are -1 here, so a row holding this default matches neither branch in
	 * onCreate and restores nothing.
	 */
	private static final String SAVE_DATA_DEFAULT		= "-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t\t-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t";	//保存データ初期値
	private static final String SAVE_LIGHT_KEY 			= "save_light";				//表示モード
	private static final String SAVE_FONT_SIZE_INDEX_KEY= "save_font_index_size";	//フォントサイズ種類
	private static final String SAVE_FILTER_KEY			= "save_filter";			//アプリ終了時の絞り込みフラグ

	//アプリ起動カウント
	private static long m_iAppStartUpCount;

	//アプリ起動確認フラグ
	private static int m_iAppUpFlg;

	private int[] m_aiGroupIds;
	private String[] m_asGroupNames;
	private boolean m_bEdit;
	private boolean m_bShow;
	private EditText m_etInputEditText;
	private EditText m_etSelectEditText;
	private int m_iFontSize;
	private int m_iNewDataIndex;
	private int m_iNowSelectGroupId;
	private int m_iScreenWidth;
	private String m_sNowSelectGroupName;
	private TextView m_tvNowTextView;

	//ユーザデータ保存
	private CMyDataStructure m_cmyStruct[] = new CMyDataStructure[1000];
	//判定用共通機能クラス
	private CMyCommonUtility m_cmyUtil = new CMyCommonUtility();

	@Override
	public void onCreate() {
		super.onCreate();
		m_iAppUpFlg = 0;
		SharedPreferences SaveAppUp;
		SaveAppUp = getSharedPreferences("user_data", MODE_PRIVATE);
		m_iAppStartUpCount = SaveAppUp.getLong("app_startup_count_key", 0L);
		// Must run before the restore loop, which reads every slot of m_cmyStruct.
		myInitialize();

		//システムデータ設定
		mySetSystemData();
		//バージョン確認(同じバージョンのときのみ保存値を復元)
		int iAppVerCode = m_cmyUtil.myGetVersionCode(this);
		boolean bSameAppVer;
		// A saved value is restored only when the stored version code equals the running one.
		// Other settings are restored either way.
		if(iAppVerCode == myGetVersionCode("version_code_key")) {
			bSameAppVer = true;
		} else {
			bSameAppVer = false;
		}

		String[] asSaveData;

		asSaveData = myGetSaveData();

		//新データの格納開始インデックス
		int iNewDataNowIndex = 900;

		//レコード分ループ
		for(int iLoop = 0; iLoop<asSaveData.length; iLoop++) {
			// The -1 limit keeps trailing empty fields, so a row whose last columns are blank
			// still has all its fields.
			String[] asRow = asSaveData[iLoop].split("\t", -1);
			// Index 31 is read, so a row needs at least 32 fields. Shorter rows are skipped.
			if(asRow.length > 31) {

				//既存IDのデータ
				if(Integer.parseInt(asRow[0]) > -1) {
					// Slots 0 to 899 hold built-in entries. A saved id not found there is dropped.
					for(int iSearch = 0; iSearch < 900; iSearch++) {
						if(m_cmyStruct[iSearch].ms_iId == Integer.parseInt(asRow[0])) {
							//同じバージョンなら値を復元
							if(bSameAppVer) {
								m_cmyStruct[iSearch].ms_bdValue = new BigDecimal(asRow[15]);
							}
							m_cmyStruct[iSearch].mu_sGroupName		= asRow[19];
							m_cmyStruct[iSearch].mu_iShowFlg		= Integer.parseInt(asRow[21]);
							m_cmyStruct[iSearch].mu_iOrder			= Integer.parseInt(asRow[23]);
							m_cmyStruct[iSearch].mu_sUnit			= asRow[25];
							m_cmyStruct[iSearch].mu_iRound			= Integer.parseInt(asRow[28]);
							break;
						}
					}
				//ユーザ追加IDのデータ
				} else if(Integer.parseInt(asRow[16]) > -1) {
					//新データインデックスが配列範囲内限定
					if(iNewDataNowIndex < m_cmyStruct.length) {

						// Slots 900 to 999 take user-added rows in load order. Rows past the 100th
						// are dropped.
						m_cmyStruct[iNewDataNowIndex].mu_iId			= Integer.parseInt(asRow[16]);

						m_cmyStruct[iNewDataNowIndex].mu_iGroupId		= Integer.parseInt(asRow[18]);
						m_cmyStruct[iNewDataNowIndex].mu_sGroupName		= asRow[19];
						m_cmyStruct[iNewDataNowIndex].mu_iShowFlg		= Integer.parseInt(asRow[21]);
						m_cmyStruct[iNewDataNowIndex].mu_iOrder			= Integer.parseInt(asRow[23]);
						m_cmyStruct[iNewDataNowIndex].mu_sUnit			= asRow[25];
						m_cmyStruct[iNewDataNowIndex].mu_sLabel			= asRow[26];
						m_cmyStruct[iNewDataNowIndex].mu_bdFactor		= new BigDecimal(asRow[27]);
						m_cmyStruct[iNewDataNowIndex].mu_iRound			= Integer.parseInt(asRow[28]);
						m_cmyStruct[iNewDataNowIndex].mu_sOverview		= asRow[29];

						//手書きタイプ取得
						if(!asRow[30].equals("")) {
							// A blank field 30 leaves mu_iHandInput unchanged.
							m_cmyStruct[iNewDataNowIndex].mu_iHandInput		= Integer.parseInt(asRow[30]);
						}
						//同じバージョンなら値を復元
						if(bSameAppVer) {
								m_cmyStruct[iNewDataNowIndex].mu_bdValue = new BigDecimal(asRow[31]);
						}

						// The index advances only after a row is stored.
						iNewDataNowIndex++;

					}
				}
			}
		}

		//バージョン番号保存
		mySaveVersionCode("version_code_key", iAppVerCode);

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	//-----------------------------------
	//イニシャライズ
	//-----------------------------------
	private void myInitialize() {

		//各インスタンス確保
		for(int iLoop = 0; iLoop < m_cmyStruct.length; iLoop++) {

			m_cmyStruct[iLoop] = new CMyDataStructure();

			// -1 marks an id, group, rounding or show flag as unset.
			m_cmyStruct[iLoop].ms_iId				= -1;
			m_cmyStruct[iLoop].ms_iGroupId			= -1;
			m_cmyStruct[iLoop].ms_iRound			= -1;
			m_cmyStruct[iLoop].ms_iShowFlg			= -1;

			m_cmyStruct[iLoop].mu_iId				= -1;
			m_cmyStruct[iLoop].mu_iGroupId			= -1;
			m_cmyStruct[iLoop].mu_iRound			= -1;
			m_cmyStruct[iLoop].mu_iShowFlg			= -1;

		}
	}

}
