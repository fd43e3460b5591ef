package com.bralador.pqbos.topatom.control.grid;

import android.content.Context;
import android.widget.TableRow;

/**
 * 그리드 TableRow
 */
public class GridTableRow extends TableRow
{
	// 플래그 상태( 0 : 변경되지 않음, 1 : 추가, 2 : 갱신, 3 : 삭제 ) 
	protected int m_nFlag;					
	
	/**
	 * 그리드 TableRow 생성자
	 * @param context 	AOS 기본 Context
	 * @param nFlag		플래그 상태( 0 : 변경되지 않음, 1 : 추가, 2 : 갱신, 3 : 삭제 ) 
	 */
	public GridTableRow(Context context, int nFlag)
	{
		super(context);
		m_nFlag = nFlag;
	}
	
	/**
	 * TableRow의 지정된 인덱스의 Getter
	 * @param column		순번
	 * @return 	텍스트 편집 셀
	 */	
	public GridEditCell getEditCell(int column)
	{
		GridEditCell cellEdit = null;
		// Returns null when column is at or past the child count, or when the child there is
		// another cell type. The failed cast is swallowed, so callers must check for null.
		if (column < this.getChildCount()) {
			try	{
				cellEdit = (GridEditCell) this.getChildAt(column);
			} catch (Exception excpt) {}
		}
		return cellEdit;
	}
	
	/**
	 * TableRow의 지정된 인덱스의 Getter
	 * @param column		순번
	 * @return 	날짜 편집 셀
	 */
	public GridDateCell getDateCell(int column)
	{
		GridDateCell cellDate = null;
		if (column < this.getChildCount()) {
			try
			{
				cellDate = (GridDateCell) this.getChildAt(column);
			}
			catch (Exception excpt)
			{
				cellDate = null;
			}
		}
		return cellDate;
	}	
	
	/**
	 * TableRow의 지정된 인덱스의 Getter
	 * @param column	순번
	 * @return 	체크 박스 셀
	 */	
	public GridCheckCell getCheckCell(int column)
	{
		GridCheckCell cellCheck = null;
		if (column < this.getChildCount()) {
			try	{
				cellCheck = (GridCheckCell) this.getChildAt(column);
			} catch (Exception excpt) {
				cellCheck = null;
			}
		}
		return cellCheck;
	}
	
	/**
	 * TableRow의 지정된 인덱스의 Getter
	 * @param column	순번
	 * @return 	콤보 셀
	 */
	public GridComboCell getComboCell(int column)
	{
		GridComboCell cellCheck = null;
		if (column < this.getChildCount()) {
			try	{
				cellCheck = (GridComboCell) this.getChildAt(column);
			}
			catch (Exception excpt)	{
				cellCheck = null;
			}
		}
		return cellCheck;
	}
	
	/**
	 * TableRow의 지정된 인덱스의 Getter
	 * @param column	순번
	 * @return 	고정 셀
	 */
	public GridFixedCell getFixedCell(int column)
	{
		GridFixedCell cellFixed = null;
		if (column < this.getChildCount()) {
			try	{
				cellFixed = (GridFixedCell) this.getChildAt(column);
			} catch (Exception excpt) {
				cellFixed = null;
			}			
		}
		return cellFixed;
	}	
	
	/*
	DESC:
		변경되지 않은 행의 플래그를 갱신 상태로 변경합니다.
	*/
	public void changedCell()
	{
		// Only an unchanged row becomes updated. A row already marked added or deleted keeps its
		// flag, so editing a new row does not turn it into an update.
		if (m_nFlag == 0) {
			m_nFlag = 2;
		}
	}
	
	/**
	 * 플래그 상태의 Getter( 0 : 변경되지 않음, 1 : 추가, 2 : 갱신, 3 : 삭제 )
	 * @return 플래그 상태
	 */
	public int getFlag()
	{
		return m_nFlag;
	}
	
	/*
	DESC:
		TableRow를 추가 상태로 표시합니다.
	*/
	public void insetCell()
	{
		m_nFlag = 1;
	}	
	
	/*
	DESC:
		TableRow를 삭제 상태로 표시합니다.
	*/
	public void removedCell()
	{
		// Sets deleted whatever the previous flag was, including added.
		m_nFlag = 3;
	}	
}
