package com.bralador.pqbos.topatom.control.search;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;

/**
 * 검색 폼의 텍스트 박스
 */
public class SearchEditText extends EditText
{
	/**
	 * 검색 폼의 텍스트 박스 생성자
	 * @param context 		AOS 기본 Context
	 * @param atom		기반 브라우즈 아톰
	 */
	public SearchEditText(Context context, BrowseAtom atom)
	{
		super(context);
		
		GraphicLib.setBackgroundDrawable(this, R.drawable.textfield_selected, R.drawable.textfield_default );
		
		this.setPadding(10, 5, 10, 5);					// 왼쪽 위 오른쪽 아래 패딩
		this.setTextSize(16f);							// 16sp
		this.setTextColor(Color.BLACK);
		
		// 문자 타입이 아니면 숫자 입력, 오른쪽 정렬
		if ( atom.getType().equals("char") == false ) {
			this.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.setGravity(Gravity.RIGHT);
		}
		
		this.setHorizontalFadingEdgeEnabled(true);
		this.setHorizontallyScrolling(true);					// 가로 스크롤모드 on
		this.setSingleLine(true);								// 한줄모드
	}
	
	/**
	 * 텍스트 박스의 값을 가져옵니다.
	 * @return 	텍스트 박스의 값
	 */
	public String getValue()
	{
		// Returns the raw text untrimmed; an empty field gives an empty string.
		return this.getText().toString();
	}
	
	/**
	 * 텍스트 박스에 값을 설정합니다.
	 * @param value 		텍스트 박스 값
	 */
	public void setValue(String value)
	{
		this.setText( value );
	}
}
