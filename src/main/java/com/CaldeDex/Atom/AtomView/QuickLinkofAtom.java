/*
 * Hosts a group of child atoms as one positioned block. The constructor first shifts each child's
 * origin rectangle so that it is relative to the block's own corner. It then builds each child's
 * view through the child atom and files it by atom name, and finally calls setAtomPosition to
 * place the block itself by percentages of the screen size. refresh and getAtomBase reach the
 * children only through that name map.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topwebatom.QuickLink;
import com.bralador.pqbos.topwebatom.QuickLinkAttrib;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.util.HashMap;

public class QuickLinkofAtom extends AtomBase {
    /**
     * Keyed by atom name, so a later child with the same name replaces the earlier entry; children
     * whose createAtomBase returns null are never stored.
     */
    HashMap<String, AtomBase> atomBaseMap = new HashMap<String, AtomBase>();
    /**
     * @brief 생성자
     */
    public QuickLinkofAtom(Context baseContext, LifecycleOwner owner, QuickLink atomcore) {
        super(baseContext, owner, atomcore);

        setClipChildren(false);
        for(Atom atom: atomcore.getGroupAtomList()) {
            Rectangle atomRect = atom.getOriginRect();
            // Child coordinates become offsets from the block: a child at (150, 320) inside a
            // block at (100, 300) ends up at (50, 20).
            atomRect.setY(atomRect.getY() - atomcore.getY());
            atom.setY(atomRect.getY());
            atomRect.setX(atomRect.getX() - atomcore.getX());
            atom.setOriginRect(atomRect);
            atom.setX(atomRect.getX());
            AtomBase atomBase = atom.createAtomBase(baseContext, owner, this);
            if(atomBase != null) {
                atomBaseMap.put(atom.getAtomName(), atomBase);
            }
        }
        setAtomPosition();
    }

    /**
     * @brief 다른 장치 해상도에 맞춰서 좌표값을 환산
     * @param clientWidth 폭
     * @param clientHeight 높이
     */
    public void calcAtomPosition(int clientWidth, int clientHeight) {
        QuickLink atomClone = TypeX.convert(QuickLink.class, getAtomCore());
        if(atomClone != null) {
            atomClone.calcAtomPosition(clientWidth, clientHeight);
        }
    }

    /**
     * @brief 디스플레이 해상도에 맞게 Position 값을 변경한다.
     */
    public void setAtomPosition() {
        QuickLink atomClone = TypeX.convert(QuickLink.class, getAtomCore());
        QuickLinkAttrib attrib = TypeX.convert(QuickLinkAttrib.class, atomClone.getAttrib());

        Rectangle rect = atomClone.getOriginRect();
        int height= 0, width= 0;
        // The view's context must be an Activity here, otherwise this cast throws.
        WindowManager wm = ((Activity)getContext()).getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        QuickLinkAttrib quickLinkAttrib = (QuickLinkAttrib)atomClone.getAttrib();
        float horizontalrate = (float)(quickLinkAttrib.getHorizontalPosition()) / 100.0f;
        float verticalrate = (float)quickLinkAttrib.getVerticalPosition() / 100.0f;
        // The vertical percentage of the screen height, divided by the render scale, minus half
        // the block height, centres the block on that point. For a 1920-pixel-high screen at 50
        // percent, scale 2.0 and a 100-high block, this gives 1920*0.5/2 - 50 = 430, and the code
        // stores that value as Y.
        int newx =  (int)((height * verticalrate) / GraphicLib.s_realScale) - (rect.getHeight() / 2);
        int newy = (int)((width * horizontalrate) /GraphicLib.s_realScale) - (rect.getWidth() / 2);
        atomClone.setY(newx);
        atomClone.setX(newy);

        rect.setY(newx);
        rect.setX(newy);
        atomClone.setOriginRect(rect);
    }

    @Override
    public void refresh(String name, int refreshFlag ) {
        // Names with no entry are ignored; clipping is switched off so that children drawn outside
        // the block bounds stay visible.
        AtomBase atombase = atomBaseMap.get(name);
        if(atombase != null)
            atombase.needRefresh();
        setClipChildren(false);
        setClipToOutline(false);
    }

    public AtomBase getAtomBase(String name) {
        return atomBaseMap.get(name);
    }
}
