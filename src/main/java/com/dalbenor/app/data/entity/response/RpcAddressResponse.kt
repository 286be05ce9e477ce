/*
 * Server response whose payload holds an id, an address string and a list of time ranges that can
 * be checked with the in operator.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

class RpcAddressResponse : BaseServerResponse<RpcAddressResponse.RpcAddress>() {
    class RpcAddress {
        var id: Long? = null
        var rtmpaddr: String? = null
        var timeRanges: List<TimeRange>? = null

    }

    class TimeRange {
        var startTime: Long? = null
        var endTime: Long? = null
        /**
         * Both bounds are inclusive and a missing bound yields false; with a range from 100 to
         * 200, the value 200 is inside it.
         */
        operator fun contains(value: Long): Boolean {
            return startTime != null && endTime != null && value >= startTime!! && value <= endTime!!
        }
    }
}
