package com.CaldeDex.Script.server;

import com.CaldeDex.Define.PQSerializeException;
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
 * Scripts reach the document through doc and getProperty(atom, id, args...), setProperty(atom,
 * id, value, args...) and action(atom, id, args...), where atom is the atom's script index or
 * variable name (-1: the document itself); values come back as Java objects (numbers, strings,
 * CDataTableServer, JsonServer...).
 */
public class CScriptServer {
	private static final String PRELUDE =
			"var CVariantX = Packages.com.bralador.pqcore.topapp.CVariantX;\n"
			+ "function __v(x) { return (x instanceof CVariantX) ? x : new CVariantX(x); }\n"
			+ "function __call(m, atom, id, args, from, r) {\n"
			+ " var p = java.lang.reflect.Array.newInstance(CVariantX, args.length - from + 1);\n"
			+ " p[0] = new CVariantX(args.length - from);\n"
			+ " for (var i = from; i < args.length; i++) p[i - from + 1] = __v(args[i]);\n"
			+ " var n = (atom === -1) ? doc[m](id, p, r) : doc[m](atom, id, p, r);\n"
			+ " if (n != 0) throw new Error(m + '(' + atom + ', ' + id + ') failed: ' + n);\n"
			+ " return r.getValue(); }\n"
			+ "function getProperty(atom, id) { return __call('getProperty', atom, id, arguments, 2, new CVariantX()); }\n"
			+ "function setProperty(atom, id, value) { __call('setProperty', atom, id, arguments, 3, __v(value)); }\n"
			+ "function action(atom, id) { return __call('action', atom, id, arguments, 2, new CVariantX()); }\n"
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
			m_objFormExe.setExecute();
		} catch (RhinoException e) {
			throw PQScriptException.create(this, e.getMessage(), m_strName);
		} finally {
			Context.exit();
		}
	}

	public boolean isValidServer() {
		return m_objScope != null;
	}

	public CFormExe getFormExe() {
		return m_objFormExe;
	}

	public boolean findFunction(String strName) {
		return m_objScope != null && m_objFormExe.isExecute() && ScriptableObject.getProperty(m_objScope, strName) instanceof Function;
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
