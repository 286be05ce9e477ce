/*
 * Four states that loading data can be in: loading, has data, empty, or error.
 */
package com.dalbenor.app.utils.net

enum class DataStatus {
    LOADING,
    DATA,
    EMPTY,
    ERROR
}
