package com.rentevo.nexus2.xml;

import android.app.Activity;
import android.view.View;

import com.rentevo.nexus2.NexusGLActivity;

/* Stand-in for the news banner view: it shows and hides the activity's FrameNews frame. */
public class NewsViewTask {
	
	public static void showNewsView() {
		newsFrame().setVisibility(View.VISIBLE);
	}
	
	public static void hideNewsView() {
		newsFrame().setVisibility(View.INVISIBLE);
	}
	
	private static View newsFrame() {
		Activity activity = NexusGLActivity.myActivity;
		return activity.findViewById(activity.getResources().getIdentifier("FrameNews", "id", activity.getPackageName()));
	}
}
