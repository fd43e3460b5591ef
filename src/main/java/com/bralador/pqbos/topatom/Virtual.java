package com.bralador.pqbos.topatom;

//보이지 않는 결합원자
public class Virtual extends BindAtom
{
	@Override
	public boolean isNonVisibleAtom()
	{
		return true;
	}
}
