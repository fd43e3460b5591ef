package com.bralador.kakaolink.v2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bralador.kakaolink.message.template.ButtonObject;
import com.bralador.kakaolink.message.template.FeedTemplate;
import com.bralador.kakaolink.network.ErrorResult;
import com.bralador.kakaolink.network.callback.ResponseCallback;

/**
 * Sends a feed message to KakaoTalk through a share intent: the title, the image URL, the
 * content link and each button's label and link, one per line.
 */
public class KakaoLinkService {
	private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
	private static final KakaoLinkService s_Instance = new KakaoLinkService();

	public static KakaoLinkService getInstance() {
		return s_Instance;
	}

	public void sendDefault(Activity activity, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
		StringBuilder text = new StringBuilder(template.getContent().getTitle());
		if (template.getContent().getImageUrl() != null && !template.getContent().getImageUrl().isEmpty())
			text.append('\n').append(template.getContent().getImageUrl());
		text.append('\n').append(template.getContent().getLink().getMobileWebUrl());
		for (ButtonObject button : template.getButtons())
			text.append('\n').append(button.getTitle()).append(": ").append(button.getLink().getMobileWebUrl());

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(KAKAOTALK_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		try {
			activity.startActivity(intent);
			callback.onSuccess(new KakaoLinkResponse(text.toString()));
		} catch (ActivityNotFoundException e) {
			callback.onFailure(new ErrorResult(-1, e.getMessage()));
		}
	}
}
