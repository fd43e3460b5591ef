package com.bralador.pqandroid.license.platformlicense.enumfield;

public enum ApplicationField
{
	PHONE_NUMBER,
	PUSH_TOKEN,
	SERIAL_NUMBER,
	PRODUCT_CODE
}
