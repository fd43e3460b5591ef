package com.bralador.pqandroid.license.define;

public enum UPDATE_STATUS
{
	UPDATE_OK,
	UPDATE_CANCEL,
	UPDATE_NONE
}
