/*
 * A brush component that reports component type 1 and adds nothing else.
 */
package com.calvitia.magicbrush;

class ExtendedHolder extends BrushComponent {
	@Override
	public int getComponentType() {
		return 1;
	}
}
