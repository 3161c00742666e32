/*
 * Paints a TitleBar in Metal style: the UI fills the bar with the bump renderer's background
 * color, and its glue label draws bumps through that same renderer. One shared UI and renderer
 * serve every bar, so armed state is reset before each paint.
 */
package com.cytania.swing.titlebar.plaf.metal;

import com.cytania.swing.titlebar.TitleBar;
import com.cytania.swing.titlebar.plaf.BumpRenderer;
import com.cytania.swing.titlebar.plaf.TitleBarRenderer;
import com.cytania.swing.titlebar.plaf.basic.BasicTitleBarUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

public class MetalTitleBarUI extends BasicTitleBarUI
{
    private static final MetalTitleBarUI metalTitleBarUI = new MetalTitleBarUI();

    public static ComponentUI createUI(JComponent c)
    {
        // Returns the single shared instance for every component.
        return metalTitleBarUI;
    }

    TitleBarRenderer tbr = new BumpRenderer();

    public void paint(Graphics g, JComponent c)
    {
        TitleBar tb = (TitleBar) c;
        // && binds tighter than ||, so an unarmed active palette paints unarmed.
        tbr.setArmed(tb.isArmed() || tb.isActive() && !tb.isPalette());
        g.setColor(((BumpRenderer) tbr).getBackColor());
        g.fillRect(0, 0, tb.getWidth(), tb.getHeight());

    }

    static class MetalTitleBarRenderer extends JLabel
    {
        public TitleBar tb;

        public MetalTitleBarRenderer(TitleBar tb)
        {
            super();
            this.tb = tb;
        }

        public Dimension getPreferredSize()
        {
            Dimension d = super.getPreferredSize();
            // Enforces a 10x10 minimum so an empty label still gets an area to paint.
            if (d.width < 10) d.width = 10;
            if (d.height < 10) d.height = 10;
            return d;
        }

        public void paintComponent(Graphics g)
        {
            // Fails with ClassCastException unless the bar's UI is a MetalTitleBarUI.
            BumpRenderer tbr = (BumpRenderer) ((MetalTitleBarUI) tb.getUI()).tbr;
            tbr.setArmed(tb.isArmed() || tb.isActive() && !tb.isPalette());
            tbr.paint(g, this, new Rectangle(0, 0, getWidth(), getHeight()));
        }

    }

    protected JLabel createGlueLabel(TitleBar tb)
    {
        return new MetalTitleBarRenderer(tb);
    }
}
