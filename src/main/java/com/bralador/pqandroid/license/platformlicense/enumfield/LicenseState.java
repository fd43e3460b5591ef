package com.bralador.pqandroid.license.platformlicense.enumfield;

public enum LicenseState
{
	SUCCESS,
	FAILED
}
