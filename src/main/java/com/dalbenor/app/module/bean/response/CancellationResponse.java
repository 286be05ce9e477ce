/*
 * Adds no members; it gives BaseNetResponse a distinct type for a cancellation reply.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

public class CancellationResponse extends BaseNetResponse {


}
