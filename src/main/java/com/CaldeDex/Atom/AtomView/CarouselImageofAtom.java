/*
 * Builds a looping image carousel: a ViewPager2 fed by a CarouselImageAdapter, stacked above a
 * SeekBar that both shows and sets the current item. Pages use a very large virtual index, and
 * every data index is that index modulo the adapter's data count. The constructor builds the views
 * and posts the start-position routine; createWindow then runs initStyle, which calls refresh, and
 * after that initEvent, which attaches the listeners. An optional java.util.Timer moves the pager
 * forward by posting to the main activity's UI thread. A user drag or a touch on the seek bar
 * stops the timer, and it restarts afterwards only while auto-play is on; attaching and detaching
 * the window also start and stop it.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.CarouselImageAttrib;
import com.CaldeDex.Atom.AtomCore.CarouselImageAtom;
import com.CaldeDex.Atom.AtomView.Listener.NotifyParamClickListener;
import com.bralador.pqbos.topatom.extra.CoverFlowTransformer;
import com.bralador.pqbos.topatom.extra.CubePagerTransformer;
import com.bralador.pqbos.topatom.extra.FaidInPagerTransformer;
import com.bralador.pqbos.topatom.extra.FlatMerryGoRoundViewpagerTransformer;
import com.bralador.pqbos.topatom.extra.VerticalFlatMerryGoRoundViewpagerTransformer;
import com.bralador.pqbos.topsmartatom.control.CarouselImageAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class CarouselImageofAtom extends AtomBase
{
    private ViewPager2                  m_CarouselView                = null;
    private CarouselImageAdapter        m_CarouselAdapter             = null;
    /**
     * Shows the data index as its progress, with max set to dataCount-1, and acts as a slider that
     * jumps the pager within the current block of pages.
     */
    private SeekBar                     seekBar                       = null;
    private LinearLayout                linearLayout                  = null ;
    private Context                     m_Context                     = null ;
    private NotifyParamClickListener    m_NotifyParamClickListener    = null ;
    private NotifyParamClickListener    m_ChangedSelectedListener     = null ;
    /**
     * Auto-play state; set through setIsAutoTimer, which also starts or stops the timer, and read
     * again when a drag or seek touch ends.
     */
    private boolean                     m_IsAutoTimer                 = false;
    /**
     * Seconds between automatic page advances; startTimer converts it to milliseconds, so a change
     * only takes effect at the next startTimer.
     */
    private double                      m_AutoTimerInterval           = 0.0 ;
    /**
     * Always created and cancelled together with m_Timer, so stopTimer can test this field alone.
     */
    private TimerTask                   m_TimerTask                   = null;
    private Timer                       m_Timer                       = null;

    /**
     * The pager and adapter must exist before setInitPosition is called, because its posted
     * runnable reads both, and it also uses seekBar, which createProgressBar creates later in this
     * constructor, before the posted runnable gets to run.
     */
    public CarouselImageofAtom(Context _Context, LifecycleOwner lifecycleOwner,CarouselImageAtom _AtomCore)
    {
        super(_Context, lifecycleOwner, _AtomCore);

        m_Context = _Context;
        // Adapter
        m_CarouselAdapter      = new CarouselImageAdapter(_Context,lifecycleOwner,_AtomCore);

        // ViewPager2
        m_CarouselView                      = new ViewPager2(_Context);

        // The limit counts pages on each side of the current one.
        m_CarouselView.setOffscreenPageLimit(4);                  // 미리생성할 View개수를 지정해준다.
        m_CarouselView.setAdapter(m_CarouselAdapter);

        // Weight 1 lets the pager take the height that is left after the wrap-content seek bar in
        // the vertical layout.
        LinearLayout.LayoutParams params    = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        params.weight                       = 1;

        m_CarouselView.setLayoutParams(params);

        // Only posts a runnable here; the jump to the start position happens on a later pass of
        // the message loop.
        setInitPosition();

        // Vertical container for the pager and the slide bar
        linearLayout           = new LinearLayout(_Context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(m_CarouselView);
        // linearLayout has to be in place before createProgressBar, which appends the seek bar
        // below the pager.
        addView(linearLayout);

        // SlideBar
        createProgressBar();

        // Finish -------------------------------
        m_IsCreated = true;
    }

    // :: AtomControll - create ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void createWindow()
    {
        // Style comes first, because refresh sets orientation, transformer, data and timer;
        // listeners are attached after that.
        initStyle();
        initEvent();
    }
    @Override
    protected void initEvent()
    {
        super.initEvent();
        // Forwards a click from the adapter to the atom core's clickProcess.
        m_NotifyParamClickListener  = new NotifyParamClickListener()
        {
            @Override
            public void onNotifyClickProcess(Object _ParamObject)
            {
                TypeX.toInt(_ParamObject);
                CarouselImageAtom spAtom                                        = TypeX.convert(CarouselImageAtom.class,m_AtomCore);
                spAtom.clickProcess();
            }
        };
        // Receives an index that callers have already reduced modulo the data count, so the core
        // always gets a value from 0 to count-1.
        m_ChangedSelectedListener   = new NotifyParamClickListener()
        {
            @Override
            public void onNotifyClickProcess(Object _ParamObject)
            {
                int nsp_Position  = TypeX.toInt(_ParamObject);

                CarouselImageAtom spAtom                      = TypeX.convert(CarouselImageAtom.class,m_AtomCore);
                spAtom.seletChangedProcess(nsp_Position);
            }
        };

        // isScrolled is set only by a user drag, so the IDLE state that follows a timer or
        // seek-bar scroll (which has no DRAGGING) does not report the selection twice or restart
        // the timer.
        m_CarouselView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            boolean isScrolled = false;
            @Override
            public void onPageScrollStateChanged(int state)
            {
                super.onPageScrollStateChanged(state);
                switch (state)
                {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                    {
                        isScrolled = true;
                        // The timer is paused while the finger moves the pager, so auto-advance
                        // does not scroll at the same time.
                        stopTimer();
                    }
                    break;
                    case  ViewPager2.SCROLL_STATE_IDLE:
                    {
                        if(true == isScrolled)
                        {
                            isScrolled = false;
                            if(true == m_IsAutoTimer) {
                                startTimer();
                            }
                            // Example: with 3 items, page 1073741824 gives index 1073741824 % 3 =
                            // 1.
                            executeChangedSelected(m_CarouselView.getCurrentItem() % m_CarouselAdapter.getDataCount());
                            // Moving the seek bar to the same index makes onProgressChanged aim at
                            // the current page, so it does not scroll.
                            seekBar.setProgress(m_CarouselView.getCurrentItem() % m_CarouselAdapter.getDataCount());
                        }
                    }
                    break;
                }
            }
        });
        m_CarouselAdapter.setClickListener(m_NotifyParamClickListener);
    }

    // :: AtomControll - Property & Refresh ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void refresh()
    {
        // Order: layout, then style (orientation and transformer), then data only when the core
        // flags a row change, and last the timer settings.
        CarouselImageAtom sp_CarouselImageAtom = TypeX.convert(CarouselImageAtom.class, m_AtomCore);

        refreshAtomLayout();
        refreshStyle();

        if(true == sp_CarouselImageAtom.getIsNotifyRowChanged())
        {
            refreshRecyclerView();
        }

        refreshAtomProperty();
    }
    @Override protected void initStyle()
    {
        // The first style pass goes through the same refresh path as later updates.
        refresh();
    }
    public void createProgressBar()
    {
        // Visibility is read from isVisibleSlider only here, so later refreshes do not show or
        // hide the bar.
        CarouselImageAttrib sp_CarouselImageAttrib = TypeX.convert(CarouselImageAttrib.class, m_AtomCore.getAttrib());

        seekBar    = new SeekBar(m_Context);
        // 원모양의 ShapeDrawable 생성
        ShapeDrawable cir = new ShapeDrawable(new OvalShape());

        // 드로어블 의 크기 설정
        cir.setIntrinsicHeight(20);
        cir.setIntrinsicWidth(20);

        // 색설정
        cir.getPaint().setColor(Color.parseColor("#ced4da")); //그레이

        LinearLayout.LayoutParams params    = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 10 px below the bar.
        params.setMargins(0,0,0,10);

        seekBar.setClickable(true);
        seekBar.setThumb(cir);      // 동그란 바
        seekBar.setProgress(0);
        // The filled part is transparent, so the bar shows only the grey track and the thumb at
        // the current index.
        seekBar.getProgressDrawable().setTint(Color.TRANSPARENT);

        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ced4da")));

        seekBar.setLayoutParams(params);
        linearLayout.addView(seekBar);

        if( true == sp_CarouselImageAttrib.isVisibleSlider())
        {
            seekBar.setVisibility(View.VISIBLE);
        }
        else
        {
            seekBar.setVisibility(View.GONE);
        }

        // Also fires for programmatic setProgress calls from the pager callbacks, and then the
        // target works out to the page already shown.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Finds the first page of the current block of count pages and adds progress.
                // Example: page 1073741825 with 4 items gives 1073741825 - 1 = 1073741824, and
                // progress 3 gives page 1073741827.
                int nsp_StartMyOrder    = m_CarouselView.getCurrentItem() -(m_CarouselView.getCurrentItem() % m_CarouselAdapter.getDataCount());
                m_CarouselView.setCurrentItem(nsp_StartMyOrder+progress, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Pauses auto-advance while the thumb is held, so the two don't compete.
                stopTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Restarts only when auto-play is on; a stopped carousel stays stopped.
                if(true == m_IsAutoTimer)
                {
                    startTimer();
                }
            }
        });

    }
    public void refreshStyle()
    {
        // The border is a 1 px stroke; border style 0 makes it transparent, and the background
        // color fills the atom.
        CarouselImageAttrib sp_CarouselImageAttrib = TypeX.convert(CarouselImageAttrib.class, m_AtomCore.getAttrib());

        int p_CarouselType    =   sp_CarouselImageAttrib.getCarouselType();


        int nsp_BorderColor    = sp_CarouselImageAttrib.getColorBorder().getARGB();
        int nsp_BackColor    = sp_CarouselImageAttrib.getBackgroundColor();

        //RoundRect 바운더리 선언
        GradientDrawable drawDrawable = new GradientDrawable();

        if(sp_CarouselImageAttrib.getBorderStyle() ==0)//     ::bsTransparent           = 0;
        {
            nsp_BorderColor        = Color.TRANSPARENT;
        }
        drawDrawable.setStroke(1, nsp_BorderColor);
        drawDrawable.setColor(nsp_BackColor);

        setBackground(drawDrawable);

        try
        {
            // Orientation is reset to horizontal on every call, so only type 5 ends up vertical.
            m_CarouselView.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            switch (p_CarouselType)
            {
                case 0:
                {
                    m_CarouselView.setPageTransformer(new FaidInPagerTransformer());
                }
                break;
                // Type 1 sets no transformer, so a transformer set by an earlier refresh stays in
                // place, and unknown types do the same.
                case 1:
                {
                    m_CarouselView.setUserInputEnabled(true);
                }
                break;
                case 2:
                {
                    m_CarouselView.setPageTransformer(new CubePagerTransformer(this));
                }
                break;
                case 3:
                {
                    m_CarouselView.setPageTransformer(new CoverFlowTransformer());
                }
                break;
                case 4:
                {
                    m_CarouselView.setPageTransformer(new FlatMerryGoRoundViewpagerTransformer(m_AtomCore));
                }
                break;
                case 5:
                {
                    // Type 5 pairs the vertical transformer with vertical orientation; the other
                    // types keep horizontal.
                    m_CarouselView.setPageTransformer(new VerticalFlatMerryGoRoundViewpagerTransformer(m_AtomCore));
                    m_CarouselView.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

                }
                break;
                default:
                {
                }
                break;
            }//end switch
        }
        catch (Exception e)
        {
            // Errors from the transformers are printed and the style stays as far as it got.
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the core has flagged a row change, and clears that flag so later refreshes
     * skip it until the core sets it again.
     */
    private void refreshRecyclerView()
    {
        try
        {
            if(null != m_CarouselAdapter)
            {
                CarouselImageAtom sp_CarouselImageAtom  = TypeX.convert(CarouselImageAtom.class, m_AtomCore);
                m_CarouselAdapter.notifyDataSetChanged();
                // The max is resized only when there are items: 5 items give a max of 4, and with
                // 0 items the old max stays.
                if(0 < m_CarouselAdapter.getDataCount())
                {
                    seekBar.setMax(m_CarouselAdapter.getDataCount()-1);
                }
                sp_CarouselImageAtom.setIsNotifyRowChanged(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void refreshAtomProperty()
    {
        // Acts only when the auto-play switch differs from the current state; a new cycle while
        // auto-play is already on is stored only on the next switch.
        CarouselImageAttrib sp_CarouselImageAttrib = TypeX.convert(CarouselImageAttrib.class, m_AtomCore.getAttrib());

        {
            double  nsp_ITimersec = sp_CarouselImageAttrib.getSlidePlayCycle();
            boolean bsp_ITimerOn  = sp_CarouselImageAttrib.isSlideAutoPlay();//타이머 생성 온오프
            if(bsp_ITimerOn != getIsAutoTimer())
            {
                // The interval must be stored before the flag, because setIsAutoTimer(true) calls
                // startTimer, which reads it.
                setAutoTimerInterval(nsp_ITimersec);
                setIsAutoTimer(bsp_ITimerOn);
            }
        }

    }
    public void setIsAutoTimer(boolean _IsAutoTimer)
    {
        m_IsAutoTimer   = _IsAutoTimer;
        if(true == _IsAutoTimer)
        {
            startTimer();
        }
        else
        {
            stopTimer();
        }
    }
    /**
     * Cancels any running timer first, so at most one timer drives the pager; a cancelled
     * java.util.Timer cannot be scheduled again, so a new one is made each time.
     */
    public void startTimer()
    {
        if(null != m_Timer)
        {
            m_Timer.cancel();
            m_Timer = null;
        }
        if(null != m_TimerTask)
        {
            m_TimerTask.cancel();
            m_TimerTask = null;
        }

        m_Timer     = new Timer();
        m_TimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                Runnable r  = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        executeNextScrollPosition();
                    }
                };
                // TimerTask runs on the timer's own thread, so the page change is posted to the UI
                // thread before it touches views.
                SmartActivityManager.MainActivity.runOnUiThread(r);
            }
        };
        // Seconds to milliseconds: 2.5 gives 2500, which is both the first delay and the period. A
        // value of 0 or less schedules nothing, although the Timer is still created.
        long  lsp_TimerInterval = TypeX.toLong(m_AutoTimerInterval*1000);
        if(0 < lsp_TimerInterval)
        {
            m_Timer.schedule(m_TimerTask, lsp_TimerInterval,lsp_TimerInterval);
        }
    }
    /**
     * Testing only the task is enough, because startTimer always sets both fields.
     */
    private void stopTimer()
    {
        if (null != m_TimerTask)
        {
            m_TimerTask.cancel();
            m_Timer.cancel();

            m_TimerTask  = null;
            m_Timer      = null;
        }
    }
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Resumes auto-play when the view comes back on screen; onDetachedFromWindow stops it, so
        // no timer posts to a view that is off screen.
        if(true == m_IsAutoTimer)
        {
            startTimer();
        }
    }
    @Override
    protected void onDetachedFromWindow()
    {
        stopTimer();
        super.onDetachedFromWindow();
    }
    /**
     * Moves one virtual page forward, reports the new index and syncs the seek bar. Example: page
     * 1073741823 with 3 items goes to 1073741824, index 1. With no items nothing happens.
     */
    private void executeNextScrollPosition()
    {
        int nsp_Position  = m_CarouselView.getCurrentItem() + 1;
        if(0 < m_CarouselAdapter.getDataCount())
        {
            executeChangedSelected(nsp_Position  % m_CarouselAdapter.getDataCount() );
            m_CarouselView.setCurrentItem(nsp_Position, true);
            seekBar.setProgress(nsp_Position % m_CarouselAdapter.getDataCount());
        }
    }
    /**
     * The listener exists only after initEvent, so selection changes before that are dropped.
     */
    private void executeChangedSelected(int _Position)
    {
        if(null != m_ChangedSelectedListener )
        {
            m_ChangedSelectedListener.onNotifyClickProcess(_Position);
        }
    }

    private void setInitPosition()
    {
        // The Handler uses the looper of the thread that builds the view.
        Handler handler = new Handler();
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Start near the middle of the virtual page range, aligned to the first item
                int nsp_Position = 1073741823;
                // Rounds half of Integer.MAX_VALUE down to a multiple of the count, so index 0
                // sits there with about 2^30 pages available in each direction. Example: 4 items
                // give 1073741823 - 3 = 1073741820. The count must be above 0 when this runs, or
                // the modulo throws ArithmeticException.
                nsp_Position -= (nsp_Position  % m_CarouselAdapter.getDataCount());
                if (m_CarouselView.getCurrentItem() != nsp_Position )
                {
                    m_CarouselView.setCurrentItem(nsp_Position, false);
                    // The pager may not accept the position yet, so the check repeats every 50 ms
                    // until getCurrentItem reports the target.
                    handler.postDelayed(this, 50);
                }
                else
                {
                    //---------------------------------
                    //  Init Position
                    //---------------------------------
                    executeChangedSelected(m_CarouselView.getCurrentItem()  % m_CarouselAdapter.getDataCount());
                    // Once the pager is in place, the first selection (index 0) is reported and
                    // the seek bar range is set.
                    seekBar.setMax(m_CarouselAdapter.getDataCount()-1);
                    handler.removeCallbacks(this);
                }
            }
        };

        handler.post(runnable);
    }

    public boolean getIsAutoTimer()
    {
        return m_IsAutoTimer;
    }
    /**
     * Only stores the value; a running timer keeps its old period until startTimer runs again.
     */
    public void setAutoTimerInterval(double _AutoTimerInterval)
    {
        m_AutoTimerInterval = _AutoTimerInterval;
    }

}
