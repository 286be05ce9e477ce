/*
 * Declares nothing, so an instance carries no data beyond its type.
 */
package com.dalbenor.app.event;

public class VipStateChangeEvent {
}
