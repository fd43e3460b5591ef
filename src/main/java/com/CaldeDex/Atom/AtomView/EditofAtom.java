/*
 * Binds an input atom's attributes and stored value to one editor child view, plus an optional
 * clear button and icon that sit beside it as sibling children. The constructor creates the
 * editor, createWindow attaches its listeners, and refresh pushes the attributes onto it in a
 * fixed order: style, text style, input type, icon, value, read-only ellipsizing, then any pending
 * focus request. Typed text goes through executeTextChanged, which limits decimal places and
 * length, reformats numbers and masks, and feeds any linked autocomplete atom. On focus loss,
 * executeLostFocus turns the displayed text back into the atom value and then runs validation,
 * required-input marking and script events. The m_Display* fields cache the last applied style so
 * that repeated refreshes skip redundant drawing.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.MathHelper;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomView.Component.CustomEditTextView;
import com.CaldeDex.Atom.IAtomView.IEditAtomView;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bumptech.glide.Glide;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.AutoCompleteAtom;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topatom.extra.ValidationRuleHelper;
import com.bralador.pqbos.topatom.extra.ValidationRuleType;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Every handler and refresh step reads its settings fresh from the core atom's InputAttrib, so
 * attribute changes take effect on the next refresh or event without any cached copy besides the
 * m_Display* fields.
 */
public class EditofAtom extends AtomBase implements IEditAtomView
{
	/**
	 * Created in the constructor. All listeners, style and value updates in this class target this
	 * editor, and getValue reads its raw text.
	 */
	protected CustomEditTextView m_RootEditText;
	/**
	 * Counts taps inside a 300 ms window so executeClick can tell a single tap from a double tap.
	 * It is reset to 0 by the delayed check or after a double tap.
	 */
	protected int m_ClickCount = 0; 
	/**
	 * Re-entrancy guard. It is set while executeTextChanged runs, so the setText calls made inside
	 * it, which fire onTextChanged again, return at once.
	 */
	protected boolean m_IsTextChangedEvent = false;
	/**
	 * Snapshot taken in beforeTextChanged. afterTextChanged compares against it, and
	 * CheckPrimeNumData restores it when an edit would remove or duplicate the decimal point.
	 */
	private String beforeChangeText = "";
	/**
	 * Set when the keyboard NEXT or DONE action fires and read by executeLostFocus to queue the
	 * database step. It is cleared at the end of every focus change.
	 */
	protected boolean m_IsNextButtonClicked = false;  
	
	
	private boolean m_InterceptTouchEvent = false;
	/**
	 * Edge flags recomputed on every scroll change. executeScrolled uses them to let the parent
	 * take over a drag once the editor cannot scroll further that way.
	 */
	private boolean m_IsScrollTop = false;
	private boolean m_IsScrollBottom = false;
	/**
	 * Touch-down coordinates recorded in executeTouch, -1 until the first touch. The Y value is
	 * the fixed reference for drag direction in executeScrolled; it is not updated on move.
	 */
	private float m_PositionX = -1;
	private float m_PositionY = -1;
	/**
	 * True while a touch that began within 20 px of the right edge of a scrollable multiline
	 * editor is dragging the scrollbar thumb.
	 */
	private boolean isThumbScroll = false;

	// 최적화 변수
	protected ImageView m_DeleteImageView;
	/**
	 * Created lazily by refreshIconImage when an image key, link type or menu list exists.
	 * executeGetFocus reads its width to shift the clear button left.
	 */
	protected ImageView m_IconImageView;

	// 최적화 - 디스플레이에서 사용되는 변수 (동일 시 바뀌지 않도록)
	protected int m_DisplayBackgroundColor;
	/**
	 * Together with the background field above, these hold the last values applied by refreshStyle
	 * and refreshTextStyle, and a refresh redraws only when an attribute differs. They start at
	 * Java defaults, so an attribute equal to its default is not applied by the first refresh.
	 * Font names are compared by reference, so an equal but distinct string counts as a change.
	 */
	protected int m_DisplayForegroundColor;
	protected int m_DisplayBorderColor;
	protected int m_DisplayBorderStyle;
	protected String m_DisplayFontName;
	protected int m_DisplayFontSize;
	protected int m_DisplayFontColor;
	protected int m_DisplayTextAlignment;
	protected boolean m_DisplayIsBold;  
	protected boolean m_DisplayIsUnderLine;
	protected boolean m_DisplayIsItalic;
	protected boolean m_DisplayIsStrikeOut;
	
	/**
	 * Builds the editor without font padding or the default background and adds it as a child.
	 * Listeners are attached later by createWindow, not here.
	 */
	public EditofAtom(Context acontext, LifecycleOwner owner, InputAtom acore)
	{ 
		super(acontext, owner, acore);

		m_RootEditText = new CustomEditTextView(acontext);
		m_RootEditText.setIncludeFontPadding(false);
		m_RootEditText.setBackground(null); // FOCUS 시 기본 테두리 없애기
		InputAttrib input = TypeX.convert(InputAttrib.class, acore.getAttrib());
		// Auto-resizing fields start with a single space instead of empty text.
		if(true == input.isAutoResize() || true == input.isAutoResizeHorizontal())
			m_RootEditText.setText(" ");
		addView(m_RootEditText); 
	}
	
	/**
	 * Style is set before the listeners are attached. m_IsCreated then lets refreshValue write an
	 * empty display value even while the auto-size flag is set.
	 */
	@Override
	public void createWindow()
	{
		initStyle();
		initEvent();
		
		m_IsCreated = true;
	}
	
	@Override
	protected void initStyle()
	{
		super.initStyle(); 
	}
	
	/**
	 * Each listener forwards to a private execute* method. Most wrap the call so that an exception
	 * is printed instead of being thrown back into the view system.
	 */
	@Override
	protected void initEvent()
	{
		m_RootEditText.setOnFocusChangeListener(
			new View.OnFocusChangeListener()
			{
				public void onFocusChange(View v, boolean hasFocus)
				{
					try { executeFocusChange(v, hasFocus); }
					catch(Exception e) { e.printStackTrace(); }
				}
			}
		);
		
		// 클릭이벤트 
		m_RootEditText.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					executeClick(v);
				} 
			}
		);
		
		// 터치 이벤트
		m_RootEditText.setOnTouchListener(
			new View.OnTouchListener()
			{
				// A false result leaves the editor's normal touch handling in place. The exception
				// path also returns false.
				public boolean onTouch(View v, MotionEvent event)
				{
					try { return executeTouch(v, event); } 
					catch(Exception e) { e.printStackTrace(); return false; }
				}
			}
		);

		// Scroll Event (멀티라인에서 사용)
		m_RootEditText.setOnScrollChangeListener(
			new View.OnScrollChangeListener()
			{
				// canScrollVertically(1) is false at the bottom and canScrollVertically(-1) is
				// false at the top. Both flags are cleared first so they reflect only the current
				// position. Text that fits the view sets both.
				@Override
				public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
				{
					// 스크롤바가 끝에 있는지 체크한다.
					m_IsScrollBottom = false;
					m_IsScrollTop = false;
					if(false == m_RootEditText.canScrollVertically(1))
						m_IsScrollBottom = true;

					if(false == m_RootEditText.canScrollVertically(-1))
						m_IsScrollTop = true;
				}
			}
		);
		
		// long click
		m_RootEditText.setOnLongClickListener(
			new OnLongClickListener()
			{
				public boolean onLongClick(View v)
				{
					try { return executeLongClick(v); } 
					catch(Exception e) { e.printStackTrace(); }
					
					return false;
				}
			}
		);
		
		// 키패드 업/다운 
		m_RootEditText.setOnEditorActionListener(
			new TextView.OnEditorActionListener()
			{
				// Exceptions are printed and the action is reported as unhandled. This includes
				// the IllegalStateException that executeEditorAction throws for action ids it does
				// not handle.
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					try { return executeEditorAction(v, actionId, event); } 
					catch(Exception e) { e.printStackTrace(); }
					
					return false;
				}
			}
		);

		// 텍스트 체인지 이벤트 
		m_RootEditText.addTextChangedListener(new TextWatcher() {
			// Stores the old text before each edit, because onTextChanged and afterTextChanged
			// only see the new text.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeChangeText = s.toString();
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					executeTextChanged(s, start, before, count);
				} catch (Exception e) { e.printStackTrace(); }
			}
			// Script event 71 is raised only when the text after the edit differs from the
			// snapshot taken in beforeTextChanged.
			public void afterTextChanged(Editable s) 
			{
				// 입력값이 변경된경우 ScriptEvent 발생
				if (!beforeChangeText.equals(s.toString())) {
					m_AtomCore.executeScriptEvent(71, null);
				}
			}
        });

		// 물리적 키보드 버튼 클릭 시 발생
		m_RootEditText.setOnKeyListener(new OnKeyListener() {
			// Physical key presses go to editorKeyProc. Its result is always false, so the key
			// still reaches the editor afterwards.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return editorKeyProc(event, keyCode);
			}
		});
	}

	// 하드키패드 버튼 처리
	private boolean editorKeyProc(KeyEvent event, int keyCode)
	{
		// Maps hardware Enter (66, single-line fields only) and Tab (61) to the NEXT editor
		// action, which reaches executeEditorAction through the editor's action listener. Always
		// returns false.
		boolean rtnVal = false;
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());

		// 키 값에 따른 처리 구분
		if(KeyEvent.ACTION_DOWN != event.getAction()) return rtnVal;
		// Only ACTION_DOWN acts, so one press does not trigger the action twice on key up.
		switch(keyCode) {
			case 66:
				// enter 키 입력 시 처리
				if (false == input.getIsMultiline()) {
					// In a multiline field Enter is not mapped, so the editor handles it itself.
					m_RootEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
				}
				break;

			case 61:
				// tab 키 입력 시 처리
				m_RootEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
				break;
		}
		// end switch

		return rtnVal;
	}
	
	// readonly클릭 이벤트
	private boolean executeReadonlyTouch(View v, MotionEvent event)
	{
		// For read-only, enabled fields: shows a light-gray highlight on touch-down, clears it on
		// up or any other action, and runs the atom's click processing on up. Always returns
		// false, so the touch continues to the view.
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		if(true == input.getIsReadOnly() && false == input.isDisable())
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(Color.LTGRAY);
					break;
					
				case MotionEvent.ACTION_UP:
					v.setBackgroundColor(Color.TRANSPARENT);
					atom.clickProcess();
					break;
					
				default:
					v.setBackgroundColor(Color.TRANSPARENT);
					break;
			}
		}
		return false;
	}
	
	// 하단 키보드 클릭
	private boolean executeEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// SEARCH raises event 64 with the atom order and an empty string. NEXT and DONE both set
		// the flag and drop focus through editorNextAction, but only NEXT also moves to the next
		// tab stop and consumes the action. Any other id throws, and the listener catches it.
		boolean rtnVal = false;

		// 등록함수에서 입력분기때문에 여기서 확인후 분기를 할수 없음,  Event처리를 한다.
		switch(actionId)
		{
			case EditorInfo.IME_ACTION_SEARCH:
				// IME ACTION SEARCH
				CVariantX params[] = new CVariantX[2];
				params[0] =  new CVariantX(m_AtomCore.getOrder());
				params[1] =  new CVariantX("");		
				m_AtomCore.executeScriptEvent(64, params);	
				break;
				
			case EditorInfo.IME_ACTION_NEXT:
				// IME ACTION NEXT
				m_IsNextButtonClicked = true;
				// The flag must be set before the focus is cleared here, because the resulting
				// focus loss reaches executeLostFocus, which reads it to decide whether to queue
				// the database step.
				editorNextAction();
				
				// 탭 이동
				InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
				atom.onMoveTab();
				rtnVal = true;
				break;
				
			case EditorInfo.IME_ACTION_DONE:
				// IME ACTION DONE
				m_IsNextButtonClicked = true;
				editorNextAction();
				break;
				
			default:
				throw new IllegalStateException("Unexpected value: " + actionId);
		}
		// end switch

		return rtnVal;
	}
	
	/**
	 * Clears focus first, so lost-focus processing (value conversion, validation) runs before the
	 * atom's own next-action handling with the current scroll index. Always returns true.
	 */
	private boolean editorNextAction()
	{
		boolean rtnVal = false;

		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		this.clearFocus();// 포커스빼고
		atom.editorNextAction(m_AtomCore.getScrollIndex());
		rtnVal = true;

		return rtnVal;
	}

	/**
	 * On gain, the keyboard action is chosen before the focus event, and a click is counted, so
	 * focusing counts toward a double tap. The NEXT flag is cleared after both branches, so it
	 * only affects the focus loss that the action itself caused.
	 */
	private void executeFocusChange(View v, boolean hasFocus)
	{
		// 잡을 때 처리 부분
		if(true == hasFocus)
		{
			setSoftKeyboard();
			executeGetFocus();
			executeClick(v);
		}
		// 놓을 때 처리 부분
		else
		{
			executeLostFocus();
		}

		// NEXT 버튼이 반응될 때만 플래그 체크
		m_IsNextButtonClicked = false;
	}

	// 소프트 키보드 설정
	private void setSoftKeyboard()
	{
		// Chooses the keyboard action key: DONE on the last input and NEXT otherwise, with no
		// special action for multiline fields. Outside a scroll, "last input" means the atom's
		// last index. Inside a scroll, it means the named last input atom in the final row.
		// Example: with 5 scroll items, row index 4 qualifies because 4+1 equals 5.
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, atom.getAttrib());
		
		// Single line
		if(false == input.getIsMultiline())
		{
			// 스크롤에 속해있지 않은경우
			if(false == m_AtomCore.getIsBindType(1))
			{
				if(true == atom.isLastIndex())
					setImeOptions(EditorInfo.IME_ACTION_DONE);
				else
					setImeOptions(EditorInfo.IME_ACTION_NEXT);
			}
			// 스크롤에 속해 있는경우 (그리드)
			else 
			{
				ExtensionScrollAtom scroll = m_AtomCore.getScrollAtom();
				
				// All three conditions must hold. The last input atom in an earlier row still gets
				// NEXT.
				if(scroll.isHaveLastInputAtom()
					&& scroll.getItemCount(true) == (m_AtomCore.getScrollRow()+1)
					&& scroll.getLastInputAtomName().equals(m_AtomCore.getAtomName()))
				{
					setImeOptions(EditorInfo.IME_ACTION_DONE);
				}
				else
				{
					setImeOptions(EditorInfo.IME_ACTION_NEXT);
				} 
			}
		}
		else
		{
			// 기본기능으로 변경
			setImeOptions(EditorInfo.IME_ACTION_NONE);
		}
	}
	
	/**
	 * Shows the clear button, hides the keyboard for read-only fields, draws a 2 px blue focus
	 * border with the attribute's corner radius, and finally raises event 55 with 2, -1 and the
	 * atom name.
	 */
	private void executeGetFocus()
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		boolean isFocusBorder = input.isFocusBorder();

		// 삭제 버튼 생성
		if(true == input.isClearButton())
		{
			// The clear button is created on the first focus only and reused afterwards.
			if(null == m_DeleteImageView)
				initDeleteButton();

			if(null != m_DeleteImageView)
			{
				// 최적화
				FrameLayout.LayoutParams param = TypeX.convert(FrameLayout.LayoutParams.class, m_DeleteImageView.getLayoutParams());
				if(null != param)
				{
					if(null != m_IconImageView)
					{
						FrameLayout.LayoutParams iconParam = TypeX.convert(FrameLayout.LayoutParams.class, m_IconImageView.getLayoutParams());
						// With a right-aligned icon, the clear button is pushed left by the icon
						// width, both icon margins and 5 px. Example: a 30 px icon with margin 4
						// gives a right margin of 30 + 8 + 5 = 43.
						if(1 == input.getIconImageAlign()) // RIGHT
						{
							param.setMargins(0, 0, iconParam.width + input.getIconImageMargin() * 2 + 5, 0);
							m_DeleteImageView.setLayoutParams(param);
						}
					}
				}
				m_DeleteImageView.setVisibility(View.VISIBLE);
			}
		}

		// 스키보드 막기
		if(true == input.getIsReadOnly())
		{
			// Read-only fields can still take focus here, so the keyboard that focus may raise is
			// hidden.
			InputMethodManager imm = TypeX.convert(InputMethodManager.class, getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(m_RootEditText.getWindowToken(), 0);
		}

		// FOCUS 라인 처리
		if(true == isFocusBorder)
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.TRANSPARENT);
			drawable.setStroke(2, Color.BLUE);

			// 라운딩 설정
			int borderRadius = input.getBorderRadius();
			// The array holds x and y radii for each of the four corners, so all corners get the
			// same rounding.
			drawable.setCornerRadii(new float[]{borderRadius, borderRadius, borderRadius , borderRadius
					,borderRadius, borderRadius, borderRadius, borderRadius});

			m_RootEditText.setBackground(drawable);
		}
		
		CVariantX params[] = new CVariantX[3];
		params[0] =  new CVariantX(2);
		params[1] =  new CVariantX(-1);
		params[2] =  new CVariantX(input.getAtomName());
		m_AtomCore.executeScriptEvent(55, params);
	}
	
	/**
	 * Order matters. The text is normalised by convertRealValue and stored as the value before the
	 * required and validation checks read it, and event 56 and the atom operation run last so they
	 * see the stored value. A lone "." in a numeric field is stored as empty. The blue focus
	 * border is removed only when the red error border was not just drawn, so the error stays
	 * visible.
	 */
	private void executeLostFocus()
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib()); 
		InputAtom	atom  = TypeX.convert(InputAtom.class, getAtomCore());
		Information i = m_AtomCore.getInformation();
		
		// 필수입력 항목을 지정한다.
		boolean isRequiredInput = false;
		isRequiredInput = input.isRequiredInput();
		
		String realValue = m_RootEditText.getText().toString();
		String convertText = convertRealValue(realValue); 
		// Refresh is called only when normalisation changed the text. Example: an integer field
		// showing "1,234" normalises to "1234", which differs, so refresh runs.
		if(false == realValue.equals(convertText))
		{
			// 텍스트 표시 갱신
			m_AtomCore.refresh();
		}
		
		// 데이터 필드인 경우 디스플레이 값이 "."인 경우 리얼 값을 바꿔준다.
		if(true == atom.getIsNumDataField() && realValue.equals("."))
			convertText = "";
		
		// Only one trailing newline is removed.
		if(convertText.endsWith("\n")) convertText = convertText.substring(0, convertText.length() - 1); 
		
		// Value에 변환된 값 세팅
		m_AtomCore.setValue(convertText);

		// The clear button is hidden, not removed, so executeGetFocus can show it again.
		if(null != m_DeleteImageView) m_DeleteImageView.setVisibility(View.GONE);
		
		// Validation 처리
		boolean validation = true;
		ValidationRuleType rule = input.getValidationRule();
		// Validation runs only when a rule is set; otherwise the result stays true. The rule's
		// outcome is handled later through the queued process in executeValidation.
		if(ValidationRuleType.None != rule)
		{
			ValidationRuleHelper validHelper = new ValidationRuleHelper();
			validation = validHelper.CheckValidationRule(rule, convertText);
			executeValidation(validation, validHelper.GetValidationMessage(rule));
		} 
		
		// 입력값(Value) 확인결과(Validation)
		if((true == StringLib.isEmpty(convertText) && true == isRequiredInput) || false == validation)
		{
			// A square 2 px red border marks an empty required field or a failed rule, replacing
			// any focus border.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.TRANSPARENT);
			drawable.setStroke(2, Color.RED);

			drawable.setCornerRadii(new float[]{0, 0, 0 , 0
					,0, 0, 0, 0});
			m_RootEditText.setBackground(drawable);
		}
		
		// 설정값에 따른 화면 전환
		if(true == m_IsNextButtonClicked && true == m_AtomCore.isLoadField() && false == atom.getIsBindType(1))
		{
			// The database step is queued under the key "<atom name>_NextButtonClick" only when
			// focus was lost through NEXT or DONE, the atom is a load field and it is not bound to
			// a scroll.
			Information info = m_AtomCore.getInformation();
			String key = input.getAtomName() + "_NextButtonClick";
			
			// 다음버튼클릭시 회색음영이 남는 현상 제거
			atom.hideKeyboard();
			
			info.addProcess(key, new Runnable() {
				@Override
				public void run() {
					info.dbIO(null, 0, "");
				} 
			});
		}

		// FOCUS 라인 처리
		if(true == input.isFocusBorder() && false == ((true == StringLib.isEmpty(convertText) && true == isRequiredInput) || false == validation))
			m_RootEditText.setBackground(null);

		// Resetting the flag makes a later focused text change take the show-suggestions branch in
		// executeTextChanged.
		atom.setAutoSend(false);

		// LOST FOCUS 이벤트 처리
		CVariantX params[] = new CVariantX[3];
		params[0] = new CVariantX(2);
		params[1] = new CVariantX(-1);
		params[2] = new CVariantX(input.getAtomName());
		m_AtomCore.executeScriptEvent(56, params);

		i.executeAtomOperation(m_AtomCore);

		// auto complete
		InputAttrib inputAttrib = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		// The linked autocomplete atom is found by variable name through the job document. Its
		// show flag is turned off and it is redrawn.
		if(atom != null && !StringLib.isEmpty(atom.getAutoCompleteAtom())) {
			JobInformation jobInfo = TypeX.convert(JobInformation.class, atom.getInformation());
			AutoCompleteAtom auto = TypeX.convert(AutoCompleteAtom.class, jobInfo.getDocument().getAtomByVarName(atom.getAutoCompleteAtom()));

			// hasToShow OFF
			auto.hasToShow = false;

			// View 갱신
			auto.refresh();
		}
	}
	
	/**
	 * Queues the work under the atom's 1544 event key instead of running it now. The runnable
	 * calls processEvent with 0, then the message handler, then shows msg as a toast only on
	 * failure, then calls processEvent with 1. A -1 from either of the first two calls stops the
	 * chain.
	 */
	private void executeValidation(boolean validation, String msg)
	{
		Activity activity = TypeX.convert(Activity.class, getContext());
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		Information i = m_AtomCore.getInformation();
		i.addProcess(m_AtomCore.getEventKey(1544), new Runnable() {
			public void run() { 
				CVariantX eventParam[] = new CVariantX[2];
				eventParam[0] = new CVariantX("1");
				eventParam[1] = new CVariantX(validation);
				
				int result = atom.processEvent(0, 1544, eventParam);
				if(-1 == result) return;
				
				result = atom.callMsgHandler(1544, eventParam);
				if(-1 == result) return;

				if(!validation)
					i.showToast(msg);

				result = atom.processEvent(1, 1544, eventParam);
			}
		});
	}
	
	/**
	 * Down records the touch point and, for a scrollable multiline field, starts a thumb drag near
	 * the right edge with the bar widened to 10 px. Move maps the finger's vertical fraction to a
	 * scroll offset. Up runs click processing and restores the 6 px bar.
	 */
	private boolean executeTouch(View v, MotionEvent event)
	{
		// 이벤트 라우팅을 위해서
		boolean isEventRouting = false;
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib field = TypeX.convert(InputAttrib.class, atom.getAttrib());
		boolean isMultiline = false;
		isMultiline = field.getIsVertScroll() && field.getIsMultiline();

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// >>> 스크롤 드레그바 처리

				m_PositionX = event.getX();
				m_PositionY = event.getY();

				// Scroll Thumb Touch
				if(true == isMultiline && m_AtomCore.getWidth() - m_PositionX <= 20) {
					isThumbScroll = true;
					m_RootEditText.setScrollBarSize(10);
				}
				break;
			case MotionEvent.ACTION_UP:
				atom.clickProcess();

				// Scroll Thumb Touched
				if(true == isThumbScroll) {
					isThumbScroll = false;
					m_RootEditText.setScrollBarSize(6);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(true == isThumbScroll) {
					// The fraction is clamped to 0..1. Example: a finger at y=50 in a 200 px atom
					// gives 0.25; with a 1000 px text layout, scrollY becomes (1000-200)*0.25 =
					// 200.
					float percent = event.getY() / m_AtomCore.getHeight();
					if(percent < 0) percent = 0;
					else if(percent > 1) percent = 1;

					// 텍스트 길이에 따른 스크롤 드래그
					Layout layout = m_RootEditText.getLayout();
					int height = layout.getHeight();
					int vheight = atom.getHeight();
					int scroll = height - vheight;
					scroll = (int)(scroll * percent);
					m_RootEditText.setScrollY(scroll);
				}

				// executeScrolled always returns false, so the editor keeps handling the move
				// itself.
				if(field.getIsMultiline()) isEventRouting = executeScrolled(v,event);
				break;
		}
		// <<<< 스크롤 드레그바 처리

		return isEventRouting;
	}
	
	/**
	 * Stops the parent from intercepting the drag while the editor can still scroll in the drag
	 * direction, so a multiline editor inside a scrolling container scrolls its own text first.
	 * Direction is judged against the touch-down position, not the previous move.
	 */
	private boolean executeScrolled(View v, MotionEvent event)
	{
		try
		{
			if(v.getId() != m_RootEditText.getId()) return false;

			float tmp = event.getY();
			
			// 위아래 모두 스크롤할 수 없으면 처리하지 않는다.
			if(false == m_RootEditText.canScrollVertically(1) && false == m_RootEditText.canScrollVertically(-1))
				return false;
				
			// 지금 터치한 위치가 이전위치에 비해 위에 있는지 체크
			if(tmp < m_PositionY) // 아래로 이동
			{
				// A finger above the down point scrolls the content toward its end, so the bottom
				// flag decides. A finger at or below it uses the top flag.
				if(false == m_IsScrollBottom) getParent().requestDisallowInterceptTouchEvent(true);
			}
			else
			{
				if(false == m_IsScrollTop) getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		catch(Exception e) { e.printStackTrace(); }
		return false;
	}
	
	/**
	 * The first tap starts a 300 ms timer that resets the count if no second tap arrives. A second
	 * tap inside that window runs double-click processing and resets at once. Always returns
	 * false.
	 */
	private boolean executeClick(View v)
	{
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		m_ClickCount++;

		if(1 == m_ClickCount)
		{
			final Handler handler = new Handler(); 
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					if(1 == m_ClickCount) m_ClickCount = 0;
				} 
			}
			, 300);	 
		}
		// 2번 클릭
		else if(1 < m_ClickCount)
		{
			atom.doubleClickProcess();
			m_ClickCount = 0;
		}

		return false;
	}

	/**
	 * Returns false, so the long click is reported as not consumed.
	 */
	private boolean executeLongClick(View v)
	{
		openSaMenuList();
		return false;
	}
	
	/**
	 * Runs, in order: id and password value pick-up, decimal limiting, length and number
	 * formatting, mask formatting, then autocomplete feeding. Each setText inside re-enters this
	 * method and does nothing because of the guard. The guard is cleared after the try, so an
	 * exception cannot leave it set.
	 */
	private void executeTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			// callExecuteInputDataCheck가 2번 될 수 있기때문에 여기서 막자
			if(true == m_IsTextChangedEvent) return;
			m_IsTextChangedEvent = true; 

			InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
			InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());

			// <<< 아이디/비밀번호 입력 시 값 설정하기
			// 포커스 없는 경우에 들어오기
			if(false == m_RootEditText.hasFocus() && m_RootEditText.getHint() != null) {
				// While the field is unfocused, text whose hint contains an id or password word is
				// copied straight into the atom value, since the value is otherwise stored only in
				// executeLostFocus. The match is a plain substring test, so any hint containing
				// "id" qualifies.
				String hintText = m_RootEditText.getHint().toString();
				if(hintText.contains("비밀") || hintText.contains("pass") || hintText.contains("아이디") || hintText.contains("id")) {
					String displayValue = s.toString();

					// 값이 있고 두 값이 다르면 변경
					if(!StringLib.isEmpty(displayValue) && !StringLib.toString(atom.getValue()).equals(displayValue)) {
						atom.setValue(displayValue);
					}
				}
			}
			// >>> END

			s = CheckPrimeNumData(s);
			// The sequence returned by CheckPrimeNumData can be the previous text. The checks from
			// here on use that returned sequence, not the editor's current text.
			executeInputDataCheck(s);

			// 마스크 포맷인 경우 처리
			if( atom.getIsMaskedFormat() ){
				// Masks that are date patterns are skipped here; convertDisplayValue reformats
				// those instead.
				if( !atom.isDateFormat(input.getDefaultValue()) ) {
					executeInputMaksed(s);
				}
			}

			// auto complete
			if(atom != null && !StringLib.isEmpty(atom.getAutoCompleteAtom())) {
				JobInformation jobInfo = TypeX.convert(JobInformation.class, atom.getInformation());
				AutoCompleteAtom auto = TypeX.convert(AutoCompleteAtom.class, jobInfo.getDocument().getAtomByVarName(atom.getAutoCompleteAtom()));

				// A programmatic send (autosend set) hides the suggestion list and clears the
				// flag. Input typed while focused shows it. The current text is passed to the
				// autocomplete atom as its view data in both cases.
				if(atom.getAutoSend()) {
					// hasToShow OFF
					auto.hasToShow = false;
					atom.setAutoSend(false);
				} else {
					if(hasFocus()) {
						// hasToShow ON
						auto.hasToShow = true;
					}
				}

				auto.isDataAndView = true;
				auto.viewData = s.toString();

				// View 갱신
				auto.refresh();
			}
		}
		catch(Exception e) { e.printStackTrace();  }
		m_IsTextChangedEvent = false;
	}
	
	/**
	 * Rebuilds the text against the mask in the default value. '#' takes one digit and 'A' one
	 * letter or digit. A rejected character is dropped but still uses up its mask slot. Any other
	 * mask character is copied, and it consumes the typed character only if that character
	 * matches. Building stops when the typed text runs out.
	 */
	private void executeInputMaksed(CharSequence s)
	{
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		
		String input_text = s.toString();
		String defValue = input.getDefaultValue();
		String chk_text = "";
		String ret_text = "";
		int pos = 0;
		
		for(int i = 0 ; i < defValue.length() ; i++)
		{
			char chrMsks = defValue.charAt(i);
			
			if(pos >= input_text.length())
				break;
			
			char cur = input_text.charAt(pos);
			
			// 숫자만
			if('#' == chrMsks)
			{
				pos++;
				chk_text = StringLib.toString(cur);
				if(StringLib.isEmpty(chk_text) || false == Pattern.matches("^[0-9]*$", chk_text))
					chk_text = "";
			}
			// 영문 대소 + 숫자
			else if('A' == chrMsks)
			{
				pos++;
				chk_text = StringLib.toString(cur);
				if(StringLib.isEmpty(chk_text) || false == Pattern.matches("^[a-zA-Z0-9]*$", chk_text))
					chk_text = "";
			}
			// 마스크용 (구분자)
			else
			{
				if(true == StringLib.toString(cur).equals(StringLib.toString(chrMsks)))
					pos++;

				chk_text = StringLib.toString(chrMsks);
			}

			// 결과 문자열 생성
			ret_text = ret_text + chk_text;
		}

		// Example: mask "###-####" with typed "1234" gives "123-4", because '4' does not match
		// '-', so the '-' is inserted and '4' fills the next '#'. The text is replaced only when
		// it differs, with the cursor at the end.
		if(false == m_RootEditText.getText().toString().equals(ret_text))
		{
			int position = ret_text.length();
			m_RootEditText.setText(ret_text);
			m_RootEditText.setSelection(position);
		}
	}
	
	/**
	 * Auto-tab moves on when the length equals the field length exactly. Numeric fields lose their
	 * commas, are cut to the field length, are normalised and reformatted for display, and are
	 * written back with a cursor correction. Text fields are only cut to the field length.
	 */
	private void executeInputDataCheck(CharSequence s)
	{
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		int maxLen = input.getFieldLength();
		
		// Auto tab처리
		if(true == input.isAutoTab())
		{
			// 문자길이 체크 후 tab이동
			if(maxLen == s.length())
			{
				// This runs before the numeric formatting below, so the length is measured with
				// any commas still present.
				atom.onMoveTab();
			}
		}
		
		// 숫자인 경우
		if(true == atom.getIsNumDataField())
		{
			String primeCheck = s.toString();
			// Empty numeric text is left as is, so clearing the field does not put the default "0"
			// back while typing.
			if(true == StringLib.isEmpty(primeCheck)) return;
			primeCheck = primeCheck.replace(",", ""); 
			
			// 길이에 따른 문자열 자르기
			if(primeCheck.length() >= maxLen) primeCheck = primeCheck.substring(0, maxLen);
			String primecStr = convertRealValue(primeCheck);
			String displayText = convertDisplayValue(primecStr, true);
			String orignText = m_RootEditText.getText().toString();
			if(false == orignText.equals(displayText))
			{  
				// When the length changed, the cursor moves one step back (the text shrank) or
				// forward (the text grew) if the text to its left no longer matches, and it is
				// clamped to the end when it lies past it. Example with comma grouping: typing a
				// fourth 9 gives "9999" with the cursor at 4; the display "9,999" begins "9,99",
				// which differs, so the cursor moves to 5.
				int curPos = m_RootEditText.getSelectionStart();
				String strLeft = orignText.substring(0, curPos);
				
				// 삭제일때
				if(orignText.length() != displayText.length())
				{
					if(displayText.length() >= curPos)
					{
						String subVal = displayText.substring(0, curPos);
						if(false == subVal.equals(strLeft))
							curPos += ((orignText.length() > displayText.length()) ? -1 : 1);
					}
					else
						curPos = displayText.length();
				}
				
				// 커서 조정
				m_RootEditText.setText(displayText);
				m_RootEditText.setSelection(curPos);
			}
		}
		// 문자
		else
		{
			// 필드 길이보다 크면
			if(maxLen < s.length())
			{
				m_RootEditText.setText(s.subSequence(0, maxLen));
				m_RootEditText.setSelection(maxLen);
			}
		}
	}
	
	/**
	 * Creates a 20x20 clear button pinned to the right and centred vertically, with a 5 px right
	 * margin set on the same params object. Tapping it empties the editor, which runs the normal
	 * text-change path.
	 */
	private void initDeleteButton()
	{
		m_DeleteImageView = new ImageView(getContext());
		addView(m_DeleteImageView);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(20, 20);
		param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		m_DeleteImageView.setLayoutParams(param);
		 
		// 오른쪽 마진 설정
		param.setMargins(0, 0, 5, 0);
		
		// 이미지 세팅
		Drawable drawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
		m_DeleteImageView.setBackground(drawable);
		
		// 버튼 클릭 시
		m_DeleteImageView.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					m_RootEditText.setText("");
				} 
			}
		);
	}
	
	/**
	 * Converts displayed text into the stored value. Empty input becomes "" when defaults are off;
	 * otherwise it becomes "0" for numeric fields and "" for text. Integer fields (type 1) lose
	 * commas and are clamped to the int range and to [min, max]. Other numeric fields are rounded
	 * and printed with the configured decimal places. Text is cut to the field length.
	 */
	private String convertRealValue(String primecStr)
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		int fieldType = input.getFieldType();
		int maxLen = input.getFieldLength(); 
		double min = input.getMinNum();
		double max = input.getMaxNum();
		String workValue = primecStr;
		
		// 숫자인 경우와 문자인 경우 분리
		if(true == StringLib.isEmpty(workValue))
		{
			// 기본값 사용 안함이면 ""
			if(true == input.getIsNotDefault())
			{
				workValue = "";
			}
			else
			{
				// 숫자면 "0", 문자면, ""
				if(true == atom.getIsNumDataField()) workValue = "0";
				else workValue = "";
			}  
		}
		else
		{
			if(true == atom.getIsNumDataField())
			{
				// 숫자형 변환
				if(1 == fieldType)
				{
					workValue = workValue.replace(",", "");
					// The long parse decides the int-range clamp. Example: "3000000000" parses
					// above Integer.MAX_VALUE, so value becomes 2147483647.
					int value = TypeX.toInt(workValue); 
					long lval = TypeX.toLong(workValue);
					
					if(lval > Integer.MAX_VALUE) value = Integer.MAX_VALUE;
					else if(lval < Integer.MIN_VALUE) value = Integer.MIN_VALUE;
					
					// 숫자인 경우 Max 값과 Min 값 설정이 있으면 
					if(0.0 != min || 0.0 != max)
					{
						// The min/max range applies only when at least one bound is non-zero.
						// Example: with min 1 and max 100, "250" becomes "100".
						if((double)value < min) value = (int)min;
						else if(max < (double)value) value = (int)max;
					}

					// A lone "-" is kept as typed instead of being replaced by the parsed number.
					if( 0 == value && workValue.equals(".") || workValue.equals("-")){
						workValue = StringLib.toString(workValue);
					} else {
						workValue = StringLib.toString(value);
					}
				}
				else
				{
					double doubleValue = executeRoundNum(TypeX.toDouble(workValue));
					// The format is built in two steps: with 2 decimal places, "%%.%df" yields
					// "%.2f", so a rounded 3.14159 prints as "3.14".
					String fomatString = String.format("%%.%df",  input.getPrimeNum());
					workValue = String.format(fomatString, doubleValue);
				}
			}
			else
			{
				// 길이에 따른 문자열 자르기
				if(maxLen < workValue.length())
					workValue = workValue.substring(0, maxLen);
			}
		}
		
		return workValue;
	}
	
	/**
	 * Turns a stored value into display text. It strips the atom's prefix, reformats values that
	 * match a date pattern, and for numeric fields applies grouping and decimal places. Emptiness
	 * is checked on the original value, before the prefix is removed. With isInputFormat true
	 * (while typing), a 0 stays visible even with the zero-hides option on; with false
	 * (refreshValue), it becomes "". Text fields get only the prefix and date handling.
	 */
	private String convertDisplayValue(String workValue, boolean isInputFormat)
	{  
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		String result = "";
		int fieldType = input.getFieldType();
		int primeNum = input.getPrimeNum();
		boolean isMonetaryUnit = input.getIsInsertComma();
		boolean isZeroThenZero = input.getIsNotZero();
		String orgValue = workValue;

		// prefix 제거
		String prefix = atom.getPrefix();
		if(StringLib.isEmpty(prefix) == false) {
			if(workValue.startsWith(prefix) == true) {
				workValue = workValue.substring(prefix.length());
			}
		}

		// 날짜 형식 변경
		String defValue = input.getDefaultValue();
		if( atom.isDateFormat(defValue) ){
			workValue = convertDateTypeValue(defValue, workValue);
		}

		// 표시값 변환
		if(true == atom.getIsNumDataField())
		{
			// 값 여부 체크
			if(true == StringLib.isEmpty(orgValue))
				return "";
			
			// 천 단위 자리 ',' 설정
			if(	true == isMonetaryUnit 	&&
				true == atom.getIsNumDataField() &&
				false == orgValue.equals(".") &&
				false == orgValue.equals("-")
			)
			{
				// A lone "." or "-" is not grouped, so partial input is not formatted as a number
				// here.
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setGroupingUsed(true);
				numberFormat.setMaximumFractionDigits(primeNum);
				workValue = numberFormat.format(TypeX.toDouble(workValue));
			}
			
			// Integer
			if(1 == fieldType)
			{
				// 0이면 공백 처리
				if( orgValue.equals("0") && isZeroThenZero ){
					// 디스플레이 일때
					if(false == isInputFormat) return "";
				}
			}
			else
			{
				// 소숫점 설정
				double tmpNum = TypeX.toDouble(workValue);

				// Non-integer fields are printed with exactly primeNum decimals, with grouping
				// when the comma option is on. Example: primeNum 2 with commas off turns "3.1"
				// into "3.10".
				String format = "%." + primeNum + "f";
				if( isMonetaryUnit ){
					// 천단위 표기를 위한 포맷
					format = "%,." + primeNum + "f";
				}

				workValue = String.format(format, tmpNum);
			}
		}
		
		result = workValue;
		return result;
	}

	// 날짜타입 포맷 변경
	public String convertDateTypeValue(String defValue, String workValue){
		// Y and D are lowered to make a Java date pattern. The pattern with '-', '/' and '.'
		// removed parses the digits, and the full pattern prints them back with separators. Input
		// longer than the separator-free pattern is cut to its length first. On a parse failure,
		// the possibly cut input is returned.
		String retVal = workValue;

		try {
			// 입력하고 있는 데이터의 형식(java서식)
			defValue = defValue.replace("Y", "y");
			defValue = defValue.replace("D", "d");

			SimpleDateFormat displayFormat = new SimpleDateFormat(defValue);

			// defValue에서 기호 제거하기
			defValue = defValue.replace("-", "");
			defValue = defValue.replace("/", "");
			defValue = defValue.replace(".", "");

			SimpleDateFormat parseFormat = new SimpleDateFormat(defValue);

			// 날짜 포맷 길이에 따른 길이 변환
			int formatLength = defValue.length();
			if( formatLength < workValue.length() ){
				workValue = workValue.substring(0, formatLength);
			}

			Date date = parseFormat.parse(workValue);
			retVal = displayFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
			retVal = workValue;
		}
		return retVal;
	}
	
	/**
	 * Rounds to primeNum places by passing the attribute's process period value to MathHelper,
	 * then clamps to [min, max] unless both bounds are 0.
	 */
	private double executeRoundNum(double value)
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		double min = input.getMinNum();
		double max = input.getMaxNum();
		double roundValue;
			
		// Round 계산
		roundValue = MathHelper.executeCalculate(value, input.getPrimeNum(), input.getProcessPeriod());
		// 숫자 Max, Min 처리
		if(0.0 != min || 0.0 != max)
		{
			if(roundValue < min) roundValue = min;
			else if(max < roundValue) roundValue = max;
		}
		return roundValue;
	}
	
	/**
	 * The autocomplete atom is positioned first. refreshTextStyle must run before refreshValue,
	 * because auto-width measuring uses the m_DisplayFontSize it sets. refreshEllipsize overrides
	 * the line mode and key listener that refreshAttribStyle set for read-only fields. Focus is
	 * requested last, once the text is in place.
	 */
	@Override
	public void refresh()
	{
		refreshAutoCompleteAtomLayout();

		super.refresh();
		
		// 스타일 반영
		refreshStyle();
		// 텍스트 반영
		refreshTextStyle();
		// text, enabled, maxlen
		refreshAttribStyle();
		// 아이콘 이미지
		refreshIconImage();
		// 값 세팅
		refreshValue();
		// EditText ReadOnly에 따라 바뀌는 Style처리
		refreshEllipsize(); 
		// Focus 세팅
		refreshFocus();
	}

	/**
	 * Paints the background on this view rather than on the editor: fill colour, a 1 px border
	 * unless the style is 0, and the corner radius. It also sets the typeface, underline and
	 * strike flags and text colour on the editor. Padding is reset to the base on every call, and
	 * setImageKey or setLinkImage add the icon width back later; the rest runs only when a cached
	 * value changed.
	 */
	public void refreshStyle()
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		// Java Values
		int BackColor = input.getBackgroundColor();
		int ForeColor = input.getForegroundColor();
		int BorderColor = input.getBorderColor();
		int BorderStyle = input.getBorderStyle();
		int BorderRadius = input.getBorderRadius();
		
		String FontName = input.getFontName();
		Typeface tf = GraphicLib.getTypeface(FontName);
		boolean IsBold = input.getBold();
		boolean IsItalic = input.getItalic();
		boolean IsUnderLine = input.getUnderLine();
		boolean IsStrikeOut = input.getStrikeOut();

		// style 변경사항 여부
		boolean bIsRefreshStyle = false;

		// 기존 에디트 텍스트의 마진 고정값 제거
		refreshEditTextPadding(0);

		// 이전값과 바뀐값 비교
		if(	m_DisplayBackgroundColor != BackColor
				|| m_DisplayForegroundColor != ForeColor
				|| m_DisplayBorderColor != BorderColor
				|| m_DisplayFontName != FontName
				|| m_DisplayIsBold != IsBold
				|| m_DisplayIsItalic != IsItalic
				|| m_DisplayIsUnderLine != IsUnderLine
				|| m_DisplayIsStrikeOut != IsStrikeOut
				|| m_DisplayBorderStyle != BorderStyle
		)
		{
			bIsRefreshStyle = true;

			// 이전값 저장
			m_DisplayBackgroundColor = BackColor;
			m_DisplayForegroundColor = ForeColor;
			m_DisplayBorderColor = BorderColor;
			m_DisplayFontName = FontName;
			m_DisplayIsBold = IsBold;
			m_DisplayIsItalic = IsItalic;
			m_DisplayIsUnderLine = IsUnderLine;
			m_DisplayIsStrikeOut = IsStrikeOut;
			m_DisplayBorderStyle = BorderStyle;
		}

		if(false == bIsRefreshStyle) return;

		// Border style, Color, Round처리
		int borderWidth = BorderStyle == 0 ? 0 : 1;

		// The stroke width is 0 for border style 0, so no border is drawn.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(BackColor);
		drawable.setStroke(borderWidth, BorderColor);// 테두리 굵기, 색상 설정
		drawable.setCornerRadii(
			new float[]{
				BorderRadius, BorderRadius, // 맨위 Left, Top
				BorderRadius, BorderRadius, // right, top
				BorderRadius, BorderRadius, // right, bottom
				BorderRadius, BorderRadius	// left, bottom
			});

		// 글자 폰트 관련
		int fontFlags = Typeface.NORMAL;
		if(true == IsBold) fontFlags |= Typeface.BOLD;
		if(true == IsItalic) fontFlags |= Typeface.ITALIC;

		// Underline and strike-through flags are cleared first, so turning them off takes
		// effect.
		m_RootEditText.setPaintFlags(m_RootEditText.getPaintFlags() & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
		if(true == IsUnderLine)
			m_RootEditText.setPaintFlags(m_RootEditText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		if(true == IsStrikeOut)
			m_RootEditText.setPaintFlags(m_RootEditText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		m_RootEditText.setTypeface(tf, fontFlags);
		setBackground(drawable);
		// refreshTextStyle sets the font colour after this, so when both apply in one refresh, the
		// font colour wins.
		m_RootEditText.setTextColor(ForeColor);

		// Cursor Color 적용
		if(Build.VERSION.SDK_INT >= 29)
		{
			// API 29 and later set the cursor drawable directly as a 2 px black bar; older
			// versions go through reflection with a 1 px bar.
			Drawable cursorDrawable = createCursorDrawable(Color.BLACK, 2);
			m_RootEditText.setTextCursorDrawable(cursorDrawable);
		}
		else
		{
			Drawable cursorDrawable = createCursorDrawable(Color.BLACK, 1);
			setCursorDrawable(m_RootEditText, cursorDrawable);
		}
	}

	// Cursor Drawable 동적 대응 적용 함수
	private void setCursorDrawable(TextView view, Drawable drawable)
	{
		// Reached only below API 29 from refreshStyle, so the first branch covers API 28 alone: it
		// writes a cursor resource id into a TextView field. Below 28 it replaces the editor's
		// two-element cursor drawable array. Any reflection failure is printed and the default
		// cursor remains.
		try
		{
			Field field = TextView.class.getDeclaredField("mEditor");
			field.setAccessible(true);
			Object editor = field.get(view);

			if(Build.VERSION.SDK_INT >= 28)
			{
				Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
				cursorField.setAccessible(true);
				cursorField.set(m_RootEditText, R.drawable.cursor_drawable);
			}
			else
			{
				Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
				cursorField.setAccessible(true);
				cursorField.set(editor, new Drawable[]{drawable, drawable});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// EditText 여백 처리
	private void refreshEditTextPadding(int rightPadding)
	{
		// Left padding is 5 px plus a fifth of the border radius, at least 1 when a radius is set;
		// right padding is the same plus rightPadding. Example: radius 12 gives 5 + 2 = 7 px;
		// radius 3 gives 5 + 1 = 6 px.
		try
		{
			InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
			int leftPadding = 5;

			// 라운딩 처리
			int borderRadius = input.getBorderRadius();
			if(borderRadius > 0)
			{
				// 라운딩 크기에 따라 여백 추가 (기본 여백 5)
				int subPadding = (input.getBorderRadius() / 5);
				leftPadding += (subPadding == 0) ? 1 : subPadding;
			}

			m_RootEditText.setPadding(leftPadding, 0, leftPadding + rightPadding, 0);
		}
		catch(Exception exp){ exp.printStackTrace(); }
	}

	/**
	 * Applies font colour, pixel font size, gravity and anti-aliasing only when the colour, size
	 * or vertical align code changed since the last call.
	 */
	public void refreshTextStyle()
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());

		// 어컴 정보 (최적화 때문에 멤버가 아닌 매개변수)
		int fontColor = input.getFontColor();
		int fontSize = input.getFontSize();
		int uiAlign = input.getAlign();
		int horzAlign = input.getHorzAlign();

		// 폰트 사이즈 변환
		float processFontSize = GraphicLib.convertFontSize(fontSize);

		// 디스플레이 값 설정
		boolean bIsRefreshTextStyle = false;
		{
			if(	m_DisplayFontColor != fontColor
					|| m_DisplayFontSize != fontSize
					|| m_DisplayTextAlignment != uiAlign
			)
			{
				m_DisplayFontColor = fontColor;
				m_DisplayFontSize = fontSize;
				m_DisplayTextAlignment = uiAlign;

				bIsRefreshTextStyle = true;
			}
		}

		if(false == bIsRefreshTextStyle) return;

		m_RootEditText.setTextColor(fontColor);
		// PX 단위로 표시
		m_RootEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, processFontSize);

		int uiGravity = Gravity.NO_GRAVITY;
		// Align codes come in groups: 1, 2 and 4 are top; 16, 32 and 64 are centre; 256, 512 and
		// 1024 are bottom. Other codes add no vertical gravity. Gravity.CENTER also centres
		// horizontally, and it is combined with the horizontal flag below.
		switch(uiAlign)
		{
			// 상단 정렬
			case 1:
			case 2:
			case 4:
				uiGravity = uiGravity | Gravity.TOP;
				break;

			// 중앙 정렬
			case 16:
			case 32:
			case 64:
				uiGravity = uiGravity | Gravity.CENTER;
				break;

			// 하단 정렬
			case 256:
			case 512:
			case 1024:
				uiGravity = uiGravity | Gravity.BOTTOM;
				break;
		}

		// horzAlign 0 is left, 1 is right and 2 is centre; any other value adds no horizontal
		// flag.
		if(horzAlign == 0)				uiGravity = uiGravity | Gravity.LEFT;
		else if(horzAlign == 1)		uiGravity = uiGravity | Gravity.RIGHT;
		else if(horzAlign == 2)		uiGravity = uiGravity | Gravity.CENTER_HORIZONTAL;

		m_RootEditText.setGravity(uiGravity);
		m_RootEditText.getPaint().setAntiAlias(true);
	}

	/**
	 * Writes the display form of the value into the editor only when it differs. While the
	 * auto-size flag is set, an empty display value is skipped until createWindow has run. A
	 * masked field whose display equals the mask text is shown empty. Auto-sizing fields then get
	 * their atom rectangle recomputed.
	 */
	public void refreshValue()
	{
		InputAtom	atom  = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());

		if(null == input) return;

		// Value 값 적용
		String data = StringLib.toString(m_AtomCore.getValue());
		String pdata = convertDisplayValue(data, false);

		String text = StringLib.toString(m_RootEditText.getText());

		boolean isAutoSizeVert = input.isAutoResize();
		boolean isAutoSizeHorz = input.isAutoResizeHorizontal();
		boolean isLastChange = input.isAutoSizeFlag();

		// 디스플레이되는 값이 바뀌는 경우에만
		if(!text.equals(pdata) && (!isLastChange || m_IsCreated || !StringLib.isEmpty(pdata)))
		{
			// 마스크 기본값과 같으면 비우기
			if( atom.getIsMaskedFormat() && input.getDefaultValue().equals(pdata) ){
				m_RootEditText.setText("");
			} else {
				m_RootEditText.setText(pdata);
			}
		}

		// Edit의 Size변경
		if(isAutoSizeVert || isAutoSizeHorz)
		{
			// Timing starts here and is reported with the label "refreshValue" at the end of the
			// block.
			TimeCheck.initStart(atom.getAtomName());

			Rectangle rect = m_AtomCore.getRect();
			rect = rect.clone();
			// Vertical auto-size measures this view at exactly the rect width with unbounded
			// height. Empty text collapses the height to 0.
			if(isAutoSizeVert)
			{
				int height = 0;
				if(false == StringLib.isEmpty(pdata))
				{
					int width = rect.getWidth();
					int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
					int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
					measure(widthSpec, heightSpec);

					height = getMeasuredHeight();
				}

				rect.setHeight(height);
			}
			else
			{
				// Auto Width 설정
				int width = 0;
				// Measures the editor's text with a paint built from the cached font size and the
				// attribute's font, then adds 1.1 times the horizontal padding. Example: 100 px of
				// text with 7 px padding on each side gives 100 + (int)(14*1.1) = 115.
				if(!StringLib.isEmpty(pdata))
				{
					Typeface tf = GraphicLib.getTypeface(input.getFontName());

					Paint paint = new Paint();
					paint.setTextSize(GraphicLib.convertFontSize(m_DisplayFontSize));
					paint.setTypeface(tf);

					width = (int)paint.measureText(m_RootEditText.getText().toString());

					width += (int)((m_RootEditText.getPaddingLeft() + m_RootEditText.getPaddingRight()) * 1.1);

					paint.reset();
				} 

				rect.setWidth(width);
			}

			// Bounds and layout are updated only on a real size change, so refreshing the same
			// text does no layout work.
			if(m_AtomCore.getWidth() != rect.getWidth()
				|| m_AtomCore.getHeight() != rect.getHeight()
			)
			{
				// Bounds 정보 변경
				m_AtomCore.setRect(rect);
				m_AtomCore.changeBoundStatus();

				refreshAtomLayout();
			}

			TimeCheck.reportSpeed(atom.getAtomName(), "refreshValue");
		}
	}
	
	/**
	 * Builds the input type from the attributes. Numeric fields get a signed number class and a
	 * key listener limited to digits, '.' and '-'. Upper- or lower-case fields add the URI
	 * variation, plus caps for upper. Password fields add the matching password variation and the
	 * masking transformation. It also sets the enabled state, hint, scrollbars and line mode.
	 */
	public void refreshAttribStyle()
	{
		InputAtom atom = TypeX.convert(InputAtom.class, m_AtomCore);
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());

		// 어컴 정보
		boolean isImeMode = input.getIsImeMode();
		boolean isInputNum = input.getIsInputNum();
		boolean isPassword = input.getIsPassword();
		boolean isReadOnly = input.getIsReadOnly();
		boolean isMultiline = input.getIsMultiline();
		boolean isPlaceHolder = input.getIsPlaceHolder();

		// Editable fields are made focusable with a visible cursor here; read-only fields are
		// handled in refreshEllipsize.
		if(isReadOnly == false)
		{
			m_RootEditText.setFocusable(true);
			m_RootEditText.setFocusableInTouchMode(true);
			m_RootEditText.setCursorVisible(true);
			m_RootEditText.setKeyListener(new DigitsKeyListener());
		}

		if(true == input.isDisable())
			m_RootEditText.setEnabled(false);
		else
			m_RootEditText.setEnabled(true);

		int editFlags = InputType.TYPE_NULL;
		
		// PlaceHolder 거셨으면
		if(true == isPlaceHolder)
		{
			// The hint falls back to the atom name when the help text is empty, and it is only set
			// while the editor is empty.
			String hint = input.getHelp();
			if(true == StringLib.isEmpty(hint))
				hint = input.getAtomName();
			
			if(true == StringLib.isEmpty(m_RootEditText.getText()))
			{
				m_RootEditText.setHint(hint); 
				m_RootEditText.setHintTextColor(Color.LTGRAY);
			}
		}

		// 입력 타입 지정 (한글 > 숫자 > 대소문자 숫자)
		if(true == isImeMode)
		{
			// The Korean IME option takes precedence over number input, which takes precedence
			// over the case settings. In this branch, only the class flag below is added.
			m_RootEditText.setPrivateImeOptions("defaultInputmode=korean;");
		}
		else if(true == isInputNum)
		{ 
			editFlags |= (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		}
		else
		{
			boolean isUpper = input.getIsUpperCase();
			boolean isLower = input.getIsLowerCase();
			if(true == isUpper)
				editFlags |= (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_URI);
			else if(true == isLower)
				editFlags |= (InputType.TYPE_TEXT_VARIATION_URI);
			else
				m_RootEditText.setPrivateImeOptions("defaultInputmode=english;"); 
		}

		if(true == isInputNum)
			editFlags |= InputType.TYPE_CLASS_NUMBER;
		else
			editFlags |= InputType.TYPE_CLASS_TEXT;

		if(true == isPassword)
		{
			// HIDDEN
			if(true == isInputNum)
				editFlags |= InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			else
				editFlags |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
			
			m_RootEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else
		{
			if(null != m_RootEditText.getTransformationMethod())
			{
				m_RootEditText.setTransformationMethod(null);
				// 문자표시 유형 변경시 라인 설정 다시 적용
				m_RootEditText.setSingleLine(!isMultiline);
			}
		}
		
		// EditText Scroll 처리
		if(true == isMultiline && true == input.getIsVertScroll() && false == input.getIsAutoResize())
		{
			// 숨겨진 initializeScrollbars 호출로 스크롤바 초기화
			TypedArray array = m_RootEditText.getContext().obtainStyledAttributes(null, new int[] {});
			// A failed reflective call is ignored. The typed array is recycled either way, and the
			// scrollbar settings below still apply.
			try
			{
				Method method = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
				method.setAccessible(true);
				method.invoke(m_RootEditText, array);
			}
			catch (Exception e)
			{
			}
			array.recycle();
			
			m_RootEditText.setVerticalScrollBarEnabled(true);
			m_RootEditText.setScrollbarFadingEnabled(false);
			// 6 px is the resting width; executeTouch widens it to 10 px during a thumb drag.
			m_RootEditText.setScrollBarSize(6);
			m_RootEditText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		} 

		// 에디트 텍스트 입력형태 지정 (스타일)
		if(0 != editFlags) 
		{
			m_RootEditText.setInputType(editFlags);
			// Set after setInputType, which installs its own key listener.
			if(true == isInputNum) m_RootEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.-"));
		} 
		// 입력 가능한 형태가 아니라면,
		else
		{
			m_RootEditText.setInputType(InputType.TYPE_CLASS_TEXT); 
		}

		// 멀티 라인인 경우 
		if(true == isMultiline && false == isPassword)
		{
			// getMaxLines of 1 means the editor is currently single-line, so setSingleLine is
			// called only when the mode has to change.
			if(1 == m_RootEditText.getMaxLines())
			{
				m_RootEditText.setSingleLine(false);
			}
		}
		// 한 라인인 경우
		else
		{
			if(1 != m_RootEditText.getMaxLines())
				m_RootEditText.setSingleLine(true); 
		}
	}

	/**
	 * The icon appears when there is an image key above -1, a link type above 0, or a menu list.
	 * Its view and click handler are created once. An image key takes priority; otherwise a link
	 * glyph is shown and forced to the right side. Left alignment also offsets the editor by the
	 * icon width.
	 */
	public void refreshIconImage()
	{
		InputAttrib inputAttrib = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib()); 

		// 에디트 위에 그림이나 마크 나타내기 위한 변수들입니다. imgID = -1 이면 이미지가 없는 것입니다.
		int imgID = inputAttrib.getImageKey();
		int iconImageAlign = inputAttrib.getIconImageAlign();
		int iconImageMargin = inputAttrib.getIconImageMargin();
		int linkType = inputAttrib.getLinkeType();
		boolean is기능연계 = inputAttrib.getSaMenuList().isEmpty() ? false : true;

		// 이미지 설정
		if(-1 < imgID || linkType > 0 || is기능연계)
		{ 
			// 없을때에는 생성한다
			if(null == m_IconImageView)
			{
				m_IconImageView = new ImageView(getContext());
				m_IconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(m_IconImageView);

				// 클릭 이벤트 등록
				m_IconImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 기능연계 표시 또는 아이콘이 표시된 경우
						if( linkType > 0 || is기능연계 ){
							openSaMenuList();
						}

						// OnClick 스크립트 이벤트 발생
						m_AtomCore.executeScriptEvent(1559, null);
					}
				});
			}

			// 위치 조정
			FrameLayout.LayoutParams param = TypeX.convert(FrameLayout.LayoutParams.class, m_IconImageView.getLayoutParams());
			// The icon is square: the atom height minus both margins. Example: height 40 with
			// margin 4 gives a 32 px icon.
			int viewWidth = m_AtomCore.getWidth();
			int viewHeight = m_AtomCore.getHeight();

			int paramWidth = viewHeight - iconImageMargin * 2;
			if(null != param)
			{
				param.width = paramWidth;
				param.height = paramWidth;
			}
			else param = new FrameLayout.LayoutParams(paramWidth, paramWidth);

			param.setMargins(iconImageMargin, iconImageMargin, iconImageMargin, iconImageMargin);

			// 이미지 처리
			if(-1 < imgID)
			{
				setImageKey(imgID);
			}
			else // 기능연계 처리
			{
				setLinkImage(linkType);

				// 기본값인 0(왼쪽)은 기능연계일 때 무시
				iconImageAlign = 1;
			}

			// 정렬 처리
			if(0 == iconImageAlign)
			{
				param.gravity = Gravity.LEFT | Gravity.CENTER;

				// 여백 처리를 해주지 않으면 텍스트가 겹친다.
				FrameLayout.LayoutParams editLayoutparam = TypeX.convert(FrameLayout.LayoutParams.class, m_RootEditText.getLayoutParams());
				if(null != editLayoutparam)
				{
					// The editor's left margin equals the icon width only; the icon margins are
					// not added.
					editLayoutparam.setMargins(paramWidth, 0, 0, 0);
					m_RootEditText.setLayoutParams(editLayoutparam);
				}
			}
			else
			{
				param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			}

			m_IconImageView.setLayoutParams(param);
		}
	}

	public void refreshEllipsize()
	{
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		
		// ReadOnly인 경우에는 일반 라벨처럼 보이게 하기 위해
		// Ellipsize 적용 여부 (한라인에만 적용)
		if(true == input.getIsReadOnly())
		{
			m_RootEditText.setFocusable(false);
			m_RootEditText.setCursorVisible(false);

			if(false == input.getIsMultiline() && true == input.getIsReadOnly())
			{
				m_RootEditText.setSingleLine();
				if(!input.isAutoResizeHorizontal()) {
					m_RootEditText.setEllipsize(TextUtils.TruncateAt.END);

					// Clearing the key listener can reset the input type, so a password type read
					// beforehand is restored to keep the text masked.
					int inputType = m_RootEditText.getInputType();
					m_RootEditText.setKeyListener(null);
					if( (inputType&InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0 || ((inputType&InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0) ){
						m_RootEditText.setInputType(inputType);
					}
				}
			}
		}
	}

	/**
	 * Consumes a pending isSetFocus request once. Only an editable, enabled field whose
	 * m_AtomCore.toString() matches the activity's focus target takes focus. Focus position 2 puts
	 * the cursor at the start and 1 at the end, each then reset to 0. The target name is cleared
	 * so no other atom takes it.
	 */
	private void refreshFocus()
	{
		InputAtom atom = (InputAtom)m_AtomCore;
		if(true == atom.isSetFocus)
		{
			atom.isSetFocus = false;

			InputAtom inputAtom = TypeX.convert(InputAtom.class, m_AtomCore);
			InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
			MainActivity activity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

			// 입력 가능한 필드로만 포커스 설정
			if(false == input.getIsReadOnly() && false == input.isDisable())
			{
				// 포커스 지정된 어컴인 경우에만
				if(activity.currentFocusAtomVarName.equals(m_AtomCore.toString()))
				{
					m_RootEditText.requestFocus();

					int focusPosition = inputAtom.getFocusPosition();
					switch(focusPosition)
					{
						// TOP
						case 2:
							m_RootEditText.setSelection(0);
							inputAtom.setFocusPosition(0);
							break;

						// BOTTOM
						case 1:
							m_RootEditText.setSelection(m_RootEditText.getText().length());
							inputAtom.setFocusPosition(0);
							break;

						case 0:
						default : 
							break;
					}  

					InputMethodManager imm = TypeX.convert(InputMethodManager.class, getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					showSoftInput(imm);

					activity.currentFocusAtomVarName = "";
				}
			}
		}
	}

	/**
	 * Posted on the editor with a 20 ms delay, so it runs on the UI thread after the current focus
	 * work.
	 */
	private void showSoftInput(final InputMethodManager imm)
	{
		m_RootEditText.postDelayed(new Runnable() {
			public void run() {
				imm.showSoftInput(m_RootEditText, 0);
			}
		}, 20);
	}

	// 이미지 사이즈 조정
	private void setImageKey(int imgKey)
	{
		// Loads the attribute's bitmap for the key into the icon with Glide and widens the
		// editor's right padding by the icon width. A missing bitmap clears the icon. Exceptions
		// are printed.
		try
		{
			InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
			Bitmap bitmap = null;
			if(-1 < imgKey)
				bitmap = input.getImage(imgKey).getImage();

			if(null != bitmap)
			{
				m_IconImageView.setBackground(null);

				Glide.with(this).load(bitmap).into(m_IconImageView);
				
				refreshEditTextPadding(m_IconImageView.getLayoutParams().width);
			}
			else
			{
				m_IconImageView.setImageBitmap(null);
			}
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Link types 1 to 5 map to fixed drawables; any other value uses the menu drawable with
	 * padding of one third of the icon height. Padding is reset to 0 first, so switching types
	 * does not keep the old padding. The editor's right padding then grows by the icon width.
	 */
	private void setLinkImage(int link)
	{  
		try
		{
			Context ctx = getContext();
			
			Drawable drawable;
			m_IconImageView.setPadding(0, 0, 0, 0);
			
			switch(link)
			{
				case 1 :
					drawable = ctx.getDrawable(R.drawable.smartmaker_progress_7);
					break;
					
				case 2 :
					drawable = ctx.getDrawable(R.drawable.smartmaker_progress_4);
					break;
					
				case 3 :
					drawable = ctx.getDrawable(R.drawable.smartmaker_progress_2);
					break;
					
				case 4 :
					drawable = ctx.getDrawable(R.drawable.smartmaker_progress_1);
					break;
					
				case 5 : 
					drawable = ctx.getDrawable(R.drawable.smartmaker_progress_6);
					break;
					
				default:
					drawable = ctx.getDrawable(R.drawable.multimedia_menu);
					int padding = m_IconImageView.getLayoutParams().height/3;
					m_IconImageView.setPadding(padding, padding, padding, padding);
					break;
			}

			m_IconImageView.setImageDrawable(drawable);
		
			refreshEditTextPadding(m_IconImageView.getLayoutParams().width);

		}
		catch(Exception e) { e.printStackTrace(); }
	}

	// 기능연계 메뉴 목록 열기
	public void openSaMenuList() {
		// With a link type and no menu entries, the link-action menu opens directly. Otherwise,
		// entries of the form "label$value" are split at the first '$', a final link-action item
		// is added when a link type is set, and a context menu is shown at two thirds of the width
		// and half the height. Item ids equal list indexes, which is how arMenuValue[itemId] finds
		// the tapped entry.
		Context context = getContext();
		Information info = m_AtomCore.getInformation();
		InputAttrib inputAttrib = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		CStringArray saMenuList = inputAttrib.getSaMenuList();

		// 연결 액션만 존재하는 경우
		if( inputAttrib.getLinkeType() > 0 && saMenuList.size() == 0 ){
			info.openLinkActionMenu(inputAttrib.getAtomName());
			return;
		}

		// 리스트 업
		final Object[] array = saMenuList.toArray();
		String[] menuList = new String[inputAttrib.getLinkeType() > 0 ? array.length + 1 : array.length];
		String[] arMenuValue = new String[menuList.length];
		final int nMenuSize = menuList.length;

		// 위치 계산 오른쪽 2/3 + 에디트 세로 길이의 반 위치
		int outX, outY;
		outX = this.getWidth()/3 * 2;
		outY = this.getHeight()/2;

		int size = saMenuList.getCount();
		// An empty list with no link type ends here, before any menu is shown.
		if(size == 0) return;

		for( int i=0; i<saMenuList.getSize(); i++ ) {
			String textItem = (String)saMenuList.getAt(i);

			// Entries without '$' leave both arrays null at that index, and the click handler
			// skips null values.
			if(-1 < textItem.indexOf("$"))
			{
				menuList[i] = textItem.substring(0, textItem.indexOf("$"));
				arMenuValue[i] = textItem.substring(textItem.indexOf("$")+1);
			}
		}

		// 기능연계가 있는 경우 => Menu Link Action 메뉴 추가하기
		if( nMenuSize > array.length ){
			menuList[nMenuSize-1] = context.getString(R.string.msg_input_5);
			arMenuValue[nMenuSize-1] = "Menu Link Action";
		}

		// 컨텍스트 메뉴(Popup Menu) 설정
		setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.clear();

				createInputContextMenu(menu);

				// 선택된 메뉴 이벤트 처리
				for(int i=0; i<nMenuSize; i++) {
					final int index = i;
					menu.getItem(index).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							int itemId = item.getItemId();

							// 숨김 메뉴 처리
							if(null != arMenuValue[itemId]) {
								// 기본 예외 처리
								if(-1 < arMenuValue[itemId].indexOf("Menu Link Action"))
								{
									info.openLinkActionMenu(inputAttrib.getAtomName());
								}
								// 기타 기능 연계 처리
								else if(-1 < arMenuValue[itemId].indexOf("$")) {
									// The value is split into a first field, a second field and a
									// modal flag, and the first two are passed to openChildForm.
									// "1" in the third field opens the form as MODAL. Event 51 is
									// raised with 1 and the 1-based item number.
									String[] indexItems = arMenuValue[itemId].split("[$]");
									String add = "1".equals(indexItems[2]) ? "MODAL" : "";
									info.openChildForm(m_AtomCore, indexItems[0], indexItems[1], add, m_AtomCore.getModelAtomName());

									CVariantX eventParam[] = new CVariantX[2];
									eventParam[0] = new CVariantX(1);
									eventParam[1] = new CVariantX(itemId+1);
									m_AtomCore.executeScriptEvent(51, eventParam);
								}
							}
							return true;
						}
					});
				}
				// end for
			}
		});

		// 플로팅 메뉴 출력
		showContextMenu(outX, outY);
	}

	// 컨텍스드메뉴 제목 설정 및 보여주기
	public boolean createInputContextMenu(Menu menu) {
		// Adds one item per list entry, labelled with the text before the first '$' and with the
		// entry's index as its id. It then adds a link-action item whose id is the list size, so
		// the ids line up with arMenuValue in openSaMenuList. Returns true when at least one list
		// item was added.
		Context context = getContext();
		InputAttrib inputAttrib = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		CStringArray saMenuList = inputAttrib.getSaMenuList();
		boolean isValid = false;

		// 연결된 항목이 있는경우 메뉴 목록을 현재 메뉴에 추가한다.
		if(saMenuList.getCount() > 0) {
			for(int i=0; i<saMenuList.getSize(); i++) {
				String textItem = (String)saMenuList.getAt(i);
				String[] indexItems = textItem.split("[$]");

				if(indexItems.length > 0) {
					menu.add(0, i, 0, indexItems[0]);
					isValid = true;
				}
			}
		}
		// end if

		// 연결 액션이 존재하는 경우 마지막 메뉴 목록을 추가한다.
		if( inputAttrib.getLinkeType() > 0 ) {
			int itemId = saMenuList.size();// 크기 기준으로 Id를 채번해 준다.
			menu.add(0, itemId, 0, context.getString(R.string.msg_input_5));
		}

		return isValid;
	}

	// 실제 Width와 비교
	public boolean isTextOver(EditText edit)
	{
		// Compares the pixel width of the editor's text, without padding, against the atom
		// rectangle width.
		Rectangle drawArea = m_AtomCore.getRect();
		int width = drawArea.getWidth();
		float textWidth = edit.getPaint().measureText(edit.getText().toString());
		return (int)textWidth > width;
	}

	// 커서 색상 변경 - color, size(px단위)
	private static Drawable createCursorDrawable(int color, int size) {
		// The intrinsic width sets the cursor thickness in px; with the FILL style, the stroke
		// width does not affect drawing.
		ShapeDrawable d = new ShapeDrawable(new RectShape());
		d.getPaint().setColor(color);
		d.getPaint().setStyle(Paint.Style.FILL);
		d.getPaint().setStrokeWidth(size);
		d.setIntrinsicWidth(size);
		return d;
	}

	// 소수점 자리수 제한 처리
	public CharSequence CheckPrimeNumData(CharSequence text){
		//입력 변수.
		InputAttrib input = TypeX.convert(InputAttrib.class, m_AtomCore.getAttrib());
		// Only fields with decimal places are checked, against the snapshot taken before the edit.
		// Unparsable previous text returns the new text unchanged and skips the point checks.
		CharSequence value = text;
		int primeNum = input.getPrimeNum();

		if( primeNum > 0 ){
			// When the old value was below 1 and one character was added, a '0' at index 1 is
			// removed. Example: old "0.00" with 5 typed at the front gives "50.00", which becomes
			// "5.00".
			try {
				if (!beforeChangeText.isEmpty() && Double.parseDouble(beforeChangeText.replace(",", "")) < 1 && beforeChangeText.length() + 1 == text.length()) {
					StringBuilder sb = new StringBuilder(value.toString());
					if (value.charAt(1) == '0') {
						sb.deleteCharAt(1);
						value = sb.toString();
					}
				}
			} catch (Exception exp) { return value; }

			// '.' 이 제거되지 않게 처리
			if( beforeChangeText.indexOf(".") > -1 && value.length() > 0 && value.toString().indexOf(".") == -1 ){
				// If the previous text had a '.' and the new, non-empty text has none, the
				// previous text is restored. Example: deleting the point from "12.5" gives "125",
				// so "12.5" is kept.
				value = beforeChangeText;
			}

			// .이 2개 이상이면 이전 값으로 되돌린다.
			if( StringLib.toString(value).replace(String.valueOf('.'), "").length() < value.length()-1 ){
				// More than one '.' also restores the previous text. Example: "1.2." shrinks by 2
				// when the points are removed, more than the 1 allowed.
				value = beforeChangeText;
			}
		}
		return value;
	}

	// 다음 포커스 설정하기
	public void setImeOptions(int options){
		// setSoftKeyboard calls this on every focus gain.
		m_RootEditText.setImeOptions(options);
	}

	// 오토 컴플릿 레이아웃 갱신
	private void refreshAutoCompleteAtomLayout(){
		// Auto Complete Atom 처리
		InputAtom atom = TypeX.convert(InputAtom.class, getAtomCore());
		// Places the autocomplete atom directly under this atom with a 5 px gap, at the same x,
		// width and height, and refreshes it only when its rectangle is rewritten.
		if(atom != null && !StringLib.isEmpty(atom.getAutoCompleteAtom())) {
			JobInformation jobInfo = TypeX.convert(JobInformation.class, atom.getInformation());
			AutoCompleteAtom auto = TypeX.convert(AutoCompleteAtom.class, jobInfo.getDocument().getAtomByVarName(atom.getAutoCompleteAtom()));

			Rectangle rcSub = auto.getRect();
			Rectangle atomRect = atom.getRect();
			int subY = atomRect.getY() + atomRect.getHeight() + 5;

			if(rcSub.getX() != atomRect.getX() || subY != atomRect.getY() || rcSub.getWidth() != atomRect.getWidth() || rcSub.getHeight() != atomRect.getHeight()) {

				// 영역 갱신
				rcSub.setX(atomRect.getX());
				rcSub.setY(subY);
				rcSub.setWidth(atomRect.getWidth());
				rcSub.setHeight(atomRect.getHeight());

				auto.refresh();
			}
		}
	}
	
	/**
	 * Returns the raw editor text. This can differ from the stored atom value until focus is lost,
	 * for example when it still contains commas or an unclamped number.
	 */
	@Override
	public String getValue()
	{
		return m_RootEditText.getText().toString();
	}
}
