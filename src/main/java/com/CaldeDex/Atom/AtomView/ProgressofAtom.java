/*
 * Shows a horizontal progress bar with a centered percentage label drawn over it, both filling the
 * atom. initStyle builds the bar's drawable once. refresh() then applies the text style, the value
 * and the label border, in that order. refreshAtomValue turns the atom value into a 0–100
 * percentage using the attribute's maximum and writes it to both the bar and the label.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ProgressAttrib;
import com.CaldeDex.Atom.AtomCore.ProgressAtom;
import com.bralador.pqbos.library.GraphicLib;

import java.util.Arrays;

/**
 * 프로그레스 UI
 */
public class ProgressofAtom extends AtomBase {

    private ProgressBar   m_ProgressBar;
    private TextView      m_TextView;

    public ProgressofAtom(Context context, LifecycleOwner owner, ProgressAtom atom){
        super(context, owner, atom);
        m_TextView = new TextView(context);
        setId(0);
        m_ProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(m_ProgressBar);
        // The text view is added after the bar, so it is drawn on top of it.
        addView(m_TextView);
        m_TextView.setIncludeFontPadding(false);
        m_IsCreated = true;
    }

    /**
     * Atom 형태 컨트롤 초기 설정
     */
    protected void initStyle(){
        super.initStyle();
        ProgressAttrib progressAttrib = TypeX.convert(ProgressAttrib.class, m_AtomCore.getAttrib());
        setBackgroundColor(Color.TRANSPARENT);
        // The attribute's back color is used as the fill color of the progress portion.
        int valueColor  = progressAttrib.getBackColor().getARGB();

        m_ProgressBar.setIndeterminate(false);
        m_ProgressBar.measure(0,0);
        // The bar always works in percent, so refreshAtomValue scales values into 0–100 before
        // setting them.
        m_ProgressBar.setMax(100);                      /// max 지정
        m_ProgressBar.setProgress(progressAttrib.getValueDiff()); /// min to initialvalue
        m_ProgressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int backColor   = Color.LTGRAY;

        ShapeDrawable background = new ShapeDrawable(new RectShape());
        background.getPaint().setColor(backColor);

        ShapeDrawable stateDrawable = new ShapeDrawable(new RectShape());
        stateDrawable.getPaint().setColor(valueColor);

        ShapeDrawable progress = new ShapeDrawable(new RectShape());
        progress.getPaint().setColor(valueColor);

        // Layer 0 is a light gray track. Layer 1 clips the colored rectangle from the left in
        // proportion to the progress level.
        Drawable[] contents = {background, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)};

        LayerDrawable progressDrawable = new LayerDrawable(contents);
        progressDrawable.setId(0, android.R.id.background);
        // These ids tell ProgressBar which layer is the track and which it should level as
        // progress.
        progressDrawable.setId(1, android.R.id.progress);

        m_ProgressBar.setProgressDrawable(progressDrawable);
    }


    /**
     * Atom 데이타 갱신
     */
    public void refresh(){
        super.refresh();
        // The text style is applied before the value so the label is formatted when its text is
        // set.
        refreshTextStyle();
        refreshAtomValue();
        refreshStyle();
    }

    public void refreshTextStyle() {
        ProgressAttrib progressAttrib = TypeX.convert(ProgressAttrib.class, m_AtomCore.getAttrib());
        int textColor = progressAttrib.getFontColor();
        // The converted size is applied in raw pixels.
        float textSize = GraphicLib.convertFontSize(progressAttrib.getFontSize());

        m_TextView.setTextColor(textColor);
        m_TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        m_TextView.setGravity(Gravity.CENTER);
    }



    public void refreshAtomValue(){
        ProgressAttrib progressAttrib = TypeX.convert(ProgressAttrib.class, m_AtomCore.getAttrib());

        // Value Process
        int value = TypeX.toInt(m_AtomCore.getValue());
        // Integer arithmetic truncates the result. Example: value 30 with max 60 gives 3000 / 60 =
        // 50, and the label reads "50%", or "Upload 50%" when the title is "Upload".
        int progressValue = TypeX.toInt((value * 100)  / progressAttrib.getMaxValue());
        // A negative value leaves the bar and label unchanged.
        if(-1 < value){
            m_ProgressBar.setProgress(progressValue);
            String progressRate = progressValue + "%";

            String comment = progressAttrib.getTitle();
            String progressText = progressRate;
            if(!StringLib.isEmpty(comment)){
                progressText = comment + " " + progressRate;
            }

            m_TextView.setText(progressText);
        }
    }

    public void refreshStyle(){
        ProgressAttrib progressAttrib = TypeX.convert(ProgressAttrib.class, m_AtomCore.getAttrib());
        int borderStyle = progressAttrib.getBorderStyle();
        int borderColor = progressAttrib.getBorderColor();

        // The border stroke width is the border style value, with a transparent fill, so the bar
        // stays visible through the label.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // 테두리 (외곽선) 속성을 부여합니다 (두께, 색상)
        background.setStroke((TypeX.toInt(borderStyle)), borderColor);
        background.setColor(Color.TRANSPARENT);
        // border 곡률 설정
        float[] bordersRadius = new float[8];
        // Every corner radius is zero, so the border is square.
        Arrays.fill(bordersRadius, (float)0 / 10f);
        background.setCornerRadii(bordersRadius);

        // The border goes on the label, which covers the whole bar.
        m_TextView.setBackground(background);
    }
}
