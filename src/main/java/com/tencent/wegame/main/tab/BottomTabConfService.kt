package com.tencent.wegame.main.tab

import android.support.annotation.Keep

import o.b_2
import o.q.j_2
import o.q.n_2

@Keep
interface BottomTabConfService {
    /**
     * The server takes this call as a form-encoded request with no parameters.
     */
    @j_2("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @n_2("conf/button/bottom")
    fun query(): b_2<BottomTabConfResponse>
}
