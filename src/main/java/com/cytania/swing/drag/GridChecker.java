/*
 * Per-axis grid snap offsets; reset clears snap state kept between calls.
 */
package com.cytania.swing.drag;

public interface GridChecker {
	public int checkX(int x);

	public int checkY(int y);
	
	public int checkX(int x0, int x1);

	public int checkY(int y0, int y1);

	public void reset();
}
