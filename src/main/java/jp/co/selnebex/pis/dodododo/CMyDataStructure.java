/*
 * Holds one row's columns in public fields with no behaviour: the model table copy under ms_, the
 * user data table copy under mu_, both group names, and the widgets that show the row.
 */
package jp.co.selnebex.pis.dodododo;

import android.widget.EditText;
import android.widget.TableRow;

import java.math.BigDecimal;

/**
 * <h1>CMyDataStructure</h1>
 * データ構造
 */
public class CMyDataStructure {
    //  modelテーブル
    public int ms_iId;
    public String ms_sLabel;
    public String ms_sOverview;
    public int ms_iGroupId;
    public int ms_iShowFlg;
    public int ms_iOrder;
    public String ms_sUnit;
    public BigDecimal ms_bdValue;
    public BigDecimal ms_bdFactor;
    public int ms_iRound;
    public int ms_iHandInput;

    //  userデータテーブル
    public int mu_iId;
    public String mu_sLabel;
    public String mu_sOverview;
    public int mu_iGroupId;
    public int mu_iShowFlg;
    public int mu_iOrder;
    public String mu_sUnit;
    public BigDecimal mu_bdValue;
    public BigDecimal mu_bdFactor;
    public int mu_iRound;
    public int mu_iHandInput;

    //  groupテーブル
    public String ms_sGroupName;
    public String mu_sGroupName;

    //  表示用
    public TableRow m_trData;
    public EditText m_etData;

    public String m_sTag;


}
