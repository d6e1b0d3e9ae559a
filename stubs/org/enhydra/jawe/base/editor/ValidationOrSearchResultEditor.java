/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE/Shark release is served by a registry). Only constructed; the stand-in edits nothing.
 */
package org.enhydra.jawe.base.editor;

public class ValidationOrSearchResultEditor {
}
