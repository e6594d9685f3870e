/*
 * A plain mutable holder for one definition entry. All four fields start as null, 0 or false and
 * are set through setters without checks. Because the getter is named getVip, Kotlin callers see
 * it as the property vip.
 */
package com.tencent.wegame.video.base.info;

/**
 * One selectable definition of a video: its id (as the player engine names it), the name shown
 * to the user and its type.
 */
public class DefinitionInfo {
    private String definition;
    private String name;
    private int type;
    private boolean vip;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Whether watching in this definition needs a VIP account.
     */
    public boolean getVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
