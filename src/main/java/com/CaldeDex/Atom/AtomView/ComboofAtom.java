/*
 * Shows a combo box for a ComboAtom as a text label over a drawn button background, and opens a
 * pick list when tapped. createWindow builds a two-image background (body plus a chevron) and
 * attaches the click listener. refresh then applies the attributes to the label (border, font,
 * color, size, gravity) and syncs the atom's value with its selected index before showing the
 * display text. A click goes through the atom's clickProcess, whose callback opens a dialog on the
 * UI thread; picking a different row updates the selected index and fires script event 52.
 * backColor links initButtonImage and refreshStyle, so a background color change rebuilds the
 * button images.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ComboAttrib;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.util.ArrayList;

public class ComboofAtom extends AtomBase
{
	//Static(Class) Data
	public final static int SignWidth = 8;
	/**
	 * Chevron geometry in pixels: SignWidth (above) is its width, SignHeight its height and
	 * SignPadding its gap from the right edge; refreshStyle also reserves SignWidth+SignPadding as
	 * right padding so text stops before the chevron.
	 */
	public final static int SignHeight = 4;
	public final static int SignPadding = 8;
	
	//Binary Data
		
	private StateListDrawable ComboButton = null;

	private TextView m_RootTextView = null;

	/**
	 * Background color last used for the button images; refreshStyle compares
	 * attrib.getBackgroundColor() against it to decide whether to rebuild them.
	 */
	private int backColor = Color.WHITE;

	public ComboofAtom(Context context, LifecycleOwner lifeCycleOwner, ComboAtom atom)
	{
		super(context, lifeCycleOwner, atom);

		m_RootTextView = new TextView(context);
		m_RootTextView.setSingleLine(false);
		m_RootTextView.setIncludeFontPadding(false);// 폰트 여백을 줄인다.

		addView(m_RootTextView);
		m_IsCreated = true;
	}

	@Override
	public void createWindow()
	{
		initStyle();
		initEvent();
	}

	@Override
	protected void initStyle()
	{
		super.initStyle();
		
		initButtonImage();
		// ComboButton is the state list built just above from the normal and flipped-chevron
		// bitmaps, so the view swaps images by state.
		setBackground(ComboButton);
	}

	@Override
	protected void initEvent()
	{
		// Set onClickListener.
		setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				if (null != view)
				{
					clickProcess();
				}
			}
		});
	}

	@Override
	public void refresh()
	{
		super.refresh();
		
		// refreshStyle may rebuild the background first; text style and value are applied after it
		// on the same TextView.
		refreshStyle();
		refreshTextStyle();
		refreshValue();
	}
	
	public void initButtonImage() {

		ComboAttrib attrib = TypeX.convert(ComboAttrib.class, m_AtomCore.getAttrib());
		Rectangle rect = m_AtomCore.getRect();


		int imgHeight = rect.getHeight();
		int imgWidth = rect.getWidth();
		int mBorderRadius = attrib.getBorderRadius();


		// Radius is doubled and then clamped for the vertical direction only, e.g. radius 10 gives
		// 20, and with height 16 BorderRadiusPx becomes 16, so corners reach 10 px horizontally
		// but 8 px vertically.
		int borderRadius = mBorderRadius*2;

		// 세로 방향 곡률은 높이를 넘지 않게 한다.
		float BorderRadiusPx = borderRadius < rect.getHeight() ? borderRadius : rect.getHeight();

		// Two same-size bitmaps: the first carries the upward chevron, the second the downward
		// one.
		Bitmap floorBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
		Bitmap floorBitmap1 = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);

		Paint base = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint sign = new Paint(Paint.ANTI_ALIAS_FLAG);

		Path path = new Path();
		Path arrowPath = new Path();
		Path arrowPath1 = new Path(); 

		// Square body inset 2 px on each side, used when the radius is zero or less.
		Rect pureRect = new Rect(2, 2, imgWidth-2, imgHeight-2);

		// base
		base.setStrokeWidth(2);
		base.setStyle(Paint.Style.FILL);
		base.setColor(attrib.getBackColor().getRGB());

		backColor = attrib.getBackColor().getRGB();

		border.setStrokeWidth(2);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(attrib.getColorBorder().getARGB());

		if(mBorderRadius > 0)
		{
			// Inset of 2 px keeps the rounded outline inside the bitmap edges.
			int shrink = 2;

			int shrink2 = 2;

			// ul
			path.moveTo(0 + shrink, BorderRadiusPx / 2.0f);
			// The outline runs clockwise from the left edge; each corner is a cubic whose two
			// control points sit on the bitmap corner, giving a rounded joint.
			path.cubicTo(0 + shrink, BorderRadiusPx / 2.0f, 0 + shrink, 0 + shrink
					, borderRadius / 2.0f, 0 + shrink);

			// ur
			path.lineTo(imgWidth - borderRadius / 2.0f, 0 + shrink);
			path.cubicTo(imgWidth - borderRadius / 2.0f, 0 + shrink, imgWidth - shrink, 0 + shrink
					, imgWidth - shrink, BorderRadiusPx / 2.0f);

			// dr
			path.lineTo(imgWidth - shrink, imgHeight - BorderRadiusPx / 2.0f);
			path.cubicTo(imgWidth - shrink, imgHeight - BorderRadiusPx / 2.0f, imgWidth - shrink
					, imgHeight - shrink, imgWidth - borderRadius / 2.0f, imgHeight - shrink);

			// dl
			path.lineTo(borderRadius / 2.0f, imgHeight - shrink);
			path.cubicTo(borderRadius / 2.0f, imgHeight - shrink, 0 + shrink2, imgHeight - shrink
					, 0 + shrink2, imgHeight - BorderRadiusPx / 2.0f);

			path.close();
		}


		//sign
		sign.setStrokeWidth(4);
		sign.setStyle(Paint.Style.STROKE);
		sign.setColor(Color.GRAY);

		// Points of an upward chevron: ends below centre, apex above; e.g. width 100, height 40
		// gives (84,22), (88,18), (92,22).
		Point st = new Point(imgWidth - SignWidth - SignPadding, imgHeight/2 + SignHeight/2 );
		Point m = new Point(imgWidth - SignWidth/2 - SignPadding, imgHeight/2 - SignHeight/2);
		Point d = new Point(imgWidth - SignPadding, imgHeight/2 + SignHeight/2);

		arrowPath.moveTo(st.x, st.y);
		arrowPath.lineTo(m.x, m.y);
		arrowPath.lineTo(d.x, d.y);

		//Pressed sign
		Point st_1 = new Point(imgWidth - SignWidth - SignPadding, imgHeight/2 - SignHeight/2 );
		Point m_1 = new Point(imgWidth - SignWidth/2 - SignPadding, imgHeight/2 + SignHeight/2);
		Point d_1 = new Point(imgWidth - SignPadding, imgHeight/2 - SignHeight/2);

		arrowPath1.moveTo(st_1.x, st_1.y);
		arrowPath1.lineTo(m_1.x, m_1.y);
		arrowPath1.lineTo(d_1.x, d_1.y);

		Canvas canvas =new Canvas(floorBitmap);
		Canvas canvas1 =new Canvas(floorBitmap1);

		if(mBorderRadius > 0)
		{
			canvas.drawPath(path, base);
			canvas.drawPath(arrowPath, sign);

			canvas1.drawPath(path, base);
			canvas1.drawPath(arrowPath1, sign);
		}else {
			canvas.drawRect(pureRect, base);
			canvas.drawPath(arrowPath, sign);

			canvas1.drawRect(pureRect, base);
			canvas1.drawPath(arrowPath1, sign);
		}

		// The normal bitmap is passed first and the flipped-chevron bitmap fills the other two
		// state slots.
		ComboButton = GraphicLib.getBackgroundDrawable(
				GraphicLib.bitmapToDrawable(floorBitmap, getContext())
				, GraphicLib.bitmapToDrawable(floorBitmap1, getContext())
				, GraphicLib.bitmapToDrawable(floorBitmap1, getContext()));
	}

	public void refreshStyle()
	{
		ComboAttrib attrib = TypeX.convert(ComboAttrib.class,m_AtomCore.getAttrib());
		int backColor = attrib.getBackgroundColor();
		int foreColor = attrib.getForegroundColor();
		int borderColor = attrib.getBorderColor();
		int borderStyle = attrib.getBorderStyle();
		
		// Rebuilding goes through initStyle, which recreates both bitmaps and resets the
		// background.
		if(this.backColor != backColor){
			this.backColor = backColor;
			initStyle();
		}
		
		// Transparent fill with a 1 px border stroke, set on the label so the outline sits over
		// the button images.
		GradientDrawable txtMeterial = new GradientDrawable();
		txtMeterial.setColor(Color.TRANSPARENT);
		txtMeterial.setStroke(1, borderColor);
		float radius = 0;
		
		int paddingMargin = 7;
		if(attrib.getBorderRadius() > 0)
		{
			radius = (float)attrib.getBorderRadius();
			
			// Left padding grows with the radius: radius 12 gives 7+2=9, radius 3 gives 7+1=8
			// because a zero quotient is bumped to 1; right padding adds 16 more for the chevron.
			int temp = attrib.getBorderRadius()/5;
			
			// Radius가 있으면 좌측 여백을 조금 늘려 준다.
			paddingMargin = paddingMargin + (0 == temp ? 1 : temp);
		}//end if
		m_RootTextView.setPadding(paddingMargin, 0, paddingMargin+SignWidth+SignPadding, 0);

		// Eight values are x/y radius pairs for the four corners, all equal here.
		txtMeterial.setCornerRadii(new float[] {radius, radius, radius, radius, radius, radius, radius, radius });
		Typeface tf = GraphicLib.getTypeface(attrib.getFontName());
		int style = Typeface.NORMAL;
		Boolean bold = attrib.getBold();
		Boolean italic = attrib.getItalic();
		Boolean underLine = attrib.getUnderLine();
		Boolean strikeOut = attrib.getStrikeOut();
		
		// When the flag is false, style is ORed with itself and stays unchanged; bold and italic
		// together give BOLD|ITALIC.
		style |= bold ? Typeface.BOLD: style;
		style |= italic ? Typeface.ITALIC: style;
		
		// These paint flags are added or cleared here so they follow the attributes on every refresh.
		if(true == underLine)
		{
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		else
		{
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}//end if
		if(true == strikeOut)
		{
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else
		{
			m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}//end if
		
		m_RootTextView.setTypeface(tf, style);
		m_RootTextView.setBackground(txtMeterial);
	}
	
	public void refreshTextStyle()
	{
		ComboAttrib attrib = TypeX.convert(ComboAttrib.class,m_AtomCore.getAttrib());
		int foreColor = attrib.getFontColor();
		int fontSize = attrib.getFontSize();
		// Alignment codes are bit flags: 1, 2, 4 pick left, centre or right, multiplied by 1, 16
		// or 256 for top, middle or bottom; e.g. 32 yields CENTER_HORIZONTAL|CENTER_VERTICAL.
		int alignHori = attrib.getAlign();
		float convSize = GraphicLib.convertFontSize(fontSize);
		m_RootTextView.setTextColor(foreColor);
		m_RootTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, convSize);
		// Codes matching no case leave gravity 0 from both switches.
		int vertical = 0;
		switch (alignHori)
		{
		//LeftTop
		case 1:
		//LeftCenter
		case 16:
		//LeftBottom
		case 256:
			vertical = Gravity.LEFT;
			break;
		
		//CenterTop
		case 2:
		//Center
		case 32:
		//CenterBottom
		case 512:
			vertical = Gravity.CENTER_HORIZONTAL;
			break;
			
		//RightTop
		case 4:
		//RightCenter
		case 64:
		//RightBottom
		case 1024:
			vertical = Gravity.RIGHT;
			break;
		}

		switch (alignHori)
		{
		//LeftTop
		case 1:
		//CenterTop
		case 2:
		//RightTop
		case 4:
			vertical = vertical | Gravity.TOP;
			break;
		//LeftBottom
		case 256:
		//CenterBottom
		case 512:
		//RightBottom
		case 1024:
			vertical = vertical | Gravity.BOTTOM;
			break;
		//LeftCenter
		case 16:
		//Center
		case 32:
		//RightCenter
		case 64:
			vertical = vertical | Gravity.CENTER_VERTICAL;
			break;
		}
		
		m_RootTextView.setGravity(vertical);
	}
	
	public void refreshValue()
	{
		ComboAtom atom = TypeX.convert( ComboAtom.class, m_AtomCore);
		Object obj = m_AtomCore.getValue();
		// Atom Object 의 Data 와 해당 Atom View 의 Data 가 다를 시 이를 일치 시켜 줌.
		if(false== StringLib.isEmpty(obj) && -1 == atom.getSelectedIndex()){
			atom.setValue(obj, false);
		}
		if(null == obj && -1 < atom.getSelectedIndex()){
			atom.setSelectedIndex(atom.getSelectedIndex(), false);
		}
		
		String showVal = m_AtomCore.getDisplayValue();
		m_RootTextView.setText(showVal);
	}

	//Click Event
	private void clickProcess()
	{
		// The context must be an Activity, since runOnUiThread is called on it below.
		final Activity activity = TypeX.convert(Activity.class,getContext());
		
		m_AtomCore.clickProcess(
			new Runnable()
			{
				
				@Override
				public void run()
				{
					// The dialog is built and shown on the UI thread, whichever thread runs the
					// atom's callback.
					activity.runOnUiThread(
						new Runnable()
						{
							
							@Override
							public void run()
							{
								openPopup();
							}
						});
				}
			});
	}
	
	private void openPopup()
	{
		final ComboAtom atomCore = TypeX.convert(ComboAtom.class, m_AtomCore);
		final ComboAttrib atomAttrib = TypeX.convert(ComboAttrib.class, m_AtomCore.getAttrib());

		// 속성이 없으면 팝업을 열지 않는다.
		if(null== atomAttrib)
		{
			return ;
		}//end if

		Context context = getContext();
		String title = atomAttrib.getAtomName();
		ArrayList<String> list = atomCore.getDisplayList();
		
		// An empty display list opens no dialog.
		if(0 < list.size())
		{
			String[] pagerActions = list.toArray(new String[list.size()]);
			
			
			//Alert Box
			AlertDialogEx.Builder ad = new AlertDialogEx.Builder(context);
			ad.setTitle(title);
			ad.setIcon(R.drawable.mbiz_pop_title_icon_search);
			
			if(null != pagerActions)
			{
				ad.setItems(pagerActions, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// With this flag set, the list's first row maps to index -1, e.g. row 0
						// becomes -1 and row 2 becomes 1.
						if(true == atomAttrib.getIsNotDefaultValue()){
							--which;
						}//end if
						// Choosing the row already selected changes nothing and fires no event.
						if(which != atomCore.getSelectedIndex())
						{
							atomCore.setSelectedIndex(which);
							atomCore.executeScriptEvent(52);// value changed event
						}//end if
					}
				});
				AlertDialogEx ald = ad.show();
				if (null  != ald) {
					// Lets a tap outside close the dialog without a choice.
					ald.setCanceledOnTouchOutside( true );
				}//end if
			}//end if
		}//end if
	}//end openPopup()
}
