/*
 * Holds one drawable shape together with its fill, outline, stroke, alpha, an optional image and
 * the Actions registered for mouse events. The shape stays in its own coordinates, and the
 * optional AffineTransform maps it into view space. paint applies that transform to a copy of the
 * graphics, and contains and getTransformedShape use it for hit testing and bounds. Changes to the
 * transform, and image loading progress reported through imageUpdate, are announced through the
 * PropertyChangeManager, which is created with this unit and its private key.
 */
package com.cytania.swing.shape;

import com.cytania.eventmgr.PropertyChangeManager;
import com.cytania.util.HashBag;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.ImageObserver;

import javax.swing.Action;

/**
 * Container for a Shape,  paint info (fill, stroke) and list of Actions that can be used
 * with this Shape.
 */
public class ShapeUnit implements ImageObserver {

    /**
     * The untransformed geometry; it is non-null from construction on and is never replaced.
     */
    Shape shape;
    Shape transformedShape;
    /**
     * transform may be null, meaning identity; defaultTransform is what resetTransform goes back
     * to.
     */
    AffineTransform transform;
    AffineTransform defaultTransform;

    /**
     * When set, the image is painted at imageLocation in place of the fill.
     */
    Image image;
    Point imageLocation = new Point();

    Paint fillPaint = Color.gray;
    Paint outlinePaint = Color.black;

    Paint transformedFillPaint;
    Paint transformedOutlinePaint;

    /**
     * Cleared by invalidateShape and by both transform setters; while it is false,
     * getTransformedShape rebuilds the transformed shape.
     */
    boolean shapeValid;
    boolean drawShapeOutline;

    Stroke stroke;
    float alpha = 1f;

    /**
     * Private token passed to the PropertyChangeManager and to every firePropertyChange call made
     * here.
     */
    Object key = new Object();
    PropertyChangeManager propertyChangeManager = new PropertyChangeManager(this, key);

    /**
     * Each key wraps an AWT MouseEvent id and is used to file Actions in the actions bag.
     */
    public static final EventKey MOUSE_CLICKED = new EventKey(MouseEvent.MOUSE_CLICKED);
    public static final EventKey MOUSE_ENTERED = new EventKey(MouseEvent.MOUSE_ENTERED);
    public static final EventKey MOUSE_EXITED = new EventKey(MouseEvent.MOUSE_EXITED);
    public static final EventKey MOUSE_PRESSED = new EventKey(MouseEvent.MOUSE_PRESSED);
    public static final EventKey MOUSE_RELEASED = new EventKey(MouseEvent.MOUSE_RELEASED);
    public static final EventKey MOUSE_MOVED = new EventKey(MouseEvent.MOUSE_MOVED);
    public static final EventKey MOUSE_DRAGGED = new EventKey(MouseEvent.MOUSE_DRAGGED);

    /**
     * Lists every key so that removeAction(Action) can clear an action from all events.
     */
    private final static EventKey[] keys = { MOUSE_CLICKED, MOUSE_ENTERED, MOUSE_EXITED, MOUSE_PRESSED, MOUSE_RELEASED, MOUSE_MOVED, MOUSE_DRAGGED };

    static class EventKey {
	Integer id;

	private EventKey(int id) {
	    this.id = new Integer(id);
	}
    }

    /**
     * Maps each EventKey to any number of Actions, read by index through getAction.
     */
    HashBag actions = new HashBag();

    public ShapeUnit(Shape shape) {
	this(shape, null, null);
    }

    public ShapeUnit(Shape shape, AffineTransform transform) {
	this(shape, transform, null);
    }

    public ShapeUnit(Shape shape, Paint paint) {
	this(shape, null, paint);
    }

    /**
     * A null shape fails at once. A non-null transform is copied into defaultTransform, so later
     * edits to the caller's object still change the live transform but not the reset target. A
     * null paint keeps the gray default fill.
     */
    public ShapeUnit(Shape shape, AffineTransform transform, Paint paint) {
	if (shape == null)
	    throw new NullPointerException("shape can't be null");

	this.shape = shape;

	if (transform != null)
	    defaultTransform = new AffineTransform(transform);

	this.transform = transform;

	if (paint != null)
	    this.fillPaint = paint;
    }

    public void addAction(EventKey key, Action a) {
	if (a == null)
	    throw new NullPointerException();

	actions.put(key, a);
    }

    public boolean removeAction(Action a, EventKey key) {
	return actions.remove(key, a);
    }

    /**
     * Walks all seven event keys, so an action added under several events is removed from each.
     */
    public void removeAction(Action a) {
	for (int i = 0; i < keys.length; i++) {
	    actions.remove(keys[i], a);
	}
    }

    public float getAlpha() {
	return alpha;
    }

    /**
     * The value is not checked here, but paint passes it to AlphaComposite.getInstance, which
     * rejects values outside 0..1.
     */
    public void setAlpha(float alpha) {
	this.alpha = alpha;
    }

    public int getActionCount(EventKey key) {
	return actions.getCount(key);
    }

    /**
     * Valid indexes run from 0 to getActionCount(key) - 1.
     */
    public Action getAction(EventKey key, int index) {
	return (Action) actions.get(key, index);
    }

    public void invalidateShape() {
	this.shapeValid = false;
    }

    /**
     * With no transform, the raw shape is returned as is; otherwise the transformed shape is
     * rebuilt from shape whenever shapeValid is false or nothing has been built yet.
     */
    public Shape getTransformedShape() {
	if (!shapeValid || transformedShape == null) {
	    if (transform == null)
		return shape;

	    transformedShape = transform.createTransformedShape(shape);
	}
	return transformedShape;
    }

    /**
     * Lazily built inverse of transform; both transform setters reset it to null so it gets
     * rebuilt.
     */
    AffineTransform inverse;

    /**
     * Maps the test point back into shape coordinates instead of transforming the shape. Point
     * stores ints, so the mapped point is rounded; for a scale of 2, (10, 7) maps to (5, 3.5) and
     * is tested as (5, 4). If the transform cannot be inverted, the point is tested against the
     * transformed shape instead.
     */
    public boolean contains(int x, int y) {
	if (transform == null)
	    return shape.contains(x, y);

	try {
	    if (inverse == null)
		inverse = transform.createInverse();

	    Point p = new Point(x, y);
	    inverse.transform(p, p);
	    return shape.contains(p);
	} catch (NoninvertibleTransformException e) {
	}
	return getTransformedShape().contains(x, y);
    }

    public Shape getShape() {
	return shape;
    }

    public AffineTransform getTransform() {
	return transform;
    }

    /**
     * The given object itself becomes both the live and the default transform, so a later
     * resetTransform restores t. Listeners receive the old and the new value.
     */
    public void setTransform(AffineTransform t) {
	Object old = transform;
	shapeValid = false;
	transform = t;
	inverse = null;
	defaultTransform = t;
	propertyChangeManager.firePropertyChange(key, "AffineTransform", old, t);
    }

    /**
     * A fresh copy of the default is used, so editing the transform returned by getTransform does
     * not alter the default.
     */
    public void resetTransform() {
	Object old = transform;

	if (defaultTransform != null) {
	    transform = new AffineTransform(defaultTransform);
	} else {
	    transform = null;
	}
	shapeValid = false;
	inverse = null;
	propertyChangeManager.firePropertyChange(key, "AffineTransform", old, transform);
    }

    public Rectangle getBounds() {
	return getTransformedShape().getBounds();
    }

    public Image getImage() {
	return image;
    }

    public void setImage(Image image) {
	this.image = image;
    }

    /**
     * Copies the coordinates, so the caller's Point is not kept.
     */
    public void setImageLocation(Point p) {
	imageLocation.x = p.x;
	imageLocation.y = p.y;
    }

    public void setImageLocation(int x, int y) {
	imageLocation.x = x;
	imageLocation.y = y;
    }

    public Point getImageLocation() {
	return new Point(imageLocation);
    }

    /**
     * Reuses the caller's Point when one is given, to avoid allocating.
     */
    public Point getImageLocation(Point p) {
	if (p == null)
	    return new Point(imageLocation);

	p.x = imageLocation.x;
	p.y = imageLocation.y;

	return p;
    }

    public Paint getFillPaint() {
	return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
	this.fillPaint = fillPaint;
    }

    public Paint getOutlinePaint() {
	return outlinePaint;
    }

    public void setOutlinePaint(Paint drawPaint) {
	this.outlinePaint = drawPaint;
    }

    public boolean isDrawShapeOutline() {
	return drawShapeOutline;
    }

    public void setDrawShapeOutline(boolean drawShapeOutline) {
	this.drawShapeOutline = drawShapeOutline;
    }

    public Stroke getStroke() {
	return stroke;
    }

    public void setStroke(Stroke stroke) {
	this.stroke = stroke;
    }

    /**
     * All settings are made on a copy of the graphics, so the antialiasing, composite, transform
     * and stroke changes do not leak to the caller; the copy is disposed at the end.
     */
    public void paint(Graphics2D g) {
	Shape shape = getShape();
	Graphics2D g2 = (Graphics2D) g.create();
	g2.setRenderingHint(
	    RenderingHints.KEY_ANTIALIASING,
	    RenderingHints.VALUE_ANTIALIAS_ON);
	g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha()));

	if (transform != null)
	    g2.transform(transform);

	// The image is drawn in the transformed space at imageLocation, with this unit as observer, so
	// asynchronous loading calls back into imageUpdate.
	if (image == null) {
	    g2.setPaint(fillPaint);
	    g2.fill(shape);
	} else {
	    g2.drawImage(image, imageLocation.x, imageLocation.y, this);
	}

	// The outline is drawn after the fill or image, so it stays visible on top.
	if (drawShapeOutline && outlinePaint != null) {
	    g2.setPaint(outlinePaint);
	    // The outline is drawn once, in the unit's own stroke or else one pixel wide.
	    if (stroke != null)
		g2.setStroke(stroke);
	    else
		g2.setStroke(new BasicStroke(1));
	    g2.draw(shape);
	}
	g2.dispose();
    }

    /** 
     * @see java.awt.image.ImageObserver
     */
    public boolean imageUpdate(
	Image img,
	int infoflags,
	int x,
	int y,
	int w,
	int h) {
	// A full frame or a complete image gives 0, partial pixel data gives 200, and anything else
	// leaves -1 so that no event is fired.
	int rate = -1;

	if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
	    rate = 0;
	} else if ((infoflags & SOMEBITS) != 0) {
	    rate = 200;
	}

	if (rate >= 0) {
	    propertyChangeManager.firePropertyChange(key, "imageUpdate", null, new Integer(infoflags));
	}
	// Returning false once ALLBITS or ABORT is set tells the image producer that no more updates
	// are needed.
	return (infoflags & (ALLBITS | ABORT)) == 0;
    }
}
