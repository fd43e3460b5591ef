package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.TypeX;

import java.util.ArrayList;
import java.util.List;

//칸안에 다른 원자들을 넣는 표
public class GridTable extends Look
{
	public List<String> getEmbeddedAtomNames()
	{
		GridTableAttrib attrib = TypeX.convert(GridTableAttrib.class, getAttrib());
		return attrib == null ? new ArrayList<>() : attrib.getEmbeddedAtomNames();
	}
}
