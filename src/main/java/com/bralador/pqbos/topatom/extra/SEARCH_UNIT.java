package com.bralador.pqbos.topatom.extra;

//검색줄의 한 단위: 값, 비교연산코드, 확장(련결)선택값(0 없음)
public class SEARCH_UNIT
{
	public String strValue = "";
	public int nFlagValue = 0;
	public int nExpandValue = 0;
}
