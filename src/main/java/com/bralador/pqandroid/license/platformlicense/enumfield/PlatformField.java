package com.bralador.pqandroid.license.platformlicense.enumfield;

public enum PlatformField
{
	PHONE_NUMBER,
	PUSH_TOKEN
}
