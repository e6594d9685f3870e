/*
 * Records which VideoController and TitleBar classes a player view should use, plus an optional
 * BusinessService, filled in through the nested Builder; anything not set on the builder stays
 * null.
 */
package com.tencent.wegame.cloudplayer.view

import com.tencent.wegame.cloudplayer.view.controller.VideoController
import com.tencent.wegame.cloudplayer.view.title.TitleBar
import com.tencent.wegamex.service.business.config.BusinessService

class PlayerViewConfig {
    /**
     * Only build can assign these two class fields, whereas businessService has a public setter
     * and can be replaced after building.
     */
    var videoControllerViewModel: Class<out VideoController>? = null
        private set
    var titleViewModel: Class<out TitleBar>? = null
        private set
    var businessService: BusinessService? = null

    class Builder {
        private var videoControllerViewModel: Class<out VideoController>? = null
        private var titleViewModel: Class<out TitleBar>? = null
        private var businessService: BusinessService? = null

        fun withTitleViewModel(titleViewModel: Class<out TitleBar>): Builder {
            this.titleViewModel = titleViewModel
            return this
        }

        fun withVideoControllerViewModel(videoControllerViewModel: Class<out VideoController>): Builder {
            this.videoControllerViewModel = videoControllerViewModel
            return this
        }

        fun withBusinessService(businessService: BusinessService?): Builder {
            this.businessService = businessService
            return this
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        fun build(): PlayerViewConfig {
            val result = PlayerViewConfig()

            result.videoControllerViewModel = videoControllerViewModel
            result.titleViewModel = titleViewModel
            result.businessService = businessService

            return result
        }

    }
}
