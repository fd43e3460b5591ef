package com.bralador.pqbos.topatom.dbmanager.JsonManager;

//SmartServer JSON봉사의 결과코드와 경로
public class JsonServiceMethod
{
	public static final String SUCCEED = "SUCCEED";
	public static final String FAILED = "FAILED";
	public static final String OVERCURSOR = "OVERCURSOR";
	public static final String WEBQUERY = "/webquery.do";
}
