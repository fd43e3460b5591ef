package com.bralador.pqandroid.license.platformlicense.enumfield;

public enum LicenseStruct
{
	LICENSE_CONTROL,
	CYCTIME,
	PRODUCT,
	PHONE_NUMBER,
	SERIAL_NUMBER
}
