package com.tencent.wegame.individual.bean;

/**
 * A row of a title list (the head, a section's header, a title, the tab bar, the expand row, the
 * empty state); the title lists register one item factory for all of them.
 */
public class TitleBean {
}
