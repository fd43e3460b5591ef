package com.bralador.kakaolink.network.callback;

import com.bralador.kakaolink.network.ErrorResult;

public abstract class ResponseCallback<T> {
	public abstract void onFailure(ErrorResult errorResult);
	public abstract void onSuccess(T result);
}
