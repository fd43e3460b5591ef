package com.bralador.kakaolink.message.template;

import java.util.ArrayList;
import java.util.List;

/**
 * A Kakao feed message: one content and its buttons.
 */
public class FeedTemplate {
	private final ContentObject m_Content;
	private final List<ButtonObject> m_Buttons = new ArrayList<>();

	private FeedTemplate(ContentObject content) {
		m_Content = content;
	}

	public static Builder newBuilder(ContentObject content) {
		return new Builder(content);
	}

	public ContentObject getContent() { return m_Content; }
	public List<ButtonObject> getButtons() { return m_Buttons; }

	public static class Builder {
		private final FeedTemplate m_Template;

		Builder(ContentObject content) {
			m_Template = new FeedTemplate(content);
		}

		public Builder addButton(ButtonObject button) {
			m_Template.m_Buttons.add(button);
			return this;
		}

		public FeedTemplate build() { return m_Template; }
	}
}
