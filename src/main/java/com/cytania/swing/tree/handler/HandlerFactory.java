package com.cytania.swing.tree.handler;

import com.cytania.util.HashBag;

/**
 * Utility class for binding objects with Handlers.<br>
 * Using this class you can add or remove associations between objects and
 * Handlers and get an instance of Handler for given object.
 * <p>There are 6 Handlers defined by default: {@link FileHandler},
 * {@link FileZipHandler}, {@link HTTPHandler}, {@link HTTPZipHandler},
 * {@link URLFileHandler} and {@link URLZipHandler}.
 * If you want to edit handlers for some classes you have to register it first with a
 * call to
 * {@link #register(com.cytania.swing.tree.handler.Handler, java.lang.Class[])},
 * and to deregister not used handlers you can call
 * {@link #deregister(com.cytania.swing.tree.handler.Handler, java.lang.Class[])}.
 * @see Handler
 * @see com.cytania.swing.tree.node.HTreeNode
 */
public class HandlerFactory {
	/**
	 * Non-generic handlers are always asked before generic ones registered for the same class.
	 */
	private static final HashBag handlers = new HashBag();

	private static final HashBag genericHandlers = new HashBag();

	/**
	 * Calling getInstance loads each handler class, and its static block registers the handler.
	 * Using the factory therefore registers all six.
	 */
	static Handler[] stdHandlers = {FileHandler.getInstance(), 
	    FileZipHandler.getInstance(), HTTPHandler.getInstance(), 
	    HTTPZipHandler.getInstance(), URLFileHandler.getInstance(), 
	    URLZipHandler.getInstance() };

	/**
	 * Register given handler for given classes.<br>
	 * Remember that <b>only</b> {@link #stdHandlers} are already registered by default.
	 * @param handler
	 * @param classes
	 */
	public static void register(Handler handler, Class[] classes) {
		if (handler.isGeneric()) {
			for (int i = 0; i < classes.length; i++) {
				genericHandlers.put(classes[i], handler);
			}
		} else {
			for (int i = 0; i < classes.length; i++) {
				handlers.put(classes[i], handler);
			}
		}
	}
	/**
	 * Remove given handler for given classes
	 * @param handler
	 * @param classes
	 */
	public static void deregister(Handler handler, Class[] classes) {
		// The bag is chosen by isGeneric, so a handler must answer the same as it did when it was
		// registered.
		if (handler.isGeneric()) {
			for (int i = 0; i < classes.length; i++) {
				genericHandlers.remove(classes[i], handler);
			}
		} else {
			for (int i = 0; i < classes.length; i++) {
				handlers.remove(classes[i], handler);
			}
		}
	}

	/**
	 * Walks up superclasses to the nearest class with any registration, and only that class's
	 * handlers are asked. Interfaces are not searched. If none of them accepts the object, null is
	 * returned without trying higher classes.
	 */
	public static Handler getHandler(Object o) {
		Class aClass = o.getClass();
		while (!hasHandlerForClass(aClass)) {
			aClass = aClass.getSuperclass();
			// Reached past Object without any registration.
			if (aClass == null)
				return null;
		}
		return getHandler(o, aClass);
	}

	protected static Handler getHandler(Object o, Class aClass) {
		int count = handlers.getCount(aClass);
		for (int i = 0; i < count; i++) {
			Handler h = (Handler) handlers.get(aClass, i);
			if (h.canHandle(o)) {
				return h;
			}
		}
		count = genericHandlers.getCount(aClass);
		for (int i = 0; i < count; i++) {
			Handler h = (Handler) genericHandlers.get(aClass, i);
			if (h.canHandle(o)) {
				return h;
			}
		}
		return null;
	}

	protected static boolean hasHandlerForClass(Class aClass) {
		int count = handlers.getCount(aClass);
		if (count > 0)
			return true;
		count = genericHandlers.getCount(aClass);
		if (count > 0)
			return true;
		return false;
	}

}
