/*
 * result is typed Any, so the receiver must cast it to whatever the load produced.
 */
package com.tencent.wegame.service.business

/**
 * Result of a load started through AdapterProvider.applyParamsWithCallback: code 0 is success, msg
 * the error text, result the loaded data.
 */
interface DataCallback {
    fun onResult(code: Int, msg: String, result: Any)
}
