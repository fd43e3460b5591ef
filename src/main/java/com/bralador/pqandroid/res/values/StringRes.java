package com.bralador.pqandroid.res.values;

/**
 * 리소스 없이 쓰는 문구 (String.format 형식).
 */
public class StringRes
{
	public static final String msg_permission_requier_access_success = "Access to the folder \"%s\" is allowed.";
}
