/*
 * Holds the common state and behaviour of every atom: its bounds, its attribute object, its
 * database, scroll and script indexes, and the per-phase event process tables. serialize fills
 * this state from a CArchiveX in a fixed read order. The numbered get_/set_ property methods let
 * scripts read or change size, position, font, visibility and related-variable settings by numeric
 * index, reporting status codes such as 0, 3 and 9. Value access, change notices, process queueing
 * and main-thread work are all handed to the shared Information object, so setInformation must run
 * before those paths are used. Click, long-click, double-click and script events are queued under
 * a key made from the variable name and event number, then run phase 0 processes, the message
 * handler and phase 1 processes in that order.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.IAtomView.IAtomView;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.table.DataTable;
import com.CaldeDex.TopAnimation.animation.CustomPathAniamtionRotate;
import com.CaldeDex.TopAnimation.animation.custom.SmartBookAnimation;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.operate.calculate.PQOPCompiler;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.ShiftLib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 원자의 본체
 * 모든 원자는 이 클라스로부터 계승되여야 한다.
 *
 */

public abstract class Atom extends CObjectX implements IObjectAtomCore
{
	/**
	 * Shared Information object. getValue, onPropertyChanged (when m_IsMakedAtom is true),
	 * changeBoundStatus and the click paths call it without a null check, so it must be assigned
	 * through setInformation first.
	 */
	protected Information 	m_Infomation;
	//원자의 위치를 나타내는 직4각형
	protected Rectangle 	m_Rectangle;
	protected EBookAnimationGroupAtom m_aEBookGroupAtom;
	/**
	 * Per-phase process table: element n is a CMapX from event index to a CObArray of processes.
	 * Phase 0 runs before callMsgHandler and phase 1 after it. The default is an empty list with
	 * capacity 2, and it is replaced only when an archive newer than version 102 is loaded.
	 */
	private CObArray		m_oaProcessing = new CObArray(2);
	//수정전 크기
	protected Rectangle 	m_BeforeRectangle = null;
	//객체색인
	protected int 			m_dwIndex;
	//원자의 속성
	protected Attrib 			m_pAttrib;
	//DB관리객체
	protected DBMaster 			m_objDBMaster;
	//원자의 스키리트색인
	protected int					m_nScrIndex;
	//원자의 tab순위
	protected int					m_nOrder;
	//원자의 SQL색인
	protected int					m_iSQLIndex;
	/**
	 * Suite version read from the archive; only serialize writes it.
	 */
	protected int					m_nVersion;
	//스크롤요소색인
	protected int					m_dwScrollIndex = Integer.MAX_VALUE; //defined 0x7fffffff : invalid value
	//0도
	protected int					m_nRotateAngle = 0;
	/**
	 * Animation scale factors. setAniScaleX/Y multiply into them, initAniScaleX/Y overwrite them,
	 * and loading resets both to 1.
	 */
	protected float					m_fScaleX = 1.f;
	protected float					m_fScaleY = 1.f;

	protected float					m_exScaleX = 1.f;
	protected float					m_exScaleY = 1.f;
	/**
	 * Running products of the scales passed to setM_AccumulateScaleX/Y; starting at 1, two calls
	 * with 0.5 give 0.25.
	 */
	protected float					m_AccumulateScaleX = 1.f;
	protected float					m_AccumulateScaleY = 1.f;

	protected  float				m_firstX = 1.f;
	protected  float				m_firstY = 1.f;

	/**
	 * Points appended by setM_firstCoordinate and read back by index, so a read needs an index
	 * below the number already added.
	 */
	protected ArrayList<Point> m_firstCoordinate  = new ArrayList<>();
	protected String              m_exAnimation  = "0";
	protected int                 	m_aniIndex  = 0;



	//원자객체의 크기보관용
	protected Rectangle m_objOriginRect;
	//projectname
	protected String m_strProjectName;
	protected String m_strValue;
	public boolean m_bIsBitmapLoad  = false;

	/**
	 * Plain flag with a getter and setter; nothing in this class reads it.
	 */
	private boolean m_bRelatedOperation = false;

	/**
	 * Atom used by getScrollAtom to find the enclosing ExtensionScrollAtom; onDestroyProc clears
	 * it.
	 */
	private Atom 				m_pAtomtoPatchOccur;
	private Atom 				m_pAtomtoTabPatchOccur;
	/**
	 * Value stored by setScrollBindType and returned by getScrollBindType.
	 */
	protected int     m_nScrollBindType = 0;
	protected boolean m_bIsAfterMoveAni = false;
	protected ArrayList<CustomPathAniamtionRotate> m_arDgree = new ArrayList<>();
	protected SmartBookAnimation m_Animation = null;

	private int m_nAtomBaseLeft;
	private int m_nAtomBaseTop;

	protected float 			m_nPerception;
	protected boolean          m_bIsPerception = false;

	// 원자에  애니메이션이 있는가를 나타낸다.
	protected 	boolean         m_bIsHaveAnimation  = false;

	// group원자에 그루빠의 원자가 원래원상태가 안보이기인가를 식별한다.
	protected   boolean        m_bIsOriginalHidden  = false;

	// 원자에 애니메이션을 실행하는가를 나타낸다.
	protected 	boolean        m_doAnimation  = false;
	/**
	 * Clip rectangle; null means none is set, and initClippingMaskRect restores that state.
	 */
	protected Rect m_ClippingMaskRect = null;
	protected int m_nAnimationIndex = 0;

	protected boolean          m_bIsDisappearance  = false;
	public boolean            m_bPopupAutoClose = false;

	public int groupAtomindex = -1;

	private boolean			m_bIsExpandView = false;
	//course study에서 tab객체가 원자안에 있는가를 나타내는 flag
	private boolean 		m_bIsTabInsideAtom = false;
	//원자가 그루빠의 밑부분에 있는가를 식별한다.
	private boolean 		m_bIsBottom = false;
	//크기, 위치변화에 대한 flag
	private boolean 		m_isMoved = false;
	//원자에 shadow가 걸려져있는가를 식별하기 위한 flag
	protected float			m_fshadowedlength = -1;
	// 원자의 크기, 위치자료가 담겨져있는 hashMap
	// key - type, value - Rectangle 객체
	private HashMap<Integer, Rectangle> m_hmBoundsRect = new HashMap<>();

	//그루빠의 밑부분과 원자간의 거리
	protected int distanceFromBotton = -1;

	/*************  AutoComplete Atom  ************/
	protected String strAutoCompleteAtom = "";

	/*************  Atom자체를 Make하였는가를 식별한다.  ************/
	//false이면 속성변화를 Information에 통지하지 않는다.
	protected boolean  m_IsMakedAtom = true;


	//Compatibility bindmap
	protected int 		m_BindType = 0;
	/**
	 * Bind names keyed by bind-type flag. getIsBindType and getBindName test key presence here
	 * rather than the bits in m_BindType, and assignCopy shares this map object with the source
	 * atom.
	 */
	protected HashMap<Integer, String> m_BindMap = new HashMap<Integer, String>();

	//Compatibility
	/*************  현재 객체의 Value를 초기화시키지 않아야 하는가를 식별한다.  ************/

	protected boolean m_IsNotClearValue = false;


	protected String m_DisplayValue = "";
	protected String m_LastValue = "";
	/**
	 * When true, executeChangedValueProcess queues event 98 after a value change.
	 */
	protected boolean m_IsEnableValueChangedEvent = false;
	protected boolean m_IsEnableFocusChangedEvent = false;
	/**
	 * Set by long and double clicks and cleared at the end of each clickProcess call, so the click
	 * that follows a long click is ignored once.
	 */
	protected boolean m_isLongClick = false;

	private boolean m_IsAtomExcute = false;
	/**
	 * Raised only for the duration of the setValue call made by set_AtomValue.
	 */
	private boolean m_IsAtomOperateExecute = false;
	private boolean m_isNeedValueChangeEventAnyway = false;

	private String modelAtomName = null;
	//size변화가 아직 끝나지 않았는가를 식별하는 flag
	private boolean isNeedSizeChange = false;
	/**
	 * View bound through setIAtomView; this class only stores and returns it.
	 */
	protected IAtomView iAtomView = null;

	/**
	 * Only loading does anything beyond the superclass. The reads below must keep this exact
	 * order, because each value is taken from the archive stream in sequence.
	 */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		int nVersion;
		if(!ar.isStored())	{
			// Version stored under the "__CAtom" key; it decides whether the process table is
			// present further on.
			nVersion = ar.getVersion("__CAtom");
			//객체의 크기얻기
			m_Rectangle = new Rectangle(ar.toInt64());
			//Origin rectangle 설정
			m_objOriginRect = m_Rectangle.clone();
			//후에 크기변화전에 쓰인다.
			m_BeforeRectangle = m_Rectangle.clone();
			//객체의 속성설정
			try {
				// If the stored object is not an Attrib, the exception is printed and m_pAttrib
				// keeps its earlier value.
				m_pAttrib = (Attrib)ar.readObject();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
			//원자의 tab순번 설정

			m_nOrder = ar.toInt();

			//객체색인설정
			m_dwIndex = ar.toInt();
			//원자의 스크롤색인설정
			m_dwScrollIndex = ar.toInt();
			//SQL색인 설정
			m_iSQLIndex = ar.toInt();
			//suite version설정
			m_nVersion = ar.toInt();
			//원자의 스키리트색인
			m_nScrIndex = (short)ar.toUInt16();

			// The process table exists only in archives newer than version 102. Older ones keep
			// the default empty table, so processEvent finds no processes for them.
			if(102 < nVersion)
			{
				m_oaProcessing = (CObArray)ar.readObject();
			}

			// Rotation and scale are never read from the archive; each load starts unrotated at
			// scale 1.
			m_nRotateAngle = 0;
			m_fScaleX = 1.f;
			m_fScaleY = 1.f;
		}
	}

	@Override
	public boolean clearContent()
	{
		// Atoms marked not to clear skip the reset. Both paths report true.
		if (true == getIsIsNotClearValue())
			return true;

		if(m_Infomation!=null) {
			m_Infomation.clearContent(this);
		}
		return true;
	}

	/////////////////////  Attrib ////////////////////////
	public int getDBIndex()
	{
		// Returns 0 when no DBMaster is attached; otherwise the field index is looked up there.
		return m_objDBMaster != null ? m_objDBMaster.getDBIndex(getFieldIndex()) : 0;
	}

	/**
	 * Computed from m_dwIndex by ShiftLib.TABLE, so it changes whenever setFieldIndex does.
	 */
	public int getTableIndex()
	{
		return ShiftLib.TABLE(m_dwIndex);
	}

	public String	getDBInfo(int nValueType, boolean IsExportProcess)
	{
		// Returns an empty string when there is no DBMaster or the field index is the
		// Integer.MAX_VALUE sentinel. isDBIO and getFieldName depend on this to read as "not
		// bound".
		if(null == m_objDBMaster || Integer.MAX_VALUE == getFieldIndex()) {
			return "";
		}
		return m_objDBMaster.getDBInfo(nValueType, getFieldIndex(), IsExportProcess);
	}

	//scroll색인에 대응되는 row값을 돌려준다.
	@Override
	public int	getScrollRow()
	{
		int nRet = -1;

		// Integer.MAX_VALUE marks "no scroll index"; in that case the row is -1, otherwise
		// ShiftLib.ROW extracts it.
		if(m_dwScrollIndex != Integer.MAX_VALUE)
			nRet = ShiftLib.ROW(m_dwScrollIndex);

		return nRet;
	}

	/**
	 * Requires m_pAttrib; the getKeyFromGDIObj overloads reach it through here.
	 */
	public GDIMgr getGDIManager()
	{
		return m_pAttrib.getGDIManager();
	}

	@Override
	public boolean isHidden()
	{
		return  m_pAttrib.isHidden();
	}

	/**
	 * Focusable only when the atom is neither hidden nor disabled.
	 */
	public boolean isFocusable()
	{
		return !m_pAttrib.isHidden() && !m_pAttrib.isDisable();
	}

	/**
	 * Returns the process list stored for a phase and event, or null when the table is empty or
	 * the phase has no map.
	 */
	public CObArray getProcessManagerEvent(int nAtomEventIndex, int nAtomConditionEventIndex)
	{
		if(m_oaProcessing != null && 0 < m_oaProcessing.size())
		{
			CMapX objprocessmap = (CMapX)m_oaProcessing.get(nAtomEventIndex);
			if(objprocessmap != null)
			{
				CObArray objprocess = (CObArray)objprocessmap.get(nAtomConditionEventIndex);
				return objprocess;
			}
		}

		return null;
	}

	/**
	 * Checks phase 0 only, the phase processEvent runs before the message handler.
	 */
	protected boolean isBeforeProcessExist(int nAtomConditionEventIndex)
	{
		if(m_oaProcessing != null && 0 < m_oaProcessing.size())
		{
			CMapX objprocessmap = (CMapX)m_oaProcessing.get(0);
			if(objprocessmap != null)
			{
				if( null != objprocessmap.get(nAtomConditionEventIndex) )
					return true;
			}
		}

		return false;
	}

	/**
	 * Empty string when no scroll atom is found.
	 */
	public String getScrollName()
	{
		Scrollable pScrollAtom = getScrollAtom();

		return pScrollAtom != null ? pScrollAtom.getVarName() : "";
	}

	/**
	 * Writes the requested text attribute into varValue and returns 0; unknown indexes return 3
	 * and leave varValue unchanged.
	 */
	public int get_RefProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		int nRet = 0;

		switch (nPropertyIndex)
		{
		case 302:
			varValue.setValue(m_pAttrib.getProperVar());
			break;
		case 303:
			varValue.setValue(m_pAttrib.getRefProperVar());
			break;
		case 304:
			varValue.setValue(m_pAttrib.getModelName());
			break;
		case 305:
			varValue.setValue(m_pAttrib.getOperate());
			break;
		default:
			nRet = 3;
		}

		return nRet;
	}

	/**
	 * Returns 0 for handled indexes, including the two accepted but ignored ones, and 3 for
	 * anything else.
	 */
	public int set_RefProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		int nRet = 0;

		switch(nPropertyIndex)
		{
		case 362:
		case 302:
			//property Var값은 변경하지 않는다.
			break;
		case 303:
		{
			String strRefVal = varValue.toStringX();
			m_pAttrib.setRefProperVar(strRefVal);
		}
		break;
		case 304:
		{
			String strModelName = varValue.toStringX();
			m_pAttrib.setModelName(strModelName);
		}
		break;
		// Changing the expression recompiles it into tokens and rewires the operate-target lists
		// of every atom the new expression names.
		case 305:
		{
			String strNewOperate = varValue.toStringX();
			String strOldOperate = m_pAttrib.getOperate();

			// A null or unchanged expression leaves everything as it was, so no targets are
			// rewired twice.
			if (strNewOperate == null || strOldOperate.equals(strNewOperate))
				break;

			m_pAttrib.setOperate(strNewOperate);

			//연산식이 변경되였으므로 Operation Expression도 변경
			PQOPCompiler compiler = new PQOPCompiler();
			ArrayList<Token> tokens = compiler.doCompile(strNewOperate);
			m_pAttrib.setOperateTokenList(tokens);

			//operate가 변경되면 연관된 원자들의 operate target갱신
			JobInformation pInfo = TypeX.convert(JobInformation.class, getInformation());

			// Tokens that do not resolve to an atom by variable name are skipped. The two target
			// lists of each referenced atom are parallel, so entries must be removed and added at
			// matching positions in both.
			for (int nIndex = 0; nIndex < tokens.size(); nIndex++)
			{
				Token token = (tokens.get(nIndex));
				String strVarName = token.getTokenString();

				Atom pAtom = pInfo.getDocument().getAtomByVarName(strVarName);
				if (pAtom == null)
					continue;

				// The entry matched on the old expression is dropped first, so an atom keeps one
				// target entry per expression rather than collecting stale ones.
				int nTargetIndex = pAtom.getAttrib().getOperateTargetString().indexOf(strOldOperate);
				if (nTargetIndex != -1)
				{
					pAtom.getAttrib().getOperateTargetString().remove(nTargetIndex);
					pAtom.getAttrib().getOperateTarget().remove(nTargetIndex);
				}

				// This atom's variable and new expression are appended as a pair.
				pAtom.getAttrib().getOperateTarget().add(m_pAttrib.getProperVar());
				pAtom.getAttrib().getOperateTargetString().add(strNewOperate);
			}
		}
		break;
		default:
			nRet = 3;
		}

		return nRet;
	}

	/**
	 * Returns 7 with no attribute, 9 when selector 251 has fewer than two parameters, 3 for
	 * unknown indexes and 0 otherwise.
	 */
	public int get_AtomProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		int nRet = 0;

		if (getAttrib() == null)
			return 7;

		//만일 지금 position & size변화과정에 있으면 기다린다.
		try {
			// Polls every 10 ms until setNeedSizeChange(false) is called, so the bounds read below
			// are not caught in the middle of a size change; the wait has no time limit.
			while(isNeedSizeChange()){
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Rectangle rectangle = getRect();

		switch (nPropertyIndex)
		{
		case 300:
			varValue.setValue(rectangle.getWidth());
			break;
		case 301:
			varValue.setValue(rectangle.getHeight());
			break;
		case 251:
		{
			// dyvparams[1] holds the sub-selector; an unknown sub-selector leaves varValue
			// unchanged but still returns 0.
			if(dyvparams == null || 2 > dyvparams.length)
				return 9;

			int nVal = TypeX.toInt(dyvparams[1].getValue());
			switch(nVal)
			{
			case 1089:
				varValue.setValue(rectangle.getX());
				break;
			case 1095:
			{
				// An atom flagged as bottom that has not moved reports the Y of its original
				// rectangle rather than its current one.
				if(true == getIsBottom() && false == m_isMoved)
					varValue.setValue(m_objOriginRect.getY());
				else
					varValue.setValue(rectangle.getY());
			}
			break;
			case 1090:
				varValue.setValue(rectangle.getRight());
				break;
			case 1096:
				varValue.setValue(rectangle.getBottom());
				break;
			case 1379:
				varValue.setValue(getAttrib().getBorderRadius());
				break;
			}
		}
		break;
		default:
			nRet = 3;
		}

		return nRet;
	}

	/**
	 * Returns 9 when the parameters a selector needs are missing and 0 in every other case,
	 * including unknown indexes.
	 */
	public int set_AtomProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		getAttrib();

		switch (nPropertyIndex)
		{
		case 300:
		{
			if (varValue == null)
				break;

			setWidth(varValue.toInt());
		}
		break;
		case 301:
		{
			if(varValue == null)
				break;

			setHeight(varValue.toInt());
		}
		break;
		case 306:
		{
			if(dyvparams == null || 3 > dyvparams.length)
				return 9;

			// Index 306 moves the atom by a relative offset, clamping at 0: X = 10 with offset -25
			// gives -15, which is stored as 0.
			int nX= getX() + dyvparams[1].toInt();
			int nY= getY() + dyvparams[2].toInt();
			if(nX <= 0) nX = 0;
			if(nY <= 0) nY = 0;

			setX(nX);
			setY(nY);
		}
		break;
		case 251:
		{
			if(dyvparams == null || 1 > dyvparams.length)
				return 9;

			// The parameter count picks the form: 2 applies one sub-selector with varValue as the
			// amount, 3 sets an absolute position, 5 sets position and size. Any other count
			// changes nothing.
			int nCount = dyvparams.length;
			if(nCount == 2)
			{
				int nVal = varValue.toInt();
				int nIndex = dyvparams[1].toInt();

				switch(nIndex)
				{
				case 1089:
					setX(nVal);
					break;
				case 1095:
					setY(nVal);
					break;
				case 1090:
					// These two sub-selectors add to the current width or height rather than
					// replacing it; a width of 100 with nVal 20 becomes 120.
					setWidth(getWidth() + nVal);
					break;
				case 1096:
					setHeight(getHeight() + nVal);
					break;
				case 1379:
					getAttrib().setBorderRadius(nVal);
					break;
				}
			}
			else if (nCount == 3)
			{
				// Negative coordinates and sizes are clamped to 0 here.
				int nX = Math.max(dyvparams[1].toInt(), 0);
				int nY = Math.max(dyvparams[2].toInt(), 0);
				setX(nX);
				setY(nY);
			}
			else if (nCount == 5)
			{
				int nX = Math.max(dyvparams[1].toInt(), 0);
				int nY = Math.max(dyvparams[2].toInt(), 0);
				int nWidth = Math.max(dyvparams[3].toInt(), 0);
				int nHeight = Math.max(dyvparams[4].toInt(), 0);

				setX(nX);
				setY(nY);
				setWidth(nWidth);
				setHeight(nHeight);
			}
		}
		break;
		}

		// Runs after every non-error path, even when nothing changed. The bound-status refresh
		// goes through runMainThread, and listeners are then notified.
		runMainThread(() -> changeBoundStatus());
		onPropertyChanged();

		return 0;
	}

	/**
	 * Returns 3 only for unknown indexes; the indexes that just break leave varValue unchanged.
	 */
	public int get_GdiProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		int nRet = 0;
		switch (nPropertyIndex)
		{
		case 272:
		case 325:
			break;
		case 286:
			varValue.setValue(m_pAttrib.isHidden() ? 1 : 0);
			break;
		case 287:
			break;
		case 253:
			varValue.setValue(m_pAttrib.isDisable() ? 1 : 0);
			break;
		case 288:
			getFontProperty(dyvparams, varValue);
			break;
		default:
			nRet = 3;
		}
		return nRet;
	}

	/**
	 * Listeners are notified only on paths that reach the end; a null value, unknown indexes (3)
	 * and index 287 (13) return before that.
	 */
	public int set_GdiProperty(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		if(varValue == null)
			return 3;

		switch(nPropertyIndex)
		{
		case 286:
		{
			// -1 toggles visibility: a hidden atom gives bVisible false, so setHidden(false) shows
			// it, and the reverse.
			if(-1 == varValue.toInt())
			{
				boolean bVisible = !m_pAttrib.isHidden();
				m_pAttrib.setHidden(bVisible);
			}
			else
			{
				m_pAttrib.setHidden(varValue.toBoolean());
			}
		}
		break;
		case 287:
			return 13;
		case 253:
		{
			boolean bDisable = varValue.toBoolean();
			m_pAttrib.setDisable(bDisable);
		}
		break;
		case 288:
		{
			setFontProperty(dyvparams, varValue);
		}
		break;
		case 272:
			setFontColor(varValue);
			break;
		default:
			return 3;
		}
		onPropertyChanged();

		return 0;
	}

	//dyvparams: 라지에 리용될 Font Property, nPropertyIndex
	protected int getFontProperty(CVariantX[] dyvparams, CVariantX varValue)
	{
		// Reads from the font registered under the current font key. With no sub-selector in
		// dyvparams[1], the selector is 0, no case matches and varValue is left unchanged.
		Attrib pAttrib = TypeX.convert(Attrib.class, getAttrib());

		int nKey = pAttrib.getFontKey();
		ObjectFont f = pAttrib.getFont(nKey);
		Font font = f.getFont();

		int nFontIndex = dyvparams != null && 1 < dyvparams.length ? dyvparams[1].toInt() : 0;

		switch(nFontIndex)
		{
		case 1127:
			varValue.setValue(font.getSize());
			break;
		case 1128:
			varValue.setValue(font.isBold() ? 1 : 0);
			break;
		case 1129:
			varValue.setValue(font.isItalic() ? 1 : 0);
			break;
		case 1130:
			varValue.setValue(font.isUnderLine() ? 1 : 0);
			break;
		case 1131:
			varValue.setValue(font.isStrikeOut() ? 1 : 0);
			break;
		case 1133:
			varValue.setValue(f.getColor().getARGB());
			break;
		}

		return 0;
	}

	//dyvparams: 라지에 리용될 Font Property, nPropertyIndex
	protected int setFontProperty(CVariantX[] dyvparams, CVariantX varValue)
	{
		// Fonts are never edited in place. A new ObjectFont is built from the current one with one
		// attribute changed and stored under a fresh key, and the attribute is then pointed at
		// that key.
		Attrib pAttrib = TypeX.convert(Attrib.class, getAttrib());

		if(dyvparams == null || 2 > dyvparams.length)
			return 9;

		// The new key is the current size of the font map: with three fonts registered, the new
		// font gets key 3.
		int nFont = pAttrib.getGDIManager().getGDIFontMap().size();
		int nKey = pAttrib.getFontKey();

		ObjectFont f = pAttrib.getFont(nKey);

		Font font = f.getFont();

		String strFontName = font.getName();
		int nFontSize = font.getSize();
		int nFontStyle = font.getStyle();
		Color fontColor = f.getColor();
		int nFontIndex = 0;

		if(dyvparams != null)
		{
			nFontIndex = dyvparams[1].toInt();
		}
		else
		{
			int nFontColor = varValue.toInt();
			fontColor = new Color(nFontColor);
		}

		// style bit : 1 - bold, 2 - italic, 4 - underline, 8 - strikeout
		switch(nFontIndex)
		{
		case 1127:
			// Parsed from the value's string form, so a non-numeric value throws
			// NumberFormatException before any change is made.
			nFontSize = Integer.parseInt(varValue.getValue().toString());
			break;
		case 1128:
			// Style bits are set or cleared one at a time: style 1 (bold) with italic on becomes
			// 3, and turning italic off again gives 1.
			if(varValue.toBoolean())
			{
				nFontStyle |= 1;
			}else 			{
				nFontStyle &= ~1;
			}
			break;
		case 1129:
			if(varValue.toBoolean())
				nFontStyle |= 2;
			else
				nFontStyle &= ~2;
			break;
		case 1130:
			if(varValue.toBoolean())
				nFontStyle |= 4;
			else
				nFontStyle &= ~4;
			break;
		case 1131:
			if(varValue.toBoolean())
				nFontStyle |= 8;
			else
				nFontStyle &= ~8;
			break;
		case 1133:
			int nFontColor = varValue.toInt();
			fontColor =  new Color(nFontColor);
			break;
		}

		ObjectFont pFont = new ObjectFont();
		pFont.setFont(new Font(strFontName, nFontStyle, nFontSize));
		pFont.setColor(fontColor);

		// The key is switched before the font is stored under it, so both steps must run together
		// for the key to resolve.
		pAttrib.setFontKey(nFont);
		pAttrib.setFont(nFont, pFont);

		return 0;
	}

	//dyvparams: 라지에 리용될 Font Property, nPropertyIndex
	private void setFontColor(CVariantX varValue)
	{
		// Builds a two-element parameter array whose sub-selector is the font color case, then
		// reuses setFontProperty.
		CVariantX[] dyvparams = new CVariantX[2];
		dyvparams[0] = new CVariantX(1);
		dyvparams[1] = new CVariantX(1133);

		setFontProperty(dyvparams, varValue);
	}

	public String getRefVarName()
	{
		return	m_pAttrib.getRefProperVar();
	}


	/**
	 * Returns -1 when the attribute does not convert to InputScndAttrib.
	 */
	@Override
	public int getFieldLength()
	{
		InputScndAttrib pAttrib = TypeX.convert(InputScndAttrib.class, getAttrib());
		if(pAttrib != null)
			return pAttrib.getFieldLength();

		return -1;
	}


	//field_type
	@Override
	public int getFieldType()
	{
		// Returns -1 when the attribute does not convert to InputScndAttrib; getIsNumDataField
		// relies on this.
		InputScndAttrib pAttrib = TypeX.convert(InputScndAttrib.class, getAttrib());
		if(pAttrib != null)
			return pAttrib.getFieldType();

		return -1;
	}

	/**
	 * Field types 1, 3 and 4 count as numeric; -1 and every other type count as not numeric.
	 */
	@Override
	public boolean getIsNumDataField()
	{

		int nFieldType = getFieldType();
		if (1 == nFieldType || 3 == nFieldType || 4 == nFieldType)
			return true;

		return false;
	}

	/**
	 * Returns this atom if it is a scroll atom. Otherwise it follows the patch atom, going through
	 * one more level when that atom is exactly a BindPopupAtom, not a subclass.
	 */
	public ExtensionScrollAtom getScrollAtom()
	{
		if (this instanceof ExtensionScrollAtom)
			return (ExtensionScrollAtom)this;

		Atom pAtom = getAtomPatchOccur();
		if (pAtom != null)
		{
			if (BindPopupAtom.class == pAtom.getClass())
				pAtom = pAtom.getAtomPatchOccur();
		}

		// The result is cast, so the atom reached here must be an ExtensionScrollAtom or null.
		return (ExtensionScrollAtom)pAtom;
	}

	public ExtensionScrollAtom getExtensionScrollAtom()
	{
		ExtensionScrollAtom pAtom = getScrollAtom();

		if (pAtom != null && pAtom instanceof ExtensionScrollAtom )
		{
			return pAtom;
		}

		return null;
	}

	public String 	getVarName()
	{
		return m_pAttrib.getProperVar();
	}

	/**
	 * True only when the field index is not the MAX_VALUE sentinel and both DB infos fetched with
	 * types 22 and 1 are non-empty.
	 */
	public boolean isDBIO()
	{
		int	nField = m_dwIndex;
		String strFieldName = getDBInfo(22, false);
		String strTblName = getDBInfo(1, false);

		return Integer.MAX_VALUE != nField && 0 != strFieldName.length() && 0 != strTblName.length();
	}

	public String getFieldName()
	{
		return getDBInfo(22, false);
	}

	public boolean isLoadField()
	{
		return m_pAttrib.isLoadField();
	}

	public boolean isAutoIncrease()
	{
		return m_pAttrib.getAutoIncrease();
	}

	public void		setGDIManager(GDIMgr mgr)
	{
		if(m_pAttrib != null)
			m_pAttrib.setGDIManager(mgr);
	}

	@Override
	public void setInformation(Object objInfo)
	{
		m_Infomation = TypeX.convert(Information.class, objInfo);
	}

	public void setNormalizeRect(Rect ret)
	{
		float fScaleEditable = GraphicLib.s_fScaleEditable;
	}

	@Override
	protected  Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Exact class match; a subclass of cls gives false.
	 */
	public boolean 	isClassOf(Class cls)
	{
		return	getClass() == cls;
	}

	///////////////// GDIObject & GDIKey Manager //////////////////
	public int	getKeyFromGDIObj(ObjectPen Obj, int nIndexGroup)
	{
		// Returns -1 when there is no GDI manager; the other two overloads behave the same way.
		GDIMgr	pGdiMgr = getGDIManager();
		if(pGdiMgr == null)	return -1;

		return pGdiMgr.getKey(nIndexGroup, Obj);
	}

	public int	getKeyFromGDIObj(ObjectBrush Obj, int nIndexGroup)
	{
		GDIMgr	pGdiMgr = getGDIManager();
		if(pGdiMgr == null)	return -1;

		return pGdiMgr.getKey(nIndexGroup, Obj);
	}

	public int	getKeyFromGDIObj(ObjectFont Obj, int nIndexGroup)
	{
		GDIMgr	pGdiMgr = getGDIManager();
		if(pGdiMgr == null)	return -1;

		return pGdiMgr.getKey(nIndexGroup, Obj);
	}
	/////////////// End Object&Key Manager /////////
	/////////////////// Excel AccesseX ////////////
	public boolean getExcelData(CObArray oaExcelData, int nRow, int nColumn)
	{
		// Passes false for the last flag. This class's four-argument version always returns false
		// unless a subclass overrides it.
		return getExcelData(oaExcelData, nRow, nColumn, false);
	}

	//동화객체를 재생한다.
	@Override
	public void	PlayAnimation(int nIndex)
	{
		if(m_Infomation != null)
		{
			m_Infomation.playAnimation(this, nIndex);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException for an index not yet added through setM_firstCoordinate.
	 */
	public Point getM_firstCoordinate(int nIndex) {
		return m_firstCoordinate.get(nIndex);
	}

	public void setM_firstCoordinate(Point m_firstCoordinate_) {
		this.m_firstCoordinate.add( m_firstCoordinate_);
	}



	public String  getTempPath()
	{
		return FileLib.getTempPath();
	}

	/**
	 * Recursively deletes the files under a directory but not the directories themselves. For a
	 * directory path the result is therefore false, even when every file in it was deleted.
	 */
	public boolean deleteTempFiles(String path)
	{
		File file = new File(path);
		if (file.isDirectory())
		{
			// 현재 디렉토리에 모든 오브젝트를 불러옴
			String[] children = file.list();

			if (children != null)
			{
				for (int i=0; i<children.length; i++)
					deleteTempFiles(path + "/"+ children[i]);
			}
		}

		// Only existing, readable plain files are deleted; any exception is logged and gives
		// false.
		try
		{
			// 삭제하고자 하는 파일이 존재 하는지, 읽을수 있는 파일인지 체크한다.
			if (file.exists() && file.canRead() && !file.isDirectory())
			{
				return file.delete();
			}
		}
		catch (Exception e)
		{
			Log.e("deleteFiles", e.getMessage());
		}

		return false;
	}
//////////////// End Print Excel AccesseX ///////////
	public void startAnimation(Animation anim)
	{
		// Only a SmartBookAnimation is kept for clearAnimation to cancel, but the animating flag
		// is set for any animation.
		if(anim instanceof SmartBookAnimation)
			m_Animation = ((SmartBookAnimation)anim);
		m_doAnimation = true;
	}

	/**
	 * Cancels the stored animation if any and clears the flag either way.
	 */
	public void clearAnimation()
	{
		if(m_Animation != null)
			m_Animation.cancel();
		m_doAnimation = false;
	}

	/****권한얻기****/
	public boolean getPermission(int nIndex)
	{
		return PermissionLib.getPermission(nIndex);
	}
///////////////////////////////DB//////////////////////////////////////////////////
	/**
	 * DB의 정의에 대응하여 field-type을 돌려준다
	 * @param nFieldType
	 * @return field-type
	 */
	public String		getFieldType(int nFieldType)
	{
		// The two arrays are parallel, so the same position maps a DB type code to its SQL type
		// name. For example, 1142 gives "double".
		String strFieldType = null;

		String	szFieldType[] 	= { "char",
				"int",
				"text",
				"float",
				"double",
				"datetime",
				"image"	};
		//
		int nDBFieldType[] = {1082,
				1080,
				1141,
				1081,
				1142,
				1029,
				1004};
		int nsize = 7;
		for(int i = 0; i < nsize; i++)
		{
			if(nFieldType == nDBFieldType[i])
			{
				strFieldType =   szFieldType[i];
				break;
			}
		}
		// An unknown code falls back to the first entry, "char".
		if(null == strFieldType)
			strFieldType = szFieldType[0];

		return strFieldType;
	}

	/**
	 * field-type을 DB의 정의에 대응하여 돌려준다.
	 * @param szFieldType
	 * @return field-type
	 */
	public int	getFieldType(String szFieldType)
	{
		int nFieldType;

		String	strFieldType[] 	= { "CHAR",
				"INT",
				"TEXT",
				"FLOAT",
				"DOUBLE",
				"DATETIME",
				"IMAGE"	};
		int nDBFieldType[] = {1082,
				1080,
				1141,
				1081,
				1142,
				1029,
				1004};

		// The default is the code paired with "CHAR", so unknown names map the same way as in the
		// integer overload.
		nFieldType = 1082;

		int nsize = 7;
		//대문자로 바꾸어 비교한다.
		String strUpperType =  szFieldType.toUpperCase(Locale.ROOT);

		// The name is upper-cased with Locale.ROOT so the result does not depend on the device
		// locale: "Double" matches "DOUBLE" and gives 1142. A null name throws.
		for(int i = 0; i < nsize; i++)
		{
			if(0 == strUpperType.compareTo(strFieldType[i]))
			{
				nFieldType = nDBFieldType[i];
				break;
			}
		}
		return nFieldType;
	}

	/**
	 * The model size is refreshed only when Information reports that the bound status changed.
	 */
	public void changeBoundStatus(){
		if(m_Infomation.changeBoundStatus(this)){
			//원자의 변신후 모델의 크기가 변할수 있으므로 갱신해준다.
			m_Infomation.refreshModelSize();
		}
	}

	@Override
	public int getOriginX()
	{
		return m_objOriginRect.getX();
	}
	@Override
	public int getOriginY()
	{
		return m_objOriginRect.getY();
	}
	@Override
	public int getOriginWidth()
	{
		return m_objOriginRect.getWidth();
	}
	@Override
	public int getOriginHeight()
	{
		return m_objOriginRect.getHeight();
	}

	/**
	 * Key used to queue process runs: variable "btn1" with event 53 gives "btn1_53".
	 */
	public String getEventKey(int nEnumId)
	{
		return getAttrib().getProperVar() + "_" + nEnumId;
	}

	@Override
	public void onPropertyChanged()
	{
		// Atoms whose make flag is false do not report property changes.
		if(true == m_IsMakedAtom){
			m_Infomation.onPropertyChanged(this);
		}
	}

	@Override
	public String getAtomName()
	{
		String strName = "";

		Attrib pAttrib = getAttrib();
		if(pAttrib != null)
		{
			strName = pAttrib.getAtomName();
		}

		return strName;
	}

	/**
	 * Returns an empty string, never null, for an absent bind type.
	 */
	@Override
	public String getBindName(int nBindType) {
		if (true == m_BindMap.containsKey(nBindType))
		{
			String	strBindName = m_BindMap.get(nBindType);
			return strBindName;
		}

		return "";
	}

	@Override
	public void setBindName(int nBindType, String strBindName) {
		// The flag is OR-ed in: m_BindType 1 after setBindName(1048576, ...) becomes 1048577.
		m_BindType = m_BindType | nBindType;

		m_BindMap.put(nBindType, strBindName);
	}

	@Override
	public void setValue(Object obj) {
		// Compares references, not equals(). Passing the very object already held only refreshes;
		// an equal but distinct object goes through the full set with the change event enabled.
		if (obj != getValue())
			setValue(obj, true);
		else
			refresh();
	}

	@Override
	public void setValue(Object obj, boolean IsEnableValueChangedEvent)
	{
		// Does nothing while no Information is attached.
		if (m_Infomation != null)
			m_Infomation.setValue(this, obj, IsEnableValueChangedEvent);
	}

	/**
	 * Clears the forced-change flag first, then queues event 98 in sequence mode only when
	 * value-change events are enabled.
	 */
	public void executeChangedValueProcess()
	{
		setNeedValueChangeAnyway(false);

		if (true == m_IsEnableValueChangedEvent)
			runAtomProcess(98, null, true);
	}

	// Atom의 변수들을 갱신하는 함수. 변수갱신에 실패하면 -1을 돌려준다.
	@Override
	public int getProperty(int nPropertyIndex, CVariantX[] pParam, CVariantX varValue) throws PQScriptException
	{
		// The base implementation always reports failure with -1.
		return -1;
	}

	@Override
	public int setProperty(int nPropertyIndex, CVariantX[] pParam, CVariantX varValue) throws PQScriptException
	{
		return -1;
	}

	@Override
	public int getWidth()
	{
		return m_Rectangle.getWidth();
	}

	@Override
	public int getHeight()
	{
		return m_Rectangle.getHeight();
	}

	@Override
	public int getX()
	{
		return 	m_Rectangle.getX();
	}

	@Override
	public int getY()
	{
		return m_Rectangle.getY();
	}

	@Override
	public void setWidth(int nWidth)
	{
		// Each setter copies the old component into m_BeforeRectangle before changing it, so
		// isRectChanged can compare the two. m_BeforeRectangle must already exist, as it does
		// after serialize or assignCopy.
		m_BeforeRectangle.setWidth( m_Rectangle.getWidth() );
		m_Rectangle.setWidth(nWidth);
	}

	@Override
	public void setHeight(int nHeight)
	{
		m_BeforeRectangle.setHeight( m_Rectangle.getHeight() );
		m_Rectangle.setHeight(nHeight);
	}

	@Override
	public void setX(int x)
	{
		m_BeforeRectangle.setX( m_Rectangle.getX() );
		m_Rectangle.setX(x);
	}

	@Override
	public void setY(int y)
	{
		m_BeforeRectangle.setY( m_Rectangle.getY() );
		m_Rectangle.setY(y);
	}

	//위치 혹은 크기가 변했는가를 돌려준다.
	@Override
	public boolean isRectChanged()
	{
		// With no before-rectangle recorded, nothing counts as changed.
		if( m_BeforeRectangle != null ){
			return !m_BeforeRectangle.equals(m_Rectangle);
		}else{
			return false;
		}
	}

	@Override
	public void refresh()
	{
		onPropertyChanged();
	}

	@Override
	public void setFocus() {}

	/**
	 * The value lives in Information, not in this atom.
	 */
	@Override
	public Object getValue() {
		return m_Infomation.getValue(this);
	}

	@Override
	public String getDisplayValue() {
		String strRet =  StringLib.toString(getValue());
		// \r\n을 \n으로 바꾸어 돌려준다.
		int pos = strRet.indexOf("\r\n");
		// Windows line breaks become single newlines, so "a\r\nb" is shown as "a\nb".
		if (-1 < pos)
			strRet = strRet.replace("\r\n", "\n");

		return strRet;
	}

	@Override
	public int processEvent(int nPhase, int nEventIndex, CVariantX[] pParams) {
		String strName = getAttrib().getAtomName();
		int nRet = 0;

		// Runs the phase's processes for this event through Information and returns their result.
		// With no table entry the result is 0, and a phase beyond the table size is skipped.
		if ( m_oaProcessing != null && nPhase < m_oaProcessing.size())
		{
			CMapX objAtomconditionprocessMap = TypeX.convert(CMapX.class, m_oaProcessing.get(nPhase));

			if (true == objAtomconditionprocessMap.containsKey(nEventIndex))
			{
				CObArray objAtomConcProc = TypeX.convert(CObArray.class, objAtomconditionprocessMap.get(nEventIndex));

				nRet = m_Infomation.executeProcessEvent(nPhase, nEventIndex, objAtomConcProc, pParams);
			}
		}

		// Bind Atom Event가 있을때 Bind Atom을 제외시키고 그 Bind Atom에게 이벤트가 발생되도록 한다.
		if( 1 == nPhase && 53 == nEventIndex)
		{
			if (true == getIsBindType(1))
			{
				if ( false == strName.equals(getBindName(1)) )
					m_Infomation.executeBindScrollAtomEvent(nEventIndex, this);

			}
			else if (true == getIsBindType(1048576))
			{
				if ( false == strName.equals(getBindName(1048576)) )
					m_Infomation.executeBindEBookGroupAtomEvent(nEventIndex, this);
			}
		}
		// The redirect for events 53 and 50 runs whatever nRet is. A scroll bind takes priority
		// over an ebook-group bind, and an atom whose own name is the bind name is not redirected.
		if( 1 == nPhase && 50 == nEventIndex)
		{
			if (true == getIsBindType(1))
			{
				if ( false == strName.equals(getBindName(1)) )
					m_Infomation.executeBindScrollAtomEvent(nEventIndex, this);

			}
			else if (true == getIsBindType(1048576))
			{
				if ( false == strName.equals(getBindName(1048576)) )
					m_Infomation.executeBindEBookGroupAtomEvent(nEventIndex, this);
			}
		}

		// Events 56 and 55 are passed on only for the scroll bind, never to an ebook group.
		if( 1 == nPhase && (56 == nEventIndex || 55 == nEventIndex) )
		{
			if (true == getIsBindType(1))
			{
				if ( false == strName.equals(getBindName(1)) )
					m_Infomation.executeBindScrollAtomEvent(nEventIndex, this);
			}
		}

		return nRet;
	}

	@Override
	public int action(int nManagerIdx, CVariantX[] pParams,
			CVariantX retVariant) throws PQScriptException {
		return -1;
	}

	public int set_NULL_EX(int nManagerIdx, CVariantX[] pParams, CVariantX retVariant)
	{
		return 3;
	}

	/**
	 * Builds the handler name and returns the handler's result as an int; any exception is printed
	 * and gives -1, which the queued event chains treat as "stop".
	 */
	public int callMsgHandler(int nEventIndex, CVariantX[] pParams) {
		try
		{
			CVariantX ReturnValue = new CVariantX(true);
			String strEventName;

			switch(nEventIndex)
			{
			// These events are routed to handlers named "IM" plus the event number, for example
			// "IM86", regardless of script index.
			case 34:
			case 46:
			case 68:
			case 86:
			case 87:
			case 88:
			case 96:
			case 97:
			case 1536:
			case 1543:
			case 1545:
			case 1550:
			{
				strEventName = "IM" + nEventIndex;
				m_Infomation.callMsgHandler(strEventName, pParams, ReturnValue);
				return ReturnValue.toInt();
			}
			// Other events use the script index and event number: script index 7 with event 53
			// gives "7_53".
			default: {
				strEventName = getScriptIndex() + "_" + nEventIndex;
				m_Infomation.callMsgHandler(strEventName, pParams, ReturnValue);
				return ReturnValue.toInt();
			}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * The base class has no copy and returns null.
	 */
	public Atom cloneAtom() {
		return null;
	}

	//원자객체를 복제한다.
	public void assignCopy(Atom pSrcAtom)
	{
		//atom객체색인복사
		setScriptIndex(pSrcAtom.getScriptIndex());

		// The rectangles are cloned, but the before-rectangle comes from the source's origin
		// rectangle, not its current one.
		setRect(pSrcAtom.getRect().clone());
		setOriginRect(pSrcAtom.getOriginRect().clone());
		//후에 크기변화전에 쓰인다.
		m_BeforeRectangle = pSrcAtom.getOriginRect().clone();

		//data bindmgr복사
		setDBMaster(pSrcAtom.getDBMaster());

		// These are shared references: the patch atom, bind map, Information and process table are
		// the source atom's own objects.
		setAtomPatchOccur(pSrcAtom.getAtomPatchOccur());
		setBindMap(pSrcAtom.getBindMap());
		setInformation(pSrcAtom.getInformation());
		//atom의 enmEvent-Process설정
		setProcessing(pSrcAtom.getProcessing());

		//valuechanged event supporting property
		setIsEnableValueChangedEvent(pSrcAtom.getIsEnableValueChangedEvent());
		//focuschanged event supporting property
		setIsEnableFocusChangedEvent(pSrcAtom.getIsEnableFocusChangedEvent());
		//atom	TABnext index
		m_nOrder = pSrcAtom.getAtomTabIndex();
	}

	//<<<<--------------------------Compatibility------------------------------->>>
	//bind
	@Override
	public boolean getIsBindType(int nBindType) {
		return m_BindMap.containsKey(nBindType);
	}


	/**
	 * Writes the value as text into varValue when one is given.
	 */
	public void getRealValue(CVariantX varValue) {
		String strValue = StringLib.toString(getValue());
		if (null != varValue)
			varValue.setValue(strValue);
	}

	//원자 Value관련 연산
	public int get_AtomValue(int nPropertyIndex, CVariantX[] dyvparams, CVariantX VauleX) {
		// Only index 203 is served; other indexes leave VauleX unchanged but still return 0.
		switch (nPropertyIndex) {
		case 203:
			getRealValue(VauleX);
			break;
		}
		return 0;
	}

	public int set_AtomValue(int nPropertyIndex, CVariantX[] dyvparams, CVariantX VauleX) {
		switch (nPropertyIndex) {
		case 203:
			Object value = VauleX.getValue();

			// The operate-execute flag is raised only during setValue and cleared before the
			// refresh.
			this.setIsOperateExecute(true);
			setValue(value);
			this.setIsOperateExecute(false);
			refresh();
			break;
		}

		return 0;
	}


	@Override
	public String toString()
	{
		// Uses the variable name when an attribute exists, otherwise the default Object text.
		if(m_pAttrib != null){
			return m_pAttrib.getProperVar();
		}else{
			return super.toString();
		}
	}

	/**
	 * Index 345 only re-notifies listeners; every index returns 0.
	 */
	public int raw_AtomAction(int nPropertyIndex, CVariantX[] dyvparams, CVariantX varValue)
	{
		switch(nPropertyIndex)
		{
			case 345:
				onPropertyChanged();
				break;
		}
		return 0;
	}


	@Override
	public CObArray getBoundsStatus(){
		return m_pAttrib.getBoundsStatus();
	}

	/**
	 * Same as the two-argument form with no parameters.
	 */
	public void executeScriptEvent(final int nEvent) {
		executeScriptEvent(nEvent, null);
	}

	@Override
	public void executeScriptEvent(final int nEvent, final CVariantX[] dyv) {
		String key = getEventKey(nEvent);
		//EventProcess

		m_Infomation.addProcess(key, new Runnable() {
			@Override
			public void run() {
				// Phase 0, the message handler and phase 1 run in this order, and a -1 from either
				// of the first two skips the steps after it.
				if (-1 == processEvent(0, nEvent, dyv))
					return;

				if (-1 == callMsgHandler(nEvent, dyv))
					return;

				processEvent(1, nEvent, dyv);
			}
		});
	}

	@Override
	public void clickProcess() {
		clickProcess(null);
	}
	public void clickProcess(Runnable doAtCommon) {
		clickProcess(doAtCommon, null);
	}
	/**
	 * Queues event 53 unless the atom is disabled or this call directly follows a long click.
	 */
	public void clickProcess(Runnable doAtCommon, final CVariantX[] dyv) {

		// The atom is marked selected before the run is queued.
		if (!m_isLongClick && !getAttrib().isDisable()) {
			final int nEvent = 53;
			String key = getEventKey(nEvent);
			m_Infomation.setSelectedAtom(this);
			m_Infomation.addProcess(key, new Runnable() {
				@Override
				public void run() {
					if (-1 != processEvent(0, nEvent, dyv)) {
						if (-1 != callMsgHandler(nEvent, dyv)) {
							if (doAtCommon != null) {
								doAtCommon.run();
							}
							processEvent(1, nEvent, dyv);
						}
					}
					// The click animation and emphasis run even when an earlier step returned -1,
					// because they sit outside the nested checks.
					PlayAnimation(100);
					startEmphasisAnimation();
				}
			});
		}
		// Always cleared, so only the first click after a long click is skipped.
		m_isLongClick = false;
	}

	public void longClickProcess() {
		longClickProcess(null);
	}

	public void longClickProcess(Runnable doAtCommon) {
		longClickProcess(doAtCommon,null);
	}

	/**
	 * Queues event 50 and sets the long-click flag even when disabled, so the next clickProcess
	 * call is ignored.
	 */
	public void longClickProcess(Runnable doAtCommon,final CVariantX[] dyv) {
		final int nEvent = 50;
		m_isLongClick = true;

		if (!getAttrib().isDisable()) {
			String key = getEventKey(nEvent);
			m_Infomation.setSelectedAtom(this);
			m_Infomation.addProcess(key, new Runnable() {
				@Override
				public void run() {
					if (-1 != processEvent(0, nEvent, dyv)) {
						if (-1 != callMsgHandler(nEvent, dyv)) {
							if (doAtCommon != null) {
								doAtCommon.run();
							}
							processEvent(1, nEvent, dyv);
						}
					}
					// Animation 102 runs whether or not the event steps succeeded.
					PlayAnimation(102);
				}
			});
		}
	}

	public void doubleClickProcess() {
		doubleClickProcess(null);
	}

	public void doubleClickProcess(Runnable doAtCommon) {
		doubleClickProcess(doAtCommon, null);
	}

	/**
	 * Queues event 54 and, like a long click, makes the next single click be ignored.
	 */
	public void doubleClickProcess(Runnable doAtCommon, final CVariantX[] dyv) {
		final int nEvent = 54;
		m_isLongClick = true;

		if (!getAttrib().isDisable()) {
			String key = getEventKey(nEvent);
			m_Infomation.setSelectedAtom(this);
			m_Infomation.addProcess(key, new Runnable() {
				@Override
				public void run() {
					if (-1 != processEvent(0, nEvent, dyv)) {
						if (-1 != callMsgHandler(nEvent, dyv)) {
							if (doAtCommon != null) {
								doAtCommon.run();
							}
							processEvent(1, nEvent, dyv);
						}
					}
				}
			});

			// Animation 101 is handed to the main thread separately, so it does not wait for the
			// queued process run or depend on its result.
			m_Infomation.runMainThread(new Runnable() {
				@Override
				public void run() {
					PlayAnimation(101);
				}
			});
		}
	}

	/**
	 * @param dyv null이면 영향을 주지 않음
	 */
	public void runAtomProcess(final int nEvent, final CVariantX[] dyv, boolean bSequenceInfo){
		// Like executeScriptEvent, but bSequenceInfo is passed to addProcess together with the
		// key.
		String key = getEventKey(nEvent);
		m_Infomation.addProcess(key, bSequenceInfo, new Runnable() {
			@Override
			public void run() {
				if(-1 == processEvent(0, nEvent, dyv))
					return;

				if(-1 == callMsgHandler(nEvent, dyv))
					return;

				processEvent(1, nEvent, dyv);
			}
		});
	}

	//원자에 강조동화를 걸어준다.
	public void startEmphasisAnimation(){
		// The Information must convert to JobInformation; only a null document is checked for.
		LightJDoc doc = TypeX.convert(JobInformation.class, getInformation()).getDocument();
		if(doc != null){
			doc.playEmphasisAnimation(this, 1);
		}
	}

	//원자의 강조 동화를 중지한다.
	public void stopEmphasisAnimation(){
		LightJDoc doc = TypeX.convert(JobInformation.class, getInformation()).getDocument();
		if(doc != null){
			doc.stopEmphasisAnimation(this);
		}
	}

	public boolean executeCourseStudyAtom(Atom reSet){

		// A non-null reSet makes this atom visible; the result is true in every case.
		if(null != reSet)
		{
			m_pAttrib.setHidden(false);
			refresh();
		}

		return true;
	}

	//원자의 시각성을 설정한다.
	public void setVisibility(boolean bFlag){
		m_pAttrib.setHidden(!bFlag);
		refresh();
	}

	//return : 성공에 대한 보고
	public boolean CourseStudyVisible(Atom reSet, boolean bFlag){

		// Visibility is applied to reSet, while the emphasis animation starts or stops on this
		// atom. The result is always true.
		reSet.setVisibility(bFlag);

		if(bFlag){
			//강조동화
			LightJDoc doc = TypeX.convert(JobInformation.class, getInformation()).getDocument();
			if(doc != null){
				// Mode 0 here, whereas the click path uses mode 1.
				doc.playEmphasisAnimation(this, 0);
			}
		}else{
			//강조동화중지
			stopEmphasisAnimation();
		}
		return true;
	}

	@Override
	public void runMainThread(Runnable r)
	{
		getInformation().runMainThread(r);
	}

	@Override
	public  boolean isContainMainView()
	{
		return getInformation().isContainMainView(this);
	}

	@Override
	public void setDisable(boolean IsDisable)
	{
		m_pAttrib.setDisable(IsDisable);
	}

	public boolean SetExcelValue(CObArray rows, int start)
	{
		return false;
	}

	public Color getBackColor()
	{
		// Null when the attribute does not convert to LandAttrib.
		LandAttrib pAttrib = TypeX.convert(LandAttrib.class, getAttrib());
		if (pAttrib != null)
			return 	pAttrib.getBackColor();

		return null;
	}

	/**
	 * 상속된 부류들에서 자체로 필요한 연산들을 진해시킬수 있도록 보장한다.
	 */
	public void initAtomPermission()
	{}

	public void initDefaultValue()
	{}

	/**
	 * Multiplies rather than replaces: 1.0 scaled twice by 0.5 gives 0.25, until initAniScaleX
	 * resets it.
	 */
	public void	setAniScaleX(float f)
	{
		m_fScaleX *= f;
	}

	public void	setAniScaleY(float f)
	{
		m_fScaleY *= f;
	}

	public void initAniScaleX(float f)
	{
		m_fScaleX = f;
	}

	public void initAniScaleY(float f)
	{
		m_fScaleY = f;
	}

	public float getAniScaleY()
	{
		return m_fScaleY;
	}

	public float getAniScaleX()
	{
		return m_fScaleX;
	}

	public Rectangle getOriginRect()
	{
		return m_objOriginRect;
	}

	public int getRotateAngle()
	{
		return m_nRotateAngle;
	}

	public void setRotateAngle(int nValue)
	{
		m_nRotateAngle = nValue;
	}

	/**
	 * Accumulates by multiplication with no reset in this class.
	 */
	public void setM_AccumulateScaleX(float scalex)
	{
		m_AccumulateScaleX *= scalex;
	}

	public void setM_AccumulateScaleY(float scaley)
	{
		m_AccumulateScaleY *= scaley;
	}


	public float getM_AccumulateScaleX()
	{
		return m_AccumulateScaleX;
	}

	public float getM_AccumulateScaleY()
	{
		return m_AccumulateScaleY;
	}

	public float getM_exScaleX()
	{
		return m_exScaleX;
	}

	public float getM_exScaleY()
	{
		return m_exScaleY;
	}

	public void setM_exScaleX(float scalex)
	{
		m_exScaleX = scalex;
	}

	public void setM_exScaleY(float scaley)
	{
		m_exScaleY = scaley;
	}

	public float getM_firstX()
	{
		return m_firstX;
	}

	public float getM_firstY()
	{
		return m_firstY;
	}

	public void setM_firstX(float firstX)
	{
		m_firstX = firstX;
	}

	public void setM_firstY(float firstY)
	{
		m_firstY = firstY;
	}


	public boolean getIsBottom() {
		return m_bIsBottom;
	}

	public void setIsBottom(boolean m_isBottom) {
		this.m_bIsBottom = m_isBottom;
	}

	public String getM_exAnimation()
	{
		return m_exAnimation;
	}

	public void setM_exAnimation(String strAnimation)
	{
		this.m_exAnimation = strAnimation;
	}


	public  void setIsRelatedOperation(boolean bFlag){
		m_bRelatedOperation = bFlag;
	}

	public boolean getIsRelatedOperation(){
		return m_bRelatedOperation;
	}

	/**
	 * Turns a 1-based index into a 0-based one, leaving 0 and negatives unchanged: 3 gives 2, 0
	 * gives 0, -1 gives -1.
	 */
	public int getRealIndex(int nIndex)
	{
		return (nIndex > 0) ? nIndex - 1 :  nIndex;
	}

	/**
	 * The reverse for results: 2 gives 3, while negative "not found" values pass through
	 * unchanged.
	 */
	public int	getRealReturnIndex(int nRetIndex)
	{
		return (nRetIndex >= 0) ? nRetIndex + 1 : nRetIndex;
	}

	public int	getSQLIndex()
	{
		//보관된 SQL색인에서 10000을 덜어 실제 색인을 얻는다.
		int	nSQLIndex = -1;
		if(-1 == m_iSQLIndex)
			return nSQLIndex;
		// A stored 10005 gives 5; anything below 10000, such as 9999, gives -1.
		nSQLIndex = m_iSQLIndex - 10000;
		if(nSQLIndex < 0)
			return -1;

		return nSQLIndex;
	}

	/**
	 * Drops only the DB master and patch-atom references.
	 */
	public void onDestroyProc()
	{
		m_objDBMaster = null;

		m_pAtomtoPatchOccur = null;
	}


	public void setDisappearance(boolean bFlag){
		m_bIsDisappearance = bFlag;
	}


	public boolean isPopupAutoClose()
	{
		return m_bPopupAutoClose;
	}

	public void setPopupAutoClose(boolean bAutoClose)
	{
		m_bPopupAutoClose = bAutoClose;
	}
	public int		getFieldIndex() { return m_dwIndex; }
	public void	setFieldIndex(int	nIndex) { m_dwIndex = nIndex; }
	public void	setScriptIndex(int nIndex) { m_nScrIndex = nIndex; }
	public int		getScrollBindType() { return m_nScrollBindType; }
	public void	setScrollBindType(int nCoreCommonDefineID) { m_nScrollBindType = nCoreCommonDefineID; }
	@Override
	public int		getScrollIndex() { return m_dwScrollIndex; }
	public void	setScrollIndex(int nIndex) { m_dwScrollIndex = nIndex; }
	/**
	 * The base class has no per-sequence SQL index and returns -1.
	 */
	public int		getSQLIndex(int nSequence) { return -1; }
	@Override
	public int		getScriptIndex() { return m_nScrIndex; }
	public int		getSQLIndexRaw() { return m_iSQLIndex; }
	@Override
	public int		getAtomTabIndex() { return m_nOrder; }
	public int		getOrder() { return m_nOrder; }


	public boolean isNonVisibleAtom()
	{
		return false;
	}

	@Override
	public boolean isKeyboardAtom()
	{
		return false;
	}

	@Override
	public void preProcessForSave()
	{

	}

	public Attrib getAttrib()
	{
		return m_pAttrib;
	}

	@Override
	public IObjectAtomAttrib getObjectAttrib()
	{
		return m_pAttrib;
	}


	@Override
	public boolean isNeedFormSizeChange()
	{
		return false;
	}

	@Override
	public void	setExcelData(DataTable pExcel) {}

	public DBMaster getDBMaster()
	{
		return m_objDBMaster;
	}

	public void setDBMaster(DBMaster objDBMaster)
	{
		m_objDBMaster = objDBMaster;
	}

	public boolean getIsOperateExecute()
	{
		return m_IsAtomOperateExecute;
	}

	public void setIsOperateExecute(boolean IsOperateExecute)
	{
		m_IsAtomOperateExecute = IsOperateExecute;
	}

	public boolean isAtomExcute()
	{
		return m_IsAtomExcute;
	}

	public void setAtomExcute(boolean IsAtomExcute)
	{
		m_IsAtomExcute = IsAtomExcute;
	}

	public Atom getAtomPatchOccur() { return m_pAtomtoPatchOccur; }
	public void setAtomPatchOccur(Atom pAtomtoPatchOccur) { m_pAtomtoPatchOccur = pAtomtoPatchOccur; }

	public HashMap<Integer, String> getBindMap() { return m_BindMap; }
	/**
	 * Stores the given map itself, so later changes through either holder show in both.
	 */
	public void setBindMap(HashMap<Integer, String> bindmap) { m_BindMap = bindmap; }
	/**
	 * ORs the type into the flags without touching the bind map, so getIsBindType does not see it.
	 */
	@Override
	public void setBindType(int type) { m_BindType= m_BindType | type; }


	@Override
	public Object setConvertAtomValue(Object value) { return value; }

	@Override
	public String getDefaultValue() { return null; }

	public Information getInformation()
	{
		return m_Infomation;
	}

	public boolean getIsEnableValueChangedEvent()
	{
		return m_IsEnableValueChangedEvent;
	}
	public void setIsEnableValueChangedEvent(boolean IsEnable)
	{
		m_IsEnableValueChangedEvent = IsEnable;
	}
	////
	public CObArray getProcessing() {return m_oaProcessing;}
	public void		setProcessing(CObArray _oaProcessing){m_oaProcessing = _oaProcessing;}

	///////////////
	public boolean isRequiredField() { return false;}
	@Override
	public int getDisplayAtomIndex() { return 0;}
	@Override
	public void setIsNotClearValue(boolean value) { m_IsNotClearValue = value;}
	@Override
	public boolean getIsIsNotClearValue() { return m_IsNotClearValue;}

	public Atom getAtomtoTabPatchOccur() { return m_pAtomtoTabPatchOccur;}
	public void setTabAtomPatchOccur(Atom _pAtomtoTabPatchOccur){m_pAtomtoTabPatchOccur = _pAtomtoTabPatchOccur;}

	public void setIsEnableFocusChangedEvent(boolean IsEnable)
	{
		m_IsEnableFocusChangedEvent = IsEnable;
	}

	public boolean getIsEnableFocusChangedEvent()
	{
		return m_IsEnableFocusChangedEvent;
	}
	/////////////

	@Override
	public int getBindType() { return m_BindType; }

	public void setTabInsideAtom(boolean bFlag) {m_bIsTabInsideAtom  = bFlag;}

	public boolean getExcelData(CObArray row, int nSheetIndex, int nRowIndex, boolean bScrollSaveSpoonCombined) { return false; }

	/**
	 * The float overload stores the value and the boolean overload sets the flag; they write
	 * different fields.
	 */
	public void	setPerception(float nValue) { m_nPerception = nValue; }
	public void	setPerception(boolean nValue) { m_bIsPerception = nValue; }
	public float	getPerception() { return m_nPerception; }
	public boolean	isPerception() { return m_bIsPerception; }

	public void setM_aniIndex(int index)
	{
		m_aniIndex = index;
	}

	public int getM_aniIndex()
	{
		return m_aniIndex ;
	}

	public void setAnimationIndex(int nIndex)
	{
		m_nAnimationIndex = nIndex;
	}

	public int getAnimationIndex(){ return m_nAnimationIndex; }

	public SmartBookAnimation getAnimation() { return m_Animation; }

	/**
	 * Does nothing. A SmartBookAnimation passed through a variable typed as Animation lands here,
	 * not in the overload below.
	 */
	public void setAnimation(Animation anim) {}

	public void setAnimation(SmartBookAnimation anim)
	{
		m_Animation = anim;
	}

	// 애니메이션이 있는가를 결정한다.
	public void setHaveAnimation(boolean bFlag)
	{
		m_bIsHaveAnimation =  bFlag;
	}

	//실행애니메이션이 있는가를 돌려준다.
	public boolean doAnimation() { return m_doAnimation; }

	public void setDoAnimation(boolean bFlag) { m_doAnimation = bFlag; }

	public void	setAtomBaseLeft(int nLeft){	m_nAtomBaseLeft = nLeft; }
	public void	setAtomBaseTop(int nTop) { m_nAtomBaseTop = nTop; }

	public int	getAtomBaseLeft() { return m_nAtomBaseLeft; }
	public int	getAtomBaseTop(){ return m_nAtomBaseTop; }

	public Rect getClippingMaskRect(){ return m_ClippingMaskRect; }
	public void initClippingMaskRect(){ m_ClippingMaskRect = null; }
	public void setClippingMaskRect(Rect rect)
	{
		m_ClippingMaskRect = rect;
	}
	public void setIAtomView(IAtomView iAtomView) {
		this.iAtomView = iAtomView;
	}
	public IAtomView getIAtomView() {
		return iAtomView;
	}

	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup){
		return null;
	}

	public View createAtomViewForScroll(Context context){
		return null;
	}

	public View getShadowView(boolean bFlag){
		return null;
	}

	public void executeAtom(){
	}

	@Override
	public Rectangle getRect()
	{
		return m_Rectangle;
	}

	public void setRect(Rectangle rect)
	{
		// The old rectangle object becomes the before-rectangle, so isRectChanged compares the
		// previous bounds with the new ones.
		m_BeforeRectangle = m_Rectangle;
		m_Rectangle 		= rect;
	}

	public void setOriginRect(Rectangle rect)
	{
		m_objOriginRect = rect;
	}

	public String getAutoCompleteAtom()
	{
		return strAutoCompleteAtom;
	}

	public void setAutoCompleteAtom(String strAtom)
	{
		strAutoCompleteAtom = strAtom;
	}

	public void setAfterMoveAni(boolean bFlag)
	{
		m_bIsAfterMoveAni = bFlag;
	}

	public boolean isAfterMoveAni()
	{
		return m_bIsAfterMoveAni;
	}

	public void setNeedValueChangeAnyway(boolean bFlag){
		m_isNeedValueChangeEventAnyway = bFlag;
	}

	public boolean isNeedValueChangeEventAnyway(){
		return m_isNeedValueChangeEventAnyway;
	}

	public void setModelAtomName(String modelName){
		modelAtomName = modelName;
	}

	public String getModelAtomName(){
		return modelAtomName;
	}

	/**
	 * get_AtomProperty keeps polling while this is true, so every true must be followed by a
	 * false.
	 */
	public void setNeedSizeChange(boolean changingSize){
		isNeedSizeChange = changingSize;
	}

	public boolean isNeedSizeChange(){
		return 	isNeedSizeChange;
	}

	public String getTextForVoice(){
		return "";
	}

	/**
	 * Stores the given list itself, replacing the one created with the object.
	 */
	public void setarDgree(ArrayList<CustomPathAniamtionRotate> arDgree_)
	{
		this.m_arDgree = arDgree_;
	}
}
