/*
 * Mutable holder pairing a nullable string with a nullable flag.
 */
package com.dalbenor.app.data.entity

class StringAndBoolean(var str: String?, var flag: Boolean?)
