package com.bralador.pqcore.topapp;

import com.CaldeDex.Define.PQSerializeException;

public interface ISerializeX {
	void serialize(CArchiveX ar) throws PQSerializeException;
}
