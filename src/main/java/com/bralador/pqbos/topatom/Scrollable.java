package com.bralador.pqbos.topatom;

//행들을 반복하는 결합원자
public class Scrollable extends BindAtom
{
	protected String m_strFilterWhere = "";
	protected String m_filterOrderBy = "";
}
