package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topsmartatom.control.SmartSocketofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * TCP socket atom; its button (SmartSocketofAtom) holds the socket. Actions: 1 open,
 * 2 send [client port, text], 3 close.
 */
public class SmartSocketAtom extends Look
{
	private SmartSocketofAtom m_SocketView;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	// The socket control is a plain button, not an AtomBase, so it is placed at the atom's rect
	// and no AtomBase is returned.
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
		m_SocketView = new SmartSocketofAtom(context, this);
		viewGroup.addView(m_SocketView, new ViewGroup.LayoutParams(getWidth(), getHeight()));
		m_SocketView.setX(getX());
		m_SocketView.setY(getY());
		return null;
	}

	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		if (m_SocketView == null) return 9;
		switch (nIndex) {
			case 1: m_SocketView.startSocketManager(); break;
			case 2: m_SocketView.sendSocketData(pParams[1].toStringX(), pParams[2].toStringX()); break;
			case 3: m_SocketView.socketClose(); break;
			default: return getProperty(nIndex, pParams, varValue);
		}
		return 0;
	}

	@Override
	public void onDestroyProc() {
		super.onDestroyProc();
		if (m_SocketView != null) m_SocketView.socketClose();
	}
}
