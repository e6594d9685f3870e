/*
 * Network kinds; VideoReportHelper sends the constant's name as net_type.
 */
package com.tencent.wegame.framework.common.videoreport

/**
 * The network a video is watched on, as reports and auto-play decisions name it.
 */
enum class NetType {
    wifi_net, data_net, no_net, other_net
}
