package com.bralador.pqbos.topwebatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * KakaoPay payment atom as read from a model; the payment service is not reached here, so it has no view and takes no payment.
 */
public class KakaoPayAtom extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}
}
