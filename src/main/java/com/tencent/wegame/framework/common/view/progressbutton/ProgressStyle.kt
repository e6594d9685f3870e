package com.tencent.wegame.framework.common.view.progressbutton

/**
 * How a [WGProgressButton] is painted: its background, the fill that grows with the progress, the
 * text colour and the corner radius (dp).
 */
class ProgressStyle(val backgroundColor: Int,
                    val progressColor: Int,
                    val textColor: Int,
                    val cornerRadiusDp: Float)
