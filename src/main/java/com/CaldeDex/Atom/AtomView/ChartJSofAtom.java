/*
 * Hosts a ChartAtomView sized to the atom core's width and height, and draws a 1 px square border
 * with the configured background. Each refresh reapplies the style, redraws the chart only when
 * the core has flagged a row change, and then clears that flag.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomCore.ChartJSAtom;
import com.CaldeDex.Atom.AtomView.Component.ChartJS.ChartAtomView;

public class ChartJSofAtom extends AtomBase{

    private ChartAtomView m_ChartAtomView = null ;
    public ChartJSofAtom(Context _Context, LifecycleOwner lifecycleOwner, ChartJSAtom _AtomCore)
    {
        super(_Context, lifecycleOwner, _AtomCore);

        m_ChartAtomView = new ChartAtomView(_Context, _AtomCore);
        addView(m_ChartAtomView);
        FrameLayout.LayoutParams   sp_FrameParams;
        // The size is taken once from the core at construction; refresh does not resize the chart
        // view.
        sp_FrameParams          = new FrameLayout.LayoutParams(m_AtomCore.getWidth(), m_AtomCore.getHeight());
        m_ChartAtomView.setLayoutParams(sp_FrameParams);

        m_IsCreated = true;
    }

    @Override
    public void refresh()
    {
        // Base refresh runs before this atom's own style and data.
        super.refresh();
        refreshStyle();
        refreshAtomValue();
    }

    // ----------------------  Refresh  ---------------------------
    public void refreshStyle()
    {
        ChartJSAttrib sp_ChartJSAttrib = TypeX.convert(ChartJSAttrib.class, m_AtomCore.getAttrib());

        int nsp_BackColor   = sp_ChartJSAttrib.getBackgroundColor();
        int nsp_BorderColor = sp_ChartJSAttrib.getBorderColor();
        int nsp_BorderSize  = 1 ;

        GradientDrawable back_drawable = new GradientDrawable();

        {
            back_drawable.setColor (nsp_BackColor);
            back_drawable.setStroke(nsp_BorderSize,nsp_BorderColor);
            // All eight radii are zero, which gives square corners.
            back_drawable.setCornerRadii(new float[] {0,0, 0,0, 0,0, 0,0});
        }
        setBackground(back_drawable);
    }
    public void refreshAtomValue()
    {
        ChartJSAtom sp_ChartJSAtom = TypeX.convert(ChartJSAtom.class, m_AtomCore);
        // The redraw happens only when data changed, and the flag is cleared so later refreshes
        // skip it until the core sets it again.
        if (true == sp_ChartJSAtom.getIsNotifyRowChanged())
        {
            m_ChartAtomView.drawChart();
            sp_ChartJSAtom.setIsNotifyRowChanged(false);
        }
    }
}
