/*
 * Shows a date atom's value as one line of text, formatted by the attribute's date format, with an
 * optional icon beside it. A tap waits briefly to tell a single click from a double click. A
 * single click, or the core's own click listener, opens a date, time or date-time picker chosen by
 * the attribute's date type. A picked value is written back to the core as a zero-padded digit
 * string, and refresh() then redraws style, icon and text from the core's attribute and value.
 * setAtomCore moves the one click listener from the old core to the new one.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DateAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.DateAtom;
import com.CaldeDex.Atom.AtomView.Listener.AtomClickListener;
import com.CaldeDex.Atom.AtomView.Listener.DateTimeListener;
import com.bumptech.glide.Glide;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.control.DatePickerDialogEx;
import com.bralador.pqbos.topatom.control.timepickerex.TimePickerEx;
import com.bralador.pqbos.topatom.extra.Information;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.james.mime4j.field.datetime.DateTime;

public class DateofAtom extends AtomBase{
	/**
	 * Created once in the constructor and never replaced; it displays the formatted value and
	 * receives taps and focus.
	 */
	private TextView 		m_RootTextView = null;
	/**
	 * Null until refreshIconImage first sees an image key of zero or more; it is then created once
	 * and reused.
	 */
	protected ImageView		m_IconImageView; 

	///////////////////////////////////////////////////////
	//	5. Constructor
	///////////////////////////////////////////////////////
	public DateofAtom(Context			context,
					  LifecycleOwner	owner,
					  DateAtom			atomcore) {
		super(context,
			  owner,
			  atomcore);

		m_RootTextView = new TextView(context);
		m_RootTextView.setSingleLine(true);
		m_RootTextView.setIncludeFontPadding(false); // it is important for centering Text in textView
		// The listener is kept in a field so setAtomCore can move it between cores; when the core
		// invokes it, the picker opens at once, with no double-click wait.
		atomcore.setAtomClickListener(m_AtomClickListener = new AtomClickListener() {
			@Override
			public void atomClickProcess() {
				executeClick(m_RootTextView);
			}	
		});
		
		this.addView(m_RootTextView);
		m_IsCreated = true;
	}

	///////////////////////////////////////////////////////
	//	1. Data Member
	///////////////////////////////////////////////////////
	private  AtomClickListener m_AtomClickListener 	= null;
	///////////////////////////////////////////////////////
	//	20. Window Create
	///////////////////////////////////////////////////////
	@Override
	public void createWindow(){
		super.createWindow();
	}	
	
	///////////////////////////////////////////////////////
	//	23. InitEvent
	///////////////////////////////////////////////////////
	@Override
	protected void initEvent(){
		super.initEvent();
		
		m_RootTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Focus is allowed only for the requestFocus call, so the focus listener can fire
				// event 55. Leaving touch-mode focus on would make Android spend the next tap on
				// focusing instead of delivering a click.
				view.setFocusableInTouchMode(true);
		        view.requestFocus();
		        view.setFocusableInTouchMode(false);
		        
		        // Counts taps inside the CLICK_DELAY window. The first tap posts a check 250 ms
		        // later; a second tap resets the count to 0 and raises a double click, so the
		        // posted check finds 0 and does nothing. A lone tap leaves 1, and the check runs
		        // clickProcess with executeClick as its callback.
		        doubleClickFlag++;
		        
		        // Each tap gets its own Handler on the current thread's looper; posted runnables
		        // are never removed and rely only on the counter value when they run.
		        final Handler handler = new Handler();
		        final Runnable r = new Runnable(){
		            public void run() {
			        	if(doubleClickFlag != 0){
		            		m_AtomCore.clickProcess(new Runnable(){
	        					@Override
	        					public void run(){
	        						executeClick(view);
	        					}
	        				});
			        	}
			        	// Reset after the check whether or not a click ran, so the next tap starts
			        	// a fresh window.
			        	doubleClickFlag = 0;
		            }
		        };
		        if(doubleClickFlag == 1) {
		        	handler.postDelayed(r, CLICK_DELAY);
		        } else if(doubleClickFlag == 2) {
		        	doubleClickFlag = 0;
		        	m_AtomCore.doubleClickProcess();
		        }
			}
		});
		
 		// Only gaining focus matters; losing focus raises no event.
 		m_RootTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean flag) {
				if(flag == true ){
					m_AtomCore.executeScriptEvent(55);
				}
			}
		});
	}
	
	private int  doubleClickFlag = 0;
    private final long CLICK_DELAY = 250; // 더블 클릭 판단을 위한 대기 시간(ms)
    
	///////////////////////////////////////////////////////
	//	Click
	///////////////////////////////////////////////////////
	private void executeClick(View view){
		try{
			final DateAttrib attrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
			Information info = m_AtomCore.getInformation();
			
			final int dateType = attrib.getDateType();
			info.runMainThread(new Runnable() {
				
				@Override
				public void run() {
					switch (dateType) {
					case 0:
						showDatePiker();			
						break;
						
					case 1:
						showTimePicker();
						break;
						
					case 2:
						showDateTimePicker();
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The current value is parsed with DateLib mode 0; if that yields null, today's yyyyMMdd is
	 * parsed instead. The DateTime month is 1-based, so the dialog gets month-1, and the listener
	 * adds 1 back.
	 */
	private void showDatePiker() {
		final DateAtom dateAtom = TypeX.convert(DateAtom.class, m_AtomCore);
		final DateAttrib atomAttrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int year, int month, int day) {
				month = month + 1; // 월을 1부터 기산함
				
				// Atom의 ValidDate 가 true 이면 유효성 체크
				if((true == atomAttrib.getIsDateValid()) &&
				   (false == checkValideValue(year, month, day))){
					
					// On a failed range check the helper text, or a default message built from the
					// atom name, is toasted, and the returned early exit leaves the value
					// unchanged.
					String helper = atomAttrib.getHelper();
					if(true == StringLib.isEmpty(helper)){
						helper =atomAttrib.getAtomName()+"은 입력 가능한 유효 범위를 초과하였습니다";
					}
					dateAtom.getInformation().showToast(helper);
					return;
				}
				
				// Stored as eight digits yyyyMMdd; for example month 3 and day 7 become "03" and
				// "07".
				String value = String.format("%04d%02d%02d", year, month, day);

				dateAtom.setNeedValueChangeAnyway(true); // 같은 날짜라도 다시 선택한 것이면 OnAtomValueChanged Event 발생하도록 함.
				dateAtom.setValue(value);
				refresh();
			}
		};

		Context parent = getContext();
		Context context = getContext();
		DateTime dt = DateLib.getDateTime(0, StringLib.toString(m_AtomCore.getValue()));
		if(dt == null){
			String now = DateLib.getNow("yyyyMMdd");
			dt = DateLib.getDateTime(0, now);
		}
		
		int year = dt.getYear();
		int month = dt.getMonth();
		int day = dt.getDay();
		boolean isCalendarPopup = atomAttrib.getIsCalendarPopup();
		
		DatePickerDialogEx dlg = new DatePickerDialogEx(parent,
														listener,
														year,
														month-1,
														day,
														isCalendarPopup);
		dlg.setTitle(atomAttrib.getAtomName());
		dlg.showDialog(getContext(), context);
	}
	
	/**
	 * Parses the value with mode 1 and falls back to the current HHmmss. Unlike the date pickers,
	 * it has no range check, and its title comes from the proper var rather than the atom name.
	 */
	private void showTimePicker(){
		final DateAtom dateAtom = TypeX.convert(DateAtom.class, m_AtomCore);
		final DateAttrib attrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		
		TimePickerEx.OnTimeChangedListener listener = new TimePickerEx.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePickerEx view, int hour, int minute, int second) {
				// Six digits HHmmss; for example 9:05:00 becomes "090500".
				String value = String.format("%02d%02d%02d", hour, minute, second);
				dateAtom.setValue(value);
				refresh();
			}
		};
		
		Context parent = getContext();
		DateTime dt = DateLib.getDateTime(1, StringLib.toString(m_AtomCore.getValue()));
		if(dt == null){
			String now = DateLib.getNow("HHmmss");
			dt = DateLib.getDateTime(1, now);
		}
		int hour = dt.getHour();
		int minute = dt.getMinute();
		int second = dt.getSecond();

		DatePickerDialogEx dlg = new DatePickerDialogEx(parent,
														listener,
														hour,
														minute,
														second);
		dlg.setTitle(attrib.getProperVar());
		dlg.setFormatIndex(attrib.getFormatIndex());
		dlg.showDialog(getContext(), parent);
	}
	
	/**
	 * The whole value is parsed with mode 0, and the current yyyyMMddHHmmss is the fallback. Month
	 * is passed 0-based, as in showDatePiker.
	 */
	private void showDateTimePicker(){
		final DateAtom dateAtom = TypeX.convert(DateAtom.class, m_AtomCore);
		final DateAttrib atomAttrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());

		Context parent = getContext();
		Context context= getContext();
		String atomName = atomAttrib.getAtomName();
		
		DateTime dt = DateLib.getDateTime(0, StringLib.toString(m_AtomCore.getValue()));
		if(dt == null){
			String now = DateLib.getNow("yyyyMMddHHmmss");
			dt = DateLib.getDateTime(0, now);
		}
		int year = dt.getYear();
		int month = dt.getMonth();
		int day = dt.getDay();
		int hour = dt.getHour();
		int minute = dt.getMinute();
		int second = dt.getSecond();
		
		DateTimeListener listener = new DateTimeListener() {
			
			@Override
			public void onChangedDateTiem(int year, int month, int day, int hour, int minute, int second) {
				// Atom의 ValidDate 가 true 이면 유효성 체크
				month = month + 1; // 월을 1부터 기산함
				// Only year, month and day are range-checked, so any time on a day inside the
				// range is accepted.
				if((true == atomAttrib.getIsDateValid()) &&
				   (false == checkValideValue(year, month, day))){
					
					String helper = atomAttrib.getHelper();
					if(true == StringLib.isEmpty(helper)){
						helper =atomAttrib.getAtomName() + "은 입력 가능한 유효 범위를 초과하였습니다";
					}
					dateAtom.getInformation().showToast(helper);
					return;
				}
				
				// Stored as fourteen digits yyyyMMddHHmmss.
				String value = String.format("%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
				dateAtom.setValue(value);
				refresh();
			}
		}; 
		
		DatePickerDialogEx dlg = new DatePickerDialogEx(parent,
														listener,
														atomName,
														year,
														month-1,
														day,
														hour,
														minute,
														second);
		dlg.setTitle(atomName);
		dlg.showDialog(getContext(), context);
	}
	
	
	// Atom속성에서 최소값과 최대값을 저장해 두었다가 넘겨준 년,월,일을 최소값과 최대값과 비교하여 벗어났으면 false 반환.
	private boolean checkValideValue(int year, int month, int day)
	{
		// Any exception, such as a missing min or max date, lands in the catch and yields false,
		// so the picked date is rejected.
		try {
			DateAttrib atomAttrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
			GregorianCalendar minDate = atomAttrib.getMinDate();
			GregorianCalendar maxDate = atomAttrib.getMaxDate();
			
			int minYear = minDate.get(Calendar.YEAR);
			int minMonth = minDate.get(Calendar.MONTH) + 1;
			int minDay = minDate.get(Calendar.DAY_OF_MONTH);
			int maxYear = maxDate.get(Calendar.YEAR);
			int maxMonth = maxDate.get(Calendar.MONTH) + 1;
			int maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
			
			// Zero padding makes numeric order match calendar order: min month 2 and day 5 in year
			// Y gives Y*10000+205. Eight digits stay well below the int limit. Both bounds are
			// inclusive.
			int iMinDate = TypeX.toInt(String.format("%04d%02d%02d", minYear, minMonth, minDay));
			int iMaxDate = TypeX.toInt(String.format("%04d%02d%02d", maxYear, maxMonth, maxDay));
			int iValueDate = TypeX.toInt(String.format("%04d%02d%02d", year, month, day));
			
			if( iMinDate <= iValueDate &&
				iValueDate <= iMaxDate ){
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	///////////////////////////////////////////////////////
	//	25. Refresh, 아톰의 상태가 변경되었을 때 View를 갱신하는 함수
	///////////////////////////////////////////////////////
	@Override
	public void refresh(){
		// Order matters here. refreshTextStyle sets the text color after refreshStyle, so the font
		// color wins over the foreground color. refreshIconImage runs after refreshStyle, so its
		// padding replaces the fixed 7 px.
		super.refresh();
		refreshStyle();
		refreshTextStyle();
		refreshIconImage();
		refreshAtomValue();
	}
	
	public void refreshStyle(){
		DateAttrib attrib 		= TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		
		int backgroundColor 	= attrib.getBackgroundColor();
		int foregroundColor 	= attrib.getForegroundColor();
		int borderColor 		= attrib.getBorderColor();
		int borderStyle 		= attrib.getBorderStyle();
		String fontName 		= attrib.getFontName();
		Typeface typeface 		= GraphicLib.getTypeface(fontName);
		boolean isBold 			= attrib.getBold();
		boolean isItalic 		= attrib.getItalic();
		boolean isUnderLine		= attrib.getUnderLine();
		boolean isStrikeOut 	= attrib.getStrikeOut();
		
		// The fixed 7 px side padding is reapplied on every refresh; setImageKey overrides it when
		// an icon bitmap is shown.
		m_RootTextView.setPadding(7, 0, 7, 0);
		
		// Any non-zero border style gives a 1 px stroke; only style 0 draws no border.
		int thickness 			= (borderStyle == 0) ? 0 : 1; 
		GradientDrawable shape 	= new GradientDrawable();
		shape.setColor(backgroundColor);
		shape.setStroke(thickness, borderColor);
		
		float borderRadius = (float)attrib.getBorderRadius();
		// Eight values are the x and y radii of the four corners, all the same here.
		shape.setCornerRadii(new float[] { 	borderRadius,
											borderRadius,
											borderRadius,
											borderRadius,
											borderRadius,
											borderRadius,
											borderRadius,
											borderRadius });
		
		// BOLD (1) plus ITALIC (2) gives 3, Typeface's bold-italic style.
		int typefaceStyle = 0x0000; 
		if(isBold == true){
			typefaceStyle += Typeface.BOLD; 
		}
		if(isItalic == true){
			typefaceStyle += Typeface.ITALIC; 
		}
		if(isUnderLine == true){
			// Each flag is set or cleared on every refresh, so turning underline or strike-through
			// off in the attribute takes effect.
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
		} else {
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}
		if(isStrikeOut == true){
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		// The shape goes on this container, so the border and background also cover the icon area.
		this.setBackground(shape);
		m_RootTextView.setTypeface(typeface, typefaceStyle);
		m_RootTextView.setTextColor(foregroundColor);
	}
	
	public void refreshTextStyle(){
		DateAttrib attrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		
		// 텍스트의 속성값을 가져온다.
		int fontColor 		= attrib.getFontColor();
		int fontSize 		= attrib.getFontSize();
		int align 			= attrib.getAlign();
		
		float convertedFontSize = GraphicLib.convertFontSize(fontSize);
		m_RootTextView.setTextColor(fontColor);
		m_RootTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertedFontSize);
		
		// align: 1/2/4 = 상단, 16/32/64 = 중간, 256/512/1024 = 하단 (각각 왼쪽/가운데/오른쪽)
		int leftRightGap = 0;
		// An align value outside the nine listed ones leaves both parts 0.
		switch(align){
		case 1:
		case 16:
		case 256:
			leftRightGap = Gravity.LEFT;
			break;

		case 2:
		case 32:
		case 512:
			leftRightGap = Gravity.CENTER_HORIZONTAL;
			break;
			
		case 4:
		case 64:
		case 1024:
			leftRightGap = Gravity.RIGHT;
			break;
		}
		
		int topBottomGap =0;
		switch(align){
		case 1:
		case 2:
		case 4:
			topBottomGap = Gravity.TOP;
			break;
			
		case 16:
		case 32:
		case 64:
			topBottomGap = Gravity.CENTER_VERTICAL;
			break;
			
		case 256:
		case 512:
		case 1024:
			topBottomGap = Gravity.BOTTOM;
			break;
		}
		// For example align 32 gives CENTER_HORIZONTAL | CENTER_VERTICAL, which centers the text;
		// unlisted values give gravity 0.
		m_RootTextView.setGravity(leftRightGap | topBottomGap);	
	}
	
	/**
	 * The raw digit string is formatted for display by the attribute's date format; when attrib is
	 * null the previous text stays.
	 */
	public void refreshAtomValue(){
		DateAttrib attrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		String value  = StringLib.toString(m_AtomCore.getValue());
		
		if(attrib != null) {
			String strFormattedDate =  DateLib.getDisplayText(attrib.getDateFormat(), value);
			m_RootTextView.setText(strFormattedDate);
		}
	}
	
	/**
	 * A negative image key does nothing, and an icon view created earlier is left as it is.
	 */
	public void refreshIconImage() {
		DateAttrib attrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());
		int imageKey = attrib.getImageKey();
		int imageAlign = attrib.getIconImageAlign();
		int imageMargin = attrib.getIconImageMargin();	
		
		if(0 <= imageKey) {
			if (null == m_IconImageView) {
				m_IconImageView = new ImageView(getContext());
				m_IconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				this.addView(m_IconImageView);
				
				// A tap on the icon raises script event 1559 directly, bypassing the double-click
				// logic of the text view.
				m_IconImageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						m_AtomCore.executeScriptEvent(1559, null);
					}
				});
			}
			
			FrameLayout.LayoutParams params = TypeX.convert(FrameLayout.LayoutParams.class, m_IconImageView.getLayoutParams());
			int nParnetWidth = m_AtomCore.getWidth();
			int nParentHeight = m_AtomCore.getHeight();
			// The icon is square: atom height minus both margins. For example, height 40 with
			// margin 4 gives 32.
			int nImageSize = nParentHeight - (imageMargin * 2);
			
			// Existing FrameLayout params are resized in place; otherwise new ones are created.
			if (null != params) {
				params.width = nImageSize;
				params.height = nImageSize;
			} else {
				params = new FrameLayout.LayoutParams(nImageSize, nImageSize);
			}
			
			params.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
			
			if (0 <= imageKey) {
				setImageKey(imageKey);
			}
			
			// With align 0 the icon sits at the left and the text view gets a left margin equal to
			// the icon size; any other value puts the icon at the right.
			if (0 == imageAlign) {
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				
				FrameLayout.LayoutParams textPara = TypeX.convert(FrameLayout.LayoutParams.class, m_RootTextView.getLayoutParams());
				if (null != textPara) {
					textPara.setMargins(nImageSize, 0, 0, 0);
					m_RootTextView.setLayoutParams(textPara);
				}
			} else {
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			}
			
			m_IconImageView.setLayoutParams(params);
		}
	}
	
	/**
	 * Shows the keyed bitmap through Glide and pads the text so it clears a right-side icon. Any
	 * exception is printed and swallowed.
	 */
	private void setImageKey(int imageKey) {
		try {
			DateAttrib atomAttrib = TypeX.convert(DateAttrib.class, m_AtomCore.getAttrib());

			Bitmap image = null;
			
			if (0 <= imageKey) {
				image = atomAttrib.getImage(imageKey).getImage();
			}
			
			if (null != image) {
				m_IconImageView.setBackground(null);
				Glide.with(this).load(image).into(m_IconImageView);
				
				int nxMargin = m_IconImageView.getLayoutParams().width;
				
				// Padding is 5 plus a fifth of a positive border radius, at least 1. Radius 12
				// gives 5+2=7, and radius 3 gives 5+1=6.
				int paddingVal = 5; 
				int borderRadius = atomAttrib.getBorderRadius();
				if (0 < borderRadius) {
					int interval = atomAttrib.getBorderRadius() / 5;
					interval = (0 == interval) ? 1 : interval;
					paddingVal += interval;
				}
				
				// The right padding adds the icon width so text does not run under the icon.
				m_RootTextView.setPadding(paddingVal, 0, nxMargin + paddingVal, 0);
			} else {
				m_IconImageView.setImageBitmap(null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setAtomCore(Atom core){
		TypeX.convert(DateAtom.class, m_AtomCore).setAtomClickListener(null);
		super.setAtomCore(core);
		TypeX.convert(DateAtom.class,  core).setAtomClickListener(m_AtomClickListener);
	}
}
