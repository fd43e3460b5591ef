package com.bralador.pqbos.topsmartatom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * In-app purchase atom. No app store billing service is reached here, so a purchase (action 1)
 * always ends unpaid: event 1518 with the reason. 1517 [product id] would report a purchase.
 */
public class InAppBillingAtom extends Look
{
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		if (nIndex == 1) {
			executeScriptEvent(1518, new CVariantX[]{new CVariantX("결제 서비스를 사용할 수 없습니다.")});
			return 0;
		}
		return getProperty(nIndex, pParams, varValue);
	}
}
