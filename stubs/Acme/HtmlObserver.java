// Stand-in for the outside Acme HTML classes, which no package registry serves (see the README).
package Acme;

import java.net.URL;

/**
 * Stand-in for the outside Acme library, which no package registry serves: told of each link
 * that an HtmlScanner finds, with the URL of the page it is on.
 */
public interface HtmlObserver {
    void gotAHREF(String urlStr, URL contextUrl, Object clientData);

    void gotIMGSRC(String urlStr, URL contextUrl, Object clientData);

    void gotFRAMESRC(String urlStr, URL contextUrl, Object clientData);

    void gotBASEHREF(String urlStr, URL contextUrl, Object clientData);

    void gotAREAHREF(String urlStr, URL contextUrl, Object clientData);

    void gotLINKHREF(String urlStr, URL contextUrl, Object clientData);

    void gotBODYBACKGROUND(String urlStr, URL contextUrl, Object clientData);
}
