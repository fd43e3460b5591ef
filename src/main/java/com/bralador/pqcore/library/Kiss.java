package com.bralador.pqcore.library;

public class Kiss {
	// The object as a T, or null when it is not one.
	public static <T> T convert(Class<T> cls, Object obj) {
		return cls.isInstance(obj) ? cls.cast(obj) : null;
	}
}
