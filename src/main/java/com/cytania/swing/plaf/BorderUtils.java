/*
 * Builds button borders from the current look-and-feel defaults, padding each with an inner
 * EmptyBorder so that the outer border's insets plus the padding come to 5 pixels per side. Each
 * create method takes one look-and-feel border (rollover, button or toggle), reads that border's
 * insets for the given button, subtracts them from 5, and wraps the pair as a UIResource compound
 * border. The Windows variants first check the XP theme desktop property and the look-and-feel
 * class name, and return a plain 5-pixel empty border when the theme counts as active.
 */
package com.cytania.swing.plaf;

import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Utility class for Border
 *
 */
public class BorderUtils {
    public static Border createRolloverBorder(AbstractButton b) {
        UIDefaults table = UIManager.getLookAndFeelDefaults();
        BasicBorders.RolloverButtonBorder outsideBorder = new BasicBorders.RolloverButtonBorder(table
                .getColor("controlShadow"), table.getColor("controlDkShadow"), table
                .getColor("controlHighlight"), table.getColor("controlLtHighlight"));
        // Insets start at zero, so if getBorderInsets throws NullPointerException, the empty
        // border pads a full 5 pixels on each side.
        Insets insets = new Insets(0, 0, 0, 0);
        try {
            insets = outsideBorder.getBorderInsets(b);
        } catch (NullPointerException ex) {
        }

        // For example, an outer top inset of 2 gives an inner top of 3, so the two together make
        // 5.
        return new BorderUIResource.CompoundBorderUIResource(outsideBorder, new EmptyBorder(
                5 - insets.top, 5 - insets.left, 5 - insets.bottom, 5 - insets.right));
    }

    public static Border createBorder(AbstractButton b) {
        Border border = UIManager.getBorder("Button.border");
        // Only the outside part of a compound default is kept, so the padding built below takes
        // the place of the default's inner margin.
        if (border instanceof CompoundBorder) {
            border = ((CompoundBorder) border).getOutsideBorder();
        }

        Insets insets = new Insets(0, 0, 0, 0);
        try {
            insets = border.getBorderInsets(b);
        } catch (NullPointerException ex) {
        }

        return new BorderUIResource.CompoundBorderUIResource(border, new EmptyBorder(
                5 - insets.top, 5 - insets.left, 5 - insets.bottom, 5 - insets.right));
    }

    public static Border createToggleBorder(AbstractButton b) {
        Border border = UIManager.getBorder("ToggleButton.border");
        if (border instanceof CompoundBorder) {
            border = ((CompoundBorder) border).getOutsideBorder();
        }
        Insets insets = new Insets(0, 0, 0, 0);
        try {
            insets = border.getBorderInsets(b);
        } catch (NullPointerException ex) {
        }
        return new BorderUIResource.CompoundBorderUIResource(border, new EmptyBorder(
                5 - insets.top, 5 - insets.left, 5 - insets.bottom,
                5 - insets.right));
    }

    public static boolean getBoolean(Boolean b) {
        // Null maps to false, so a missing desktop property counts as no active theme.
        return b == null ? false : b.booleanValue();
    }

    public static Border createWindowsRolloverBorder(AbstractButton button) {
        boolean b = getBoolean((Boolean) Toolkit.getDefaultToolkit()
                .getDesktopProperty("win.xpstyle.themeActive"));
        String lnfName = UIManager.getLookAndFeel().getClass().getName()
                .toUpperCase();
        // Uppercasing makes the match case-insensitive, and because the test is greater than zero,
        // only a CLASSIC found after the first character of the class name turns the themed path
        // off.
        if (lnfName.indexOf("CLASSIC") > 0)
            b = false;

        if (b) {
            return new BorderUIResource(new EmptyBorder(5, 5, 5, 5));
        }
        return createRolloverBorder(button);
    }

    public static Border createWindowsBorder(AbstractButton button) {
        boolean b = getBoolean((Boolean) Toolkit.getDefaultToolkit()
                .getDesktopProperty("win.xpstyle.themeActive"));
        String lnfName = UIManager.getLookAndFeel().getClass().getName()
                .toUpperCase();
        if (lnfName.indexOf("CLASSIC") > 0)
            b = false;
        if (b) {
            return new BorderUIResource(new EmptyBorder(5, 5, 5, 5));
        }

        // Unlike createBorder, this keeps the default border whole, even when it is compound, and
        // subtracts its full insets.
        Border border = UIManager.getBorder("Button.border");
        Insets insets = new Insets(0, 0, 0, 0);
        try {
            insets = border.getBorderInsets(button);
        } catch (NullPointerException ex) {
        }
        return new BorderUIResource.CompoundBorderUIResource(border, new EmptyBorder(
                5 - insets.top, 5 - insets.left, 5 - insets.bottom,
                5 - insets.right));
    }
}
