/*
 * Contract for objects that take a bundle name and can refresh.
 */
package com.calvitia.magicbrush;

public interface BundleSource {
	
	public void setBundleName(String name);
	
	public void refresh();

}
