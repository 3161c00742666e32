/*
 * Implements every HtmlObserver callback as an empty method, so a subclass such as HTTPHandler's
 * link collector overrides only the tags it needs and ignores the rest.
 */
package com.cytania.swing.tree.handler;

import Acme.HtmlObserver;

import java.net.URL;

public class HtmlObserverAdapter implements HtmlObserver {

	public void gotAHREF(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotIMGSRC(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotFRAMESRC(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotBASEHREF(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotAREAHREF(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotLINKHREF(String urlStr, URL contextUrl, Object clientData) {

	}

	public void gotBODYBACKGROUND(String urlStr, URL contextUrl, Object clientData) {

	}
}
