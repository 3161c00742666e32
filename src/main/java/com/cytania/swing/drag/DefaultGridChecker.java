package com.cytania.swing.drag;

/**
 *     Component to specify the gridpoints amongst which the component dragged is moved.
 */
public class DefaultGridChecker implements GridChecker{

	/**
	 * Both grid sizes must be non-zero, because the checks divide by them with %.
	 */
	int gridX;
	int gridY;
	
	int snapZone;
	int releaseZone;

	/**
	 * Whether the previous check on each axis snapped; reset clears both before a new drag.
	 */
	boolean snapX;
	boolean snapY;

	boolean active = true;

	public DefaultGridChecker(int gridX, int gridY){
		this(gridX, gridY, 0, 0);
	}
	
	public DefaultGridChecker(int gridX, int gridY, int snapZone, int releaseZone) {
		setGrid(gridX, gridY);
		this.snapZone = snapZone;
		this.releaseZone = releaseZone;
	}
	
	public void reset(){
		snapX = false;
		snapY = false;
	}
	
	/**
     * Sets the grid spacing.
     *
     * @param gridX Sets the gridspacing to use along the X axis.
     * @param gridY Sets the gridspacing to use along the Y axis.
     */
	public void setGrid(int gridX, int gridY) {
		this.gridX = gridX;
		this.gridY = gridY;
	}

	/**
     * Retrieves the X axis grid size.
     *
     * @return The grid spacing used for the X axis.
     */
	public int getGridX() {
		return gridX;
	}

	/**
	 * Retrieves the Y axis grid size.
	 *
	 * @return The grid spacing used for the Y axis.
	 */
	public int getGridY() {
		return gridY;
	}
	
	public int checkX(int x0, int x1)
	{
		if (!active)
			return 0;
		// Checks whichever edge lies closer to a grid line, with ties going to x1. Example: grid
		// 10, x0=23, x1=58 gives distances 3 and 2, so x1 is checked.
		int a = x0 % gridX;
		int b = x1 % gridX;

		int a1 = Math.abs(a);
		int a2 = Math.abs(gridX - a);
		int a3 = Math.min(a1, a2);

		int b1 = Math.abs(b);
		int b2 = Math.abs(gridX - b);
		int b3 = Math.min(b1, b2);

		if ( a3 < b3)
			return checkX( x0 );
		return checkX( x1 );
	}

	public int checkY(int y0, int y1)
	{
		if (!active)
			return 0;
		int a = y0 % gridY;
		int b = y1 % gridY;

		int a1 = Math.abs(a);
		int a2 = Math.abs(gridY - a);
		int a3 = Math.min(a1, a2);

		int b1 = Math.abs(b);
		int b2 = Math.abs(gridY - b);
		int b3 = Math.min(b1, b2);

		if ( a3 < b3)
			return checkY( y0 );
		return checkY( y1 );
	}
	/**
	 * Returns the amount to subtract from x to land on a grid line, or 0. Example: grid 10,
	 * snapZone 5: x=23 returns 3 (to 20) and x=28 returns -2 (to 30).
	 */
	public int checkX(int x)
	{
		if (!active)
			return 0;
		int a = x % gridX;

		// Once snapped, the releaseZone applies instead of snapZone; the snap holds until x is
		// more than releaseZone from both neighbouring lines.
		if(snapX)
		{
			if(a > releaseZone && gridX - a > releaseZone) 
			{
				snapX = false;
				return 0;
			}else if(a <= releaseZone)
			{
				return a;
			}else
				return a - gridX;
		}else if(a <= snapZone)
		{
			snapX = true;
			return a;
		}else if(gridX - a <= snapZone)
		{
			snapX = true;
			return a - gridX;
		}else
		{
			return 0;
		}
	}

	public int checkY(int y)
	{
		if (!active)
			return 0;
		int a = y % gridY;

		if(snapY)
		{
			if(a > releaseZone && gridY - a > releaseZone) 
			{
				snapY = false;
				return 0;
			}else if(a <= releaseZone)
			{
				return a;
			}else
				return a - gridY;
		}else if(a <= snapZone)
		{
			snapY = true;
			return a;
		}else if(gridY - a <= snapZone)
		{
			snapY = true;
			return a - gridY;
		}else
		{
			return 0;
		}
	}

	public int getSnapZone() {
		return snapZone;
	}
	

	public int getReleaseZone() {
		return releaseZone;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
