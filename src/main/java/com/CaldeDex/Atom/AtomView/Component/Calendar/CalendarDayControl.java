/*
 * Renders one calendar cell: a day number at the top left and a grey lunar month/day at the top
 * end, hidden until setLunarTextVisibility shows it. setDate fills in the day, the 1-based month
 * and the lunar date from KoreanLunarCalendar, and the owning grid then sets the row, column,
 * fonts and backgrounds. The cell background is a bordered GradientDrawable rebuilt by
 * setBackground(int), which setFocus uses for its light grey highlight. The today marker is a
 * separate green oval behind the day number.
 */
package com.CaldeDex.Atom.AtomView.Component.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.TypeX;

import java.util.Date;

public class CalendarDayControl extends FrameLayout
{
    private TextView m_DayText              = null;
    private TextView m_LunarDateText        = null;

    /**
     * The date shown; setTodayDrawable also reads it, so setDate must run before that method.
     */
    private Date m_Date                     = null;
    private int m_Day                       = -1;
    /**
     * 1 to 12, taken from the M pattern; CalendarControl compares it with the displayed month to
     * tell neighbouring-month cells apart.
     */
    private int m_Month                     = -1;
    private int m_LunarDay                  = -1;
    private int m_LunarMonth                = -1;
    /**
     * Grid position, -1 until the grid assigns it.
     */
    private int m_Row                       = -1;
    private int m_Column                    = -1;
    private int borderColor                 = -1;
    private KoreanLunarCalendar koreanCalendar = KoreanLunarCalendar.getInstance();

    //Constructor
    public CalendarDayControl(Context context, Date date, int borderColor)
    {
        super(context);

        m_DayText = new TextView(context);
        m_LunarDateText = new TextView(context);

        //--------------------------------------------------

        RelativeLayout infoLayout = new RelativeLayout(context);

        this.addView(infoLayout);
        infoLayout.addView(m_DayText);
        infoLayout.addView(m_LunarDateText);

        RelativeLayout.LayoutParams dayTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        RelativeLayout.LayoutParams lunarDateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

        // The day number sits 5 px from the top and start edges; the lunar text is pinned to the
        // end edge with the same top gap.
        dayTextParams.setMargins(5, 5, 0, 0);

        m_DayText.setSingleLine(true);
        m_DayText.setIncludeFontPadding(false);
        m_DayText.setLayoutParams(dayTextParams);

        lunarDateParams.setMargins(0, 5, 5, 0);
        lunarDateParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        m_LunarDateText.setSingleLine(true);
        m_LunarDateText.setIncludeFontPadding(false);
        m_LunarDateText.setLayoutParams(lunarDateParams);
        //--------------------------------------------------

        this.borderColor = borderColor;

        m_LunarDateText.setTextColor(Color.parseColor("#A9A9A9"));
        m_LunarDateText.setVisibility(GONE);

        // setDate runs before initStyle because setTodayDrawable reads m_Date.
        this.setDate(date);
        this.initStyle();
    }
    //====================================================================================================================================

    //====================================================================================================================================
    public void setDate(Date date)
    {
        m_Date = date;

        m_DayText.setText(DateLib.getFormatDate("d", date));
        m_Day = TypeX.toInt(DateLib.getFormatDate("d", date));
        m_Month = TypeX.toInt(DateLib.getFormatDate("M", date));

        // Converts the solar year, month and day to a lunar date, shown as month/day text such as
        // 3/15.
        koreanCalendar.setSolarDate(Integer.parseInt(DateLib.getFormatDate("y", date)), m_Month, m_Day);
        m_LunarMonth = koreanCalendar.getLunarMonth();
        m_LunarDay = koreanCalendar.getLunarDay();

        m_LunarDateText.setText(String.format("%d/%d", m_LunarMonth, m_LunarDay));
    }
    //====================================================================================================================================

    //====================================================================================================================================
    private void initStyle()
    {
        setBackground(0);

        setTodayDrawable();
    }

    /**
     * An overload taking a colour, distinct from View.setBackground(Drawable). Each call builds a
     * new square drawable with that fill and a 1 px border in borderColor; colour 0 gives a
     * transparent fill with the border still drawn.
     */
    public void setBackground(int backColor)
    {
        GradientDrawable bg = new GradientDrawable();

        bg.setColor(backColor);

        bg.setStroke(1, borderColor);

        float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};

        bg.setCornerRadii(radii);

        this.setBackground(bg);

    }
    public void setFontSize(float fontSize)
    {
        m_DayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // The lunar text is 60% of the day size, so 30 px gives 18 px.
        m_LunarDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize* 0.6f);
    }
    /**
     * Affects only the day number; the lunar text keeps its fixed grey.
     */
    public void setFontColor(int fontColor)
    {
        m_DayText.setTextColor(fontColor);
    }
    public void setTextAlpha(float alpha)
    {
        m_DayText.setAlpha(alpha);
    }
    /**
     * Focus paints LTGRAY. Unfocus clears to colour 0 only when the fill is exactly LTGRAY, as set
     * by setFocus(true), and leaves any other fill in place.
     */
    public void setFocus(boolean focus)
    {
        if( true == focus)
        {
            setBackground(Color.LTGRAY);
        }
        else
        {
            Drawable bg = this.getBackground();

            if( bg instanceof GradientDrawable )
            {
                if( ((GradientDrawable) bg).getColor().getDefaultColor() == Color.LTGRAY )
                {
                    setBackground(0);
                }
            }
        }
    }

    /**
     * Returns 0 until the cell has been measured.
     */
    public int getTextViewHeight()
    {
        if( null != m_DayText ) return m_DayText.getMeasuredHeight();
        else return 0;
    }
    /**
     * Compares today's yyyyMMdd with m_Date. A match gets a green oval behind the day number;
     * anything else gets an empty drawable, which removes an earlier marker from a reused cell.
     */
    public void setTodayDrawable()
    {
        if ( DateLib.getNow("yyyyMMdd").equals(DateLib.getFormatDate("yyyyMMdd", m_Date)) )
        {
            GradientDrawable bg = new GradientDrawable();

            bg.setColor(Color.GREEN);
            bg.setStroke(1, Color.GREEN);
            bg.setShape(GradientDrawable.OVAL);

            m_DayText.setBackground(bg);
        }
        else
        {
            GradientDrawable bg = new GradientDrawable();

            m_DayText.setBackground(bg);
        }
    }
    public void setLunarTextVisibility(boolean isVisible)
    {
        // GONE rather than INVISIBLE, so hidden lunar text takes no layout space.
        if(true == isVisible) m_LunarDateText.setVisibility(VISIBLE);
        else m_LunarDateText.setVisibility(GONE);
    }

    //====================================================================================================================================

    //1.3 Property
    //====================================================================================================================================
    public int getColumn()
    {
        return m_Column;
    }

    public Date getDate()
    {
        return m_Date;
    }
    public int getMonth() {
        return m_Month;
    }

    public int getRow()
    {
        return m_Row;
    }

    public void setColumn(int column)
    {
        m_Column = column;
    }
    public void setRow(int row)
    {
        m_Row = row;
    }
    //====================================================================================================================================
}
