/*
 * Holds a float version, defaulting to 1, that subclasses inherit.
 */
package com.fenrivio.zytapp.JSONParams;

public class BaseJson {

	private float version = 1f;

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}
}
