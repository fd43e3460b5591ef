package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

//자료를 보여주는 원자
public class See extends Land
{
	// Scripts call the three-argument form; a See atom answers in the four-argument one.
	@Override
	public int getProperty(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException
	{
		return getProperty(nIndex, pParams, varValue, null);
	}

	public int getProperty(int nIndex, CVariantX[] pParams, CVariantX varValue, ArrayList<String[]> vtOrgResult) throws PQScriptException
	{
		return super.getProperty(nIndex, pParams, varValue);
	}
}
