/*
 * Maps relationship indexes 0 to 5 to spaced parent and grandparent labels; any other index gives
 * the other-relatives label.
 */
package com.dalbenor.app.utils

class RelationshipSwitch {

    companion object{
        fun etParentText(index: Int): String{
            return when (index) {
                0 -> "爸 爸"
                1 -> "妈 妈"
                2 -> "爷 爷"
                3 -> "奶 奶"
                4 -> "姥 姥"
                5 -> "姥 爷"
                else -> "其他亲属"
            }
        }
    }
}
