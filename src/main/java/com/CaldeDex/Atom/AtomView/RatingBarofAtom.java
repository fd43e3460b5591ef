/*
 * Draws a rating atom as a horizontal row of star views, each a square as tall as the atom.
 * refreshAtomProperty rebuilds the row only when the star count changes, and refreshAtomValue then
 * fills each star from the atom's numeric value. Releasing a touch converts its x position into a
 * star number, which is passed to the core's executeClickProcess.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RatingBarAttrib;
import com.CaldeDex.Atom.AtomCore.RatingBarAtom;
import com.CaldeDex.Atom.AtomView.Component.RatingBar.StarView;

public class RatingBarofAtom extends AtomBase {
    /**
     * The star count currently drawn; starting at 0 means the first refresh builds the row for any
     * positive count.
     */
    private int m_DisplayStarCount = 0;
    private LinearLayout m_LinearLayout = null;

    /**
     * @brief 생성자
     */
    public RatingBarofAtom(Context baseContext, LifecycleOwner lifecycleowner, RatingBarAtom atom) {
        super(baseContext, lifecycleowner, atom);

        m_LinearLayout = new LinearLayout(getContext());
        m_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(m_LinearLayout);
        super.m_IsCreated = true;
    }

    /**
     * @brief Event 등록
     */
    @Override
    protected void initEvent( ) {
        super.initEvent( );
        this.setOnClickListener(new OnClickListener( ) {
            @Override
            public void onClick(View view) {
                executeClick(view);
            }
        });

        this.setOnTouchListener(new OnTouchListener( ) {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch handler returns false, so touches are not consumed and the click
                // listener can still run.
                return RatingBarofAtom.this.executeTouch(view, event);
            }
        });
    }

    /**
     * @brief 클릭 이벤트 처리
     * @param view 트리거 view
     * @param motionEvent 터치 event
     * @return false
     */
    private boolean executeTouch(View view, MotionEvent motionEvent) {
        int motionEventFlag = motionEvent.getAction( );
        // Only the finger release selects a star; down and move events are ignored.
        if ( MotionEvent.ACTION_UP != motionEventFlag) return false;

        RatingBarAtom atomClone = TypeX.convert(RatingBarAtom.class, m_AtomCore);
        int height = m_AtomCore.getHeight();
        float curPos = motionEvent.getX();
        // Each star is as wide as the atom is high, so ceil gives the 1-based star under the
        // finger: with height 50, x = 130 gives ceil(2.6) = 3, and a touch at exactly x = 0 gives
        // 0.
        int selectedItemIndex = (int)Math.ceil(curPos / height);
        atomClone.executeClickProcess(selectedItemIndex);
        return false;
    }

    /**
     * @brief 클릭 이벤트 처리
     * @param view 트리거 view
     */
    private void executeClick(View view) {

    }

    /**
     * @brief 상태변화정보에 기초하여 실제 시현을 갱신한다. <br>
     *        정보의 취득 등의 작업은 Atom의 수만큼 많아지므로 이루어지지 않는다.(자기자신만이 사용한다.)
     */
    @Override
    public void refresh( ) {
        super.refresh( );
        // Properties are refreshed before the value, so the value fills a row that may have just
        // been rebuilt.
        refreshAtomProperty( );
        refreshAtomValue( );
    }

    /**
     * @brief 속성값이 변화되였을때 Refresh
     */
    @Override
    public void refreshAtomProperty( ) {
        RatingBarAttrib attrib = TypeX.convert(RatingBarAttrib.class, super.m_AtomCore.getAttrib( ));
        int starCount = attrib.getNumStars( );

        if ( m_DisplayStarCount != starCount ) {
            m_DisplayStarCount = starCount;
            makeStarControl( );
        }
    }

    /**
     * @brief 대상값이 변화됬을때 Refresh
     */
    public void refreshAtomValue( ) {
        double curValue  = TypeX.toDouble(super.m_AtomCore.getValue( ));
        int childCount = m_LinearLayout.getChildCount( );

        for (int index = 0; index < childCount; index++) {
            StarView curView = TypeX.convert(StarView.class, m_LinearLayout.getChildAt(index));
            if ( null == curView ) continue;

            // rate is how much of the value reaches this star. With value 2.4, stars 0 and 1 get
            // rates 2.4 and 1.4 and are fully checked with clip 0; star 2 gets 0.4 and is checked
            // with clip 0.4; star 3 gets -0.6 and is unchecked. A rate of exactly 1 falls into the
            // partial branch with clip 1.
            double rate = curValue - index;
            if ( 1 < rate ) {
                curView.setIsChecked(true);
                curView.setClipRate(0);
            } else if ( 0 < rate ) {
                curView.setIsChecked(true);
                curView.setClipRate(rate);
            } else {
                curView.setIsChecked(false);
            }
            curView.invalidate( );
        }
    }

    /**
     * @brief StarControl을 작성한다.
     */
    public void makeStarControl( ) {
        RatingBarAttrib attrib = TypeX.convert(RatingBarAttrib.class, super.m_AtomCore.getAttrib( ));
        int height = m_AtomCore.getHeight( );
        int starCount = attrib.getNumStars( );

        int fontColor        = attrib.getFontColor( );
        int borderColor      = attrib.getBorderColor( );

        // Old stars are removed first, so the row ends up holding exactly starCount views; a count
        // of zero or less leaves the row empty.
        clearStarControl( );

        int checkImageKey = attrib.getCheckImageKey();
        int uncheckImageKey = attrib.getUnCheckImageKey();

        for (int index = 0; index < starCount; index++) {
            StarView starView = new StarView(getContext(), height, borderColor, fontColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            starView.setLayoutParams(params);
            // A negative key means no custom image, and that image setter is skipped for the star.
            if(-1 < checkImageKey) {
                starView.setCheckImage(attrib.getImage(checkImageKey).getImage());
            }
            if(-1 < uncheckImageKey) {
                starView.setUnCheckImage(attrib.getImage(uncheckImageKey).getImage());
            }
            m_LinearLayout.addView(starView);
        }
    }

    /**
     * @brief StarLinearLayout을 지운다.
     */
    public void clearStarControl( ) {
        m_LinearLayout.removeAllViews();
    }
}
