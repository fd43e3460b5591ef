package com.CaldeDex.ModelDoc;

import android.util.Log;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.server.CTransXServer;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.function.ScriptAction;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.EngineWaitDialog;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqcore.define.StdCore;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.message.PQExceptionMessage;
import com.bralador.pqcore.exception.reason.PQExceptionReason;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.topapp.CDatabaseX;
import com.bralador.pqcore.topapp.CVariantX;
import java.io.File;
import java.util.Iterator;

/**
 * Script document that routes script getters, setters and actions either to an atom (by script
 * index or variable name) or to the document itself. Return codes used here: 0 done, 3 rejected
 * input or unknown ID, 7 atom inside a Scrollable, 9 too few parameters.
 */
public class LightJDoc extends CScriptDoc {
	private FrameAttrib m_pFrameAttrib;
	private TopAnimationManager m_AnimationManager = null;
	private boolean isAutoCommit = true;

	/**
	 * If server init throws, the exception is swallowed and m_objScriptAction is not replaced.
	 */
	public void initScript() {
		try {
			m_objScriptServer.initScript(this);
			m_objScriptAction = new ScriptAction(this);
		} catch (PQScriptException e) {
		}
	}

	@Override
	public int getProperty(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 == nID) {
				return 0;
			}

			int iResult;
			// An atom index of -1 addresses the document; any other index is resolved to an atom.
			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				iResult = atom.getProperty(nID, null, varRetValue);
				// 13: the atom does not implement this property
				if (13 == iResult) {
					String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_6)
							+ " Atom : " + atom.getClass().toString()
							+ ", wPropID : " + nID + ", type : GETTER";
					throw PQScriptException.create(this,
							new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
				}
			} else {
				iResult = getProperty(nID, null, varRetValue);
			}
			return iResult;
		}
		return 3;
	}

	@Override
	public int setProperty(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 == nID) {
				return 0;
			}

			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				if (atom != null) {
					// When the atom sits inside an ExtensionScrollAtom other than itself, the
					// value is applied to every row of that container. A scroll atom setting its
					// own property goes straight to the atom.
					ExtensionScrollAtom objScrollAtom = TypeX.convert(
							ExtensionScrollAtom.class, atom.getScrollAtom());
					int iResult = objScrollAtom != null && objScrollAtom != atom
							? objScrollAtom.setPropertyAllRow(atom, nID, pParams, varRetValue)
							: atom.setProperty(nID, pParams, varRetValue);
					// 13: the atom does not implement this property
					if (13 == iResult) {
						String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_6)
								+ " Atom : " + atom.getClass().toString()
								+ ", wPropID : " + nID + ", type : SETTER";
						throw PQScriptException.create(this,
								new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
					}
				}
			} else {
				setProperty(nID, pParams, varRetValue);
			}
			// Returns 0 whatever the document-level setter reported; only code 13 from an atom is
			// turned into an exception.
			return 0;
		}
		return 3;
	}

	@Override
	public int action(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				// 14: the atom does not implement this action
				if (atom != null && 14 == atom.action(nID, pParams, varRetValue)) {
					String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_7)
							+ " Atom : " + atom.getClass().toString()
							+ ", wPropID : " + nID;
					throw PQScriptException.create(this,
							new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
				}
			} else {
				action(nID, pParams, varRetValue);
			}
			return 0;
		}
		return 3;
	}

	// EBL sources pass row indexes shifted by one
	protected int getRealIndex(int iIndex) {
		// Example: an EBL source with index 3 gives 2; 0 and negative indexes pass unchanged.
		return isEBLSource() && iIndex > 0 ? iIndex - 1 : iIndex;
	}

	@Override
	public int getProperty(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (strVarName.length() == 0) {
			return 3;
		} else if (-1 == nID) {
			return 3;
		} else if (varRetValue == null) {
			return 3;
		}

		int iIndex = -1;
		int iStart = -1, iEnd = -1;

		// Braces are treated as brackets, so "grid{3}" and "grid[3]" parse the same.
		strVarName = strVarName.replace("{", "[");
		strVarName = strVarName.replace("}", "]");

		iStart = strVarName.indexOf("[");
		iEnd = strVarName.indexOf("]");

		// Only the first bracket pair is read, and everything from '[' on is dropped from the
		// name. This index is always one-based, whatever the source: "grid[3]" reads row 2, and
		// "grid[0]" stays 0. Without brackets the index stays -1.
		if (-1 < iStart && -1 < iEnd) {
			iIndex = TypeX.toInt(strVarName.substring(iStart + 1, iEnd));
			strVarName = strVarName.substring(0, iStart);

			if (iIndex > 0) {
				iIndex--;
			}
		}

		IObjectAtomCore objAtom = getAtomByVarName(strVarName);

		String strBindVarName = objAtom.getBindName(1);
		// An atom whose first bind name differs from its own name is read through that bound
		// multi-data atom, passing the row index.
		if (!StringLib.isEmpty(strBindVarName)
				&& !objAtom.getAtomName().equals(strBindVarName)) {
			IMultiDataAtom objMultiAtom = TypeX.convert(IMultiDataAtom.class,
					getAtomByVarName(strBindVarName));

			return objMultiAtom.bind_GetProperty(strVarName, iIndex, nID,
					pParams, varRetValue);
		} else {
			return objAtom.getProperty(nID, pParams, varRetValue);
		}
	}

	/**
	 * Reads a cell property only for IDs that are not bind actions; for bind actions it does
	 * nothing.
	 */
	public void scriptGetScrollProperty(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex) {
		Atom objAtom = getAtomByVarName(strVarName);
		ExtensionScrollAtom scrollAtom = (ExtensionScrollAtom) objAtom
				.getScrollAtom();

		if (!scrollAtom.isBindAtomAction(nID)) {
			scrollAtom.getCellProperty(strVarName, iIndex, nID, pParams,
					varRetValue);
			return;
		}
	}

	@Override
	public int setProperty(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (strVarName.length() == 0) {
			return 3;
		} else if (-1 == nID) {
			return 3;
		} else if (varRetValue == null) {
			return 3;
		}

		int iResult = 0;

		if (-1 == nID) {
			iResult = findAtomByScriptIndex(
					CScriptApp.getIDFromName(strVarName)).setProperty(nID,
					pParams, varRetValue);
		} else {
			String strTrace = "LightJDoc setProperty|" + strVarName + "_"
					+ nID;

			if (StringLib.isEmpty(strVarName) || -1 == nID) {
				throw PQScriptException.create(this,
						new PQExceptionMessage().s_PQScript_FailExecuteScript,
						strTrace);
			} else {
				int iIndex = -1;
				int iStart = -1, iEnd = -1;

				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				// A name must come before '['. Only the brackets and their contents are removed,
				// so "grid[2].x" becomes "grid.x". The index goes through getRealIndex and is not
				// decremented otherwise: 2 stays 2, or becomes 1 for an EBL source.
				if (iStart > 0 && iStart < iEnd) {
					iIndex = getRealIndex(TypeX.toInt(strVarName.substring(
							iStart + 1, iEnd)));
					strVarName = strVarName.substring(0, iStart)
							+ strVarName.substring(iEnd + 1);
				} else {
					// Without brackets, ID 0 with pParams[0] equal to 1 takes the row from
					// pParams[1], so pParams must then hold two entries. Otherwise -2 marks "all
					// rows" for setScrollProperty.
					if (null != pParams && nID == 0 && pParams[0].toInt() == 1) {
						iIndex = getRealIndex(pParams[1].toInt());
					} else {
						iIndex = -2;
					}
				}

				// A second bracket pair is cut off together with everything after it.
				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				if (iStart > 0 && iStart < iEnd) {
					CVariantX variant = new CVariantX(getRealIndex(TypeX.toInt(
							strVarName.substring(iStart + 1, iEnd))));
					strVarName = strVarName.substring(0, iStart);
				}

				Atom atom = getAtomByVarName(strVarName);
				// An unknown name is logged under the "script" tag before throwing.
				if (null == atom) {
					String strMsg = "["
							+ strVarName
							+ "] "
							+ ResourceManager
									.getText(R.string.msg_lightjdoc_2);
					Log.e("script", strMsg);
					throw PQScriptException.create(this,
							new PQExceptionMessage().s_PQScript_FailExecuteScript,
							strTrace + strMsg);
				}

				iResult = setScrollProperty(strVarName, nID, pParams,
						varRetValue, iIndex);
			}
		}

		long endTime = System.currentTimeMillis();
		return iResult;
	}

	/**
	 * Routing: a Scrollable container returns 7. With no bound atom, the atom sets its own
	 * property. With a row (index -1 or above), the bound atom itself is set directly and any
	 * other atom changes one cell. Index -2 sets all rows and returns 0.
	 */
	public int setScrollProperty(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex)
			throws PQScriptException {
		int iResult = 0;
		boolean bIsSelectedAtom = true;
		Atom atom = getAtomByVarName(strVarName);
		ExtensionScrollAtom objBindAtom = null;

		if (atom.getScrollAtom() != null) {
			// Scrollable containers are not handled here
			if (atom.getScrollAtom().isClassOf(Scrollable.class)) {
				return 7;
			}
		}

		objBindAtom = (ExtensionScrollAtom) TypeX.convert(
				ExtensionScrollAtom.class,
				getAtomByVarName(atom.getBindName(1)));

		if (objBindAtom == null) {
			iResult = atom.setProperty(nID, pParams, varRetValue);
		} else {
			if (-2 < iIndex) {
				if (objBindAtom.getVarName().equals(strVarName)) {
					iResult = atom.setProperty(nID, pParams, varRetValue);
					bIsSelectedAtom = false;
				} else {
					objBindAtom.cellPropertyChange(strVarName, iIndex, nID,
							pParams, varRetValue);
					bIsSelectedAtom = false;
				}
			} else {
				if (objBindAtom != null) {
					objBindAtom.setPropertyAllRow(atom, nID, pParams,
							varRetValue);
				} else {
					bIsSelectedAtom = false;
					iResult = atom.setProperty(nID, pParams, varRetValue);
				}
			}

			if (bIsSelectedAtom) {
				return 0;
			}
		}

		return iResult;
	}

	@Override
	public int action(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		boolean bResult = false;

		if (StringLib.isEmpty(strVarName)) {
			return 3;
		} else if (null == varRetValue) {
			return 3;
		}

		// An existing atom with ID -1 falls back to ID 0.
		Atom atom = getAtomByVarName(strVarName);
		if (-1 == nID) {
			if (null != atom) {
				nID = 0;
			}
		}

		// With no atom, the name is tried first as a script ID and then as message handler
		// "@name". If neither handles it, the result is 3.
		if (-1 == nID) {
			int iID = CScriptApp.getIDFromName(strVarName);
			if (-1 != iID) {
				return action(iID, pParams, varRetValue);
			} else {
				bResult = callMsgHandler("@" + strVarName, pParams,
						varRetValue);
			}

			if (bResult) {
				return 0;
			}

			return 3;
		} else {
			int iIndex = -1;
			String strTrace = "LightJDoc action|" + strVarName + "_" + nID;

			if (atom != null) {
				// As in the setter, ID 0 with pParams[0] equal to 1 takes the row from pParams[1].
				if (null != pParams && nID == 0) {
					if (pParams[0].toInt() == 1) {
						iIndex = pParams[1].toInt();
					}
				}
			} else {
				int iStart = -1, iEnd = -1;

				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				// The bracket index is not decremented here; it only goes through getRealIndex
				// later.
				if (iStart > 0 && iStart < iEnd) {
					iIndex = TypeX.toInt(strVarName.substring(iStart + 1, iEnd));
					strVarName = strVarName.substring(0, iStart)
							+ strVarName.substring(iEnd + 1);
					atom = getAtomByVarName(strVarName);

					if (-1 == nID && atom != null) {
						nID = 0;
					}
				}
			}

			if (null == atom) {
				throw PQScriptException.create(this,
						new PQExceptionMessage().s_PQScript_FailExecuteScript,
						strTrace
								+ new PQExceptionReason().s_PQScript_FailGetScriptEntry);
			}

			// A row is given: the bound multi-data atom runs the action if it is a bind action,
			// otherwise a property read.
			if (-1 < iIndex) {
				iIndex = getRealIndex(iIndex);

				String strBindVarName = atom.getBindName(1);

				IMultiDataAtom objMultiAtom = TypeX.convert(
						IMultiDataAtom.class, getAtomByVarName(strBindVarName));
				if (null != objMultiAtom) {
					if (objMultiAtom.isBindAtomAction(nID)) {
						objMultiAtom.bind_Action(strVarName, iIndex, nID,
								pParams, varRetValue);
					} else {
						objMultiAtom.bind_GetProperty(strVarName, iIndex, nID,
								pParams, varRetValue);
					}
				}

				// This check runs after the bound call, so that call has already taken effect when
				// it throws.
				if (null == atom.getScrollAtom()) {
					throw PQScriptException.create(this,
							new PQExceptionMessage().s_PQScript_FailExecuteScript,
							strTrace
									+ new PQExceptionReason().s_PQScript_FailGetScriptEntry);
				}
			} else {
				// With no row, the atom's own action result is returned.
				return atom.action(nID, pParams, varRetValue);
			}
		}

		return 0;
	}

	public void scriptActionScroll(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex) {
		Atom objAtom = getAtomByVarName(strVarName);
		ExtensionScrollAtom scrollAtom = (ExtensionScrollAtom) objAtom
				.getScrollAtom();

		if (!scrollAtom.isBindAtomAction(nID)) {
			scrollAtom.getCellProperty(strVarName, iIndex, nID, pParams,
					varRetValue);
			return;
		}
	}

	// Each action is reachable by a short and a long ID
	public int action(int nID, CVariantX pParams[], CVariantX varRetValue)
			throws PQScriptException {
		int iRep;

		// Handlers always receive the long ID. IDs not listed here fall through to getProperty, so
		// a getter ID called as an action still reads the value, and unknown IDs return 3.
		switch (nID) {
		case 11:
		case 225:
			iRep = raw_UserDefineSQL(225, pParams, varRetValue);
			break;

		case 16:
		case 233:
			iRep = raw_Action(233, pParams, varRetValue);
			break;

		case 17:
		case 267:
			iRep = raw_Action(267, pParams, varRetValue);
			break;

		case 21:
		case 271:
			iRep = raw_Action(271, pParams, varRetValue);
			break;

		case 23:
		case 273:
			iRep = raw_Action(273, pParams, varRetValue);
			break;

		case 25:
		case 274:
			iRep = raw_UserDefineSQL(274, pParams, varRetValue);
			break;

		case 26:
		case 275:
			iRep = raw_UserDefineSQL(275, pParams, varRetValue);
			break;

		case 36:
		case 705:
			iRep = raw_ChangeDBIndex(705, pParams, varRetValue);
			break;

		case 54:
		case 763:
			iRep = raw_UserDefineSQL(763, pParams, varRetValue);
			break;

		case 58:
		case 346:
			iRep = raw_Action(346, pParams, varRetValue);
			break;

		case 59:
		case 420:
			iRep = raw_Action(420, pParams, varRetValue);
			break;

		case 69:
		case 802:
			iRep = raw_StructDataQuery(802, pParams, varRetValue);
			break;

		case 70:
		case 830:
			iRep = raw_GetFormInfomation(830, pParams, varRetValue);
			break;

		case 72:
		case 200:
			iRep = raw_Action(200, pParams, varRetValue);
			break;

		case 73:
		case 564:
			iRep = raw_StartAnimation(564, pParams, varRetValue);
			break;

		case 74:
		case 565:
			iRep = raw_StopAnimation(565, pParams, varRetValue);
			break;

		default:
			iRep = this.getProperty(nID, pParams, varRetValue);
		}

		return iRep;
	}

	public int getProperty(int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		int iRep;

		switch (nID) {
		case 3:
		case 254:
			iRep = get_FormProperty(254, pParams, varRetValue);
			break;

		case 4:
		case 255:
			iRep = get_FormProperty(255, pParams, varRetValue);
			break;

		case 29:
		case 257:
			iRep = get_FormProperty(257, pParams, varRetValue);
			break;

		case 48:
		case 549:
			iRep = get_FormProperty(549, pParams, varRetValue);
			break;

		case 84:
		case 885:
			iRep = get_FormProperty(885, pParams, varRetValue);
			break;

		case 81:
		case 488:
			iRep = get_ScrollPositionProperty(488, pParams, varRetValue);
			break;

		case 82:
		case 866:
			iRep = get_FormProperty(866, pParams, varRetValue);
			break;

		case 6:
		case 204:
			iRep = this.get_Property(204, pParams, varRetValue);
			break;

		default:
			iRep = 3;
			break;
		}

		return iRep;
	}

	public int setProperty(int nID, CVariantX pParams[], CVariantX varRetValue)
			throws PQScriptException {
		int iResult;

		switch (nID) {
		case 2:
		case 71:
			iResult = set_FormProperty(71, pParams, varRetValue);
			break;

		case 3:
		case 254:
			iResult = set_FormProperty(254, pParams, varRetValue);
			break;

		case 13:
		case 263:
			iResult = set_FormProperty(263, pParams, varRetValue);
			break;

		// ID 15 has no long form.
		case 15:
			iResult = set_FormProperty(15, pParams, varRetValue);
			break;

		case 48:
		case 549:
			iResult = set_FormProperty(549, pParams, varRetValue);
			break;

		case 77:
		case 570:
			iResult = raw_ScriptFunctionCall(570, pParams, varRetValue);
			break;

		case 78:
		case 843:
			iResult = raw_KeepScreenOn(843, pParams, varRetValue);
			break;

		case 80:
		case 856:
			iResult = raw_StatusBarColor(856, pParams, varRetValue);
			break;

		case 81:
		case 488:
			iResult = set_ScrollPositionProperty(488, pParams, varRetValue);
			break;

		case 82:
		case 866:
			iResult = set_FormProperty(866, pParams, varRetValue);
			break;

		case 84:
		case 885:
			iResult = set_FormProperty(885, pParams, varRetValue);
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	public int get_FormProperty(Integer nID, CVariantX pParams[],
			CVariantX varRetValue) {
		int iResult = 0;

		switch (nID.intValue()) {

		case 257:
			varRetValue.setValue(this.m_pFrameAttrib.getName());
			break;

		// With no frame attribute of its own, the title comes from the first view's document.
		case 549:
			if (null != this.m_pFrameAttrib) {
				varRetValue.setValue(this.m_pFrameAttrib.getTitle());
			} else {
				varRetValue.setValue(getFirstView().getDocument()
						.getFrameAttrib().getTitle());
			}
			break;

		case 254:
			varRetValue.setValue(this.isTran());
			break;

		case 255:
			// Each read builds a new transaction server over the save-transaction database index.
			// Repeated reads never share one object.
			int dbIndex = this.getSaveTranDBIndex();

			DataSourceInfo dbf = SQLModel.getInstance().getDataSourceInfo(
					dbIndex);

			CDatabaseX transDb = new CDatabaseX(dbIndex, dbf);

			CTransXServer trans;
			trans = new CTransXServer(this, transDb);

			varRetValue.setValue(trans);
			break;

		case 885:
			varRetValue.setValue(isAutoCommit);
			break;

		case 204:
			// Constant reply; no state is read.
			varRetValue.setValue(1000);
			break;

		case 866:
			if (null != this.m_pFrameAttrib) {
				varRetValue.setValue(this.m_pFrameAttrib.isPreventCapture());
			} else {
				varRetValue.setValue(getFirstView().getDocument()
						.getFrameAttrib().isPreventCapture());
			}
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	public int set_FormProperty(Integer nID, CVariantX pParams[],
			CVariantX varRetValue) {
		int iResult = 0;
		LightDMTView objView = getFirstView();

		switch (nID.intValue()) {
		case 254:
			this.setTran(varRetValue.toBoolean());
			break;

		case 15:
			// The path is stored even if the file does not exist. Only an existing file in scoped
			// storage gets getDocumentFile called first.
			String strImagePath = varRetValue.toStringX();

			File filePath = new File(strImagePath);
			if (filePath.exists() && filePath.isFile()) {
				if (FileLib.isScopedStorage(filePath)) {
					FileLib.getDocumentFile(filePath, true);
				}
			}

			objView.setImagePath(strImagePath);
			getViewAttrib().set_isBackgrond(true);
			fireModelEvent(new ModelEvent(this,
					ModelEventType.MODELVIEW_INVALIDATE));
			break;

		case 549:
			if (null != this.m_pFrameAttrib) {
				this.m_pFrameAttrib.setTitle(varRetValue.toStringX());
			} else {
				objView.getDocument().getFrameAttrib()
						.setTitle(varRetValue.toStringX());
			}
			break;

		case 885:
			this.isAutoCommit = varRetValue.toBoolean();
			break;

		case 257:
			this.setTran(varRetValue.toBoolean());
			break;

		case 263:
			// A value of 0 is re-read as a color name string, so numeric 0 never reaches the view
			// as a color.
			int iColor = varRetValue.toInt();
			Color c = new Color(iColor);

			if (iColor == 0) {
				String strColorName = varRetValue.toStringX();
				c = new Color(strColorName, true);
			}

			objView.setViewColor(c);
			fireModelEvent(new ModelEvent(this,
					ModelEventType.MODELVIEW_INVALIDATE));
			break;

		case 71:
			EngineWaitDialog.setOnCursor(varRetValue.toInt());
			break;

		case 866:
			if (null != this.m_pFrameAttrib) {
				this.m_pFrameAttrib.setPreventCapture(varRetValue.toBoolean());
			} else {
				objView.getDocument().getFrameAttrib()
						.setPreventCapture(varRetValue.toBoolean());
			}
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	private int raw_StartAnimation(int id, CVariantX pParams[],
			CVariantX varRetValue) {
		// pParams must be non-null, and pParams[1] names the animation. Every animation whose
		// string list contains that name plays, and it plays once per matching entry.
		// m_AnimationManager must already be set.
		if (pParams.length < 2) {
			return 9;
		}

		String strAnmiationName = pParams[1].toStringX();

		Iterator<AnimationBaseCore> itAnimationList = this.m_AnimationManager
				.getAnimationList().iterator();
		while (itAnimationList.hasNext()) {
			AnimationBaseCore animationElem = itAnimationList.next();
			String[] arrayStrAnimation = animationElem.getAnimationAttrib()
					.getAnimationString();

			for (String strAnimationTarget : arrayStrAnimation) {
				if (strAnmiationName.equals(strAnimationTarget)) {
					playRawAnimation(animationElem.getAnimationAttrib()
							.getTargetAtom(), strAnmiationName);
				}
			}
		}

		return 0;
	}

	private int raw_StopAnimation(int id, CVariantX pParams[],
			CVariantX varRetValue) {
		if (pParams.length < 2) {
			return 9;
		}

		try {
			String strAnmiationName = pParams[1].toStringX();

			Iterator<AnimationBaseCore> itAnimationList = this.m_AnimationManager
					.getAnimationList().iterator();
			while (itAnimationList.hasNext()) {
				AnimationBaseCore animationElem = itAnimationList.next();
				String[] arrayStrAnimation = animationElem.getAnimationAttrib()
						.getAnimationString();

				for (String strAnimationTarget : arrayStrAnimation) {
					// The break leaves only the inner loop, so every animation listing the name is
					// stopped, each once. Errors are printed and swallowed, and the result is
					// always 0.
					if (strAnmiationName.equals(strAnimationTarget)) {
						animationElem.getAnimationAttrib()
								.setIsStopAnimation(true);
						animationElem.stopAnimation();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int raw_ScriptFunctionCall(int id, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		// pParams[1] names the message handler. It is called without parameters and its return
		// value is discarded. An empty name returns 0 without calling anything; a null or short
		// array returns 9.
		if (null != pParams && 2 <= pParams.length) {
			CVariantX variantReturn = new CVariantX();
			variantReturn.setValue(0);
			String msgName = pParams[1].toStringX();
			if (!StringLib.isEmpty(msgName)) {
				this.callMsgHandler(msgName, null, variantReturn);

				return 0;
			}
		} else {
			return 9;
		}

		return 0;
	}
}
