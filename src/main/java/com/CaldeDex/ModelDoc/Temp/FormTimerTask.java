package com.CaldeDex.ModelDoc.Temp;

import com.CaldeDex.ModelDoc.LightJDoc;

/** A form timer: raises the form's timer event every interval until it is cancelled. */
public class FormTimerTask implements Runnable {
	private final LightJDoc m_objDoc;
	private final int m_nSeq;
	private final long m_lDelay;

	public FormTimerTask(LightJDoc objDoc, int nSeq, long lDelay) {
		m_objDoc = objDoc;
		m_nSeq = nSeq;
		m_lDelay = lDelay;
	}

	@Override
	public void run() {
		m_objDoc.timerProc(m_nSeq);
		if (m_objDoc.getMapTimer().get(m_nSeq) == this)
			m_objDoc.getTimerhandler().postDelayed(this, m_lDelay);
	}
}
