/*
 * Common base type for action bar controllers, adding nothing to BaseLifecycleController.
 */
package com.tencent.wegame.core.appbase;

import lib.common.base.viewcontroller.lifecycle.BaseLifecycleController;

public class BaseActionBarBuilder extends BaseLifecycleController {
}
