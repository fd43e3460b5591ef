package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

import java.util.HashMap;
import java.util.Locale;

/**
 * 연산식의 토큰
 * 종류: 35 참, 50 변수, 51 값, 52 수, 53 론리결과, 100 연산자, 200 함수
 */
public class Token extends CObjectX
{
	private String	m_strToken = "";
	private int		m_nKind = 0;

	public Token() {}

	public Token(String strToken, int nKind)
	{
		m_strToken = strToken;
		m_nKind = nKind;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_strToken = ar.toStringX();
			m_nKind = ar.toInt();
		}
	}

	public String getTokenString()			{ return m_strToken; }
	public void setTokenString(String str)	{ m_strToken = str; }
	public int getTokenKind()				{ return m_nKind; }

	private static final HashMap<String, Integer> s_mapType = new HashMap<>();
	static
	{
		String[] names = {"AND", "AVERAGE", "DATEADD", "DATETERM", "/", "=", ">=", ">", "IF", "<=", "<", "MAX", "MIN",
				"-", "*", "<>", "OR", "+", "ROUND", ":=", "SUM", "&", "NEG", "DISTANCE", "TIMETERM", "TRUE"};
		int[] types = {1, 2, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 23, 34, 41, 44, 49, 54, 55, 35};
		for (int i = 0; i < names.length; i++)
			s_mapType.put(names[i], types[i]);
	}

	//연산자, 함수, 참은 그 코드를, 수는 52, 나머지는 값(51)을 준다.
	public static int getTokenType(String str)
	{
		if (str == null)
			return 51;
		Integer nType = s_mapType.get(str.trim().toUpperCase(Locale.ROOT));
		if (nType != null)
			return nType;
		try {
			Double.parseDouble(str);
			return 52;
		} catch (NumberFormatException e) {
			return 51;
		}
	}
}
