/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry). Only constructed; reads as XPDLRepositoryHandler.
 */
package org.enhydra.shark.xpdl;

public class XPDLRepHandler extends XPDLRepositoryHandler {
}
