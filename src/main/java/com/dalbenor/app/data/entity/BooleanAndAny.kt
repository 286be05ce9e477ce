/*
 * Mutable holder pairing a nullable flag with a nullable value of any type.
 */
package com.dalbenor.app.data.entity

class BooleanAndAny<T>(var flag: Boolean?, var obj: T?)
