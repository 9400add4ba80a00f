/*
 * Builds a themed dialog with a money input, a submit button and a close icon. Listeners are
 * stored through setPositiveButton and setCloseButton before create() is called. create() inflates
 * the layout, wires up only the listeners that were set, and keeps the input field so getMessage
 * can read its text later.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;

public class OfferDialog extends Dialog {

	public OfferDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String money;
		private DialogInterface.OnClickListener positiveButtonClickListener,closeButtonClickListener;
		private EditText ed_money;
		
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Reads and caches the current input text, and works only after create() has assigned
		 * ed_money.
		 */
		public String getMessage() {
			money = ed_money.getText().toString();
			return money;
		}
		
		/**
		 * Set the listener of the submit button
		 * @param listener
		 * @return this builder
		 */
		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}
		// Set the listener of the close button
		public Builder setCloseButton(DialogInterface.OnClickListener listener) {
			this.closeButtonClickListener = listener;
			return this;
		}

		public OfferDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final OfferDialog dialog = new OfferDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_offer, null);
			// The same layout is later passed to setContentView, which replaces the dialog's
			// content with it.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ed_money = (EditText) layout.findViewById(R.id.ed_money);
			// set the confirm button
			if (positiveButtonClickListener != null) {
 				layout.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						 // The dialog is passed to the listener so it can close the dialog,
						 // because this builder never dismisses it on its own.
						 positiveButtonClickListener.onClick(dialog,
						 DialogInterface.BUTTON_POSITIVE);
					}
				});
			} 
			if (closeButtonClickListener != null) {
				layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						closeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
			}  
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
