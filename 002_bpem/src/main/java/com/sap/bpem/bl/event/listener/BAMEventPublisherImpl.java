/*
 * Empty class that declares no fields or methods.
 */
package com.sap.bpem.bl.event.listener;

public class BAMEventPublisherImpl {
}
