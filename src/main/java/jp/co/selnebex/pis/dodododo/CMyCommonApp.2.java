package jp.co.selnebex.pis.dodododo;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.math.BigDecimal;

// Application class. Provides getters and setters for the stored data table, UI state,
// group info and preference save/load helpers, plus app startup and screen width tracking.
public class CMyCommonApp extends Application {
	
	// データ構造体
	private CMyDataStructure[] m_cmyStruct = new CMyDataStructure[1000];
	
	// 現在選択グループID
	private int m_iNowSelectGroupId;
	
	// 現在選択グループ名
	private String m_sNowSelectGroupName;
	
	// 選択データエディットテキスト
	private EditText m_etSelectEditText;
	
	// 入力データエディットテキスト
	private EditText m_etInputEditText;
	
	// 新規登録されたIndex
	private int m_iNewDataIndex;
	
	private int[] m_aiGroupIds;
	
	private String[] m_asGroupNames;
	
	private boolean m_bEdit;
	
	private boolean m_bShow;
	
	private int m_iFontSize;
	
	// app 起動回数
	private static long m_iAppStartUpCount;
	
	// アプリアップフラグ
	private static int m_iAppUpFlg;
	
	// 現在スクリーン幅
	private int m_iScreenWidth;
	
	public CMyDataStructure[] myGetDataStruct() {
		// This returns the live array rather than a copy, so changes by callers alter the stored
		// table directly.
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
		// nowIndex must be in 0..999 and point at a non-null slot. The same applies to every
		// mySetMu* setter below.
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
		// BigDecimal.valueOf goes through Double.toString, so 0.1 is stored as 0.1 rather than its
		// full binary expansion.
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
	
	public CMyDataStructure myGetStandardData(int iStandardId) {
		CMyDataStructure myDataStructure = null;
		
		// 最後に一致したデータを返す
		for (int i = 0; i < this.m_cmyStruct.length; i++) {
			// Every slot is dereferenced, so all 1000 entries must be filled before this is
			// called. Otherwise it throws NullPointerException.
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
		// The array is returned as stored, so callers share it with this object.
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
	
	public void mySetSaveData() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		String value = "";
		
		// This walks all 1000 slots and writes one key per slot ("save_data_0" to
		// "save_data_999"). Every slot must be non-null.
		for (int i = 0; i < this.m_cmyStruct.length; i++) {
			// Each slot is written as one tab-separated record whatever the field types. The bare
			// "\t" appends leave empty columns between fields, so column positions shift if a line
			// is added, removed or reordered. Anything that splits these records must change with
			// them. A null String or BigDecimal is written as the text "null".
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
			
			myEditor.putString("save_data_" + i, value);
		}
		
		// commit() writes synchronously on the calling thread, and its success result is ignored.
		myEditor.commit();
	}
	
	public String[] myGetSaveData() {
		String[] asSaveData = new String[1000];
		
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		for (int i = 0; i < asSaveData.length; i++) {
			// Any slot never saved gets this fallback record instead, which is tab-separated like
			// the records mySetSaveData writes. It must keep the same column layout so callers can
			// parse saved and unsaved slots alike.
			asSaveData[i] = myPreferences.getString("save_data_" + i,
					"-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t\t-1\t\t-1\t\t\t\t\t\t\t\t\t\t\t\t\t");
		}
		
		return asSaveData;
	}
	
	public void mySetSaveFilter() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		// This persists the current m_bShow rather than taking a parameter, so mySetShow must be
		// called first for a new value to be saved.
		myEditor.putBoolean("save_filter", this.m_bShow);
		myEditor.commit();
	}
	
	public boolean myGetSaveFilter() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		// It defaults to true when nothing has been saved yet.
		boolean bFilter = myPreferences.getBoolean("save_filter",true);
		
		return bFilter;
	}
	
	public void mySetSaveLight(boolean bLight) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		myEditor.putBoolean("save_light", bLight);
		myEditor.commit();
	}
	
	public boolean myGetSaveLight() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		boolean bLight = myPreferences.getBoolean("save_light",false);
		
		return bLight;
	}
	
	
	public void mySetSaveFontSizeIndex(int iFontIndex) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		myEditor.putInt("save_font_index_size", iFontIndex);
		myEditor.commit();
	}
	
	public int myGetSaveFontSizeIndex() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		// When no index has been saved, index 2 is returned.
		int iFontIndex = myPreferences.getInt("save_font_index_size",2);
		
		return iFontIndex;
	}
	
	public void mySetSaveGroupName() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		// A null group name passed to putString removes the key, and reading it back then yields
		// "".
		myEditor.putString("save_group_name", this.m_sNowSelectGroupName);
		myEditor.commit();
	}
	
	public String myGetSaveGroupName() {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		String sGroupName = myPreferences.getString("save_group_name","");
		
		return sGroupName;
	}
	
	/**
	 * 指定キーでSharedPreferencesに保存されたバージョンコードを取得する.
	 * 
	 * @param sPackageName
	 * @return バージョンコード(未保存なら0)
	 */
	public int myGetVersionCode(String sPackageName) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		
		// The package name itself is the key, in the same "user_data" file as the other settings.
		// It returns 0 when no code has been stored.
		int iVersionCode = myPreferences.getInt(sPackageName,0);
		
		return iVersionCode;
	}
	
	/**
	 * バージョンコードをSharedPreferencesに保存する.
	 * 
	 * @param sPackageName
	 * @param iVersionCode
	 */
	public void mySaveVersionCode(String sPackageName,int iVersionCode) {
		// 保存先の設定
		SharedPreferences myPreferences = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPreferences.edit();
		
		myEditor.putInt(sPackageName, iVersionCode);
		myEditor.commit();
	}
	
	/**
	 * 現在のAppUpを返す
	 * @return
	 */
	public int myGetAppUpFlg(){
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
		// These counters are static and never persisted. They are shared by the process and start
		// again from 0 after a process restart.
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
