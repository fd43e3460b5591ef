/*
 * Wraps an atom model object in a shadow-capable Android view and keeps the view's visibility,
 * shadow, opacity, size and position in step with the atom's attributes. The constructor links the
 * atom back to this view. createWindow runs initStyle and then initEvent, and initStyle or
 * needRefresh calls refresh, which leads to refreshAtomLayout. refreshAtomLayout caches the last
 * applied bounds, so layout params are rebuilt and the size listener fires only when a bound
 * changes. Separately, setAniWithViewPosition moves the view by translation along path points and
 * can turn it to face its direction of travel.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.IAtomView.IAtomView;
import com.bralador.lib.gigamole.ShadowLayout;
import com.bralador.pqbos.library.PathPoint;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.library.Kiss;
import com.bralador.pqcore.library.lightGdi.Color;

public class AtomBase extends ShadowLayout implements IAtomView {
    protected Atom m_AtomCore = null; // Atom
    protected LifecycleOwner m_LifecycleOwner = null;

    /**
     * Last bounds applied to the layout, compared with the atom's current bounds on each
     * refreshAtomLayout. They start at 0, so an atom at 0,0 with size 0x0 counts as unchanged on
     * its first refresh and gets no layout params from that path.
     */
    protected int m_DisplayX = 0; // Buffering Display
    protected int m_DisplayY = 0;
    protected int m_DisplayWidth = 0;
    protected int m_Displayheight = 0;

    protected boolean m_IsCreated = false;
    protected OnAtomSizeChangedListner m_OnAtomSizeChangedListner = null;

    public interface OnAtomSizeChangedListner {

        void onAtomSizeChanged(AtomBase atomView);
    }

    public AtomBase(Context context) {
        super(context);
    }

    /**
     * The atom must be non-null, because its attributes are read without a check. The view
     * registers itself on the atom and syncs the shadow flag once.
     */
    public AtomBase(Context context, LifecycleOwner lifecycleOwner, Atom atom)  {
        super(context);
        m_AtomCore = atom;
        m_LifecycleOwner = lifecycleOwner;

        // ViewGroups skip onDraw by default, so this turns drawing on for this layout.
        setWillNotDraw(false);

        Attrib attrib = TypeX.convert(Attrib.class, m_AtomCore.getAttrib());
        m_AtomCore.setIAtomView(this);

        if (attrib != null) {
            if (attrib.isShadow() != isShadow()) {
                setShadow(attrib.isShadow());
            }

        }
    }

    /**
     * The outline provider reads clipRect each time the outline is queried, so later changes to
     * the field take effect on the next outline update. While clipRect is null the outline is left
     * unset.
     */
    public void clipView() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (clipRect != null)
                    outline.setRect(clipRect);
            }
        });
        setClipToOutline(true);
    }

    protected Rect clipRect = null;

    /**
     * A non-null rectangle installs the clipping outline, and null removes the outline provider.
     */
    public void setClipRect(Rect newRect) {
        clipRect = newRect;
        if (newRect != null)
            clipView();
        else
            setOutlineProvider(null);
    }

    public void onDestroyProc() {
    }

    public void onResumeProc() {
    }

    /**
     * Styles first, which may already refresh the layout, then hooks events. Subclasses extend
     * both steps.
     */
    public void createWindow() {
        initStyle();
        initEvent();
    }

    /**
     * Refreshes only when the atom belongs to the main view and getIsBindType(1) is false. If the
     * atom is not in the main view, isContainMainView has already hidden this view.
     */
    protected void initStyle() {
        if (isContainMainView()) {
            if (!m_AtomCore.getIsBindType(1)) {
                refresh();
            }
        }
    }

    protected void initEvent() {

    }

    public void refreshAtomProperty() {
    }

    /**
     * Atoms outside the main view only get refreshAtomProperty, which does nothing in this class,
     * and they are hidden as a side effect of the check.
     */
    public void needRefresh() {
        if (isContainMainView())
            refresh();
        else
            refreshAtomProperty();
    }

    public void refresh() {
        refreshAtomLayout();
    }

    public void refresh(String propertyName, int delay) {
    }

    public void refreshAtomLayout() {
        // Any exception, such as a null attribute, is printed and ends the refresh at the step
        // where it failed, so the steps before it stay applied.
        try {
            Attrib attrib = m_AtomCore.getAttrib();
            if (attrib.isHidden()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }

            if (attrib.isShadow() != isShadow())
                setShadow(attrib.isShadow());

            // Only attributes that convert to LandAttrib have a back colour. A colour with alpha 0
            // but non-zero RGB bits is replaced with plain transparent.
            LandAttrib landAtomAttrib = TypeX.convert(LandAttrib.class, attrib);
            if (landAtomAttrib != null) {
                Color backColor = landAtomAttrib.getBackColor();
                if (backColor != null) {
                    if (android.graphics.Color.alpha(backColor.getARGB()) == 0) {
                        landAtomAttrib.setBackColor(new Color(android.graphics.Color.TRANSPARENT));
                    }
                }
            }

            // Opacity is a percentage: 100 gives alpha 1.0 and 50 gives 0.5.
            float nAlpha = (TypeX.toFloat(attrib.getOpacity()) / 100);
            setAlpha(nAlpha);

            int nDisplayWidth = TypeX.toInt(m_AtomCore.getWidth());
            int nDisplayheight = TypeX.toInt(m_AtomCore.getHeight());
            int nDisplayX = TypeX.toInt(m_AtomCore.getX());
            int nDisplayY = TypeX.toInt(m_AtomCore.getY());

            boolean isSizeChage = false;
            // When any bound differs, the cache is updated and the listener runs before the new
            // layout params are set. The listener therefore sees the new bounds in the fields but
            // the old layout on screen.
            if ((m_DisplayX != nDisplayX) || (m_DisplayY != nDisplayY) || (m_DisplayWidth != nDisplayWidth) || (m_Displayheight != nDisplayheight)) {
                m_DisplayX = nDisplayX;
                m_DisplayY = nDisplayY;
                m_DisplayWidth = nDisplayWidth;
                m_Displayheight = nDisplayheight;
                isSizeChage = true;
                executeAtomSizeChanged();
            }

            // If the bounds are unchanged, visibility, shadow and alpha are still applied, but no
            // new layout is requested.
            if (!isSizeChage)
                return;

            // Position is expressed as left and top margins. Missing params become FrameLayout
            // params, RelativeLayout params are replaced by new ones without their rules,
            // FrameLayout params are edited in place, and any other type is left untouched.
            // Example: an atom at 20,40 sized 100x50 gets width 100, height 50 and margins
            // 20,40,0,0.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams == null) {
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(nDisplayWidth, nDisplayheight);
                frameLayoutParams.setMargins(nDisplayX, nDisplayY, 0, 0);
                this.setLayoutParams(frameLayoutParams);
            } else {
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(nDisplayWidth, nDisplayheight);
                    relativeLayoutParams.setMargins(nDisplayX, nDisplayY, 0, 0);
                    this.setLayoutParams(relativeLayoutParams);
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameLayoutParams = Kiss.convert(FrameLayout.LayoutParams.class, layoutParams);

                    frameLayoutParams.width = nDisplayWidth;
                    frameLayoutParams.height = nDisplayheight;
                    frameLayoutParams.setMargins(nDisplayX, nDisplayY, 0, 0);
                    this.setLayoutParams(frameLayoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A replacement of a different class is logged but still accepted, and null is logged and
     * ignored. The new atom is not registered with setIAtomView here.
     */
    public void setAtomCore(Atom newAtom) {
        if (newAtom != null) {
            if (m_AtomCore != null && m_AtomCore.getClass() != newAtom.getClass()) {
                Log.e("kys_info", "심각한 버그..");
            }
            m_AtomCore = newAtom;
        } else
            Log.d("ViewAtom", "[Bug] AtomChanged Atom null");
    }

    public IObjectAtomCore getAtomCore() {
        return m_AtomCore;
    }

    public View getAtomView() {
        return null;
    }

    /**
     * Besides answering, this sets the view to GONE when the atom is outside the main view. It
     * never makes the view visible again; refreshAtomLayout does that from the hidden attribute.
     */
    public boolean isContainMainView() {
        boolean rtn = getAtomCore().isContainMainView();
        if (!rtn) {
            setVisibility(GONE);
        }
        return rtn;
    }

    @Override
    public String toString() {
        return m_AtomCore != null ? m_AtomCore.toString() : super.toString();
    }

    public void setOnAtomSizeChangedListner(OnAtomSizeChangedListner newOnAtomSizeChangeListner) {
        m_OnAtomSizeChangedListner = newOnAtomSizeChangeListner;
    }

    protected void executeAtomSizeChanged() {
        if (m_OnAtomSizeChangedListner != null)
            m_OnAtomSizeChangedListner.onAtomSizeChanged(this);
    }

    /**
     * angleBuffer counts path steps between rotations, beforeX and beforeY hold the previous
     * point, and beforeAngle holds the last returned heading, which is used to unwrap the next
     * one.
     */
    private int angleBuffer = 0;
    private float beforeX = 0.0f;
    private float beforeY = 0.0f;
    private float beforeAngle = 0.0f;
    protected boolean m_bCustomRotate = false;

    /**
     * Every call translates the view to the point. With custom rotation on, the counter climbs
     * from 0 to 8, so every ninth call animates a 10 ms rotation. The heading is measured from the
     * point of the immediately preceding call, because beforeX and beforeY are updated on every
     * call.
     */
    public void setAniWithViewPosition(PathPoint currentPoint) {
        if (m_bCustomRotate) {
            if (angleBuffer == 8) {
                animate()
                        .rotation(getCustomPathAngle((int) currentPoint.mX, (int) currentPoint.mY, (int) beforeX, (int) beforeY))
                        .setDuration(10);
                angleBuffer = 0;
            } else
                angleBuffer++;
        }

        setTranslationX(currentPoint.mX);
        setTranslationY(currentPoint.mY);

        beforeX = currentPoint.mX;
        beforeY = currentPoint.mY;
    }

    /**
     * atan2(dx, prevY - y) minus 90 gives 0 for moving right and 90 for moving down, matching
     * clockwise view rotation. A step with no movement gives -90. The loops then unwrap against
     * beforeAngle so each turn is at most 180 degrees. Example: beforeAngle 170 and a new -170
     * becomes 190, a 20 degree turn instead of 340.
     */
    private float getCustomPathAngle(int x, int y, int prevX, int prevY) {
        float swipeDegree = (float) ((float) Math.atan2(x - prevX, prevY - y) * 180 / Math.PI) - 90;
        swipeDegree = (swipeDegree % 360 + 360) % 360;

        if (swipeDegree > 180) {
            swipeDegree -= 360;
        }
        if (swipeDegree < -180) {
            swipeDegree += 360;
        }
        while (swipeDegree - beforeAngle > 180) {
            swipeDegree -= 360;
        }
        while (beforeAngle - swipeDegree > 180) {
            swipeDegree += 360;
        }
        beforeAngle = swipeDegree;

        return beforeAngle;
    }

    /**
     * Only stored and returned through its accessors in this class.
     */
    private float beforeRotation = 0.0f;

    public float getBeforeRotation() {
        return beforeRotation;
    }

    public void setBeforeRotation(float beforeRotation) {
        this.beforeRotation = beforeRotation;
    }

    public void setCustomRotate(boolean customRotation) {
        m_bCustomRotate = customRotation;
    }
}
