package com.rentevo.nexus2.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/* Stand-in for the Rentevo Live button: a click asks RentevoLive for the Live app. */
public class RentevoLiveButton extends Button implements View.OnClickListener {
	
	public RentevoLiveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		RentevoLive.shared().liveButton = this;
	}
	
	@Override
	public void onClick(View v) {
		RentevoLive.shared().reqeustRentevoLiveApp();
	}
}
