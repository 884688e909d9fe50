/*
 * Declares two no-argument hooks with no return value: onStart and onFinish.
 */
package com.calvitia.magicbrush;

public interface RenderCallback {
	
	public void onStart();
	public void onFinish();

}
