/*
 * A plain holder whose snake_case properties match the JSON keys by name; every value, ports
 * included, is a nullable string that stays null when its key is absent.
 */
package com.tencent.motegame.channel.utils

/**
 * A PC client's answer to the discovery request (JSON): the service it offers ("_motegame._tcp"),
 * its user's nick name and WeGame id, its computer name and address, its channel and speed test
 * ports and its user's avatar.
 */
class MotePcInfo {
    var command: String? = null
    var nick_name: String? = null
    var computer_name: String? = null
    var port: String? = null
    var speed_port: String? = null
    var mac_address: String? = null
    var header_url: String? = null
    var wegame_id: String? = null
}
