/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE/Shark release is served by a registry). Only constructed; the stand-in navigator has no settings.
 */
package org.enhydra.jawe.components.simplenavigator;

public class SimpleNavigatorSettings {
}
