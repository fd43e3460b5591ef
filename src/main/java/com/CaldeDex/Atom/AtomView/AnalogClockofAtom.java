/*
 * Shows an analog clock view as a child of the inherited smart clock and passes each time update
 * to it.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.Atom.AtomCore.AnalogClockAtom;
import com.bralador.lib.VectorAnalogClock.VectorAnalogClock;
import com.bralador.pqbos.topsmartatom.control.SmartClockofAtom;

public class AnalogClockofAtom extends SmartClockofAtom {
    private VectorAnalogClock m_objView=null;

    public  AnalogClockofAtom(Context context, LifecycleOwner lifecycleOwner, AnalogClockAtom atomCore){
        super(context,lifecycleOwner,atomCore);

        //Clock 을 표시한다.
        m_objView=new VectorAnalogClock(context,atomCore);
        // Match-parent sizing makes the clock fill the whole atom area.
        m_objView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(m_objView);

        m_IsCreated = true;
    }

    @Override
    public void setTime(String time) {//시간을 설정한다.
        // The time string is passed to the clock view unchanged.
        m_objView.setTime(time);
    }
}
