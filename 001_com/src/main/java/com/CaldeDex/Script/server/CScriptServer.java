package com.CaldeDex.Script.server;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.exe.CFormExe;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * The script section of a model, run with Mozilla Rhino. The section holds the names of the
 * script variables (symbol index order) and the JavaScript source. Handlers are globals named
 * as ScriptAction names them ("IM34", "3_52", "@name"), e.g. this["3_52"] = function(a) {...}.
 * Scripts reach the document through doc and getProperty/setProperty/action(atom, id, args...),
 * where atom is the atom's script index or variable name (-1: the document itself).
 */
public class CScriptServer {
	private static final String PRELUDE =
			"var CVariantX = Packages.com.bralador.pqcore.topapp.CVariantX;\n"
			+ "function __call(m, a) { var p = java.lang.reflect.Array.newInstance(CVariantX, a.length - 1);\n"
			+ " p[0] = new CVariantX(a.length - 2);\n"
			+ " for (var i = 2; i < a.length; i++) p[i - 1] = (a[i] instanceof CVariantX) ? a[i] : new CVariantX(a[i]);\n"
			+ " var r = new CVariantX(); var n = (a[0] === -1 || a[0] === undefined) ? doc[m](a[1], p, r) : doc[m](a[0], a[1], p, r);\n"
			+ " if (n != 0) throw new Error(m + '(' + a[0] + ', ' + a[1] + ') failed: ' + n);\n"
			+ " return r.getValue(); }\n"
			+ "function getProperty() { return __call('getProperty', arguments); }\n"
			+ "function setProperty() { return __call('setProperty', arguments); }\n"
			+ "function action() { return __call('action', arguments); }\n"
			+ "function globalInfo(k) { return String(Packages.com.CaldeDex.Script.CScriptApp.lookupGlobalInfo(k)); }\n";

	private String m_strName = "script";
	private String m_strSource = "";
	private CStringArray<String> m_saSymbol = new CStringArray<String>();
	private CFormExe m_objFormExe;
	private ScriptableObject m_objScope;
	private boolean m_bEBL = false;

	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (!ar.isStored()) {
			m_saSymbol.serialize(ar);
			m_strSource = ar.toStringX();
		}
	}

	public void setSource(String strName, String strSource) {
		m_strName = strName;
		m_strSource = strSource;
	}

	private static Context enter() {
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		return cx;
	}

	public void initScript(CScriptDoc objDoc) throws PQScriptException {
		m_objFormExe = new CFormExe(this, m_saSymbol);
		Context cx = enter();
		try {
			ScriptableObject objScope = cx.initStandardObjects();
			ScriptableObject.putProperty(objScope, "doc", Context.javaToJS(objDoc, objScope));
			cx.evaluateString(objScope, PRELUDE, "prelude", 1, null);
			cx.evaluateString(objScope, m_strSource, m_strName, 1, null);
			m_objScope = objScope;
		} catch (RhinoException e) {
			throw PQScriptException.create(this, e.getMessage(), m_strName);
		} finally {
			Context.exit();
		}
		for (int i = 0; i < m_saSymbol.size(); i++)
			CScriptApp.setIDOfName(m_saSymbol.get(i), i);
	}

	public boolean isValidServer() {
		return m_objScope != null;
	}

	public CFormExe getFormExe() {
		return m_objFormExe;
	}

	public boolean findFunction(String strName) {
		return m_objScope != null && ScriptableObject.getProperty(m_objScope, strName) instanceof Function;
	}

	public boolean callMsgHandler(String strName, CVariantX[] arrParam, CVariantX objResult) throws PQScriptException {
		if (!findFunction(strName))
			return false;
		Context cx = enter();
		try {
			int nCount = arrParam == null ? 0 : arrParam.length - 1;
			Object[] args = new Object[Math.max(nCount, 0)];
			for (int i = 0; i < args.length; i++)
				args[i] = Context.javaToJS(arrParam[i + 1] == null ? null : arrParam[i + 1].getValue(), m_objScope);
			Function fn = (Function) ScriptableObject.getProperty(m_objScope, strName);
			Object ret = fn.call(cx, m_objScope, m_objScope, args);
			if (objResult != null && !(ret instanceof Undefined))
				objResult.setValue(Context.jsToJava(ret, Object.class));
			return true;
		} catch (RhinoException e) {
			throw PQScriptException.create(this, e.getMessage(), strName);
		} finally {
			Context.exit();
		}
	}

	public boolean CallFunction(String strName, CVariantX[] arrParam, CVariantX objResult) {
		try {
			return callMsgHandler(strName, arrParam, objResult);
		} catch (PQScriptException e) {
			return false;
		}
	}

	public Object getVariable(String strName) {
		if (m_objScope == null)
			return null;
		Object objValue = ScriptableObject.getProperty(m_objScope, strName);
		return objValue == Scriptable.NOT_FOUND || objValue instanceof Undefined ? null : Context.jsToJava(objValue, Object.class);
	}

	public void setVariable(String strName, Object objValue) {
		if (m_objScope != null)
			ScriptableObject.putProperty(m_objScope, strName, Context.javaToJS(objValue, m_objScope));
	}

	public void setEBLtrue() {
		m_bEBL = true;
	}

	public boolean isEBLScriptSource() {
		return m_bEBL;
	}
}
