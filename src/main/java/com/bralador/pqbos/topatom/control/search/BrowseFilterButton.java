package com.bralador.pqbos.topatom.control.search;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;

/**
 * 검색 페이지의 비교 연산자 버튼
 */
public class BrowseFilterButton extends Button
{
	// exMBiz 액티비티
	private Context m_objActivity;
	
	/**
	 * 비교 연산자 버튼 선택값
	 * ( 0 = %%, 1 = %_, 2 = = )
	 */	
	private int m_nFilterIndex = 2;
	
	/**
	 * 비교 연산자 버튼 생성자
	 * @param context 	AOS 기본 Context
	 * @param activity	exMBiz 액티비티
	 */
	public BrowseFilterButton(Context context, Context activity)
	{
		super(context);
		
		m_objActivity = activity;
		
		GraphicLib.setBackgroundDrawable(this, R.drawable.mbiz_button_blue_press, R.drawable.mbiz_button_blue);
		
		this.setPadding(15, 5, 15, 5);				// 왼쪽 위 오른쪽 아래 패딩
		this.setGravity(Gravity.CENTER);
		
		setEventListener();
	}
	
	// 비교 연산자 버튼의 클릭 리스너
	protected void setEventListener()
	{
		setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				showMenuPopup();
			}
		});
	}
	
	/**
	 * 검색의 상세 조건을 구성하는 비교 연산자 항목을 가져옵니다.
	 * @return 	비교 연산자 문자열 배열
	 */
	protected String[] getFlagMenuItems()
	{
		String[] items = getFlagItems();
		String[] msgs = getFlagDescription();
		String[] menuItems = new String[items.length];
		for(int nIndex  = 0 ; nIndex < items.length ; nIndex++ )
		{
			// Pairs operator and description by position, so both arrays must list the same
			// entries in the same order. For index 0 the line reads "%%", a space, then the
			// msg_browsefilter_2 text.
			menuItems[nIndex ] = items[nIndex ] +" "+ msgs[nIndex ];
		}
		return menuItems;
	}
	
	/**
	 * 비교 연산자 문자열의 목록을 가져옵니다.
	 * @return 	비교 연산자 문자열 배열
	 */
	protected String[] getFlagItems()
	{
		String[] items = new String[] { "%%", "%_", "=" };
		return items;
	}
	
	/**
	 * 비교 연산자 항목에 대한 설명을 가져옵니다.
	 * @return 	비교 연산자에 대한 설명
	 */	
	protected String []getFlagDescription()
	{
		String[] descripts = new String[] { "내용포함", "전방일치", "값 일치" };
		// The literals only fix the array size of three; each one is replaced by its string
		// resource before use.
		descripts[0] = m_objActivity.getText(R.string.msg_browsefilter_2).toString();
		descripts[1] = m_objActivity.getText(R.string.msg_browsefilter_3).toString();
		descripts[2] = m_objActivity.getText(R.string.msg_browsefilter_4).toString();

		return descripts;
	}
	
	/**
	 * 버튼을 클릭하였을 때 표시되는 비교 연산자 항목 팝업을 표시합니다.
	 */
	protected void showMenuPopup()
	{
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(m_objActivity);
		String[] menues = getFlagMenuItems();
		builder.setIcon(R.drawable.mbiz_pop_title_icon_search);
		builder.setTitle(m_objActivity.getText(R.string.msg_browsefilter_1).toString());
		builder.setItems(menues, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{			
				// The list position equals the getFlagItems index because the menu is built in
				// that order.
				setSelectValue(which);
			}
		});
		
		builder.show();
	}
	
	// 비교 연산자 버튼을 선택하였을 때 버튼의 설정값을 저장합니다.
	protected void setSelectValue(int which)
	{
		setText(getFlagItems()[which]);
		m_nFilterIndex = which;
	}
	
	@Override
	protected void onDetachedFromWindow() {
	    // Clears the drawable's callback so the background no longer holds a reference to this
	    // view once it leaves the window.
	    getBackground().setCallback(null);
	    super.onDetachedFromWindow();
	}	
	
	/**
	 * 버튼에 저장된 값을 가져옵니다.
	 * @return 	비교 연산자 버튼 값
	 */
	public int getFilterIndex()
	{
		return m_nFilterIndex;
	}
}
