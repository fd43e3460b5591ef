package com.bralador.pqbos.topatom;

import com.CaldeDex.Atom.AtomCore.Browse;

/**
 * 입력원자아래에 펼쳐지는 자동완성목록
 * 입력원자가 보여줄지(hasToShow)와 입력글(viewData)을 넣고 refresh한다.
 */
public class AutoCompleteAtom extends Browse
{
	public boolean hasToShow = false;
	public boolean isDataAndView = false;
	public String viewData = "";
}
