package com.dalbenor.app.utils.net

class NullResponseException : Exception("响应数据为null")
