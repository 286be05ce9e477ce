/*
 * Event holder carrying one mutable Boolean, agree, for its receivers.
 */
package com.dalbenor.app.event

class MessageAlertAgreeEvent(var agree: Boolean)
