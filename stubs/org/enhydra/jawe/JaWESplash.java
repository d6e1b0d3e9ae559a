/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the start-up splash window; the stand-in shows an empty window
 * only while it exists and is disposed by the caller.
 */
package org.enhydra.jawe;

import javax.swing.JWindow;

public class JaWESplash extends JWindow {
}
