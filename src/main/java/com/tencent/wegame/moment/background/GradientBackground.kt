package com.tencent.wegame.moment.background

/**
 * A view that draws part of the moment screen's gradient theme background; ThemeManager keeps
 * the registered ones (weakly).
 */
interface GradientBackground
