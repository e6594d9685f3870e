/*
 * Holds only num and its setter; the folding itself is done by whoever reads the bean.
 */
package com.tencent.wegame.individual.bean;

/**
 * The row that shows (or folds away again) the num titles a long list keeps folded.
 */
public class TitleExpandedBean extends TitleBean {
    public int num;

    public void setNum(int num) {
        this.num = num;
    }
}
