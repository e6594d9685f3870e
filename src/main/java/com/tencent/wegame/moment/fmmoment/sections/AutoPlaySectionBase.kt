/*
 * Abstract base that makes a feed section AutoPlayable without adding members.
 */
package com.tencent.wegame.moment.fmmoment.sections

import com.tencent.wegame.autoplay.AutoPlayable

abstract class AutoPlaySectionBase : AutoPlayable
