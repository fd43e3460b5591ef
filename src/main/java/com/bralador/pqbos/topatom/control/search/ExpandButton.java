package com.bralador.pqbos.topatom.control.search;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.SelectEvent;
import com.bralador.pqbos.model.SelectEventListener;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.topatom.extra.SEARCH_UNIT;

import java.util.ArrayList;

/**
 * 검색 페이지의 '확장' 버튼
 */
public class ExpandButton extends ImageView
{	
	/**
	 * exMBiz 액티비티<br>
	 * 현재 Dialog를 실행하는 액티비티
	 */
	private Context m_objContext;
	
	// 조회 페이지의 '확장' 버튼 이벤트 리스너 목록
	private ArrayList<SelectEventListener> eventListeners;
	
	// 검색 구성하는 요소
	private SEARCH_UNIT m_objUnit;

	/**
	 * 확장 버튼 생성자( 클릭 리스너 및 배경 설정 )
	 * 
	 * @param context AOS 기본 Context
	 * @param unit 조회페이지의 한 항목
	 */
	public ExpandButton(Context context, SEARCH_UNIT unit)
	{
		super(context);
		
		m_objContext = context;
		m_objUnit = unit;
		
		// 현재 선택된 값을 표시
		setSelectValue(unit.nExpandValue);
		
		setEventListener();		
		
		GraphicLib.setBackgroundDrawable(this, R.drawable.search_button_bg_press, R.drawable.search_button_bg);
	}

	// 확장 버튼 이벤트 설정
	protected void setEventListener()
	{
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				showMenuPopup();
			}
		});
	}
	
	// 화면에 표시할 팝업을 표시합니다.
	protected void showMenuPopup()
	{
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
		
		int[] icons = getExpandImageID();
		String[] menues = getExpandDescription();
		
		builder.setTitle(m_objContext.getText(R.string.msg_expandbutton_1).toString());
		builder.setIcon(R.drawable.mbiz_pop_title_icon_search);		
		builder.setItems(menues, icons, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// 선택된 항목을 표시하고 이벤트를 전송합니다.
				setSelectValue(which+1);
				// The event carries the popup position, not the stored value.
				setSendEvent(which);
			}
		});
		
		builder.show();
	}
	
	/**
	 * 사용자 정의 확장 버튼이 화면에 표시할 항목
	 * @return 사용자 정의 확장 버튼 항목
	 */
	protected String[] getExpandMenuItems()
	{
		// Loops over the four symbols, so only the first four of the six descriptions are used.
		String[] items = getExpandItems();
		String[] msgs = getExpandDescription();
		String[] menuItems = new String[items.length];
		for(int nIndex  = 0 ; nIndex < items.length ; nIndex++ )
		{
			menuItems[nIndex ] = items[nIndex ] +" "+ msgs[nIndex ];
		}
		return menuItems;
	}
	
	/**
	 * 사용자 정의 확장 버튼 항목
	 * @return 사용자 정의 확장 버튼 항목
	 */
	protected String[] getExpandItems()
	{
		String[] items = new String[] { "~", "x", "+", "-"};
		return items;
	}
	
	/**
	 * 사용자 정의 확장 버튼에 대한 설명
	 * @return 사용자 정의 확장 버튼 설명<br><br>
	 * 부터<br>
	 * 그리고<br>
	 * 또는<br>
	 * 삭제하기<br>
	 * 다음항목 이동<br>
	 * 조건지정완료
	 */
	protected String[] getExpandDescription()
	{
		String[] descripts = new String[] { "부터", "그리고", "또는", "삭제하기", "다음항목 이동", "조건지정완료" };
		descripts[0] = m_objContext.getText(R.string.msg_expandbutton_2).toString();
		descripts[1] = m_objContext.getText(R.string.msg_expandbutton_3).toString();
		descripts[2] = m_objContext.getText(R.string.msg_expandbutton_4).toString();
		descripts[3] = m_objContext.getText(R.string.msg_expandbutton_5).toString();
		descripts[4] = m_objContext.getText(R.string.msg_expandbutton_6).toString();
		descripts[5] = m_objContext.getText(R.string.msg_expandbutton_7).toString();
		return descripts;
	}
	
	/**
	 * 사용자 정의 확장 버튼에 대한 내장 아이콘의 ID
	 * @return 	사용자 정의 확장 버튼 내장 아이콘의 id 배열
	 */	
	protected int[] getExpandImageID()
	{
		int[] icons = new int[] { R.drawable.search_expand_between,
								R.drawable.search_expand_and,
								R.drawable.search_expand_or,
								R.drawable.mbiz_bullet_7px_gray };
		return icons;
	}
	
	/**
	 * 사용자 정의 확장 버튼에 대한 아이콘 ID
	 * @return 사용자 정의 확장 버튼 아이콘 id 배열
	 */
	protected int[] getExpandIconID()
	{
		// Button-face icons, indexed by the stored value minus 1. getExpandImageID holds the popup
		// list icons in the same order.
		int[] icons = new int[] { R.drawable.search_expandicon_between,
								R.drawable.search_expandicon_and,
								R.drawable.search_expandicon_or,
								R.drawable.mbiz_bullet_7px_gray };
		return icons;
	}
	
	// 선택된 '확장' 버튼의 항목을 전송합니다.
	protected void setSendEvent(int which)
	{
		if(eventListeners != null  && eventListeners.size() > 0)
		{
			SelectEvent evt = new SelectEvent(this);
			evt.setEventType(which);
			// Only the first listener is notified. With a null or empty list no event is sent.
			eventListeners.get(0).selectEventOccured(evt);
		}
	}
	
	/**
	 * 선택된 항목을 초기화합니다.
	 */
	public void resetSelectValue()
	{
		setSelectValue(0);
	}
	
	/**
	 * 선택할 항목을 설정하고 선택된 값을 저장합니다.
	 * @param which 선택한 항목
	 */
	protected void setSelectValue(int which)
	{
		// The range 1 to 4 matches the four icons. Zero, negative and larger values clear the
		// image and store 0.
		if(which > 0  && which<5)
		{
			m_objUnit.nExpandValue = which;
			ImageView imgview = this;
			imgview.setImageResource(getExpandIconID()[which-1]);
		}
		else
		{
			m_objUnit.nExpandValue = 0;
			ImageView imgview = this;
			imgview.setImageDrawable(null);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
	    getBackground().setCallback(null);
	    super.onDetachedFromWindow();
	}

	/**
	 * 조회페이지의 항목의 Getter
	 * @return 	검색 구성하는 요소
	 */
	public SEARCH_UNIT getUnit()
	{
		return m_objUnit;
	}

	/**
	 * 선택이벤트에 리스너 객체를 설정합니다.
	 * @param eventListeners	선택 이벤트 리스너 목록
	 */
	public void setSelectEventListeners(ArrayList<SelectEventListener> eventListeners)
	{
		// Keeps the caller's list itself, so later additions or removals there take effect.
		this.eventListeners = eventListeners;
	}
}
