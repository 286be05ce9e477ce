/*
 * Server response whose payload is a page of AuthorizedPerson records.
 */
package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import com.dalbenor.app.data.entity.response.base.PageInfo

class AuthorizationHistoryResponse : BaseServerResponse<PageInfo<AuthorizedPerson>>()
