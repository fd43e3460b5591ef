/*
 * Runs payment-gateway and billing-key actions for a label-type script atom and reports the
 * outcome back to the script as events. Scripted actions call payment and billing methods on the
 * shared m_Infomation object, and the outcome methods queue a Runnable under the event's key
 * through addProcess. Each queued Runnable follows the same chain: processEvent(0, ...) before,
 * then callMsgHandler, then processEvent(1, ...) after. A -1 from either of the first two stops
 * the chain. Event parameters are packed as a count followed by the values.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.PGAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.PGofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class PGAtom extends Label {
	public static boolean s_DialogShow = false;

	public void serialize 	(CArchiveX ar) throws PQSerializeException{
		
		super.serialize 			(ar);
	}
	
	/**
	 * Follows the same construction order as Oval: tag the view, attach it to pParent, create the
	 * window, then push the title as the value. A failed PGAttrib conversion returns a bare view.
	 */
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup pParent) {
		PGofAtom pBase = new PGofAtom(context, owner, this);
		
		PGAttrib pAttrib = TypeX.convert(PGAttrib.class, getAttrib());
		
		if (pAttrib != null)
		{
			pBase.setTag(pAttrib.getProperVar());
			pParent.addView(pBase);
			
			pBase.createWindow();
			
			setValue(pAttrib.getTitle(), false);
		}
		
		return pBase;
	}	
		
	/**
	 * Click event 53 runs the payment between the message handler and the after-event, so a -1
	 * from the before-event or the handler cancels the payment and also skips the after-event.
	 */
	@Override
	public void clickProcess() {
		String process = getEventKey(53);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				if(-1 != processEvent(0, 53, null)) {
					if(-1 != callMsgHandler(53, null)) {
						paymentPG();
						processEvent(1, 53, null);
					}		
				}		
			}
		});	
	}
	
	public void paymentPG() {
		m_Infomation.executePGPayment(PGAtom.this);
	}
	
	/**
	 * Index 2 or ID 814 starts a payment, 3 or 576 issues a billing key, and 4 or 577 pays with a
	 * billing key; everything else falls through to getProperty.
	 */
	@Override
	public int action(int nPropID, CVariantX[] params, CVariantX varResult)
	{
		switch (nPropID) {
			case 2:
			case 814:
				return raw_PG(nPropID, params, varResult);
			case 3:
			case 576:
				return raw_BillingKeyIssue(576, params, varResult);
			case 4:
			case 577:
				return raw_BillingKeyPayment(577, params, varResult);
			default: return getProperty(nPropID, params, varResult);
		}
	}
	
	/**
	 * Reads and writes of IDs 253 and 286 (indices 1 and 0) both go through set_GdiProperty; any
	 * other ID returns 3.
	 */
	@Override
	public int getProperty(int nPropID, CVariantX[] params, CVariantX varResult)
	{
		switch (nPropID) {
			case 1:
			case 253:
				return set_GdiProperty(253, params, varResult);
			case 0:
			case 286:
				return set_GdiProperty(286, params, varResult);
			default: return 3;
		}	
	}
	
	@Override
	public int setProperty(int nPropID, CVariantX[] params, CVariantX varResult) throws PQScriptException {
		switch (nPropID) {
			case 1:
			case 253:
				return set_GdiProperty(253, params, varResult);
			case 0:
			case 286:
				return set_GdiProperty(286, params, varResult);
			default: return 3;
		}	
	}
	
	/**
	 * Returns 0 whatever the payment does.
	 */
	private int raw_PG(int nPropID, CVariantX[] params, CVariantX varResult) {
		paymentPG();
		return 0;
	}
	
	/**
	 * A ten-slot array is handed over to be filled. On success all ten slots become event
	 * parameters for 1523; on failure a fixed message is sent with 1524 instead. The action
	 * returns 0 in both cases.
	 */
	private int raw_BillingKeyIssue(int nPropID, CVariantX[] params, CVariantX varResult) {
		String[] result = new String[10];
		if(true==m_Infomation.billingKeyIssue(this, result)) {
			billingKeyIssueSucess(result);
		}else {
			billingKeyIssueFaill("빌링키 생성에 실패하였습니다.");
		}
		
		return 0;
	}
	
	/**
	 * Same shape as raw_BillingKeyIssue, with a five-slot result array and events 1525 and 1526.
	 */
	private int raw_BillingKeyPayment(int nPropID, CVariantX[] params, CVariantX varResult) {
		String[] result = new String[5];
		if(true==m_Infomation.billingKeyPayment(this, result)) {
			executeBillingSucess(result);
		}else {
			executeBillingFaill("결제에 실패하였습니다");
		}		
		return 0;
	}
	
	/**
	 * The toast is shown inside the queued task before the events run, so it appears even when the
	 * before-event or the handler returns -1.
	 */
	public void executePaymentFaill(final String msg) {
		String process = getEventKey(1518);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []asParam = new CVariantX[2];
				asParam[0] = new CVariantX(1);
				asParam[1] = new CVariantX(msg);
				m_Infomation.showToast(msg);
				if(-1 != processEvent(0, 1518, asParam)) {
					if(-1 != callMsgHandler(1518, asParam)) {
						processEvent(1, 1518, asParam);
					}		
				}		
			}
		});	
	}
	
	public void executePaymentSucessed(final String productID) {
		String process = getEventKey(1517);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []avParam = new CVariantX[2];
				avParam[0] = new CVariantX(1);
				avParam[1] = new CVariantX(productID);
				if(-1 != processEvent(0, 1517, avParam)) {
					if(-1 != callMsgHandler(1517, avParam)) {
						processEvent(1, 1517, avParam);
					}		
				}		
			}
		});	
	}
	
	/**
	 * Parameters are the result count followed by each entry, so a ten-slot result gives eleven
	 * parameters with 10 first.
	 */
	public void billingKeyIssueSucess(final String[] result) {
		String process = getEventKey(1523);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []asParam = new CVariantX[result.length+1];
				asParam[0] = new CVariantX(result.length);
				for(int i=0; i<result.length; i++){
					asParam[i+1] = new CVariantX(result[i]);
				}
				
				if(-1 != processEvent(0, 1523, asParam)) {
					if(-1 != callMsgHandler(1523, asParam)) {
						processEvent(1, 1523, asParam);
					}		
				}		
			}
		});	
	}
	
	public void billingKeyIssueFaill(final String msg) {
		String process = getEventKey(1524);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []asParam = new CVariantX[2];
				asParam[0] = new CVariantX(1);
				asParam[1] = new CVariantX(msg);
				if(-1 != processEvent(0, 1524, asParam)) {
					if(-1 != callMsgHandler(1524, asParam)) {
						processEvent(1, 1524, asParam);
					}		
				}		
			}
		});	
	}
	
	public void executeBillingSucess(final String[] result) {
		String process = getEventKey(1525);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []asParam = new CVariantX[result.length+1];
				asParam[0] = new CVariantX(result.length);
				for(int i=0; i<result.length; i++){
					asParam[i+1] = new CVariantX(result[i]);
				}
				
				if(-1 != processEvent(0, 1525, asParam)) {
					if(-1 != callMsgHandler(1525, asParam)) {
						processEvent(1, 1525, asParam);
					}		
				}		
			}
		});	
	}
	
	public void executeBillingFaill(final String msg) {
		String process = getEventKey(1526);
		m_Infomation.addProcess(process, new Runnable() {
			@Override
			public void run() {
				CVariantX []asParam = new CVariantX[2];
				asParam[0] = new CVariantX(1);
				asParam[1] = new CVariantX(msg);
				if(-1 != processEvent(0, 1526, asParam)) {
					if(-1 != callMsgHandler(1526, asParam)) {
						processEvent(1, 1526, asParam);
					}		
				}		
			}
		});	
	}
}
