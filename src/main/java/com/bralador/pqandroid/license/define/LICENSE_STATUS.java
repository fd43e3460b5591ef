package com.bralador.pqandroid.license.define;

public enum LICENSE_STATUS
{
	LICENSE_OK,
	LICENSE_FAIL
}
