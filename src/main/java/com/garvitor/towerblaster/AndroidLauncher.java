/*
 * Android entry point that starts TowerBlaster, passing itself as the game's toast provider, and
 * shows toasts on request.
 */
package com.garvitor.towerblaster;

import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements AndroidInterfaces{
	/**
	 * Lets the anonymous Runnable below hand the activity to Toast.makeText, where "this" would
	 * mean the Runnable.
	 */
	AndroidLauncher context = this;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		TowerBlaster game = new TowerBlaster(this);
		initialize(game, config);
	}
	@Override
	public void toast(final String toastString) {
		// Posted to the UI thread through the handler, because game code may call from the render
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
