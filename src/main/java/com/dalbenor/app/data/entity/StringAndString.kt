/*
 * Serializable mutable holder for two nullable strings.
 */
package com.dalbenor.app.data.entity

import java.io.Serializable

class StringAndString(var str1: String?, var str2: String?) : Serializable
