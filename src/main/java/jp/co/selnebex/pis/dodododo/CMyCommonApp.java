/*
 * Holds the app-wide table of 1000 unit records and the UI state that screens share, and moves
 * that table to and from SharedPreferences. At startup onCreate allocates every record, fills the
 * built-in units from a fixed table, then reads one tab-separated row per slot and lays the user's
 * overrides and added units back on top. mySetSaveData writes the rows in the same field positions
 * that onCreate parses, so the two must change together. The other setters and getters keep
 * selection, edit mode, font, group lists and screen width in memory, while the
 * mySetSave/myGetSave pairs persist single settings in the same preferences file.
 */
package jp.co.selnebex.pis.dodododo;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

// Application class. Provides getters and setters for the stored data table, UI state,
// group info and preference save/load helpers, plus app startup and screen width tracking.
public class CMyCommonApp extends Application {

	//データ構造類
	private static final String SAVE_GROUP_NAME			= "save_group_name";		//保存グループ名
	/**
	 * Key prefix for the per-slot rows; the slot index 0 to 999 is appended, so each record has
	 * its own key.
	 */
	private static final String SAVE_DATA_KEY			= "save_data_";				//保存データ
	/**
	 * Row returned for a slot that was never saved. It splits into 32 fields with -1 in fields 0
	 * and 16, the two ids onCreate tests, so the restore loop skips it.
	 */
	private static final String SAVE_DATA_DEFAULT		= "-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t\t-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t";	//保存データ初期値
	private static final String SAVE_LIGHT_KEY 			= "save_light";				//表示モード
	private static final String SAVE_FONT_SIZE_INDEX_KEY= "save_font_index_size";	//フォントサイズ種類
	/**
	 * Holds m_bShow as it stood when mySetSaveFilter ran; myGetSaveFilter reads it back with a
	 * default of true.
	 */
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
	/**
	 * Only stored and returned by its setter and getter; onCreate uses its own local counter for
	 * restored user rows.
	 */
	private int m_iNewDataIndex;
	private int m_iNowSelectGroupId;
	private int m_iScreenWidth;
	/**
	 * Persisted by mySetSaveGroupName and read back by myGetSaveGroupName.
	 */
	private String m_sNowSelectGroupName;
	private TextView m_tvNowTextView;

	//ユーザデータ保存
	private CMyDataStructure m_cmyStruct[] = new CMyDataStructure[1000];
	//判定用共通機能クラス
	private CMyCommonUtility m_cmyUtil = new CMyCommonUtility();

	/**
	 * Runs once per process, before any screen reads the table, so the table is complete by the
	 * time other code calls myGetDataStruct.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Static, so the flag is reset to 0 on every process start.
		m_iAppUpFlg = 0;
		m_iAppStartUpCount = m_cmyUtil.myLoadStartupCount(this, 0L);
		// Must come before mySetSystemData and the restore loop: the array starts as 1000 nulls
		// and both of them write into existing records.
		myInitialize();

		//システムデータ設定
		mySetSystemData();
		//バージョン確認(同じバージョンのときのみ保存値を復元)
		int iAppVerCode = m_cmyUtil.myGetVersionCode(this);
		boolean bSameAppVer;
		// myGetVersionCode returns 0 when nothing is stored, so on a first launch the codes differ
		// (unless the current code is 0) and saved values are not restored; the code is saved at
		// the end so the next launch matches.
		if(iAppVerCode == myGetVersionCode(CMyCommonUtility.VERSION_CODE_KEY)) {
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
			// The -1 limit keeps trailing empty fields; a row written by mySetSaveData has 32
			// fields (0 to 31) even when its last strings are empty, and without the limit those
			// would be dropped and the length test would reject the row.
			String[] asRow = asSaveData[iLoop].split("\t", -1);
			// A row with fewer than 32 fields does not match the layout mySetSaveData writes and
			// is ignored.
			if(asRow.length > 31) {

				//既存IDのデータ
				if(Integer.parseInt(asRow[0]) > -1) {
					// A non-negative field 0 is a built-in id; only slots 0 to 899 are searched,
					// and the first slot with that ms_iId receives the user's overrides.
					// Integer.parseInt throws NumberFormatException on a non-numeric field, and
					// nothing here catches it.
					for(int iSearch = 0; iSearch < 900; iSearch++) {
						if(m_cmyStruct[iSearch].ms_iId == Integer.parseInt(asRow[0])) {
							//同じバージョンなら値を復元
							if(bSameAppVer) {
								m_cmyStruct[iSearch].ms_bdValue = new BigDecimal(asRow[15]);
							}
							// Overrides are copied whatever the version; only the saved value in
							// field 15 depends on a matching version.
							m_cmyStruct[iSearch].mu_sGroupName		= asRow[19];
							m_cmyStruct[iSearch].mu_iShowFlg		= Integer.parseInt(asRow[21]);
							m_cmyStruct[iSearch].mu_iOrder			= Integer.parseInt(asRow[23]);
							m_cmyStruct[iSearch].mu_sUnit			= asRow[25];
							m_cmyStruct[iSearch].mu_iRound			= Integer.parseInt(asRow[28]);
							m_cmyStruct[iSearch].mu_sOverview		= asRow[29];
							break;
						}
					}
				//ユーザ追加IDのデータ
				} else if(Integer.parseInt(asRow[16]) > -1) {
					//新データインデックスが配列範囲内限定
					if(iNewDataNowIndex < m_cmyStruct.length) {

						// Field 16 holds a user-added id. Such rows fill slots from 900 upward in
						// the order they were saved, so at most 100 are kept and any beyond slot
						// 999 are skipped. Example: the third user row read lands in slot 902.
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
							// Field 30 may be empty; then mu_iHandInput keeps the value the new
							// CMyDataStructure started with.
							m_cmyStruct[iNewDataNowIndex].mu_iHandInput		= Integer.parseInt(asRow[30]);
						}
						//同じバージョンなら値を復元
						if(bSameAppVer) {
								m_cmyStruct[iNewDataNowIndex].mu_bdValue = new BigDecimal(asRow[31]);
						}

						iNewDataNowIndex++;

					}
				}
			}
		}

		//バージョン番号保存
		mySaveVersionCode(CMyCommonUtility.VERSION_CODE_KEY, iAppVerCode);

	}

	/**
	 * Only calls the superclass; the table is not saved here.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	//-----------------------------------
	//システムデータ設定
	//-----------------------------------
	private void mySetSystemData() {
		// グループ名, 単位, ラベル, 係数(この単位1つが基準単位でいくつか), 小数点以下桁数, 表示フラグ(0:表示 1:非表示), 概要
		// 各グループの先頭が基準単位で、そのIDがグループID
		String[][] asSystemData = {
			{"長さ", "m", "メートル", "1", "4", "0", "長さの基本単位。光が真空中を1/299792458秒に進む距離。"},
			{"長さ", "km", "キロメートル", "1000", "6", "0", "1000メートル。"},
			{"長さ", "cm", "センチメートル", "0.01", "2", "0", "1/100メートル。"},
			{"長さ", "mm", "ミリメートル", "0.001", "1", "0", ""},
			{"長さ", "in", "インチ", "0.0254", "4", "0", "ヤード・ポンド法。1インチは2.54センチメートル。"},
			{"長さ", "ft", "フィート", "0.3048", "4", "0", "12インチ。"},
			{"長さ", "yd", "ヤード", "0.9144", "4", "1", "3フィート。"},
			{"長さ", "mi", "マイル", "1609.344", "6", "1", "1760ヤード。"},
			{"長さ", "海里", "かいり", "1852", "6", "1", "航海や航空で使う距離。1852メートル。"},
			{"重さ", "g", "グラム", "1", "3", "0", "1/1000キログラム。"},
			{"重さ", "kg", "キログラム", "1000", "6", "0", "質量の基本単位。"},
			{"重さ", "mg", "ミリグラム", "0.001", "0", "1", ""},
			{"重さ", "t", "トン", "1000000", "6", "0", "1000キログラム。"},
			{"重さ", "lb", "ポンド", "453.59237", "4", "0", "ヤード・ポンド法。16オンス。"},
			{"重さ", "oz", "オンス", "28.349523125", "4", "0", "1/16ポンド。"},
			{"重さ", "匁", "もんめ", "3.75", "4", "1", "尺貫法。真珠の取引に今も使われる。"},
			{"重さ", "貫", "かん", "3750", "6", "1", "尺貫法。1000匁。"},
			{"重さ", "斤", "きん", "600", "6", "1", "尺貫法。食パンの単位として残る。"},
			{"面積", "㎡", "平方メートル", "1", "4", "0", "1辺1メートルの正方形の面積。"},
			{"面積", "k㎡", "平方キロメートル", "1000000", "6", "0", ""},
			{"面積", "a", "アール", "100", "4", "0", "100平方メートル。"},
			{"面積", "ha", "ヘクタール", "10000", "6", "0", "100アール。"},
			{"面積", "ft²", "平方フィート", "0.09290304", "4", "1", ""},
			{"面積", "ac", "エーカー", "4046.8564224", "6", "1", "ヤード・ポンド法。4840平方ヤード。"},
			{"体積", "L", "リットル", "1", "4", "0", "1000立方センチメートル。"},
			{"体積", "mL", "ミリリットル", "0.001", "1", "0", "1立方センチメートル。"},
			{"体積", "dL", "デシリットル", "0.1", "3", "0", ""},
			{"体積", "㎥", "立方メートル", "1000", "6", "0", ""},
			{"体積", "gal", "米ガロン", "3.785411784", "4", "1", "米国の液量。231立方インチ。"},
			{"体積", "fl oz", "米液量オンス", "0.0295735295625", "4", "1", "1/128米ガロン。"},
			{"ユーザ定義", "単位A", "単位A", "1", "4", "0", "名前と単位と概要を自由に変えられます。"},
			{"ユーザ定義", "単位B", "単位B", "10", "4", "0", "単位Aの10倍。"},
			{"ユーザ定義", "単位C", "単位C", "100", "4", "0", "単位Aの100倍。"},
			{"ユーザ定義", "単位D", "単位D", "1000", "4", "0", "単位Aの1000倍。"},
		};

		// Group id is the slot index of the first row of each group. Tracing the table: 長さ rows 0
		// to 8 get 0, 重さ rows 9 to 17 get 9, 面積 18 to 23 get 18, 体積 24 to 29 get 24, ユーザ定義 30 to
		// 33 get 30.
		int iGroupId = -1;
		for(int iLoop = 0; iLoop < asSystemData.length; iLoop++) {
			String[] asData = asSystemData[iLoop];
			// iGroupId < 0 is tested first so the first row never reads m_cmyStruct[-1]; later
			// rows compare with the name already stored on the current group's first slot. Groups
			// must stay contiguous in the table, since a name that reappears after another group
			// would start a new group id.
			if(iGroupId < 0 || !asData[0].equals(m_cmyStruct[iGroupId].ms_sGroupName)) {
				iGroupId = iLoop;
			}
			// Ids equal slot indexes, so built-ins take slots 0 to 33 and slots 34 to 899 keep the
			// -1 from myInitialize.
			m_cmyStruct[iLoop].ms_iId			= iLoop;
			m_cmyStruct[iLoop].ms_iGroupId		= iGroupId;
			m_cmyStruct[iLoop].ms_sGroupName	= asData[0];
			m_cmyStruct[iLoop].ms_sUnit			= asData[1];
			m_cmyStruct[iLoop].ms_sLabel		= asData[2];
			m_cmyStruct[iLoop].ms_bdFactor		= new BigDecimal(asData[3]);
			m_cmyStruct[iLoop].ms_iRound		= Integer.parseInt(asData[4]);
			m_cmyStruct[iLoop].ms_iShowFlg		= Integer.parseInt(asData[5]);
			m_cmyStruct[iLoop].ms_sOverview		= asData[6];
			// 1-based position within the group: kg at row 10 in the group starting at 9 gets 10 -
			// 9 + 1 = 2.
			m_cmyStruct[iLoop].ms_iOrder		= iLoop - iGroupId + 1;
			// ユーザの上書きなし(設定画面の初期化が書く値と同じ)
			m_cmyStruct[iLoop].mu_sGroupName	= "";
			m_cmyStruct[iLoop].mu_sUnit			= "";
			m_cmyStruct[iLoop].mu_sLabel		= "";
			m_cmyStruct[iLoop].mu_sOverview		= "";
		}
	}

	//-----------------------------------
	//イニシャライズ
	//-----------------------------------
	private void myInitialize() {

		//各インスタンス確保
		for(int iLoop = 0; iLoop < m_cmyStruct.length; iLoop++) {

			// Each slot gets a fresh record with -1 in the id, group, round and show fields of
			// both the ms and mu sets; -1 in the ids is what the restore loop and
			// myGetStandardData compare against.
			m_cmyStruct[iLoop] = new CMyDataStructure();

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

	/**
	 * Returns the live array, not a copy; edits made through it are what mySetSaveData later
	 * writes.
	 */
	public CMyDataStructure[] myGetDataStruct() {
		return this.m_cmyStruct;
	}
	
	/**
	 * メンバ変数[m_bShow]を変更する
	 * @param bShow
	 */
	public void mySetShow(boolean bShow){
		this.m_bShow = bShow;
	}
	
	/**
	 * メンバ変数[m_bShow]を返す
	 * @return
	 */
	public boolean myGetShow(){
		return this.m_bShow;
	}
	
	/**
	 * メンバ変数[m_bEdit]を変更する
	 * @param bEdit
	 */
	public void mySetEdit(boolean bEdit){
		this.m_bEdit = bEdit;
	}
	
	/**
	 * メンバ変数[m_bEdit]を返す
	 * @return
	 */
	public boolean myGetEdit(){
		return this.m_bEdit;
	}
	
	/**
	 * メンバ変数[mu_id]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newId 新ID
	 */
	public void mySetMuId(int nowIndex, int newId){
		// The mu setters index the array directly, so nowIndex must lie in 0 to 999 or
		// ArrayIndexOutOfBoundsException is thrown.
		this.m_cmyStruct[nowIndex].mu_iId = newId;
	}
	
	/**
	 * メンバ変数[mu_group_id]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newGroupId 新ID
	 */
	public void mySetMuGroupId(int nowIndex, int newGroupId){
		this.m_cmyStruct[nowIndex].mu_iGroupId = newGroupId;
	}
	
	/**
	 * メンバ変数[mu_group_name]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newGroupName 新GroupName
	 */
	public void mySetMuGroupName(int nowIndex, String newGroupName){
		this.m_cmyStruct[nowIndex].mu_sGroupName = newGroupName;
	}
	
	/**
	 * メンバ変数[mu_show_flg]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newShowFlg 新ShowFlg
	 */
	public void mySetMuShowFlg(int nowIndex, int newShowFlg){
		this.m_cmyStruct[nowIndex].mu_iShowFlg = newShowFlg;
	}
	
	/**
	 * メンバ変数[mu_unit]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newUnit 新Unit
	 */
	public void mySetMuUnit(int nowIndex, String newUnit){
		this.m_cmyStruct[nowIndex].mu_sUnit = newUnit;
	}
	
	/**
	 * メンバ変数[mu_order]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newOrder 新Order
	 */
	public void mySetMuOrder(int nowIndex, int newOrder){
		this.m_cmyStruct[nowIndex].mu_iOrder = newOrder;
	}
	
	/**
	 * メンバ変数[mu_factor]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newFactor 新Factor
	 */
	public void mySetMuFactor(int nowIndex, double newFactor){
		// BigDecimal.valueOf(double) goes through Double.toString, so 0.1 is stored as 0.1 rather
		// than the double's full binary expansion.
		this.m_cmyStruct[nowIndex].mu_bdFactor = BigDecimal.valueOf(newFactor);
	}
	
	/**
	 * メンバ変数[mu_round]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newRound 新Round
	 */
	public void mySetMuRound(int nowIndex, int newRound){
		this.m_cmyStruct[nowIndex].mu_iRound = newRound;
	}
	
	/**
	 * メンバ変数[mu_overview]を変更する
	 * @param nowIndex 現在データIndex
	 * @param newOverview 新Overview
	 */
	public void mySetMuOrverview(int nowIndex, String newOverview){
		this.m_cmyStruct[nowIndex].mu_sOverview = newOverview;
	}
	
	/**
	 * メンバ変数[m_iNowSelectGroupId]を変更する
	 * @param newGroupId
	 */
	public void mySetNowSelectGroupId(int newGroupId){
		this.m_iNowSelectGroupId = newGroupId;
	}
	
	/**
	 * メンバ変数[m_iNowSelectGroupId]を返す
	 * @return
	 */
	public int myGetNowSelectGroupId(){
		return this.m_iNowSelectGroupId;
	}
	
	/**
	 * メンバ変数[m_sNowSelectGroupName]を変更する
	 * @param newGroupName
	 */
	public void mySetNowSelectGroupName(String newGroupName){
		this.m_sNowSelectGroupName = newGroupName;
	}
	
	/**
	 * メンバ変数[m_sNowSelectGroupName]を返す
	 * @return
	 */
	public String myGetNowSelectGroupName(){
		return this.m_sNowSelectGroupName;
	}
	
	/**
	 * メンバ変数[m_etInputEditText]を変更する
	 * @param etEditText
	 */
	public void mySetInputEditText(EditText etEditText){
		this.m_etInputEditText = etEditText;
	}
	
	/**
	 * メンバ変数[m_etInputEditText]を返す
	 * @return
	 */
	public EditText myGetInputEditText(){
		return this.m_etInputEditText;
	}
	
	/**
	 * メンバ変数[m_etSelectEditText]を変更する
	 * @param etEditText
	 */
	public void mySetSelectEditText(EditText etEditText){
		this.m_etSelectEditText = etEditText;
	}
	
	/**
	 * メンバ変数[m_etSelectEditText]を返す
	 * @return
	 */
	public EditText myGetSelectEditText(){
		return this.m_etSelectEditText;
	}
	
	/**
	 * 新規登録されたIndexを変更する
	 * @param iNo
	 */
	public void mySetNewDataIndex(int iNo){
		this.m_iNewDataIndex = iNo;
	}
	
	/**
	 * 新規登録されたIndexを返す
	 * @return
	 */
	public int myGetNewDataIndex(){
		return this.m_iNewDataIndex;
	}
	
	/**
	 * Scans all 1000 slots and keeps the last ms_iId match. With the ids mySetSystemData assigns,
	 * ids 0 to 33 each match one slot; an id with no match returns null, and -1 matches every
	 * empty slot, so it returns slot 999.
	 */
	public CMyDataStructure myGetStandardData(int iStandardId) {
		CMyDataStructure myDataStructure = null;
		
		// 最後に一致したデータを返す
		for (int i = 0; i < this.m_cmyStruct.length; i++) {
			if (this.m_cmyStruct[i].ms_iId == iStandardId) {
				myDataStructure = this.m_cmyStruct[i];
			}
		}
		
		return myDataStructure;
	}
	
	public void mySetFontSize(int iFontSize) {
		this.m_iFontSize = iFontSize;
	}
	
	public int myGetFontSize() {
		return this.m_iFontSize;
	}
	
	/**
	 * @brief グループID_セット
	 * @param[in] aiGroupIds : グループID
	 * @return なし
	 */
	public void mySetGroupIds(int[] aiGroupIds) {
		// グループID設定
		this.m_aiGroupIds = aiGroupIds;
	}
	
	/**
	 * @brief グループID_取得
	 * @param[in] : 無し
	 * @return グループID
	 */
	public int[] myGetGroupIds() {
		// Returns the stored array reference itself, which is null until mySetGroupIds is called.
		return this.m_aiGroupIds;
	}
	
	/**
	 * @brief グループ名_セット
	 * @param[in] asGroupNames : グループ名
	 * @return なし
	 */
	public void mySetGroupNames(String[] asGroupNames) {
		// グループ名設定
		this.m_asGroupNames = asGroupNames;
	}
	
	/**
	 * @brief グループ名_取得
	 * @param[in] : 無し
	 * @return グループ名
	 */
	public String[] myGetGroupNames() {
		return this.m_asGroupNames;
	}
	
	/**
	 * Writes one row per slot under SAVE_DATA_KEY plus the index and commits once at the end.
	 * Fields: 0 id, 2 group id, 3 group name, 5 show flag, 7 order, 9 unit, 10 label, 11 factor,
	 * 12 round, 13 overview, 14 hand input, 15 value; fields 16 to 31 hold the mu set at the same
	 * positions plus 16. The bare tabs leave fields 1, 4, 6, 8, 17, 20, 22 and 24 empty.
	 */
	public void mySetSaveData() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		String value = "";
		
		for (int i = 0; i < this.m_cmyStruct.length; i++) {
			value = this.m_cmyStruct[i].ms_iId + "\t";
			value = value + "\t" + this.m_cmyStruct[i].ms_iGroupId;
			value = value + "\t" + this.m_cmyStruct[i].ms_sGroupName;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].ms_iShowFlg;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].ms_iOrder;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].ms_sUnit;
			value = value + "\t" + this.m_cmyStruct[i].ms_sLabel;
			// BigDecimal is written with toString, the form that new BigDecimal(String) in
			// onCreate parses back.
			value = value + "\t" + this.m_cmyStruct[i].ms_bdFactor;
			value = value + "\t" + this.m_cmyStruct[i].ms_iRound;
			value = value + "\t" + this.m_cmyStruct[i].ms_sOverview;
			value = value + "\t" + this.m_cmyStruct[i].ms_iHandInput;
			
			value = value + "\t" + this.m_cmyStruct[i].ms_bdValue;
			value = value + "\t" + this.m_cmyStruct[i].mu_iId;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].mu_iGroupId;
			value = value + "\t" + this.m_cmyStruct[i].mu_sGroupName;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].mu_iShowFlg;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].mu_iOrder;
			value = value + "\t";
			value = value + "\t" + this.m_cmyStruct[i].mu_sUnit;
			value = value + "\t" + this.m_cmyStruct[i].mu_sLabel;
			value = value + "\t" + this.m_cmyStruct[i].mu_bdFactor;
			value = value + "\t" + this.m_cmyStruct[i].mu_iRound;
			value = value + "\t" + this.m_cmyStruct[i].mu_sOverview;
			value = value + "\t" + this.m_cmyStruct[i].mu_iHandInput;
			value = value + "\t" + this.m_cmyStruct[i].mu_bdValue;
			
			myEditor.putString(SAVE_DATA_KEY + i, value);
		}
		
		// commit writes synchronously, so all 1000 rows are stored before the method returns.
		myEditor.commit();
	}
	
	public String[] myGetSaveData() {
		// Always returns 1000 strings; slots never saved get SAVE_DATA_DEFAULT, so the restore
		// loop never sees null.
		String[] asSaveData = new String[1000];
		
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		for (int i = 0; i < asSaveData.length; i++) {
			asSaveData[i] = myPreferences.getString(SAVE_DATA_KEY + i, SAVE_DATA_DEFAULT);
		}
		
		return asSaveData;
	}
	
	public void mySetSaveFilter() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		// Saves the in-memory m_bShow, so mySetShow must run first for a new value to be stored.
		myEditor.putBoolean(SAVE_FILTER_KEY, this.m_bShow);
		myEditor.commit();
	}
	
	public boolean myGetSaveFilter() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		boolean bFilter = myPreferences.getBoolean(SAVE_FILTER_KEY,true);
		
		return bFilter;
	}
	
	public void mySetSaveLight(boolean bLight) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		myEditor.putBoolean(SAVE_LIGHT_KEY, bLight);
		myEditor.commit();
	}
	
	public boolean myGetSaveLight() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		// Defaults to false when nothing has been saved.
		boolean bLight = myPreferences.getBoolean(SAVE_LIGHT_KEY,false);
		
		return bLight;
	}
	
	
	public void mySetSaveFontSizeIndex(int iFontIndex) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		myEditor.putInt(SAVE_FONT_SIZE_INDEX_KEY, iFontIndex);
		myEditor.commit();
	}
	
	public int myGetSaveFontSizeIndex() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		// Defaults to index 2 when nothing has been saved.
		int iFontIndex = myPreferences.getInt(SAVE_FONT_SIZE_INDEX_KEY,2);
		
		return iFontIndex;
	}
	
	public void mySetSaveGroupName() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		// Editor.putString with null removes the key, so a null selection reads back as the empty
		// string from myGetSaveGroupName.
		myEditor.putString(SAVE_GROUP_NAME, this.m_sNowSelectGroupName);
		myEditor.commit();
	}
	
	public String myGetSaveGroupName() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		String sGroupName = myPreferences.getString(SAVE_GROUP_NAME,"");
		
		return sGroupName;
	}
	
	/**
	 * 指定キーでSharedPreferencesに保存されたバージョンコードを取得する.
	 * 
	 * @param sKey
	 * @return バージョンコード(未保存なら0)
	 */
	public int myGetVersionCode(String sKey) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		
		// The key is stored in the same "user_data" file as the other settings.
		// It returns 0 when no code has been stored.
		int iVersionCode = myPreferences.getInt(sKey,0);
		
		return iVersionCode;
	}
	
	/**
	 * バージョンコードをSharedPreferencesに保存する.
	 * 
	 * @param sKey
	 * @param iVersionCode
	 */
	public void mySaveVersionCode(String sKey,int iVersionCode) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences(CMyCommonUtility.SAVE_DATA_USER, MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		// The caller picks the key; onCreate uses CMyCommonUtility.VERSION_CODE_KEY for both
		// reading and saving, so they must match.
		myEditor.putInt(sKey, iVersionCode);
		myEditor.commit();
	}
	
	/**
	 * 現在のAppUpを返す
	 * @return
	 */
	public int myGetAppUpFlg(){
		// Static, shared by every caller in the process; onCreate resets it to 0.
		return m_iAppUpFlg;
	}

	/**
	 * このアプリのアプリアップフラグをセット
	 * @param iFlg
	 */
	public void mySetAppFlg(int iFlg){
		m_iAppUpFlg = iFlg;
	}

	/**
	 * このアプリの起動回数をカウントアップする
	 */
	public static void myAddAppStartupCount(){
		// Changes only the static in-memory count; nothing in this class writes it back to
		// preferences.
		m_iAppStartUpCount++;
	}

	public long myGetAppStartupCount(){
		return m_iAppStartUpCount;
	}
	
	/**
	 * 画面幅をセット
	 * @param Width
	 */
	public void mySetScreenWidth(int Width){
		// Kept in memory only; it is not persisted and starts at 0 on each process start.
		this.m_iScreenWidth = Width;
	}
	
	/**
	 * 画面幅を取得
	 * @return
	 */
	public int myGetScreenWidth(){
		return this.m_iScreenWidth;
	}

}
