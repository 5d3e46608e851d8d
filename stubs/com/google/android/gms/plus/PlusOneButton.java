// Stand-in for the Google+ +1 button (a sign-in service, not rebuilt here): an empty view.
package com.google.android.gms.plus;

import android.content.Context;
import android.view.View;

public class PlusOneButton extends View {

	public PlusOneButton(Context context) {
		super(context);
	}
}
