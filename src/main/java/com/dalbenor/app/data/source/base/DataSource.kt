/*
 * Declares the single release hook shared by repositories and data sources.
 */
package com.dalbenor.app.data.source.base

interface DataSource {
    fun release()
}
