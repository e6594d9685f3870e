package com.tencent.wegame.individual.bean;

/**
 * The empty state of a title list: the user has no titles.
 */
public class TitleEmptyBean extends TitleBean {
}
