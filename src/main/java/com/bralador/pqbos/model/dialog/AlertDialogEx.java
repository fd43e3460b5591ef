package com.bralador.pqbos.model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AlertDialogEx extends AlertDialog {

	protected AlertDialogEx(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context m_Context;
		private CharSequence m_Title;
		private CharSequence m_Message;
		private int m_nIcon = 0;
		private View m_View;
		private CharSequence[] m_Items;
		private int[] m_ItemIcons;
		private DialogInterface.OnClickListener m_ItemListener;
		private final CharSequence[] m_ButtonText = new CharSequence[3];
		private final DialogInterface.OnClickListener[] m_ButtonListener = new DialogInterface.OnClickListener[3];
		private boolean m_bAutoDismiss = true;
		private boolean m_bCancelable = true;
		private DialogInterface.OnCancelListener m_OnCancelListener;
		private DialogInterface.OnDismissListener m_OnDismissListener;

		public Builder(Context context) {
			m_Context = context;
		}

		public Builder setTitle(CharSequence title) { m_Title = title; return this; }

		public Builder setTitle(int nTitleId) { return setTitle(m_Context.getText(nTitleId)); }

		public Builder setMessage(CharSequence message) { m_Message = message; return this; }

		public Builder setMessage(int nMessageId) { return setMessage(m_Context.getText(nMessageId)); }

		public Builder setIcon(int nIconId) { m_nIcon = nIconId; return this; }

		public Builder setView(View view) { m_View = view; return this; }

		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			return setItems(items, null, listener);
		}

		public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
			m_Items = items;
			m_ItemIcons = icons;
			m_ItemListener = listener;
			return this;
		}

		private Builder setButton(int nIndex, CharSequence text, DialogInterface.OnClickListener listener) {
			m_ButtonText[nIndex] = text;
			m_ButtonListener[nIndex] = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) { return setButton(0, text, listener); }

		public Builder setPositiveButton(int nTextId, DialogInterface.OnClickListener listener) { return setButton(0, m_Context.getText(nTextId), listener); }

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { return setButton(1, text, listener); }

		public Builder setNegativeButton(int nTextId, DialogInterface.OnClickListener listener) { return setButton(1, m_Context.getText(nTextId), listener); }

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) { return setButton(2, text, listener); }

		public Builder setNeutralButton(int nTextId, DialogInterface.OnClickListener listener) { return setButton(2, m_Context.getText(nTextId), listener); }

		public Builder setAutoDismiss(boolean bAutoDismiss) { m_bAutoDismiss = bAutoDismiss; return this; }

		public Builder setCancelable(boolean bCancelable) { m_bCancelable = bCancelable; return this; }

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) { m_OnCancelListener = listener; return this; }

		public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) { m_OnDismissListener = listener; return this; }

		public AlertDialogEx create() {
			final AlertDialogEx dialog = new AlertDialogEx(m_Context);
			dialog.setTitle(m_Title);
			if (m_nIcon != 0)
				dialog.setIcon(m_nIcon);
			if (m_Message != null)
				dialog.setMessage(m_Message);
			if (m_Items != null) {
				ListView listView = new ListView(m_Context);
				listView.setAdapter(new ArrayAdapter<CharSequence>(m_Context, android.R.layout.simple_list_item_1, m_Items) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView textView = (TextView) super.getView(position, convertView, parent);
						if (m_ItemIcons != null && position < m_ItemIcons.length) {
							textView.setCompoundDrawablesWithIntrinsicBounds(m_ItemIcons[position], 0, 0, 0);
							textView.setCompoundDrawablePadding(16);
						}
						return textView;
					}
				});
				listView.setOnItemClickListener((parent, view, position, id) -> {
					dialog.dismiss();
					if (m_ItemListener != null)
						m_ItemListener.onClick(dialog, position);
				});
				dialog.setView(listView);
			} else if (m_View != null) {
				dialog.setView(m_View);
			}
			final int[] arrWhich = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
			for (int i = 0; i < 3; i++) {
				if (m_ButtonText[i] != null)
					dialog.setButton(arrWhich[i], m_ButtonText[i], m_ButtonListener[i]);
			}
			if (!m_bAutoDismiss) {
				dialog.setOnShowListener(d -> {
					for (int i = 0; i < 3; i++) {
						final int nWhich = arrWhich[i];
						final DialogInterface.OnClickListener listener = m_ButtonListener[i];
						if (m_ButtonText[i] != null && listener != null)
							dialog.getButton(nWhich).setOnClickListener(v -> listener.onClick(dialog, nWhich));
					}
				});
			}
			dialog.setCancelable(m_bCancelable);
			dialog.setOnCancelListener(m_OnCancelListener);
			dialog.setOnDismissListener(m_OnDismissListener);
			return dialog;
		}

		public AlertDialogEx show() {
			AlertDialogEx dialog = create();
			dialog.show();
			return dialog;
		}

		public AlertDialogEx show(boolean bCancelable) {
			m_bCancelable = bCancelable;
			return show();
		}
	}
}
