/*
 * Bottom sheet offering three map choices; each tap forwards to the matching Call method, then
 * closes the sheet.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class AddressPopUpDialog extends Dialog {
	Context context;
	TextView baidumap, gaodemap, tcmap;
	/**
	 * Receiver of the user's choice; it must be non-null, because each click calls it directly.
	 */
	Call callback;
	public AddressPopUpDialog(Context context,Call callback) {
		super(context);
		this.context = context;
		this.callback=callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.address_dialog_layout);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		Window window = getWindow();
		// Anchors the window to the bottom edge at full screen width, with a height that wraps the
		// three options.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		window.setAttributes(lp);
		baidumap=(TextView) findViewById(R.id.baidumap);
		gaodemap=(TextView) findViewById(R.id.gaodemap);
		tcmap=(TextView) findViewById(R.id.tcmap);
		baidumap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback runs before dismiss, so it still runs while the dialog is showing.
				callback.callbaidu();
				dismiss();
			}
		});
		gaodemap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.callgaode();
				dismiss();
			}
		});
		tcmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.calltc();
				dismiss();
			}
		});
	}
public interface Call{
	void callbaidu();
	void callgaode();
	void calltc();
}
}
