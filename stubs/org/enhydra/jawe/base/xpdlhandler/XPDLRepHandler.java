/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry). Only constructed; reads as XPDLRepositoryHandler.
 */
package org.enhydra.jawe.base.xpdlhandler;

import org.enhydra.shark.xpdl.XPDLRepositoryHandler;

public class XPDLRepHandler extends XPDLRepositoryHandler {
}
