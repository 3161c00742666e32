package com.cytania.swing.shape;

import javax.swing.plaf.ComponentUI;

/**
 * ShapeUI - abstract ComponentUI for JShape
 */
public abstract class ShapeUI extends ComponentUI {
}
