/*
 * Contract for applying an action to an item entity at a list position.
 */
package com.dalbenor.app.utils.item

interface ItemEntityFunction<T> {

    /**
     * @return 是否生效
     */
    fun apply(itemEntity: T, position: Int): Boolean

}
