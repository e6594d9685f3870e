/*
 * One static value for the whole process, starting at 1 (production), that any code may reassign;
 * the class has no instances.
 */
package com.tencent.wegame.framework.resource;

/**
 * The backend environment the app talks to: 1 is production, 2 is the test environment.
 */
public final class EnvConfig {

    public static int envType = 1;

    private EnvConfig() {
    }
}
