package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain view that prints each
 * call the launcher makes and keeps the messages sent to Unity's objects.
 */
public class UnityPlayer extends FrameLayout {
	
	/* "object.method(argument)" for each UnitySendMessage, oldest first */
	public static final List<String> messages = new ArrayList<String>();
	private final Bundle settings = new Bundle();
	
	public UnityPlayer(Context context) {
		super(context);
	}
	
	public static void UnitySendMessage(String object, String method, String argument) {
		String message = object + "." + method + "(" + argument + ")";
		messages.add(message);
		System.out.println("| Unity <- " + message);
	}
	
	public Bundle getSettings() {
		return settings;
	}
	
	public View getView() {
		return this;
	}
	
	public void init(int glesMode, boolean trueColor8888) {
		System.out.println("| Unity init(gles_mode=" + glesMode + ")");
	}
	
	public void pause() {
		System.out.println("| Unity pause()");
	}
	
	public void resume() {
		System.out.println("| Unity resume()");
	}
	
	public void quit() {
		System.out.println("| Unity quit()");
	}
	
	public void configurationChanged(Configuration newConfig) {
		System.out.println("| Unity configurationChanged(" + newConfig.orientation + ")");
	}
}
