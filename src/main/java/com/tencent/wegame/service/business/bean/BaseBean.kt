/*
 * Empty open base type that other bean classes, such as GameBean, extend.
 */
package com.tencent.wegame.service.business.bean

open class BaseBean {
}
