/*
 * A ProgressDialog subclass that adds nothing beyond the context constructor.
 */
package com.qualeto.android.view;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressingDialog extends ProgressDialog {

	public ProgressingDialog(Context context) {
		super(context);
	}
}
