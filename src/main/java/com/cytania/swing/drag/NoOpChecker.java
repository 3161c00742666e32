/*
 * GridChecker that never snaps: every check returns a zero offset and reset does nothing.
 */
package com.cytania.swing.drag;

public class NoOpChecker implements GridChecker {
	public NoOpChecker() {}

	public int checkX(int x) {
		return 0;
	}

	public int checkY(int y) {
		return 0;
	}

	public int checkX(int x0, int x1) {
		return 0;
	}

	public int checkY(int y0, int y1) {
		return 0;
	}

	public void reset() {}
}
